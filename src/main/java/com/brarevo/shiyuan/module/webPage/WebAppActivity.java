/*
 * Opens a URL in FastWebActivity with a title bar colour that start() passes through the static
 * mColor before launching. A value of -1 selects the default case. The refresh layout gets a
 * MaterialHeader with magenta and blue colours. setNavigationBar returns false.
 */
package com.brarevo.shiyuan.module.webPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastWebActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brarevo.shiyuan.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WebAppActivity extends FastWebActivity implements INavigationBar {
    /**
     * Static, so every instance shares it and the most recent start() call wins. If two launches
     * happen close together with different colours, both screens use the second colour.
     */
    public static int mColor;
    public static void start(Context context, String url) {
        // -1 is the value that means no custom colour.
        start(context, url, -1);
    }

    public static void start(Context context, String url, int color) {
        mColor = color;
        FastWebActivity.start(context, WebAppActivity.class, url);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        super.setTitleBar(titleBar);
        // mColor is passed through along with flags derived from whether it equals -1. For
        // example, with -1 and StatusBarUtil.b() returning false, 60 is passed; in every other
        // case 0 is passed.
        titleBar.s(0)
                .e(mColor == -1)
                .Q(mColor == -1 && !StatusBarUtil.b() ? 60 : 0)
                .l(mColor)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        super.setRefreshLayout(refreshLayout);
        // The header is given magenta and blue as its colour scheme and is cast to RefreshHeader.
        refreshLayout.a((RefreshHeader) new MaterialHeader(mContext).setColorSchemeColors(Color.MAGENTA, Color.BLUE))
                .a(new int[]{R.color.colorTextBlack})
                .k(false);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View view) {
        return false;
    }
}
