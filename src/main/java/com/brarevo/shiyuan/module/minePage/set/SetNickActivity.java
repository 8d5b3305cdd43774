/*
 * Nickname screen: the title bar's save listener copies the field into nick, refuses an empty
 * value with a toast, and otherwise calls submitNick, which sends it through AppApi.updateUserInfo
 * with "2". A reply with result_code "0" toasts success, posts PayResultEvent(10) on the default
 * EventBus and finishes; any other code shows the server's err_msg and keeps the screen open.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PayResultEvent;
import unnamed.TitleUtil;

public class SetNickActivity extends FastTitleActivity{

    @BindView(R.id.et_nick)EditText etNick;
    private String nick="";

    public void submitNick(){
        // Reads nick as last written by saveClickListener; the DESTROY binding stops a late reply
        // from toasting or finishing after the screen is gone.
        AppApi.getInstance().updateUserInfo(mContext,"2",nick)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        if(basisEntity.result_code.equals("0")){
                            ToastUtil.show("设置成功");
                            EventBus.getDefault().post(new PayResultEvent(10));
                            finish();
                        }else{
                            ToastUtil.show(basisEntity.err_msg);
                        }
                    }
                });
    }

    @Override
    public int getContentLayout() {

        return R.layout.activity_mine_nick;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // saveClickListener is a field initializer, so it is already non-null when passed here.
        TitleUtil.initTitleBar(SetNickActivity.this,"昵称",false,false,"保存",saveClickListener);

    }
    private View.OnClickListener saveClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取当前输入的昵称
            nick = etNick.getText().toString();
            //验证输入
            if(nick.equals("")){
                showToast("请输入昵称");
            }else{
                submitNick();
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

}
