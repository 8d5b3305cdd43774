package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's file storage, standing in for the OSS bucket that unnamed.UploadManager
 * uploads to: a PUT of raw bytes to oss/&lt;key&gt; stores the object, a GET of the same path serves
 * it back with its content type. Objects live in memory.
 */
final class Storage {
    /** Largest object taken. */
    static final int MAX_BYTES = 10 * 1024 * 1024;

    private static final Map<Backend, Map<String, StoredFile>> FILES = new WeakHashMap<>();

    static final class StoredFile {
        final String type;
        final byte[] data;

        StoredFile(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private Storage() {
    }

    static void register(Backend b) {
        b.page("oss/", ex -> serve(b, ex));
    }

    /** The stored object at a path such as "oss/20240101/ab.png", or null. */
    static StoredFile file(Backend b, String path) {
        synchronized (b) {
            return files(b).get(path);
        }
    }

    /** Whether a URL names an object of this storage. */
    static boolean stored(Backend b, String url) {
        int at = url.indexOf("/oss/");
        return at >= 0 && file(b, url.substring(at + 1)) != null;
    }

    private static Map<String, StoredFile> files(Backend b) {
        return FILES.computeIfAbsent(b, k -> new LinkedHashMap<>());
    }

    private static void serve(Backend b, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            byte[] data = read(ex.getRequestBody());
            if (data.length == 0 || data.length > MAX_BYTES || path.contains("..") || path.endsWith("/")) {
                send(ex, 400, "text/plain; charset=UTF-8", "bad upload".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (b) {
                files(b).put(path, new StoredFile(type == null ? "application/octet-stream" : type, data));
            }
            send(ex, 200, "text/plain; charset=UTF-8", new byte[0]);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            StoredFile f = file(b, path);
            if (f == null) send(ex, 404, "text/plain; charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, f.type, method.equals("HEAD") ? new byte[0] : f.data);
        } else {
            send(ex, 405, "text/plain; charset=UTF-8", new byte[0]);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0 && out.size() <= MAX_BYTES; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
