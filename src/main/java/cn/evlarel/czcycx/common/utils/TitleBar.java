/*
 * Looks up the four views of a title bar once and offers setters and show or hide calls for them,
 * so screens change the bar through this object rather than their own lookups. The bar layout must
 * contain all four ids, or a call on the missing view fails with a null pointer.
 */
package cn.evlarel.czcycx.common.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlarel.czcycx.R;

/**
 * The views of the title bar layout: left (menu), back, title and right (share).
 */
public class TitleBar {
    private final ImageView leftButton;
    /**
     * Kept as a plain View, so only its visibility and its use as a click target are offered.
     */
    private final View backButton;
    private final TextView title;
    private final ImageView rightButton;

    public TitleBar(View bar) {
        leftButton = bar.findViewById(R.id.title_bar_left);
        backButton = bar.findViewById(R.id.title_bar_back);
        title = bar.findViewById(R.id.title_bar_title);
        rightButton = bar.findViewById(R.id.title_bar_right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftIcon(int resId) {
        leftButton.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightButton.setImageResource(resId);
    }

    /**
     * The getters return the views so callers can attach their own click listeners.
     */
    public View getLeftButton() {
        return leftButton;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getRightButton() {
        return rightButton;
    }

    public void showTitle() {
        title.setVisibility(View.VISIBLE);
    }

    public void showLeftButton() {
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes up no space in the bar.
     */
    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }
}
