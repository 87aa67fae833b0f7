package cn.evlarel.czcycx.module.splash;

import cn.evlarel.czcycx.common.utils.RxUtils;

import cz.n_2;
import cz.o_2;

/**
 * Drives the splash countdown and reports to the view. It holds the view strongly until the
 * activity calls onLoadFinish.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter {
    private static final String TAG = "SplashPresenter";
    private SplashContract.SplashView view;

    private o_2 disposable;


    SplashPresenterImpl(SplashContract.SplashView view) {
        this.view = view;
    }

    @Override
    public void onLoadStart() {
        loadSplash();
    }

    @Override
    public void onLoadFinish() {
        // disposable is null until loadSplash has run.
        if (disposable != null && !disposable.b()) {
            disposable.d_();
        }
    }


    @Override
    public void loadSplash() {
        // The first callback shows the splash image. Each value updates the count label, and c_
        // hands off to jumpToNext. a(Throwable) only shows the message and never navigates, so on
        // failure the user leaves with skip or back.
        disposable = RxUtils.countdown(2)
                .b(new df.b_2() {
                    @Override
                    public void a() {
                        view.setSplashImg();
                    }
                })
                .b(new n_2() {
                    @Override
                    public void a_(Object o) {
                        // The cast assumes countdown emits Integer values.
                        showCountTime((Integer) o);
                    }

                    @Override
                    public void c_() {
                        view.jumpToNext();
                    }

                    @Override
                    public void a(Throwable throwable) {
                        view.showSplashFail(throwable.getMessage());
                    }

                    public void showCountTime(Integer o) {
                        view.setCountTime(o);
                    }
                });
    }
}
