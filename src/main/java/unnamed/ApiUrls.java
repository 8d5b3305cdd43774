package unnamed;

/**
 * Addresses of the app's web pages. They live on the H5 host, which is a setting (system property
 * h5.url) like the one of the protocol pages.
 */
public final class ApiUrls {
    /** Base of the H5 pages, ending in "/". */
    public static final String h5Url = System.getProperty("h5.url", "http://h5.example/");

    /** The merchant centre page opened from the profile page's shop entry. */
    public static final String shopUrl = h5Url + "html/shop.html";

    private ApiUrls() {
    }
}
