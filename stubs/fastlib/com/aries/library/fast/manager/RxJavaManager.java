// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// RxJava timers.
package com.aries.library.fast.manager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * RxJava helpers.
 */
public final class RxJavaManager {
    private static final RxJavaManager INSTANCE = new RxJavaManager();

    private RxJavaManager() {
    }

    public static RxJavaManager getInstance() {
        return INSTANCE;
    }

    /** Emits 0L once after the delay in ms, on the main thread. */
    public Observable<Long> setTimer(long delayMillis) {
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }
}
