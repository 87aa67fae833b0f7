package cn.evlarel.czcycx.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class RxUtils {

    /**
     * Emits count, count - 1, ... 0, one a second on the main thread, then completes.
     */
    public static Observable<Integer> countdown(final int count) {
        return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(count + 1)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long tick) {
                        return count - tick.intValue();
                    }
                });
    }
}
