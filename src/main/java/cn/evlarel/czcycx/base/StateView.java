/*
 * Adds one full-size white TextView to the container the first time a state is shown and reuses it
 * afterwards. Later calls change only its text, visibility and click behavior. showContent hides
 * it, and does nothing if no state has been shown yet.
 */
package cn.evlarel.czcycx.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evlarel.czcycx.R;

/**
 * A plain state view laid over a screen's content: no network, or retry (a tap shows the content
 * again).
 */
public class StateView {
    private final ViewGroup container;
    /**
     * Null until the first show; after that it stays a child of the container.
     */
    private TextView stateText;

    public StateView(ViewGroup container) {
        this.container = container;
    }

    public void showNoNetwork() {
        // Clears any retry listener left from showRetry, so a tap does nothing.
        show(R.string.state_no_network).setOnClickListener(null);
    }

    public void showRetry() {
        // A tap only hides the overlay; it does not start a reload.
        show(R.string.state_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
    }

    public void showContent() {
        if (stateText != null) {
            stateText.setVisibility(View.GONE);
        }
    }

    private TextView show(int textId) {
        if (stateText == null) {
            stateText = new TextView(container.getContext());
            stateText.setId(R.id.state_view);
            stateText.setGravity(Gravity.CENTER);
            stateText.setBackgroundColor(0xFFFFFFFF);
            stateText.setTextColor(0xFF333333);
            // Full size with FrameLayout params makes the text cover the whole container.
            container.addView(stateText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        stateText.setText(textId);
        stateText.setVisibility(View.VISIBLE);
        // Moves it to the end of the children, so it draws above views that were added after it.
        stateText.bringToFront();
        return stateText;
    }
}
