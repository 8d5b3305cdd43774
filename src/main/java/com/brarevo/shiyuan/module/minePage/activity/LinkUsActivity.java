/*
 * Everything is set once in initView. The two constants fill their text views, and the version
 * comes from FastUtil.getVersionName with a "v" in front. Only the phone text reacts to taps.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

import unnamed.TitleUtil;

/**
 * "Contact us", opened from the profile page: the service phone (a tap opens the dialler), the
 * service mail address and the app version.
 */
public class LinkUsActivity extends FastTitleActivity {

    /**
     * Shown as text and also used to build the dial Uri, so changing it changes both.
     */
    public static final String SERVICE_PHONE = "400-000-0000";
    public static final String SERVICE_EMAIL = "service@app.example";

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_linkus;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(this, "联系我们", false, true);
        TextView tvPhone = findViewById(R.id.tv_linkus_phone);
        tvPhone.setText(SERVICE_PHONE);
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL opens the dialler with the number filled in but places no call,
                    // so no call permission is needed. A device without a dialler throws
                    // ActivityNotFoundException, which the catch below turns into a toast.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("无法拨打电话");
                }
            }
        });
        ((TextView) findViewById(R.id.tv_linkus_email)).setText(SERVICE_EMAIL);
        ((TextView) findViewById(R.id.tv_linkus_version)).setText("v" + FastUtil.getVersionName(mContext));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }
}
