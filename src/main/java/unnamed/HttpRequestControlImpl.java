package unnamed;

import com.aries.library.fast.i.HttpRequestControl;
import com.aries.library.fast.i.IHttpRequestControl;

import java.util.Collections;
import java.util.List;

/**
 * The app's paging policy, registered with FastManager in App.onCreate. Every list request
 * asks for pages of {@link #PAGE_SIZE} rows (AppApi sends page_size "10"), so a shorter page is
 * the last one.
 */
public class HttpRequestControlImpl implements HttpRequestControl {
    public static final int PAGE_SIZE = 10;

    @Override
    public void httpRequestSuccess(IHttpRequestControl screen, List<?> rows, Runnable onDone) {
        if (screen == null) {
            return;
        }
        List<?> page = rows == null ? Collections.emptyList() : rows;
        screen.showPage(page, screen.getCurrentPage() == screen.getDefaultPage(), page.size() < PAGE_SIZE);
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void httpRequestError(IHttpRequestControl screen, Throwable e) {
        if (screen != null) {
            screen.showPageError(e, screen.getCurrentPage() == screen.getDefaultPage());
        }
    }
}
