/*
 * Shows a web page inside a fragment through AgentWeb, with an optional title bar above it.
 * onCreate reads the arguments stored by newInstance and passes the URL through prepareUrl, and
 * onViewCreated builds AgentWeb and loads that URL. The chrome client shows each received page
 * title in the title bar and also stores it in the shared PayConfig.pageTitle, which both the back
 * button and CommonWebAcitivity compare against. A file-chooser request from the page keeps its
 * callback, opens a system chooser through the host activity, and is answered when an
 * ActivityResultEvent with request code 1 comes back. onPageLoaded, shouldInterceptUrl and
 * prepareUrl are no-op hooks that subclasses can override.
 */
package com.brarevo.shiyuan.module.webPage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.ui.view.title.TitleBarView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebClientBase;
import com.brarevo.shiyuan.R;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityResultEvent;
import unnamed.BaseMiddlewareWebClient;
import unnamed.PayConfig;
import unnamed.UriPathUtils;
import unnamed.UrlParser;
import unnamed.WebKeyHandler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class BaseWebFragment extends FastTitleFragment implements WebKeyHandler {
    /**
     * URL after prepareUrl has run on it. onCreate and loadUrl2 set it, and getCurrentUrl returns
     * it when AgentWeb starts loading.
     */
    public String currentUrl;
    public String pageTitle;
    /**
     * Defaults to true when the argument is missing. Only the single-argument newInstance stores
     * false, and in that case onViewCreated hides the title bar.
     */
    public boolean showTitle;
    /**
     * Null until onViewCreated runs. The lifecycle overrides, the back button and handleKeyDown
     * all dereference it, so they assume the view has been created.
     */
    public AgentWeb agentWeb;

    /**
     * messEvent matches this value, and CommonWebAcitivity reposts activity results only when the
     * code is 1, so the two values must stay equal.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    /**
     * Array-form callback from onShowFileChooser. messEvent answers it and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Single-Uri callback stored by openFileChooser. It is answered and cleared in the same pass
     * as filePathCallbacks.
     */
    public ValueCallback<Uri> filePathCallback;

    /**
     * Last client built by createMiddlewareWebClient.
     */
    public MiddlewareWebClientBase middlewareWebClient;

    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.title)
    public TextView tvTitle;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.tv_title_line)
    public View viewLine;
    @BindView(R.id.content_container)
    public FrameLayout contentContainer;

    /**
     * The URL and title key strings are the same as the Intent extra names that CommonWebAcitivity
     * reads.
     */
    public static final String URL_KEY = "web_url";
    public static final String TITLE_KEY = "web_title";
    public static final String SHOW_TITLE_KEY = "is_show_title";

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is shown first and then stored in the static PayConfig.pageTitle. Back
            // handling here and in CommonWebAcitivity.onKeyDown compares against whichever title
            // was received most recently.
            BaseWebFragment.this.updateTitle(title);

            PayConfig.pageTitle = title;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {
            BaseWebFragment.this.filePathCallbacks = filePathCallbacks;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // The chooser is started from the activity, so the result arrives in the activity's
            // onActivityResult. The activity reposts it as an ActivityResultEvent, which messEvent
            // handles.
            getChooserActivity(BaseWebFragment.this).startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FILE_CHOOSER_REQUEST_CODE);

            // Returning true makes this fragment responsible for answering the callback. messEvent
            // does that, passing null when the user cancels.
            return true;
        }

        // This method has no @Override. It stores a single-Uri callback and then follows the same
        // chooser flow as onShowFileChooser.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            BaseWebFragment.this.filePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            getFragmentActivity(BaseWebFragment.this).startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    FILE_CHOOSER_REQUEST_CODE);
        }
    };
    
    /**
     * No SHOW_TITLE_KEY is stored here, so showTitle falls back to true and the title bar is
     * shown.
     */
    public static BaseWebFragment newInstance(@NonNull String url, @Nullable String title) {
        Bundle bundle = new Bundle();
        BaseWebFragment fragment = new BaseWebFragment();
        bundle.putString(URL_KEY, url);
        bundle.putString(TITLE_KEY, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BaseWebFragment newInstance(@NonNull String url) {
        Bundle bundle = new Bundle();
        BaseWebFragment fragment = new BaseWebFragment();
        bundle.putString(URL_KEY, url);
        bundle.putBoolean(SHOW_TITLE_KEY, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the client and also caches it in middlewareWebClient. onViewCreated calls it once
     * when building AgentWeb.
     */
    public MiddlewareWebClientBase createMiddlewareWebClient() {
        return middlewareWebClient = new BaseMiddlewareWebClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseWebFragment.this.onPageLoaded(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If the subclass hook returns true, the WebView does not load the URL. Otherwise
                // the base client decides.
                if (BaseWebFragment.this.shouldInterceptUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and above, the request is reduced to its URL string and routed through
                // the string overload. That way shouldInterceptUrl sees both forms of navigation.
                if (this.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    public void onPageLoaded(WebView view, String url) {

    }

    public boolean shouldInterceptUrl(WebView view, String url) {
        return false;
    }

    public Uri.Builder decorateUrlBuilder(Uri.Builder b, String url) {
        return b;
    }

    public String prepareUrl(String url) {
        return url;
    }

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    /**
     * Does nothing before onViewCreated because agentWeb is still null. After that it runs
     * prepareUrl, records the result in currentUrl and loads it.
     */
    public void loadUrl2(String url) {
        if (this.agentWeb != null) {
            currentUrl = prepareUrl(url);
            this.agentWeb.getWebCreator().getWebView().loadUrl(currentUrl);
        }
    }

    /**
     * Null or empty titles are ignored, so the bar keeps its old text. A title containing "title="
     * is parsed with UrlParser and that parsed title is shown. A title containing ".html", such as
     * "index.html", shows the pageTitle argument instead. Any other title is shown as received. A
     * title containing both markers takes the UrlParser branch because that check comes first.
     */
    public void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("title=")) {
                UrlParser nurl = UrlParser.parse(title);
                tvTitle.setText(nurl.getTitle());
                return;
            }
            if (title.contains(".html")) {
                tvTitle.setText(pageTitle);
                return;
            }
            tvTitle.setText(title);
        }
    }

    /**
     * Runs on the main thread for each posted ActivityResultEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messEvent(ActivityResultEvent event) {
        int requestCode = event.getRequestCode();

        int resultCode = event.getResultCode();
        Intent data = event.getData();
        // Whichever callbacks are set are answered. If the result was cancelled or carried no
        // data, null is passed to them.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback != null) {
                Uri uri = null;
                if (data != null && resultCode == Activity.RESULT_OK){
                    uri = data.getData();
                }
                if (uri != null) {
                    String file = UriPathUtils.getPath(mContext, uri);
                    Uri uri1 = Uri.fromFile(new File(file));
                    filePathCallback.onReceiveValue(uri1);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }

            if (filePathCallbacks != null) {
                Uri uri = null;
                if (data != null && resultCode == Activity.RESULT_OK){
                    uri = data.getData();
                }
                if (uri != null) {
                    String file = UriPathUtils.getPath(mContext, uri);
                    Uri uri1 = Uri.fromFile(new File(file));
                    filePathCallbacks.onReceiveValue(new Uri[]{uri1});
                } else {
                    filePathCallbacks.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared after any result with this code, so a later chooser
            // cannot reuse one that has already been answered.
            filePathCallback = null;
            filePathCallbacks = null;
        }
    }

    /**
     * Returns mContext as the Activity used to start the single-Uri chooser.
     */
    public static Activity getFragmentActivity(BaseWebFragment fragment) {
        return fragment.mContext;
    }

    /**
     * Returns the same mContext, used to start the array-form chooser.
     */
    public static Activity getChooserActivity(BaseWebFragment fragment) {
        return fragment.mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // argument bundle, as newInstance does.
        this.currentUrl = getArguments().getString(URL_KEY);
        pageTitle = getArguments().getString(TITLE_KEY);
        showTitle = getArguments().getBoolean(SHOW_TITLE_KEY,true);
        // prepareUrl runs here so that the first load already uses the prepared URL.
        this.currentUrl = prepareUrl(this.currentUrl);
    }

    @Override
    public int getContentLayout() {
        return R.layout.item_web_view;
    }

    @Override
    public void initView(Bundle state) {

    }

    @Override
    public void onDestroyView() {
        // AgentWeb tears down its WebView before the fragment's view is destroyed.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // back() returns false when the page has no history to go back to, and in that
                // case the activity closes. When it did go back and the last received title equals
                // either fixed string, the whole CommonWebAcitivity is closed through its static
                // instance.
                if (!agentWeb.back()) {
                    getActivity().finish();
                }else {
                    // 登录页和商户中心页直接关闭整个网页界面
                    if (PayConfig.pageTitle.equals("\u767b\u5f55")){
                        CommonWebAcitivity.commonWebAcitivity.finishCommonWeb();
                    }else if (PayConfig.pageTitle.equals("\u5546\u6237\u4e2d\u5fc3")){
                        CommonWebAcitivity.commonWebAcitivity.finishCommonWeb();
                    }

                }
                break;
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Returns true when AgentWeb consumed the key.
        return this.agentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // The WebView fills contentContainer and gets a coloured progress indicator, the chrome
        // client above, strict security checking, a custom error page and the middleware client.
        // Opening other pages is disallowed and unknown URLs are intercepted. go() loads
        // getCurrentUrl().
        this.agentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.contentContainer, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(Color.parseColor("#89B24C"), 3)
                .setWebChromeClient(webChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .useMiddlewareWebClient(createMiddlewareWebClient())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getCurrentUrl());
        // These WebView settings are applied after go() has been called. They turn off overscroll,
        // file access and password saving.
        this.agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.agentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccess(false);
        this.agentWeb.getWebCreator().getWebView().getSettings().setSavePassword(false);
    }
}
