// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// turns a list request's outcome into what a list screen shows.
package com.aries.library.fast.i;

import java.util.List;

/**
 * Paging policy of list screens: called with the rows of one page, or with the error, it tells
 * the screen (an {@link IHttpRequestControl}) what to show.
 */
public interface HttpRequestControl {
    /** One page arrived; {@code onDone} (may be null) runs after the screen has taken the rows. */
    void httpRequestSuccess(IHttpRequestControl screen, List<?> rows, Runnable onDone);

    /** The page request failed; called by a FastObserver created with that screen. */
    void httpRequestError(IHttpRequestControl screen, Throwable e);
}
