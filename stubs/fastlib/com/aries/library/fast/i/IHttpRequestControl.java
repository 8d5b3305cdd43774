// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the list-screen side of HttpRequestControl.
package com.aries.library.fast.i;

import java.util.List;

/**
 * Implemented by list screens: {@link HttpRequestControl} reads the page numbers and hands the
 * result back. The base activities and fragments return themselves from
 * getIHttpRequestControl() when they implement it.
 */
public interface IHttpRequestControl {
    /** Page number of the request that just finished. */
    int getCurrentPage();

    /** Page number of the first page (a refresh). */
    int getDefaultPage();

    /**
     * Shows one page: the first page replaces the rows, later pages are appended; refreshing or
     * loading more ends, and {@code noMore} ends paging.
     */
    void showPage(List<?> rows, boolean firstPage, boolean noMore);

    /** Ends refreshing or loading more after a failure; on the first page shows the error state. */
    void showPageError(Throwable e, boolean firstPage);
}
