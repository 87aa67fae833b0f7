/*
 * Pairs the splash screen's callbacks with its presenter: the presenter drives image display,
 * countdown labels, failures and the final navigation through SplashView.
 */
package cn.evlarel.czcycx.module.splash;

import cn.evlarel.czcycx.base.Marker;
import cn.evlarel.czcycx.base.PageLoadable;

public interface SplashContract {

    interface SplashView extends Marker {

        void jumpToNext();

        void setSplashImg();

        void showSplashFail(String msg);

        void setCountTime(int count);
    }

    interface SplashPresenter extends PageLoadable {
        void loadSplash();
    }
}
