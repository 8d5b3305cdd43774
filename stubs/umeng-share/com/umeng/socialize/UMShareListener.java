/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served; its sign-in and sharing
 * need QQ/WeChat on a device and their servers. Callback of ShareAction.share().
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
