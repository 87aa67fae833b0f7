/*
 * Fetches the drawer menu, and the login status when asked, through RetrofitClient's home API.
 * Each call runs on an io thread and is delivered on the main thread. A response with status 1
 * passes its data to the view. Any other status sends its msg to showDataFail, and a network or
 * parsing error sends the exception message there. All subscriptions join one CompositeDisposable
 * so onLoadFinish can stop them together.
 */
package cn.evlarel.czcycx.module.main;

import cn.evlarel.czcycx.common.model.ResultResponse;
import cn.evlarel.czcycx.common.model.home.MenuResult;

import app.network.RetrofitClient;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class MainPresenter implements MainContract.Presenter {
    /**
     * Held directly, so the view stays reachable from each running request until onLoadFinish
     * clears them.
     */
    private MainContract.MainView view;
    /**
     * Every request started here; onLoadFinish ends those still running.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    MainPresenter(MainContract.MainView view) {
        this.view = view;
    }

    @Override
    public void onLoadStart() {
        // Only the menu is requested on start; the login status is not.
        loadMenu();
    }

    @Override
    public void onLoadFinish() {
        // clear cancels running requests but leaves the container usable, so onLoadStart can add
        // new ones afterwards.
        subscriptions.clear();
    }

    @Override
    public void loadLoginStatus() {
        subscriptions.add(RetrofitClient.getHomeApi().getLoginStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse resultResponse) {
                        handleLoginResponse(resultResponse);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showDataFail(e.getMessage());
                    }

                    public void handleLoginResponse(ResultResponse resultResponse) {

                        // Status 1 is the only success value; setLoginStatus never receives
                        // another.
                        if (resultResponse.status == 1) {
                            view.setLoginStatus(resultResponse);
                        } else {
                            view.showDataFail(resultResponse.msg);
                        }
                    }
                }));
    }


    @Override
    public void loadMenu() {
        subscriptions.add(RetrofitClient.getHomeApi().getMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MenuResult>() {
                    @Override
                    public void onNext(MenuResult menuResult) {
                        handleMenuResult(menuResult);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showDataFail(e.getMessage());
                    }

                    public void handleMenuResult(MenuResult menuResult) {

                        // Only status 1 reaches setMenuData, which then changes the menu list
                        // inside menuResult.data in place.
                        if (menuResult.status == 1) {
                            view.setMenuData(menuResult.data);
                        } else {
                            view.showDataFail(menuResult.msg);
                        }
                    }
                }));
    }
}
