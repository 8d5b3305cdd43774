// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// thread switching for requests.
package com.aries.library.fast.retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx thread helpers.
 */
public final class FastTransformer {
    private FastTransformer() {
    }

    /** Runs the work on the io threads and delivers results on the main thread. */
    public static <T> Observable<T> switchSchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
