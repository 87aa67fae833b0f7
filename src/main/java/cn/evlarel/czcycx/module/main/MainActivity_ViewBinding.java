/*
 * Sets MainActivity's four annotated view fields to the views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view. Each lookup throws
 * if the id is missing or the view has another type, and the message names the field.
 */
package cn.evlarel.czcycx.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.common.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Delegates with the whole window content as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mainActivity, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.main_right_layout, "field 'mRightLayout'", CoordinatorLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind fails at the check above.
        this.target = null;

        target.mNavView = null;
        target.mDrawerLayout = null;
        target.mRightLayout = null;
        target.mViewPager = null;
    }
}
