/*
 * Splits an RxJava observer's failure path in two: connection and host-lookup failures go to
 * onNoNetwork. Every other throwable becomes a ResponseError through ErrorHandler and goes to the
 * overloaded onError. Completion does nothing.
 */
package app.network;

import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import network.ErrorHandler;

/**
 * Observer of an API call: without a network the failure reaches onNoNetwork, any other failure
 * reaches onError with what went wrong.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    public abstract void onNoNetwork();

    public abstract void onError(ErrorHandler.ResponseError error);

    @Override
    public void onError(Throwable e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onNoNetwork();
        } else {
            onError(ErrorHandler.handleException(e));
        }
    }

    @Override
    public void onComplete() {
    }
}
