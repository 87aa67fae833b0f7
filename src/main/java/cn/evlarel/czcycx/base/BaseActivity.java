/*
 * Fixes the order in which every screen is built: onPreInit runs before any view exists, then the
 * layout and the ButterKnife binding, a StateView over the content frame, the optional title bar,
 * and initData last. Subclasses override these hooks rather than onCreate, and bindings are
 * released in onDestroy.
 */
package cn.evlarel.czcycx.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.common.utils.TitleBar;

/**
 * Base of the screens: onPreInit, the layout, view binding, the title bar, then initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected StateView mStatusView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // android.R.id.content is the frame that holds the layout, so state views are added on top
        // of it.
        mStatusView = new StateView(findViewById(android.R.id.content));
        View titleBar = findViewById(R.id.title_bar);
        // Layouts without a view with the id title_bar skip the toolbar hook.
        if (titleBar != null) {
            setupToolbar(new TitleBar(titleBar));
        }
        // Runs last so subclasses can already use their bound views and the title bar.
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected void onPreInit() {
    }

    protected void setupToolbar(TitleBar titleBar) {
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
