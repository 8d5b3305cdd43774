/*
 * Stand-in for old EaseUI's com.hyphenate.easeui.EaseUI (not served; the served ease-im-kit has
 * another API). init hands the options to the in-process chat (EMClient).
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private Context context;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        this.context = context;
        EMClient.getInstance().init(context, options);
        return true;
    }

    public Context getContext() {
        return context;
    }
}
