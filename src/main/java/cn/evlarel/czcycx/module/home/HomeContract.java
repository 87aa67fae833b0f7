package cn.evlarel.czcycx.module.home;

import cn.evlarel.czcycx.base.Marker;
import cn.evlarel.czcycx.base.PageLoadable;
import cn.evlarel.czcycx.common.model.home.HomeDataBean;

/**
 * 首页接口定义
 */

public interface HomeContract {

    interface Presenter extends PageLoadable {
        /**
         * true reloads from the first page; false requests the next page.
         */
        void loadData(boolean isRefresh);
    }

    interface HomeView extends Marker {
        void showError(String des);
        void showHomeData(boolean isRefresh, HomeDataBean homeData);
        void showLoading();
        void hideLoading();
    }
}
