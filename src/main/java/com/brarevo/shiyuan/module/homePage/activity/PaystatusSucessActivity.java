/*
 * Payment-success screen whose single button decides where to go based on which page started the
 * payment. initView reads the "msg_type" and "from_page" extras. onViewClicked posts sticky
 * EventMsgObject events over EventBus for the two bureau flows, opens OrderActivity for restaurant
 * orders, or posts a PayResultEvent plus a sticky event for order detail, then finishes.
 * setTitleBar replaces the default title with an inflated back-arrow layout titled "付款成功".
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.module.minePage.order.OrderActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayResultEvent;

public class PaystatusSucessActivity extends FastTitleActivity implements INavigationBar {


    /**
     * Starts at -1 but is overwritten in initView. Bundle.getInt returns 0 when the key is absent.
     */
    public int msgType = -1;
    /**
     * The "from_page" extra selects the button's branch in onViewClicked.
     */
    public String fromPage = "";

    @BindView(R.id.btn_to_see)
    public Button btnToSee;
    @Override
    public int getContentLayout() {
        return R.layout.activity_paystatus_sucess;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Requires the launching intent to carry extras; both values are read once here.
        Bundle bundle = getIntent().getExtras();
        msgType =bundle.getInt("msg_type");
        fromPage = bundle.getString("from_page");

    }


    @OnClick({ R.id.btn_to_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_to_see:
                // BureauRelease forwards the caller's msgType. A sticky post keeps the event in
                // EventBus so that a subscriber registering after this screen closes still
                // receives it.
                if (fromPage.equals("BureauRelease")) {
                    EventMsgObject ev = new EventMsgObject();
                    ev.msg_type = msgType;
                    ev.msg_desc = "创建拼局以后刷新首页";
                    EventBus.getDefault().postSticky(ev);
                    finish();
                }else if (fromPage.equals("BureauDetail")) {
                    EventMsgObject ev = new EventMsgObject();
                    // BureauDetail always sends 1022, whatever msg_type was passed in.
                    ev.msg_type = 1022;
                    ev.msg_desc = "拼局详情付款加入拼局以后刷新首页";
                    EventBus.getDefault().postSticky(ev);
                    finish();
                }else if (fromPage.equals("RestaOrders")) {
                    // Restaurant orders post no event; they go straight to the order list.
                    ToastUtil.show("您可以在本页查看自己的订单");
                    FastUtil.startActivity(this, OrderActivity.class);
                    finish();
                }else if (fromPage.equals("OrderDetail")) {
                    // The non-sticky PayResultEvent reaches only subscribers registered right now.
                    // The sticky EventMsgObject that follows stays available for later ones.
                    EventBus.getDefault().post(new PayResultEvent(13));
                    EventMsgObject ev = new EventMsgObject();
                    ev.msg_type = msgType;
                    ev.msg_desc = "创建拼局以后刷新首页";
                    EventBus.getDefault().postSticky(ev);
                    finish();
                }

                break;
        }
    }


  public   ImageView ivBackItems;
    public View viewTitles;
    public TextView titleVis;

    @Override
    public boolean setNavigationBar(Activity context, NavigationViewHelper mHelper, View navigation) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, hence the version guard.
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorTitleBackground));

        // Inflates the shared back-title layout and adds it to the title bar, filling the bar in
        // both directions.
        viewTitles = View.inflate(mContext,R.layout.titlebar_comm_back,null);
        titleBar.a(titleBar.new ViewAction(viewTitles), new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes without posting any of the refresh events that the
                // button sends.
                finish();
            }
        });

        titleVis= (TextView) viewTitles.findViewById(R.id.tv_comm_title);
        titleVis.setText("付款成功");
    }
}
