/*
 * Binds MsgDetailActivity's title, date and content text views by resource id and sets them to
 * null on unbind. The one-argument constructor searches the activity's decor view. The ids used
 * here must match those on the activity's @BindView fields.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class MsgDetailActivity_ViewBinding implements Unbinder {
    public MsgDetailActivity target;

    @UiThread
    public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgDetailActivity_ViewBinding(MsgDetailActivity target, View source) {
        this.target = target;

        target.tvMsgTitle = ViewFinder.findView(source,R.id.tv_msg_title,"field 'tvMsgTitle'",TextView.class);
        target.tvMsgDate = ViewFinder.findView(source,R.id.tv_msg_date,"field 'tvMsgDate'",TextView.class);
        target.tvMsgContent = ViewFinder.findView(source,R.id.tv_msg_content,"field 'tvMsgContent'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgDetailActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsgTitle = null;
        target.tvMsgDate = null;
        target.tvMsgContent = null;
    }
}
