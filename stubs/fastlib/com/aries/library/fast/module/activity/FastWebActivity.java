// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the base of the web page screens.
package com.aries.library.fast.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A title bar over a WebView in a SmartRefreshLayout: loads the url it was started with, shows
 * the page's title, and reloads on a pull.
 */
public abstract class FastWebActivity extends FastTitleActivity {
    public static final String EXTRA_URL = "url";
    protected WebView mWebView;
    protected String mUrl;
    private TitleBarView titleBar;

    public static void start(Context context, Class<? extends FastWebActivity> activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        FastUtil.startActivity(context, activity, bundle);
    }

    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    protected View createContent(ViewGroup root) {
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(this);
        mWebView = new WebView(this);
        refreshLayout.addView(mWebView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                mWebView.reload();
            }
        });
        setRefreshLayout(refreshLayout);
        return refreshLayout;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    /** Sets up the pull-to-refresh around the page. */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout) mWebView.getParent();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.finishRefresh();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleBar != null) {
                    titleBar.c(title);
                }
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
