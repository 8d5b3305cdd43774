/*
 * Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), which is not served; signing in
 * with QQ/WeChat needs those apps on a device and their servers. getPlatformInfo hands back the
 * identity given by system properties, on the main thread: onStart, then onComplete with the
 * map keys uid, name, iconurl, gender; with no uid set it reports onStart, then onError.
 * Settings (a per-platform one, e.g. umeng.signin.weixin.uid, wins over the plain one):
 *   umeng.signin.uid, umeng.signin.name, umeng.signin.iconurl, umeng.signin.gender ("男"/"女").
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = setting(platform, "uid");
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("name", setting(platform, "name"));
        data.put("iconurl", setting(platform, "iconurl"));
        data.put("gender", setting(platform, "gender"));
        Log.i(TAG, "getPlatformInfo " + platform + " uid=" + uid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (uid.isEmpty()) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                            new IllegalStateException("no sign-in identity set (umeng.signin.uid)"));
                } else {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing comes back from another app here.
    }

    public void release() {
    }

    private static String setting(SHARE_MEDIA platform, String key) {
        String plain = System.getProperty("umeng.signin." + key, "");
        if (platform == null) {
            return plain;
        }
        return System.getProperty("umeng.signin." + platform.name().toLowerCase() + "." + key, plain);
    }
}
