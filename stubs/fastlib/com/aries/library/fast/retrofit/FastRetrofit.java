// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// Retrofit services over OkHttp, with named base URLs.
package com.aries.library.fast.retrofit;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (Gson bodies, RxJava2 calls) for one default base URL. A method
 * annotated {@code @Headers("BASE_URL_NAME: <name>")} goes to the base URL registered under
 * that name with {@link #putBaseUrl}; the header itself is not sent.
 */
public final class FastRetrofit {
    /** Header naming the base URL a request goes to. */
    public static final String BASE_URL_NAME = "BASE_URL_NAME";
    private static final String TAG = "FastRetrofit";
    private static final FastRetrofit INSTANCE = new FastRetrofit();

    private final Map<String, String> baseUrls = new ConcurrentHashMap<>();
    private String baseUrl;
    private int timeoutSeconds = 30;
    private boolean logEnable;
    private Retrofit retrofit;

    private FastRetrofit() {
    }

    public static FastRetrofit getInstance() {
        return INSTANCE;
    }

    public synchronized FastRetrofit setBaseUrl(String url) {
        baseUrl = url;
        retrofit = null;
        return this;
    }

    /**
     * No certificates are given, so requests trust the platform's CA store, as OkHttp does by
     * default.
     */
    public FastRetrofit setCertificates() {
        return this;
    }

    /** Logs each request line and its response code. */
    public synchronized FastRetrofit setLogEnable(boolean enable) {
        logEnable = enable;
        return this;
    }

    /** Connect, read and write timeouts in seconds. */
    public synchronized FastRetrofit setTimeout(int seconds) {
        timeoutSeconds = seconds;
        retrofit = null;
        return this;
    }

    /** Registers a base URL under a name for the BASE_URL_NAME header. */
    public FastRetrofit putBaseUrl(String name, String url) {
        baseUrls.put(name, url);
        return this;
    }

    public synchronized <T> T createService(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = rewrite(chain.request());
                        long start = System.currentTimeMillis();
                        if (logEnable) {
                            Log.i(TAG, "--> " + request.method() + " " + request.url());
                        }
                        Response response = chain.proceed(request);
                        if (logEnable) {
                            Log.i(TAG, "<-- " + response.code() + " " + request.url()
                                    + " (" + (System.currentTimeMillis() - start) + " ms)");
                        }
                        return response;
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /**
     * Moves a request carrying BASE_URL_NAME from the default base URL to the named one: scheme,
     * host, port and path prefix change, the rest of the path and the query stay.
     */
    private Request rewrite(Request request) {
        String name = request.header(BASE_URL_NAME);
        if (name == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(BASE_URL_NAME);
        String target = baseUrls.get(name);
        HttpUrl to = target == null ? null : HttpUrl.parse(target);
        if (to == null) {
            return builder.build();
        }
        HttpUrl url = request.url();
        List<String> path = url.encodedPathSegments();
        HttpUrl from = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        int skip = 0;
        if (from != null) {
            List<String> prefix = nonEmpty(from.encodedPathSegments());
            if (path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix)) {
                skip = prefix.size();
            }
        }
        HttpUrl.Builder newUrl = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port())
                .encodedPath("/");
        for (String segment : nonEmpty(to.encodedPathSegments())) {
            newUrl.addEncodedPathSegment(segment);
        }
        for (String segment : path.subList(skip, path.size())) {
            newUrl.addEncodedPathSegment(segment);
        }
        return builder.url(newUrl.build()).build();
    }

    private static List<String> nonEmpty(List<String> segments) {
        int end = segments.size();
        while (end > 0 && segments.get(end - 1).isEmpty()) {
            end--;
        }
        return segments.subList(0, end);
    }
}
