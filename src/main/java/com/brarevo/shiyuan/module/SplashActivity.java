package com.brarevo.shiyuan.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.manager.RxJavaManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.helper.navigation.NavigationBarUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.UserEntity;
import com.brarevo.shiyuan.entity.UserInfoEntity;
import com.brarevo.shiyuan.module.loginPage.LoginAuthActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.LocationCallback;
import unnamed.PushUtils;

/**
 * Describe: app启动页
 */
public class SplashActivity extends FastTitleActivity {

    @BindView(R.id.tv_versionSplash)
    public TextView tvVersion;
    @BindView(R.id.tv_copyRightSplash)
    public TextView tvCopyRight;

    /**
     * Total splash time in ms, split two thirds for the label animation and one third for the
     * navigation timer: 1800 gives 1200 ms, then 600 ms.
     */
    public long SPLASH_DURATION = 1800L; //启动页动画及停留总时长
    /**
     * Used both as the SPUtil key and as the value consumeFirstLaunch writes under it, so any
     * non-empty stored value means the first launch is used up.
     */
    public String first = "isFirst";

    /**
     * Passed to startActivityForResult for the location settings screen; onActivityResult does not
     * compare against it.
     */
    public int requestCode = 1;
    /**
     * Counts non-null location callbacks since the last initLocation call, which resets it to 0;
     * only the first success reports to iCallback and only a qualifying first failure opens the
     * dialog.
     */
    public int locationAttempts = 0;
    public int type = 0;

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    /**
     * Replaced on every initLocation call, so only the latest caller's success and failure
     * handlers run.
     */
    public LocationCallback iCallback;

    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Null locations are ignored and not counted as attempts.
            if (location != null) {
                locationAttempts++;
                // Error code 0 marks a usable fix; any other code goes to the failure branch.
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    int locationType = location.getLocationType();//获取当前定位结果来源
                    double latitude = location.getLatitude();//获取纬度
                    double longitude = location.getLongitude();//获取经度
                    float accuracy = location.getAccuracy();//获取精度信息
                    String address = location.getAddress();//地址
                    String country = location.getCountry();//国家信息
                    String province = location.getProvince();//省信息
                    String city = location.getCity();//城市信息
                    String district = location.getDistrict();//城区信息
                    String street = location.getStreet();//街道信息
                    String streetNum = location.getStreetNum();//街道门牌号信息
                    String cityCode = location.getCityCode();//城市编码
                    String adCode = location.getAdCode();//地区编码
                    String aoiName = location.getAoiName();//获取当前定位点的AOI信息
                    String poiName = location.getBuildingId();//获取当前室内定位的建筑物Id
                    String floor = location.getFloor();//获取当前室内定位的楼层
                    int gpsStatus = location.getGpsAccuracyStatus();//获取GPS的当前状态
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = df.format(new Date(location.getTime()));

                    // The fix is cached in SPUtil under the amap_* keys, and selected_city is
                    // overwritten with the same trimmed city name.
                    SPUtil.put(SplashActivity.this, "amap_province", province);
                    // Cuts the name at the first 市, so 北京市 becomes 北京; a name without 市 is kept
                    // whole.
                    String cityName = city.indexOf("市") >= 0 ? city.substring(0, city.indexOf("市")) : city;
                    SPUtil.put(SplashActivity.this, "amap_city", cityName);
                    SPUtil.put(SplashActivity.this, "selected_city", cityName);
                    SPUtil.put(SplashActivity.this, "amap_address", province + city + district + street + streetNum);
                    SPUtil.put(SplashActivity.this, "amap_latitude", latitude + "");
                    SPUtil.put(SplashActivity.this, "amap_longitude", longitude + "");
                    SPUtil.put(SplashActivity.this, "amap_cityCode", cityCode);

                    LoggerManager.i("高德地图定位地址：" + province + city + district + street + streetNum + "--经纬度:" + latitude + "/" + longitude);
                    Map<String, String> map = new HashMap<>();
                    map.put("amap_latitude", latitude + "");
                    map.put("amap_longitude", longitude + "");
                    map.put("amap_address", province + city + district + street + streetNum);
                    // The map re-appends 市, so 北京市 comes back as 北京市, while a city name that had
                    // no 市 gains one.
                    map.put("amap_city", cityName + "市");

                    // Only the first callback after initLocation reports success; the cache writes
                    // above happen on every successful callback.
                    if (locationAttempts == 1) {
                        iCallback.onSuccess(1, "定位成功", map);
                    }

                    //定位一次，获取地址后，结束定位
                    locationClient.stopLocation();
                } else {
                    //定位失败
                    StringBuilder sb = new StringBuilder();
                    sb.append("location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                    // Every failure is reported with an empty map before the error code is checked
                    // for the dialog.
                    iCallback.onFailure(2, "定位失败", new HashMap<>());
                    // Codes 12 and 13 on the first attempt switch the tip to type 3 and open the
                    // dialog; other codes only report the failure and stop location.
                    if (location.getErrorCode() == 12 || location.getErrorCode() == 13) {
                        if (locationAttempts == 1) {
                            gpsTipType = 3;
                            openGPSDialog();
                        }
                    }
                    //结束定位
                    locationClient.stopLocation();
                }
            }
        }
    };

    @Override
    public void beforeSetContentView() {
        LoggerManager.i(TAG, "isTaskRoot:" + isTaskRoot() + ";getCurrent:" + FastStackUtil.getInstance().getCurrent());
        //判断此Activity是否是Activity栈的最开始的Activity，如果不是，则关闭
        if (!isTaskRoot()) {
            // A non-root instance finishes before its layout is set, and initView also returns
            // early for it, so it plays no animation and starts no timer.
            finish();
        } else {
            super.beforeSetContentView();
        }
    }

    private void loginEMChat(String loginName) {
        // Logs in with the user id as the user name; on success it loads all groups and
        // conversations, while onError and onProgress do nothing.
        EMClient.getInstance().login(loginName, "YOUR_EM_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                //获取群组列表
                EMClient.getInstance().groupManager().loadAllGroups();
                //获取会话列表
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Same task-root check as beforeSetContentView; the finishing instance skips the window
        // flag, the version text and the animation.
        if (!isTaskRoot()) {
            return;
        }
        //条件不满足时设置全屏
        if (!StatusBarUtil.b()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Shows the version name from FastUtil with a V prefix.
        tvVersion.setText("V" + FastUtil.getVersionName(mContext));
        playSplashAnimation();
    }

    /**
     * 初始化定位客户端及监听器
     */
    public void initLocation(LocationCallback iCallback) {

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());

        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        // Two option objects are used: option applies the SignIn purpose first, then
        // locationOption replaces it with high accuracy, address lookup, a 20000 ms HTTP timeout
        // and no cache.
        locationOption = new AMapLocationClientOption();

        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位场景为签到
         */
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            locationClient.setLocationOption(option);
            //设置场景模式后先调用stop，再调用start
            locationClient.stopLocation();
            // The client starts here with the SignIn option and is started again below once
            // locationOption is set.
            locationClient.startLocation();
        }

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        //设置HTTP请求超时时间
        locationOption.setHttpTimeOut(20000);
        //设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
        // The attempt counter and callback are reset after startLocation is called.
        locationAttempts = 0;
        this.iCallback = iCallback;

        showProgressDialog();
    }

    /**
     * 定位提示类型: 1-请打开GPS; 2-请打开定位权限; 3-请打开GPS并开启定位权限
     */
    public int gpsTipType = 1;

    /**
     * 显示打开GPS或定位权限的提示对话框
     */
    private void openGPSDialog() {
        // Starts as the GPS text, so a gpsTipType outside 1 to 3 shows the same message as type 1.
        String content = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
        switch (gpsTipType) {
            case 1:
                content = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
                break;
            case 2:
                content = "为了提高定位的准确度，更好的为您服务，请打开定位权限!";
                break;
            case 3:
                content = "为了提高定位的准确度，更好的为您服务，请打开GPS并开启定位权限!";
                break;
            default:
        }
        // Both buttons lead back into initLocation, cancel directly and confirm through
        // onActivityResult after the settings screen closes.
        new ConfirmDialog2(this).setTitleText("提示").setMessageText(content).setCancelText("取消").setConfirmText("确定").setConfirmListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancel() {
                // Cancel restarts location without opening settings; a success replays the
                // animation, which leads into the navigation timer, and a failure does nothing.
                initLocation(new LocationCallback() {
                    @Override
                    public void onSuccess(int type, String message, Map<String, String> map) {
                        playSplashAnimation();
                    }

                    @Override
                    public void onFailure(int type, String message, Map<String, String> map) {

                    }
                });
            }

            @Override
            public void onConfirm() {

                // Opens the system location settings; onActivityResult runs when the user returns
                // from that screen.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestCode);//此为设置完成后返回到获取界面

            }
        }).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relocates after any returning result, whatever the request or result code, and replays
        // the animation on success.
        initLocation(new LocationCallback() {
            @Override
            public void onSuccess(int type, String message, Map<String, String> map) {
                playSplashAnimation();
            }

            @Override
            public void onFailure(int type, String message, Map<String, String> map) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(this, true);
        NavigationBarUtil.a(this, true);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.e(false).setVisibility(View.GONE);
    }

    /**
     * Registers the user id with PushUtils, then logs into EMClient under the same id.
     */
    public void successLogin(UserEntity userEntity) {
        PushUtils.sendPushMessage(userEntity.user_info.user_id);
        loginEMChat(userEntity.user_info.user_id);
    }

    public void getUserInfo() {
        AppApi.getInstance().getUserInfo(this)
                .subscribe(new FastObserver<BasisEntity<UserEntity>>() {

                    @Override
                    public void _onNext(BasisEntity<UserEntity> result) {
                        // Only result_code "0" saves the profile and balance and opens
                        // MainActivity unless the splash is already finishing. Other codes only
                        // show a toast.
                        if (result.result_code.equals("0")) {
                            UserEntity model = result.result_info;
                            UserInfoEntity entity = model.user_info;
                            // The profile is saved before successLogin and the account info after
                            // it, so the push and chat logins run once the profile is stored.
                            model.setSpUtils(SplashActivity.this, entity);
                            successLogin(model);
                            UserInfoEntity userInfo = model.user_info;
                            userInfo.setSpAccountUtils(SplashActivity.this, userInfo.user_account_info);
                            // The balance is stored as its String.valueOf text.
                            SPUtil.put(mContext, "balance", String.valueOf(model.user_info.user_account_info.balance));

                            if (!isFinishing()) {
                                FastUtil.startActivity(SplashActivity.this, MainActivity.class);
                            }
                        } else
                            showToast("获取用户信息失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 消耗掉第一次启动的机会
     *
     * @return 若为第一次启动，返回true
     */
    private boolean consumeFirstLaunch() {
        // The stored marker is the key itself, so after the first call the read value is non-empty
        // and every later call returns false.
        String str = (String) SPUtil.get(this, first, "");
        if (str.equals("")) {
            SPUtil.put(mContext, first, first);
            return true;
        }
        return false;
    }

    /**
     * 执行启动页动画，时长为总时长的2/3
     * 位移距离取屏幕高度与navigationBar高度之和的1/4
     */
    private void playSplashAnimation() {
        // Start offset is a quarter of the sum, so a sum of 2000 px gives 500 px; both labels
        // slide from there to 0 while fading from 0 to 1.
        float interval = (SizeUtil.getScreenHeight() + NavigationBarUtil.b(this)) * 1 / 4.0f;
        ObjectAnimator translateAnimator1 = ObjectAnimator.ofFloat(tvVersion, "translationY", interval, 0.0f);
        ObjectAnimator translateAnimator2 = ObjectAnimator.ofFloat(tvCopyRight, "translationY", interval, 0.0f);
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(tvVersion, "alpha", 0f, 1f);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(tvCopyRight, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        // 1800 * 2 / 3 gives 1200 ms in long arithmetic.
        animatorSet.setDuration(SPLASH_DURATION * 2 / 3);
        animatorSet.play(translateAnimator1).with(translateAnimator2).with(alphaAnimator1).with(alphaAnimator2);
        animatorSet.start();

        // When the set ends, the remaining third of SPLASH_DURATION runs as the navigation timer.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startTimerNavigation();
            }
        });
    }

    /**
     * 启动导航Timer，1/3动画时长后跳转
     */
    private void startTimerNavigation() {
        // Waits SPLASH_DURATION / 3, 600 ms with the default, with the subscription composed
        // through bindUntilEvent for DESTROY.
        RxJavaManager.getInstance().setTimer(SPLASH_DURATION / 3).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<Long>() {
            @Override
            public void _onNext(Long aLong) {
                // Navigation is skipped when the activity is already finishing or destroyed, such
                // as when the user leaves during the animation.
                if (!isFinishing() && !isDestroyed()) {
                    // consumeFirstLaunch writes its marker on the way, so only the first run goes
                    // to WelcomeActivity.
                    if (consumeFirstLaunch()) {
                        FastUtil.startActivity(mContext, WelcomeActivity.class);
                    } else {
                        String user_id = (String) SPUtil.get(SplashActivity.this, "user_id", "");
                        String token = (String) SPUtil.get(SplashActivity.this, "token", "");

                        // Both user_id and token must be non-empty; an empty value in either one
                        // sends the user to LoginAuthActivity.
                        if ((!user_id.isEmpty()) && (!token.isEmpty())) {

                            FastUtil.startActivity(mContext, MainActivity.class);
                            // The profile is fetched after MainActivity is started; its handler
                            // opens MainActivity again only if this activity is not finishing.
                            getUserInfo();
                        } else {
                            FastUtil.startActivity(mContext, LoginAuthActivity.class);
                        }
                    }
                    // Every branch inside this check ends by finishing the splash screen.
                    finish();
                }
            }
        });
    }
}
