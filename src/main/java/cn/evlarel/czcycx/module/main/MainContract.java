package cn.evlarel.czcycx.module.main;

import cn.evlarel.czcycx.base.Marker;
import cn.evlarel.czcycx.base.PageLoadable;
import cn.evlarel.czcycx.common.model.ResultResponse;
import cn.evlarel.czcycx.common.model.home.MenuDataBean;

/**
 * Presenter loads the menu and the login status. MainView receives either the data or a failure
 * message.
 */
public interface MainContract {

    //presenter
    interface Presenter extends PageLoadable {
        void loadLoginStatus();

        void loadMenu();
    }

    //view
    interface MainView extends Marker {
        void showDataFail(String msg);

        void setLoginStatus(ResultResponse resultResponse);

        void setMenuData(MenuDataBean bean);
    }
}
