/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served; its sign-in and sharing
 * need QQ/WeChat on a device and their servers. Keeps the app ids and secrets it is given.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId;
    public static String weixinSecret;
    public static String qqZoneId;
    public static String qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
