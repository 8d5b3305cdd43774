package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Reads the query parameters of a URL, e.g. "a.html?id=1&title=Help" has the title "Help".
 */
public class UrlParser {
    private final String url;

    private UrlParser(String url) {
        this.url = url == null ? "" : url;
    }

    public static UrlParser parse(String url) {
        return new UrlParser(url);
    }

    /**
     * The decoded value of the title parameter, or "" when there is none.
     */
    public CharSequence getTitle() {
        return getParameter("title");
    }

    private String getParameter(String name) {
        int start = url.indexOf('?') + 1;
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start) : url.substring(start, end);
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }
}
