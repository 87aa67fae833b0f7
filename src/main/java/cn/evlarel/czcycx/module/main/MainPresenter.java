package cn.evlarel.czcycx.module.main;

import cn.evlarel.czcycx.common.model.ResultResponse;
import cn.evlarel.czcycx.common.model.home.MenuResult;

import app.network.RetrofitClient;

import cz.h_2;
import cz.o_2;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.View2 view;
    /**
     * One field holds whichever request started last. A new load replaces it, so onLoadFinish only
     * ends the latest one.
     */
    private o_2 subscription;

    MainPresenter(MainContract.View2 View2) {
        this.view = View2;
    }

    @Override
    public void onLoadStart() {
        loadMenu();
    }

    @Override
    public void onLoadFinish() {
        if (subscription != null && !subscription.b()) {
            subscription.d_();
        }
    }

    @Override
    public void loadLoginStatus() {
        subscription = RetrofitClient.getHomeApi().getLoginStatus()
                .d(dr.c_2.e())
                .a(dc.a_2.a())
                .b(new h_2<ResultResponse>() {
                    @Override
                    public void a_(ResultResponse resultResponse) {
                        handleLoginResponse(resultResponse);
                    }

                    @Override
                    public void c_() {
                    }

                    @Override
                    public void a(Throwable e) {
                        // Network and parse errors reach the view as message text, and getMessage
                        // may return null.
                        view.showDataFail(e.getMessage());
                    }

                    public void handleLoginResponse(ResultResponse resultResponse) {

                        // status 1 means success. Any other value passes the server's msg to
                        // showDataFail.
                        if (resultResponse.status == 1) {
                            view.setLoginStatus(resultResponse);
                        } else {
                            view.showDataFail(resultResponse.msg);
                        }
                    }
                });
    }


    @Override
    public void loadMenu() {
        subscription = RetrofitClient.getHomeApi().getMenu()
                .d(dr.c_2.e())
                .a(dc.a_2.a())
                .b(new h_2<MenuResult>() {
                    @Override
                    public void a_(MenuResult menuResult) {
                        handleMenuResult(menuResult);
                    }

                    @Override
                    public void c_() {
                    }

                    @Override
                    public void a(Throwable e) {
                        view.showDataFail(e.getMessage());
                    }

                    public void handleMenuResult(MenuResult menuResult) {

                        // Only status 1 delivers the menu. Otherwise the drawer is never built,
                        // and drawerAdapter stays null.
                        if (menuResult.status == 1) {
                            view.setMenuData(menuResult.data);
                        } else {
                            view.showDataFail(menuResult.msg);
                        }
                    }
                });
    }
}
