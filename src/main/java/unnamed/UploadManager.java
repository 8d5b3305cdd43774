package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local images to the app's file storage and hands back their URLs. Each file is put as an
 * object (PUT of the raw bytes) under "oss/&lt;day&gt;/&lt;random name&gt;.&lt;ext&gt;" of the backend
 * (the base URL of the setting api.url, as App gives FastRetrofit); the object's URL is that same
 * address. Calls are synchronous: the callers read the result right away, so the upload runs on a
 * worker thread while the caller waits. A failed upload gives "" (and is left out of a list).
 */
public class UploadManager {
    private static final String TAG = "UploadManager";
    private static volatile UploadManager instance;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** Told about each file once its upload is over; url is "" when it failed. */
    public interface Callback {
        void onResult(String path, String url);
    }

    private final Context context;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private UploadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }

    /** Same as {@link #getInstance(Context)}. */
    public static UploadManager with(Context context) {
        return getInstance(context);
    }

    /** Uploads one file (a path or a content Uri); its URL, or "" when it failed. */
    public String upload(final String path, final Callback callback) {
        String url = "";
        try {
            Future<String> future = WORKER.submit(() -> put(path));
            url = future.get();
        } catch (Exception e) {
            Log.e(TAG, "upload failed: " + path, e);
        }
        if (callback != null) {
            callback.onResult(path, url);
        }
        return url;
    }

    /** Uploads the files in order; the URLs of those that were stored, in the same order. */
    public List<String> upload(ArrayList<String> paths, Callback callback) {
        List<String> urls = new ArrayList<>();
        for (String path : paths) {
            String url = upload(path, callback);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    private String put(String path) throws IOException {
        byte[] data = read(path);
        String ext = extension(path);
        String key = "oss/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
        String url = baseUrl() + key;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse(mimeType(ext)), data))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        }
        return url;
    }

    private static String baseUrl() {
        String base = System.getProperty("api.url", "https://api.app.example/");
        return base.endsWith("/") ? base : base + "/";
    }

    private byte[] read(String path) throws IOException {
        InputStream in = path.startsWith("content://")
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(new File(path));
        if (in == null) {
            throw new IOException("cannot open " + path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** ".png", ".jpg" ... of the path; ".jpg" when it has none. */
    private static String extension(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 && name.length() - dot <= 5 ? name.substring(dot).toLowerCase(Locale.US) : ".jpg";
    }

    private static String mimeType(String ext) {
        switch (ext) {
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            default:
                return "image/jpeg";
        }
    }
}
