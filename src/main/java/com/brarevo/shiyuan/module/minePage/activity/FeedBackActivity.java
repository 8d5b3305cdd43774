/*
 * The title bar's action is the submit button. Its listener trims the text and refuses empty
 * input; otherwise it shows the progress dialog and calls submitFeedback. The request is bound to
 * the activity's DESTROY event. The reply path and the error path both dismiss the dialog, so it
 * closes whichever way the request ends.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.TitleUtil;

/**
 * 意见反馈: the text is sent with submitQuestionInfo; the screen closes once the server takes it.
 */
public class FeedBackActivity extends FastTitleActivity {

    // The question type of a feedback; reports of a dynamic or a bureau use 201 and 202.
    private static final String DEAL_TYPE_FEEDBACK = "101";

    public EditText etFeedback;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_feedback;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etFeedback = findViewById(R.id.et_feedback);
        TitleUtil.initTitle(this, "意见反馈", false, false, "提交", submitClickListener);
    }

    /**
     * Field initialisers run at construction, before initView, so this listener already exists
     * when it is handed to TitleUtil.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = etFeedback.getText().toString().trim();
            // A text of only spaces is empty after trim, so nothing is sent.
            if (content.equals("")) {
                showToast("内容不能为空");
            } else {
                showProgressDialog();
                submitFeedback(content);
            }
        }
    };

    /**
     * 提交意见反馈
     */
    public void submitFeedback(String content) {
        AppApi.getInstance().submitQuestionInfo(mContext, DEAL_TYPE_FEEDBACK, content, "")
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        dismissProgressDialog();
                        // Result code "0" counts as success and closes the screen. Any other code
                        // shows the server's err_msg and keeps the text for another try.
                        if (entity.result_code.equals("0")) {
                            ToastUtil.show("感谢您的反馈");
                            finish();
                        } else {
                            ToastUtil.show(entity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps FastObserver's own error handling, but the dialog
                        // still has to be closed here.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }
}
