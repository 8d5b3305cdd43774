/*
 * Binds PrintQrcodeActivity's avatar, nickname, share text, QR image and download button from a
 * view hierarchy. It also routes the button's clicks to onViewClicked. The one-argument
 * constructor searches the window's decor view. unbind nulls every bound field, detaches the click
 * listener and can run only once.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class PrintQrcodeActivity_ViewBinding implements Unbinder {
    public PrintQrcodeActivity target;

    public View viewBtnDownloadApp;

    @UiThread
    public PrintQrcodeActivity_ViewBinding(PrintQrcodeActivity target) {
        // The decor view covers the whole window content, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintQrcodeActivity_ViewBinding(final PrintQrcodeActivity target, View source) {
        this.target = target;

        View view;
        target.ivHeaderTop = ViewFinder.findRequiredViewAsType(source, R.id.iv_header_top, "field 'ivHeaderTop'", ImageView.class);
        target.tvNickName = ViewFinder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvShareInfo = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_info, "field 'tvShareInfo'", TextView.class);
        target.ivQrCode = ViewFinder.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        // The button is fetched untyped and then cast, because the raw view is kept in
        // viewBtnDownloadApp for the listener and for later cleanup.
        view = ViewFinder.findRequiredView(source, R.id.btn_download_app, "field 'btnDownloadApp' and method 'onViewClicked'");
        target.btnDownloadApp = ViewFinder.castView(view, R.id.btn_download_app, "field 'btnDownloadApp'", Button.class);
        viewBtnDownloadApp = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintQrcodeActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeaderTop = null;
        target.tvNickName = null;
        target.tvShareInfo = null;
        target.ivQrCode = null;
        target.btnDownloadApp = null;

        // Detaching the listener drops the anonymous ClickListener's reference to the activity.
        viewBtnDownloadApp.setOnClickListener(null);
        viewBtnDownloadApp = null;
    }
}
