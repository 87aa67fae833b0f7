/*
 * A two-call contract for presenters, called in the order onLoadStart, then onLoadFinish.
 */
package cn.evlarel.czcycx.base;

/**
 * A presenter's life: onLoadStart starts its work, onLoadFinish stops what is still running.
 */
public interface PageLoadable {
    void onLoadStart();

    void onLoadFinish();
}
