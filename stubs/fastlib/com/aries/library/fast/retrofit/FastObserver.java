// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the observer of requests, showing errors as toasts.
package com.aries.library.fast.retrofit;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.HttpRequestControl;
import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.util.ToastUtil;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands each value to {@link #_onNext}; an error goes to {@link #_onError}, which shows it as a
 * toast. Built with a list screen, the error also goes to the app's HttpRequestControl for that
 * screen.
 */
public abstract class FastObserver<T> implements Observer<T> {
    private final IHttpRequestControl httpRequestControl;

    public FastObserver() {
        this(null);
    }

    public FastObserver(IHttpRequestControl httpRequestControl) {
        this.httpRequestControl = httpRequestControl;
    }

    public abstract void _onNext(T value);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        _onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        HttpRequestControl control = FastManager.getInstance().getHttpRequestControl();
        if (httpRequestControl != null && control != null) {
            control.httpRequestError(httpRequestControl, e);
        }
        _onError(e);
    }

    @Override
    public void onComplete() {
    }

    /** Shows the error to the user. */
    public void _onError(Throwable e) {
        ToastUtil.show(message(e));
    }

    private static String message(Throwable e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return e == null || e.getMessage() == null ? "请求失败" : e.getMessage();
    }
}
