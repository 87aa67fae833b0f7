package cn.evlarel.czcycx.module.splash;

import cn.evlarel.czcycx.common.utils.RxUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Drives the splash countdown and reports to the view. It holds the view strongly until the
 * activity calls onLoadFinish.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter {
    private static final String TAG = "SplashPresenter";
    private SplashContract.SplashView view;

    private Disposable disposable;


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
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    @Override
    public void loadSplash() {
        // The first callback shows the splash image. Each value updates the count label, and onComplete
        // hands off to jumpToNext. onError only shows the message and never navigates, so on
        // failure the user leaves with skip or back.
        disposable = RxUtils.countdown(2)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        view.setSplashImg();
                    }
                })
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        showCountTime(count);
                    }

                    @Override
                    public void onComplete() {
                        view.jumpToNext();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showSplashFail(throwable.getMessage());
                    }

                    public void showCountTime(Integer count) {
                        view.setCountTime(count);
                    }
                });
    }
}
