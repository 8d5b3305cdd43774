/*
 * Holds an Activity and a ResourceUtil built from it; onDestroy unbinds whatever Unbinder callers
 * stored in mUnBinder.
 */
package com.brarevo.shiyuan.base;

import android.app.Activity;

import butterknife.Unbinder;

import com.aries.ui.util.ResourceUtil;

/**
 * Description : 基础帮助类
 */
public class BaseHelper {
    public ResourceUtil mResourceUtil;   //资源获取工具类
    public Activity mContext;
    public Unbinder mUnBinder;   //ButterKnife解绑类

    public BaseHelper(Activity context) {
        mContext = context;
        mResourceUtil = new ResourceUtil(mContext);
    }

    public void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Cleared so a second onDestroy call skips unbinding.
            mUnBinder = null;
        }
    }
}
