/*
 * Hands out strings and a boolean produced by native code through one shared instance. That
 * instance reads a key from KeySource when it is built. Each getter passes the key to its matching
 * native method and returns the result unchanged. The native library is loaded when the class is
 * initialized, before any native method can run.
 */
package com.brarevo.shiyuan.util;

import unnamed.KeySource;

/**
 * Keys and secrets provided by the native library.
 * 通过原生库获取密码等信息
 */
public class Security {
    public static final String NATIVE_TAG = "NativeConstant";
    /**
     * Holder idiom: the shared instance is built the first time the holder class is used, for
     * example on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static Security instance = new Security();
        public static Security getInstance() {
            return InstanceHolder.instance;
        }
    }
    public static Security getInstance() {
        return InstanceHolder.getInstance();
    }

    static {
        // A failed load throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("mol-core");
    }
    /**
     * Key passed to every native call, taken from the key source.
     */
    public String nativeKey;
    public Security() {
        // Read once here and reused for every native call made on this instance.
        nativeKey = KeySource.get();
    }


    public String getQqSecret1() {
        return native_qq_s1(nativeKey);
    }

    public String getQqSecret2() {
        return native_qq_s2(nativeKey);
    }

    public String getWxSecret1() {
        return native_wx_s1(nativeKey);
    }

    public String getWxSecret2() {
        return native_wx_s2(nativeKey);
    }

    public String getOssId() {
        return native_o_id(nativeKey);
    }

    public String getOssSecret() {
        return native_o_secret(nativeKey);
    }

    public String getOssBucket() {
        return native_o_bucket(nativeKey);
    }

    public String getUmKey() {
        return native_um(nativeKey);
    }

    public boolean checkSignature() {
        return native_check_signature(nativeKey);
    }

    private native String native_qq_s1(String k);
    private native String native_qq_s2(String k);
    private native String native_wx_s1(String k);
    private native String native_wx_s2(String k);
    private native String native_o_id(String k);
    private native String native_o_secret(String k);
    private native String native_o_bucket(String k);
    private native String native_um(String k);
    private native boolean native_check_signature(String k);
}
