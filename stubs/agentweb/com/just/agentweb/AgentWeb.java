/*
 * Does all its setup in the AgentWeb constructor, which createAgentWeb() calls. The security type
 * given to the builder is stored there but never read. Real AgentWeb uses the security type to vet
 * the JavaScript interfaces added to the page.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for AgentWeb (com.just.agentweb), which Maven Central does not serve: a WebView put into
 * a parent view with a thin progress line on top, a middleware web client chain ending in
 * DefaultWebClient, an error view for failed main-frame loads, back navigation and the WebView's
 * lifecycle. Only what BaseWebFragment calls.
 */
public class AgentWeb {
    private final WebView webView;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;

    AgentWeb(AgentBuilder builder) {
        Activity activity = builder.fragment.requireActivity();
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        if (builder.indicatorHeight > 0) {
            indicator.setProgressDrawable(new ClipDrawable(new ColorDrawable(builder.indicatorColor), Gravity.START, ClipDrawable.HORIZONTAL));
            indicator.setMax(100);
            float density = activity.getResources().getDisplayMetrics().density;
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (builder.indicatorHeight * density + 0.5f), Gravity.TOP));
        }
        View errorView = null;
        if (builder.errorLayout != -1) {
            errorView = activity.getLayoutInflater().inflate(builder.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            frame.addView(errorView);
            View reload = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
            if (reload != null) {
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.reload();
                    }
                });
            }
        }
        if (builder.index < 0) {
            builder.parent.addView(frame, builder.layoutParams);
        } else {
            builder.parent.addView(frame, builder.index, builder.layoutParams);
        }

        // The middleware clients run first, in the order given, then the default client.
        DefaultWebClient defaultWebClient = new DefaultWebClient(activity, builder.openOtherPageWays,
                builder.interceptUnknownUrl, errorView);
        MiddlewareWebClientBase first = null;
        MiddlewareWebClientBase last = null;
        for (MiddlewareWebClientBase client : builder.middlewareClients) {
            if (first == null) {
                first = client;
            } else {
                last.setDelegate(client);
            }
            last = client;
        }
        if (last != null) {
            last.setDelegate(defaultWebClient);
            webView.setWebViewClient(first);
        } else {
            webView.setWebViewClient(defaultWebClient);
        }
        webView.setWebChromeClient(new IndicatorChromeClient(builder.webChromeClient, indicator));

        webCreator = new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
        webLifeCycle = new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Goes one page back; false when there is no page to go back to.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The back key goes back in the page history; other keys are not taken.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    AgentWeb go(String url) {
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return this;
    }

    /**
     * STRICT_CHECK allows only the JavaScript interfaces the page was given on purpose.
     */
    public enum SecurityType {
        STRICT_CHECK
    }

    /**
     * Collects the settings; createAgentWeb() builds the WebView.
     */
    public static class AgentBuilder {
        final Fragment fragment;
        ViewGroup parent;
        int index = -1;
        ViewGroup.LayoutParams layoutParams;
        int indicatorColor;
        int indicatorHeight;
        WebChromeClient webChromeClient;
        SecurityType securityType = SecurityType.STRICT_CHECK;
        int errorLayout = -1;
        int errorClickId = -1;
        final java.util.List<MiddlewareWebClientBase> middlewareClients = new java.util.ArrayList<>();
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        boolean interceptUnknownUrl;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * A progress line of the given colour and height (dp) over the top of the page.
         */
        public AgentBuilder useDefaultIndicator(int color, int height) {
            this.indicatorColor = color;
            this.indicatorHeight = height;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        /**
         * The value is kept in the builder but has no effect on the WebView, unlike AgentWeb,
         * where STRICT_CHECK limits the JavaScript interfaces that get added.
         */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /**
         * The layout shown when the page fails to load; a tap on clickId (-1: anywhere) reloads.
         */
        public AgentBuilder setMainFrameErrorView(int layout, int clickId) {
            this.errorLayout = layout;
            this.errorClickId = clickId;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            middlewareClients.add(client);
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /**
         * URLs of schemes the WebView can't show are swallowed instead of loaded.
         */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /**
     * Hands progress to the indicator and everything else to the page's own chrome client.
     */
    static class IndicatorChromeClient extends WebChromeClient {
        private final WebChromeClient client;
        private final ProgressBar indicator;

        IndicatorChromeClient(WebChromeClient client, ProgressBar indicator) {
            this.client = client == null ? new WebChromeClient() : client;
            this.indicator = indicator;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            client.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            client.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            client.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
