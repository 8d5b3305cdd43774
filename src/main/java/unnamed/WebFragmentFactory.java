package unnamed;

import com.brarevo.shiyuan.module.webPage.BaseWebFragment;

/**
 * Builds the web page fragment for a URL and a fallback title.
 */
public class WebFragmentFactory {

    public static BaseWebFragment create(String url, String title) {
        return BaseWebFragment.newInstance(url, title);
    }
}
