/*
 * A screen with a single on/off image switch for message reminders. initView reads msg_flag from
 * preferences and shows the on icon only for "1". Each tap flips switchFlag between "1" and "0",
 * updates the icon at once and sends the new value through AppApi.setUserMsgConf. The value is
 * written back to msg_flag when a response arrives. The bottom button is registered with the
 * navigation bar helper, and the navigation bar color is set on each focus change.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.TitleUtil;

public class SetMsgActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.iv_msg_switch)
    public ImageView ivSwitch;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    /**
     * Mirrors the stored msg_flag and is shared by the click handler and setUserMsgConf. It reads
     * "" until a value has been stored.
     */
    public String switchFlag = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.setTitle(this,"消息提醒", false,  true);

        // When nothing is stored, the default "" leads to the off icon below.
        switchFlag = (String)SPUtil.get(mContext, "msg_flag", "");
        if (switchFlag.equals("1")) {
            ivSwitch.setImageResource(R.mipmap.msg_selected);
        } else {
            ivSwitch.setImageResource(R.mipmap.msg_unselected);
        }

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "1", including "" on first use, turns the switch on, as
                // the off icon is shown for it. "1" turns it off and sends "0".
                if (!switchFlag.equals("1")) {
                    ivSwitch.setImageResource(R.mipmap.msg_selected);
                    switchFlag = "1";
                    setUserMsgConf();
                } else {
                    switchFlag = "0";
                    ivSwitch.setImageResource(R.mipmap.msg_unselected);
                    setUserMsgConf();
                }
            }
        });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.setStatusBarLightMode(mContext);
        // setNavigationBarColor exists only from API 21, so older devices keep their own
        // navigation bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationBar) {
        // Turns off the plus navigation view and attaches bottom_bt as the helper's bottom view,
        // then returns true.
        helper.setPlusNavigationViewEnable(false);
        helper.setBottomView(bottom_bt, true);
        return true;
    }

    public void setUserMsgConf() {
        // switchFlag and the icon have already changed before this call, so the screen shows the
        // new state while the request is in flight.
        AppApi.getInstance().setUserMsgConf(mContext, switchFlag)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity ret) {
                        // Stores switchFlag as it stands when the response arrives, without
                        // reading result_code. Both branches write the same key.
                        if (switchFlag.equals("1")) {
                            SPUtil.put(SetMsgActivity.this, "msg_flag", switchFlag);
                        } else {
                            SPUtil.put(SetMsgActivity.this, "msg_flag", switchFlag);
                        }
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_msg_setting;
    }
}
