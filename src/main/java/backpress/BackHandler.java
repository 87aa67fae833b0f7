/*
 * Hands the back press to the first fragment that is a BaseFragment, is shown, is marked
 * user-visible and returns true from onBackPressed; returns false when no fragment takes it.
 */
package backpress;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.evlarel.czcycx.base.BaseFragment;

/**
 * Offers a back press to the activity's visible fragments.
 */
public class BackHandler {

    /**
     * @return true when a visible fragment handled the back press
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The order of the checks matters: onBackPressed is only called on visible fragments,
            // and the loop stops at the first that consumes the press, so later fragments never
            // see it.
            if (fragment instanceof BaseFragment && fragment.isVisible() && fragment.getUserVisibleHint()
                    && ((BaseFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
