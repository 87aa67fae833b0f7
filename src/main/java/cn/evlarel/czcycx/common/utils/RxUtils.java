/*
 * Builds timer streams from range and concatMap.
 */
package cn.evlarel.czcycx.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class RxUtils {

    /**
     * Emits count, count - 1, ... 0, one a second on the main thread, then completes.
     */
    public static Observable<Integer> countdown(final int count) {
        return Observable.range(0, count + 1)
                .concatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer tick) {
                        // concatMap waits for each one-second delay before it subscribes to the
                        // next, so the values are spaced out rather than all fired together. For
                        // count 2: range emits 0, 1, 2, which become 2 at once, 1 after 1 s and 0
                        // after 2 s.
                        return Observable.just(count - tick)
                                .delay(tick == 0 ? 0 : 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
                    }
                });
    }
}
