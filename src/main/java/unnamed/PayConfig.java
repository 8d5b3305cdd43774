package unnamed;

import com.brarevo.shiyuan.util.Security;

/**
 * Shared payment state: the WeChat app id, the kind of payment in flight and the last web page
 * title. Plain statics, as the screens set and read them across activities.
 */
public final class PayConfig {
    /** WeChat app id for WXAPIFactory: the same id App gives PlatformConfig.setWeixin. */
    public static String wxAppId = readWxAppId();
    /** The same id under the name RechargeActivity uses. */
    public static String wechatAppId = wxAppId;

    /**
     * Which screen sent the last WeChat payment, set just before the request goes out. The
     * screens set it under four names; each name is its own field.
     */
    public static int payType;
    public static int payMode;
    public static int payScene;
    public static int wxPayType;

    /** Reset to 0 when the account screen closes. */
    public static int payStatus;
    /** The signed-in user's head image, kept by the mine page. */
    public static String headImageUrl = "";
    /** The title the web page reported last. */
    public static String pageTitle = "";

    private PayConfig() {
    }

    private static String readWxAppId() {
        try {
            String id = Security.getInstance().getWxSecret1();
            return id == null ? "" : id;
        } catch (Throwable e) {
            // The native library is missing or refuses: no app id, WeChat calls then fail.
            return "";
        }
    }
}
