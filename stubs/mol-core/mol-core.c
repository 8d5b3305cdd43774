/*
 * Stand-in for the native library "mol-core" (libmol-core.so) that
 * com.brarevo.shiyuan.util.Security loads. The original is not served and
 * holds the app's keys and its signature check; it can't be had here.
 * This stand-in refuses the signature check and gives no secret: every
 * string getter returns "". It holds no key and decodes nothing.
 * JNI names: '_' in a Java method name is mangled to "_1".
 */
#include <jni.h>

#define EMPTY_GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_brarevo_shiyuan_util_Security_##name( \
            JNIEnv *env, jobject self, jstring key) { \
        (void) self; (void) key; \
        return (*env)->NewStringUTF(env, ""); \
    }

EMPTY_GETTER(native_1qq_1s1)
EMPTY_GETTER(native_1qq_1s2)
EMPTY_GETTER(native_1wx_1s1)
EMPTY_GETTER(native_1wx_1s2)
EMPTY_GETTER(native_1o_1id)
EMPTY_GETTER(native_1o_1secret)
EMPTY_GETTER(native_1o_1bucket)
EMPTY_GETTER(native_1um)

/* The signature check is refused. */
JNIEXPORT jboolean JNICALL Java_com_brarevo_shiyuan_util_Security_native_1check_1signature(
        JNIEnv *env, jobject self, jstring key) {
    (void) env; (void) self; (void) key;
    return JNI_FALSE;
}
