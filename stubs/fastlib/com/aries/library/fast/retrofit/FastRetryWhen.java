// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// retrying requests that failed on the network.
package com.aries.library.fast.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * For {@code retryWhen}: a network failure (an IOException) is retried up to
 * {@value #MAX_RETRIES} times after {@value #DELAY_MS} ms; other errors, and the last network
 * error, go on to the observer.
 */
public class FastRetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 2;
    private static final long DELAY_MS = 500;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        int[] retries = {0};
        return errors.flatMap(e -> e instanceof IOException && retries[0]++ < MAX_RETRIES
                ? Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS, Schedulers.io())
                : Observable.<Long>error(e));
    }
}
