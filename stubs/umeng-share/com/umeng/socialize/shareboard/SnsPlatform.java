/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served; its sign-in and sharing
 * need QQ/WeChat on a device and their servers. One entry of the share board.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mKeyword;
    public String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mKeyword = platform == null ? "" : platform.name().toLowerCase();
        mShowWord = mKeyword;
    }
}
