/*
 * Real-name screen: the title bar's save listener copies both fields into name and idCard, rejects
 * blanks and ID numbers that fail ID_CARD_PATTERN, then calls submitRealName, which sends both to
 * AppApi.saveRealName. On an accepted reply it toasts success, posts PayResultEvent(10) on the
 * default EventBus and finishes; otherwise it toasts failure and stays open for a retry.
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

import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PayResultEvent;
import unnamed.TitleUtil;

public class SetNameActivity extends FastTitleActivity{

    private static final String SAVE_REAL_NAME="SaveRealName";
    //18位身份证号码：
    private static final String ID_CARD_PATTERN = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";

    @BindView(R.id.et_name)EditText etName;
    @BindView(R.id.et_id)EditText etID;
    private String name="";
    private String idCard="";

    public void submitRealName(){

        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so a late
        // reply cannot toast or call finish on a dead screen.
        AppApi.getInstance().saveRealName(mContext,name,idCard)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        // Success is decided by the "message" entry of result_info, not by
                        // result_code; any message other than USER_SAVE_REAL_NAME_ERROR counts as
                        // success.
                        if(!((String) ((Map) basisEntity.result_info).get("message")).equals("USER_SAVE_REAL_NAME_ERROR")){
                            String message = "<saveRealName> message: " + basisEntity.err_msg + ", code: " + basisEntity.result_code;
                            ToastUtil.show("实名认证成功");
                            EventBus.getDefault().post(new PayResultEvent(10));
                            finish();
                        }else{
                            ToastUtil.show("实名认证失败");
                        }
                    }
                });

    }

    /**
     * Sends the name alone through updateUserInfo with "3" and finishes on any reply that reaches
     * _onNext, without checking a result code.
     */
    public void saveName(){
        AppApi.getInstance().updateUserInfo(mContext,"3",name)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        ToastUtil.show("设置成功");
                        EventBus.getDefault().post(new PayResultEvent(10));
                        finish();
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_name;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitleBar(SetNameActivity.this,"实名",false,false,"保存",saveClickListener);

    }
    /**
     * A field initializer runs when the activity object is built, so this listener is already set
     * when initView hands it to TitleUtil even though it is declared below.
     */
    private View.OnClickListener saveClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // 获取当前输入的值
            name = etName.getText().toString();
            idCard = etID.getText().toString();

            // 验证输入信息
            if(name.equals("")){
                showToast("请输入您的名字");
            }else if(idCard.equals("")){
                showToast("请输入您的身份证号码");
            }else if(!Pattern.matches(ID_CARD_PATTERN,idCard)){
                showToast("请输入正确的身份证号码");
            }else{
                submitRealName();
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }
}
