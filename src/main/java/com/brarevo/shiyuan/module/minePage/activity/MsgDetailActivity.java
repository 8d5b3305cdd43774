/*
 * Shows one message that MineMsgActivity passes in. initView reads its type, date and text from
 * the intent extras; the type picks the heading. The title bar's back action closes the screen.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

public class MsgDetailActivity extends FastTitleActivity  implements INavigationBar {

    @BindView(R.id.tv_msg_title)
    public TextView tvMsgTitle;
    @BindView(R.id.tv_msg_date)
    public TextView tvMsgDate;
    @BindView(R.id.tv_msg_content)
    public TextView tvMsgContent;


    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_msg_detail;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The click listener given here closes the screen with finish().
        titleBar.y(R.mipmap.back_black)
                .c("消息详情")
                .b(true)
                .b(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Expects the extras "msg_type", "msg_date" and "msg_content"; msg_type must be present
        // because equals is called on it.
        Bundle bundle = getIntent().getExtras();
        // "0" shows 系统通知, and any other type, e.g. "1", shows 订单通知.
        tvMsgTitle.setText(bundle.getString("msg_type").equals("0")?"系统通知":"订单通知");
        tvMsgDate.setText(bundle.getString("msg_date"));
        tvMsgContent.setText(bundle.getString("msg_content"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View bottomView) {
        return false;
    }

}
