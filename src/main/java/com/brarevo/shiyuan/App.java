/*
 * Sets up the app process: it publishes itself through static fields, checks the app signature and
 * ends the process on failure, then starts a location fix, registers launcher shortcuts and
 * initialises push, chat, analytics and social keys, logging, the UI framework's controls, the
 * HTTP client, crash reporting and notifications, in that order. The location listener saves the
 * first result's place names, address, coordinates and city code to shared preferences and then
 * stops the client. Chat listeners are registered only in the process named after the package, and
 * they turn chat events into EventBus posts of PayResultEvent carrying a number. The static
 * getters return null until onCreate has run.
 */
package com.brarevo.shiyuan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.FastFormatUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.impl.ActivityControlImpl;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.util.Security;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CustomViewControl;
import unnamed.DebugConfig;
import unnamed.HttpRequestControlImpl;
import unnamed.PayResultEvent;
import unnamed.SwipeBackConfig;
import unnamed.NotificationHelper;

/**
 * Extends MultiDexApplication so the app can start with more than one dex file on Android versions
 * that lack native multidex support.
 */
public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate before anything else runs, so code that runs earlier sees null here.
     */
    public static Context appContext;
    public static App instance;
    /**
     * Holds only the last value computed by getDialogWidth, which recomputes it on every call.
     */
    public static int dialogWidth;
    public static String logTag = "FastLib";
    /**
     * Set in onCreate just before the framework setup, so the closing "total:" log measures from
     * there to the end of onCreate, not the whole startup.
     */
    public long startTime;

    /**
     * Created by initLocation and stopped again by the listener below, so initLocation must have
     * run before any callback arrives.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Field initialisers run in the constructor, so this listener exists before onCreate hands it
     * to the client.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Only error code 0 counts as success; any other code goes to the empty failure
                // branch.
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();
                    //定位成功回调信息，设置相关消息
                    double mLatitude = amapLocation.getLatitude();//获取纬度
                    double mLongitude = amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();
                    amapLocation.getAddress();
                    amapLocation.getCountry();
                    String mProvince = amapLocation.getProvince();//省
                    String mCity = amapLocation.getCity();//市
                    String mDistrict = amapLocation.getDistrict();//区
                    String mStreet = amapLocation.getStreet();//街道
                    String mStreetNum = amapLocation.getStreetNum();
                    String mCityCode = amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();
                    amapLocation.getBuildingId();
                    amapLocation.getFloor();
                    amapLocation.getGpsAccuracyStatus();
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    df.format(new Date(amapLocation.getTime()));
                    //去掉城市名末尾的“市”，没有时保留原名
                    int cityEnd = mCity.indexOf("市");
                    String mCityName = cityEnd >= 0 ? mCity.substring(0, cityEnd) : mCity;
                    //保存到SP
                    SPUtil.put(App.this.getAppContext(), "amap_province", mProvince);
                    SPUtil.put(App.this.getAppContext(), "amap_city", mCityName);
                    SPUtil.put(App.this.getAppContext(), "selected_city", mCityName);
                    SPUtil.put(App.this.getAppContext(), "amap_district", mDistrict);
                    SPUtil.put(App.this.getAppContext(), "amap_street", mStreet);
                    // Uses the unstripped city name, so "浙江省"+"杭州市"+district+street+number is
                    // stored in full. A null part would be concatenated as the text "null".
                    SPUtil.put(App.this.getAppContext(), "amap_address", mProvince + mCity + mDistrict + mStreet + mStreetNum);
                    // "" + double turns the coordinate into its decimal text, for example 30.25
                    // becomes "30.25".
                    SPUtil.put(App.this.getAppContext(), "amap_latitude", "" + mLatitude);
                    SPUtil.put(App.this.getAppContext(), "amap_longitude", "" + mLongitude);
                    SPUtil.put(App.this.getAppContext(), "amap_cityCode", mCityCode);

                } else {
                    //定位失败
                    String errorText = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();

                }
            }
            // Runs after every callback (success, failure or a null location), so each start of
            // the client yields at most one handled result.
            App.this.locationClient.stopLocation();//停止定位
        }

    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns 55% of the screen width, truncated toward zero: a width of 1080 gives 594. The value
     * is also cached in dialogWidth.
     */
    public static int getDialogWidth() {
        double d = SizeUtil.getScreenWidth();
        Double.isNaN(d);
        dialogWidth = (int) (d * 0.55);
        return dialogWidth;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Logs the device model under logTag and returns true in every case, so it can be used inside
     * a boolean expression.
     */
    public static boolean logDeviceMode() {
        LoggerManager.i(logTag, "mode:" + android.os.Build.MODEL);
        return true;
    }

    /**
     * True on API level 21 and above.
     */
    public static boolean isLollipopOrLater() {
        int i = android.os.Build.VERSION.SDK_INT;
        return i >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Looks up the process name by scanning the running app processes for the given pid. It
     * returns null when no entry matches, and skips any entry that throws while being checked.
     */
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pid) {
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Builds the chat options first, but applies them only if the process check below passes.
     */
    private void initEaseChat() {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        options.setDeleteMessagesAsExitGroup(false);
        options.setRequireDeliveryAck(true);
        options.setRequireAck(true);
        // 判断当前进程是否主进程，是则做相关初始化
        String processAppName = getProcessName(android.os.Process.myPid());
        // Application.onCreate runs once in every process of the app. This case-insensitive match
        // against the package name limits chat setup and listener registration to the main
        // process, and a null name also skips it.
        if (processAppName != null && processAppName.equalsIgnoreCase(getPackageName())) {
            EaseUI.getInstance().init(this.getApplicationContext(), options);
            EMClient.getInstance().setDebugMode(true);
            EMClient.getInstance().addConnectionListener(connectionListener);
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }

    }
    /**
     * 监听连接状态，账号在其他设备登录时发送事件
     */
    public EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(int error) {
            // Of all disconnect errors, only a login on another device posts an event. Subscribers
            // have to tell it apart by the number 0.
            if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                EventBus.getDefault().post(new PayResultEvent(0));
            }
        }
    };

    /**
     * 收到消息时发送事件
     */
    public EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Plain and command messages both post 20, and the message list itself is not passed
            // on, so subscribers learn only that something arrived.
            EventBus.getDefault().post(new PayResultEvent(20));
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            EventBus.getDefault().post(new PayResultEvent(20));

        }

        // Read, delivery, recall and change callbacks are left empty, so these chat events produce
        // no EventBus post.
        @Override
        public void onMessageRead(List<EMMessage> list) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    /**
     * Dynamic shortcuts exist only from API 25 on, so older devices skip this entirely.
     * setDynamicShortcuts replaces the whole previous set, so running this on every launch does
     * not pile up duplicates with the fixed ids "github" and "jianshu".
     */
    private void addDynamicShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Depends on appContext, which onCreate assigns before calling this method.
            ShortcutManager shortcutManager = appContext.getSystemService(ShortcutManager.class);
            List<ShortcutInfo>  shortcutInfo = new ArrayList<>(); //动态快捷方式

            Intent actionJianShuIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example/u/sample-user"));
            // Setting the class name makes the VIEW intent explicit, so the shortcut opens
            // MainActivity, which gets the same address in the "url" extra, instead of handing the
            // link to another app.
            actionJianShuIntent.setClassName(getPackageName(), MainActivity.class.getName());
            actionJianShuIntent.putExtra("url", "https://blog.example/u/sample-user");

            Intent actionGitHubIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://code.example/sample-user"));
            actionGitHubIntent.setClassName(getPackageName(), MainActivity.class.getName());
            actionGitHubIntent.putExtra("url", "https://code.example/sample-user");

            ShortcutInfo shortcutGitHub = new ShortcutInfo.Builder(this, "github")
                    .setShortLabel("GitHub")
                    .setLongLabel("GitHub-SampleUser")
                    .setIcon(Icon.createWithResource(appContext, R.drawable.ic_github))
                    .setIntent(actionGitHubIntent)
                    .build();
            ShortcutInfo shortcutJianShu = new ShortcutInfo.Builder(this, "jianshu")
                    .setShortLabel("简书")
                    .setLongLabel("简书-SampleUser")
                    .setIcon(Icon.createWithResource(appContext, R.drawable.ic_book))
                    .setIntent(actionJianShuIntent)
                    .build();

            // The order of adding is the order passed to the launcher.
            shortcutInfo.add(shortcutGitHub);
            shortcutInfo.add(shortcutJianShu);
            shortcutManager.setDynamicShortcuts(shortcutInfo);
        }
    }
    /**
     * 启动定位
     */
    public void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext()); //初始化定位
        locationClient.setLocationListener(locationListener);//设置定位回调监听
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            locationClient.setLocationOption(mOption);
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        //设置定位请求超时时间，单位毫秒
        locationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();

    }

    /**
     * Assigning instance and appContext comes first because addDynamicShortcuts and the location
     * listener read them through the static fields.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;

        //数字签名验证，失败则结束进程
        Security security = Security.getInstance();
        // When the check fails, the process is killed right here, so none of the setup below runs
        // in it.
        if (!security.checkSignature()) {
            ToastUtil.show("应用签名错误！");
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        initLocation();//初始化定位
        addDynamicShortcuts();
        /**
         * 极光推送
         */
        // 调试模式
        JPushInterface.setDebugMode(true);
        // Pushing the debug flag first means it is already in place when push initialisation
        // starts.
        JPushInterface.init(this);

        initLoadingLayout();//重置加载页面

        /**
         * 初始化环信
         */
        initEaseChat();

        //友盟初始化
        UMConfigure.init(this, security.getUmKey(),
                "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        // The QQ and WeChat keys come from the same Security object that performed the signature
        // check.
        PlatformConfig.setWeixin(security.getWxSecret1(), security.getWxSecret2());
        PlatformConfig.setQQZone(security.getQqSecret1(), security.getQqSecret2());

        // The logger is configured with the DebugConfig flag, thread info, three method lines and
        // no method offset. Log calls before this line go through LoggerManager without that
        // setup.
        LoggerManager.init(logTag, DebugConfig.IS_DEBUG,
                PrettyFormatStrategy.newBuilder()
                        .methodOffset(0)
                        .showThreadInfo(true)
                        .methodCount(3));
        /*自定义刷新Header|加载更多Footer|加载状态管理View|加载Dialog|标题栏*/
        startTime = System.currentTimeMillis();
        LoggerManager.i(logTag, "start:" + startTime + ";Application:" + FastUtil.getApplication());
        // One CustomViewControl serves as the handler for every list, loading, title bar,
        // observer, quit and toast hook of FastManager. One ActivityControlImpl covers its
        // fragment, key and dispatch hooks.
        CustomViewControl customViewControl = new CustomViewControl(appContext);
        ActivityControlImpl activityControl = new ActivityControlImpl();
        FastManager manager = FastManager.getInstance()
                .setLoadMoreFoot(customViewControl)
                .setFastRecyclerViewControl(customViewControl)
                .setMultiStatusView(customViewControl)
                .setLoadingDialog(customViewControl)
                .setDefaultRefreshHeader(customViewControl)
                .setTitleBarViewControl(customViewControl)
                .setSwipeBackControl(new SwipeBackConfig())
                .setActivityFragmentControl(activityControl)
                .setActivityKeyEventControl(activityControl)
                .setActivityDispatchEventControl(activityControl)
                .setHttpRequestControl(new HttpRequestControlImpl())
                .setFastObserverControl(customViewControl)
                .setQuitAppControl(customViewControl)
                .setToastControl(customViewControl);


        /*初始化FastRetrofit*/
        // The backend's address is a setting (system property api.url), defaulting to the real one.
        FastRetrofit fastRetrofit = FastRetrofit.getInstance()
                .setBaseUrl(System.getProperty("api.url", "https://api.app.example/"))
                .setCertificates()
                .setLogEnable(true)
                .setTimeout(30);
        // Registers a second base address under the key "update". The system property update.url
        // can override it, in the same way api.url does for the main address.
        fastRetrofit.putBaseUrl("update", System.getProperty("update.url", "https://updates.example/apk/"));

        //Bugly崩溃上报初始化
        CrashReport.initCrashReport(getApplicationContext());

        // Runs after crash reporting is initialised, so any failure inside it can already be
        // reported.
        NotificationHelper.getInstance().init2(getApplicationContext());

        //避免多次设置渠道
        String appChannel = (String) SPUtil.get(getApplicationContext(), "SP_KEY_APP_CHANNEL", "");
        // Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, so this log line shows
        // the formatted week next to that raw number.
        LoggerManager.i(logTag, "appChannel0:" + appChannel + ";week:" + FastFormatUtil.formatWeek(System.currentTimeMillis()) + ";:" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // On the first launch the stored channel is empty, so the crash reporter's channel is read
        // and saved. On later launches the saved value is pushed back to the crash reporter, which
        // keeps one channel across runs.
        if (TextUtils.isEmpty(appChannel)) {
            appChannel = CrashReport.getAppChannel();
            String appChannelText = "appChannel1:" + appChannel;
            SPUtil.put(getApplicationContext(), "SP_KEY_APP_CHANNEL", appChannel);
        } else {
            CrashReport.setAppChannel(getApplicationContext(), appChannel);
        }
        LoggerManager.i(logTag, "appChannel2:" + appChannel);
        // Milliseconds from startTime to the end of onCreate.
        LoggerManager.i(logTag, "total:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Called from onCreate before chat setup. It passes a layout, colour and drawable resource
     * ids, four display strings and plain numbers through the chain on the object returned by
     * LoadingLayout.getConfig().
     */
    public void initLoadingLayout() {
        /*加载布局全局配置*/
        LoadingLayout.getConfig()
                .f(R.layout.dialog_loading)
                .a(R.color.colorF5F6FB)
                .b("加载数据出错啦~")
                .a("暂无数据")
                .c("似乎出了点问题")
                .e(R.drawable.ic_no_network_zhihu)
                .d(R.drawable.ic_no_network_zhihu)
                .g(R.drawable.ic_no_network_zhihu)
                .b(R.color.color666666)
                .c(15)
                .h(R.drawable.shape_corner5_green_2)
                .d("重新请求")
                .j(14)
                .i(R.color.white)
                .a(110, 35);
    }

}
