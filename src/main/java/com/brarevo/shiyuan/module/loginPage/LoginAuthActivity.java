/*
 * Drives the third-party login screen: the user must accept the service and privacy agreements
 * before anything else works. After that, a tap on QQ, WeChat or the other-login link first runs
 * one location fix, and the tapped action is carried out only when that fix succeeds. Fix results
 * are written to shared preferences. Failures with certain error codes open a dialog that leads to
 * the system location settings, and returning from there re-runs the fix and replays the tapped
 * action through clickedViewId. QQ or WeChat authorization data goes to checkIsExist, which either
 * sends a new user to BindMobileActivity or calls loginWithThirdParty. That call then starts push
 * and chat login and opens the next screen.
 */
package com.brarevo.shiyuan.module.loginPage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.widget.LibraryConstant;
import com.aries.ui.util.StatusBarUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.IsExistEntity;
import com.brarevo.shiyuan.entity.UserEntity;
import com.brarevo.shiyuan.entity.UserInfoEntity;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.webPage.WebAppActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.LocationCallback;
import unnamed.PushUtils;
import unnamed.WeChatUtil;

/**
 * Agreement state is kept in three places that must stay in step: the checkbox button image, the
 * protocolAgreed field and the isAgreeProtocol preference.
 */
public class LoginAuthActivity extends BasisActivity {

    @BindView(R.id.btn_procotols)
    public Button btnProcotols;
    @BindView(R.id.tv_next_login)
    public TextView tvNextLogin;
    @BindView(R.id.iv_wechat_login)
    public ImageView ivWechatLogin;
    @BindView(R.id.iv_qq_login)
    public ImageView ivQqLogin;
    @BindView(R.id.btn_yinsprotocol)
    public Button btnYinsprotocol;
    @BindView(R.id.btn_serprotocol)
    public Button btnSerprotocol;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    public UMShareAPI shareApi;
    public UMAuthListener authListener;
    /**
     * One dialog shared by all authorization callbacks, shown on start and closed on complete,
     * error or cancel, through the SocializeUtils safe helpers.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to "QQ" or "WEIXIN" by authListener before checkIsExist runs. checkIsExist reads it back
     * to choose the numeric login type, and loginWithThirdParty forwards it to BindMobileActivity.
     */
    public String loginType;

    /**
     * Passed to startActivityForResult when opening location settings, and checked in
     * onActivityResult to tell that return apart from an authorization result, which goes to
     * UMShareAPI instead.
     */
    public int locationRequestCode = 1;// 定位请求码
    /**
     * Selects the openGPSDialog message. In this class it is only ever changed to 3, on a location
     * error during the first callback.
     */
    public int gpsDialogMode = 1; //1开启gps  2开启定位权限  3开启定位权限并开启gps

    /**
     * Counts non-null location callbacks since the last initLocation. A value of 1 marks the first
     * callback, the only one allowed to report success or open the GPS dialog.
     */
    public int locateRetryCount = 0;
    /**
     * Receives the outcome of the current fix and is replaced on every initLocation call.
     */
    public LocationCallback locationCallback;
    /**
     * Id of the last gated view tapped, kept so onActivityResult can replay that action after the
     * user comes back from location settings.
     */
    public int clickedViewId = 0;
    /**
     * Gates every action in the default branch of onViewClicked.
     */
    public Boolean protocolAgreed = false; // 默认用户未同意协议

    /**
     * Preference key whose stored value stays empty until the first-launch agreement dialog is
     * accepted.
     */
    public String loginFirstKey = "isLoginFirst";
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Handles each fix result. On success it stores province, city, address, coordinates and city
     * code in preferences and builds a map for the callback. On error it reports failure and may
     * offer the location settings. It stops the client in both cases, so one initLocation normally
     * yields one handled result.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            Map<String, String> locMap = new HashMap<>();
            if (location != null) {
                // Counted before the error check, so a first callback that fails also uses up the
                // count of 1, and a later success no longer notifies the callback.
                locateRetryCount++;
                if (location.getErrorCode() == 0) {
                    location.getLocationType();//获取当前定位结果来源
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    location.getAccuracy();//获取精度信息
                    location.getAddress(); //地址
                    location.getCountry();//国家信息
                    String province = location.getProvince();//省信息
                    String city = location.getCity();//城市信息
                    // 城市名不含"市"时（如自治州）保持原样
                    int cityEnd = city.indexOf("市");
                    // Cuts the name at the first "市". For "杭州市", cityEnd is 2 and cityName is
                    // "杭州"; a name with no "市" has cityEnd -1 and is kept whole.
                    String cityName = cityEnd >= 0 ? city.substring(0, cityEnd) : city;
                    String district = location.getDistrict();//城区信息
                    String street = location.getStreet();//街道信息
                    String streetNum = location.getStreetNum();//街道门牌号信息
                    String cityCode = location.getCityCode();//城市编码
                    String adCode = location.getAdCode();//地区编码
                    String address = location.getAoiName();//获取当前定位点的AOI信息
                    location.getBuildingId();//获取当前室内定位的建筑物Id
                    location.getFloor();//获取当前室内定位的楼层
                    location.getGpsAccuracyStatus();//获取GPS的当前状态
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(location.getTime());
                    String time = df.format(date);
                    // The trimmed city name is written to both amap_city and selected_city, while
                    // the full address string joins province, the untrimmed city, district, street
                    // and number.
                    SPUtil.put(LoginAuthActivity.this, "amap_province", province);
                    SPUtil.put(LoginAuthActivity.this, "amap_city", cityName);
                    SPUtil.put(LoginAuthActivity.this, "selected_city", cityName);
                    SPUtil.put(LoginAuthActivity.this, "amap_address", province + city + district + street + streetNum);
                    SPUtil.put(LoginAuthActivity.this, "amap_latitude", latitude + "");
                    SPUtil.put(LoginAuthActivity.this, "amap_longitude", longitude + "");
                    SPUtil.put(LoginAuthActivity.this, "amap_cityCode", cityCode);
                    LoggerManager.i("Home高德地图定位地址：" + province + city + district + street + streetNum + "--经纬度:" + latitude + "/" + longitude);
                    locMap.put("amap_latitude", latitude + "");
                    locMap.put("amap_longitude", longitude + "");
                    locMap.put("amap_address", province + city + district + street + streetNum);
                    // Adds the suffix back for the callback, so "杭州市" is stored in preferences as
                    // "杭州" but reported here as "杭州市", and a name without "市" is reported
                    // unchanged.
                    locMap.put("amap_city", cityEnd >= 0 ? cityName + "市" : city);
                    // Preferences are updated on every successful callback, but the caller hears
                    // about success only once per initLocation.
                    if (locateRetryCount == 1) {
                        // 只调用一次
                        locationCallback.onSuccess(1, "定位成功", locMap);
                    }
                    // Stopping after the first usable fix keeps the client from delivering more
                    // results.
                    locationClient.stopLocation();

                } else {
                    //定位失败
                    String errText = "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo();
                    // Failure is reported on every error callback, not just the first, so callers
                    // must tolerate more than one onFailure.
                    locationCallback.onFailure(2, "定位失败", locMap);
                    // Only error codes 12 and 13, and only on the first callback, open the
                    // settings dialog in mode 3.
                    if (location.getErrorCode() == 12 || location.getErrorCode() == 13) {
                        if (locateRetryCount == 1) {
                            gpsDialogMode = 3;
                            openGPSDialog();
                        }
                    }
                    locationClient.stopLocation();
                }
            }
        }
    };

    /**
     * Creates a fresh client and starts a fix. The counter reset, callback assignment and progress
     * dialog follow the start calls, so the listener reads the new callback and counter only when
     * its result is delivered after this method returns.
     */
    public void initLocation(LocationCallback locationCallback) {
        //初始化client
        if (locationClient != null) {
            // Destroys any earlier client so an older listener registration cannot keep delivering
            // results.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        // 使用一次定位模式
        AMapLocationClientOption option = new AMapLocationClientOption();
        // This first option carries only the SignIn purpose; the client is stopped and restarted
        // so the purpose takes effect.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            locationClient.setLocationOption(option);
            //设置场景模式后调用一次stop，再调用start
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(20000);
        // 关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        // A reset to 0 makes the next callback count as the first one.
        locateRetryCount = 0;
        this.locationCallback = locationCallback;
        // Shows the base-class progress dialog; each LocationCallback in this class dismisses it
        // in both onSuccess and onFailure.
        showProgressDialog();
    }

    /**
     * Builds the authorization listener, shows the agreement dialog on first launch, and restores
     * the agreed state from preferences.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        LibraryConstant.permission_flag = 1;
        progressDialog = new ProgressDialog(this);
        shareApi = UMShareAPI.get(this);
        authListener = new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
                SocializeUtils.safeShowDialog(progressDialog);
            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //获取qq、微信的用户资料
                SocializeUtils.safeCloseDialog(progressDialog);
                String openId = data.get("uid");
                String nickname = data.get("name");
                String headimgurl = data.get("iconurl");

                String gender = data.get("gender");
                String gender2;
                // The gender text becomes "1" for "男", "2" for "女" and "0" for anything else, so a
                // missing label still yields "0" only if gender is non-null.
                if (gender.equals("男")) {
                    gender2 = "1";
                } else if (gender.equals("女")) {
                    gender2 = "2";
                } else {
                    gender2 = "0";
                }
                // Platforms other than QQ and WEIXIN fall through the switch, and no lookup is
                // made for them.
                switch (platform) {
                    case QQ: {
                        // The field is set before checkIsExist so its asynchronous callback can
                        // pick the matching numeric type.
                        loginType = "QQ";

                        checkIsExist(openId, "2", nickname, headimgurl, gender2);
                        break;
                    }
                    case WEIXIN: {
                        loginType = "WEIXIN";

                        checkIsExist(openId, "3", nickname, headimgurl, gender2);
                        break;
                    }
                }
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                SocializeUtils.safeCloseDialog(progressDialog);
                // Shows the throwable's message to the user without retrying.
                ToastUtil.show("失败：" + t.getMessage());
            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                SocializeUtils.safeCloseDialog(progressDialog);
                ToastUtil.show("取消了");
            }
        };
        // A first launch has no stored value under loginFirstKey; the dialog that opens here
        // blocks the screen until the user accepts or the app exits.
        if (isFirstLogin()) {
            showUserAgreementDialog();
        }
        // Restores a previously ticked agreement, so the button image and protocolAgreed match the
        // stored preference after a restart.
        if (((Integer) SPUtil.get(this, "isAgreeProtocol", 0)) == 1) {
            btnProcotols.setBackgroundResource(R.drawable.ic_friend_select);
            protocolAgreed = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the location settings screen re-runs the fix and, on success, replays the
        // action saved in clickedViewId.
        if (requestCode == locationRequestCode) {
            initLocation(new LocationCallback() {
                @Override
                public void onSuccess(int code, String msg, Map<String, String> map) {
                    dismissProgressDialog();
                    // Mirrors the dispatch in onViewClicked. Here the id comes from the stored
                    // field because the original View is not available.
                    switch (clickedViewId) {
                        case R.id.iv_qq_login: {
                            if (!WeChatUtil.isQQInstalled(mContext)) {
                                ToastUtil.show("亲，请先安装QQ");
                                return;
                            }
                            shareApi.getPlatformInfo(LoginAuthActivity.this, SHARE_MEDIA.QQ, authListener);
                        }
                        break;
                        case R.id.iv_wechat_login: {
                            if (!WeChatUtil.isWeChatInstalled(mContext)) {
                                ToastUtil.show("亲，请先安装微信");
                                return;
                            }
                            shareApi.getPlatformInfo(LoginAuthActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        }
                        break;
                        case R.id.tv_next_login: {
                            FastUtil.startActivity(LoginAuthActivity.this, LoginPageActivity.class);

                        }
                        break;
                    }
                }

                @Override
                public void onFailure(int code, String msg, Map<String, String> map) {
                    dismissProgressDialog();
                }
            });
        } else {
            // Any other request code is treated as an authorization result and handed to
            // UMShareAPI, which calls back into authListener.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API for this activity and destroys the location client, so no
        // listener outlives the screen.
        UMShareAPI.get(this).release();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * The two agreement links and the checkbox work at any time. The three login entries fall into
     * the default branch, which needs agreement and a successful location fix.
     */
    @OnClick({R.id.btn_procotols, R.id.btn_serprotocol, R.id.btn_yinsprotocol, R.id.tv_next_login, R.id.iv_wechat_login, R.id.iv_qq_login})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.btn_procotols: {
                // Toggles the agreement and saves 1 or 0 under isAgreeProtocol at once, so the
                // state survives restarts.
                if (protocolAgreed) { // 已经同意协议的状态
                    btnProcotols.setBackground(getResources().getDrawable(R.drawable.ic_friend_unselect));
                    protocolAgreed = false; // 修改协议标识
                    SPUtil.put(mContext, "isAgreeProtocol", 0);
                } else {
                    btnProcotols.setBackground(getResources().getDrawable(R.drawable.ic_friend_select));
                    protocolAgreed = true; // 修改协议标识
                    SPUtil.put(mContext, "isAgreeProtocol", 1);
                }
                break;
            }
            case R.id.btn_yinsprotocol: {
                ToastUtil.show("正在为你加载..");
                // 隐私协议
                String url = System.getProperty("h5.url", "http://h5.example/") + "html/protocol.html?diction_id=YSXY00002";
                WebAppActivity.start(this, url);
                break;
            }
            case R.id.btn_serprotocol: {
                ToastUtil.show("正在为你加载..");
                // 用户协议
                String url = System.getProperty("h5.url", "http://h5.example/") + "html/protocol.html?diction_id=YSXY00001";
                WebAppActivity.start(this, url);
                break;
            }
            default: {
                // Nothing is recorded or started until the agreement is ticked.
                if (!protocolAgreed) { // 未同意协议时不可以继续操作
                    ToastUtil.show("请同意并阅读《用户服务协议》和《隐私协议》");
                    return;
                }
                // Saved before the fix starts, so a detour through location settings can still
                // resume this action.
                clickedViewId = view.getId();
                // Login is attempted only after a fix succeeds. On failure the progress dialog
                // closes and nothing else happens, unless the listener opened the settings dialog.
                initLocation(new LocationCallback() {
                    @Override
                    public void onSuccess(int code, String msg, Map<String, String> map) {
                        dismissProgressDialog();
                        // The QQ and WeChat cases check that the app is installed before
                        // requesting the profile; the other-login link opens LoginPageActivity
                        // directly.
                        switch (view.getId()) {
                            case R.id.iv_qq_login:
                                if (!WeChatUtil.isQQInstalled(mContext)) {
                                    ToastUtil.show("亲，请先安装QQ");
                                    return;
                                }
                                shareApi.getPlatformInfo(LoginAuthActivity.this, SHARE_MEDIA.QQ, authListener);
                                break;
                            case R.id.iv_wechat_login:
                                if (!WeChatUtil.isWeChatInstalled(mContext)) {
                                    ToastUtil.show("亲，请先安装微信");
                                    return;
                                }
                                shareApi.getPlatformInfo(LoginAuthActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                                break;
                            case R.id.tv_next_login:
                                FastUtil.startActivity(LoginAuthActivity.this, LoginPageActivity.class);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Map<String, String> map) {
                        dismissProgressDialog();
                    }
                });
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground)); //设置导航栏颜色
        }
    }

    /**
     * Called after a successful server login: registers for push with the user id, then signs in
     * to the chat server with the same id as account.
     */
    public void successLogin(UserEntity entity) {
        PushUtils.sendPushMessage(entity.user_info.user_id);
        loginEMChat(entity.user_info.user_id);
    }

    private void loginEMChat(String id) {
        final String account = id;
        EMClient.getInstance().login(account, "CHAT_PASSWORD", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after the chat login succeeds; an error
                // is only logged and does not affect the app login.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LoggerManager.i("登录聊天服务器成功");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                LoggerManager.i("登录聊天服务器失败");
            }
        });
    }

    private boolean isFirstLogin() {
        // The missing value defaults to an empty string, so any stored non-empty value marks later
        // launches as not first.
        return ((String) SPUtil.get(mContext, loginFirstKey, "")).equals("") ? true : false;
    }

    /**
     * The dialog cannot be dismissed. Rejecting closes every activity in the task affinity and
     * ends the process, while accepting saves both the first-launch marker and the agreement.
     */
    public void showUserAgreementDialog() {
        new ConfirmDialog2(mContext)
                .setTitle("拾缘协议")
                .setMessage("")
                .setNegativeButton("拒绝")
                .setPositiveButton("同意")
                .setCancelable(false)
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        LoginAuthActivity.this.finishAffinity();
                        System.exit(0);
                    }

                    @Override
                    public void onConfirm() {
                        // The key itself is stored as the value, which only needs to be non-empty
                        // for isFirstLogin to return false.
                        SPUtil.put(mContext, loginFirstKey, loginFirstKey);
                        SPUtil.put(mContext, "isAgreeProtocol", 1);
                        btnProcotols.setBackgroundResource(R.drawable.ic_friend_select);
                        protocolAgreed = true;
                    }
                })
                .show();
    }

    private void openGPSDialog() {
        String msg = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
        // The message starts from the mode 1 text and is replaced according to gpsDialogMode; an
        // unknown mode keeps the mode 1 text.
        switch (gpsDialogMode) {
            case 1:
                msg = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
                break;
            case 2:
                msg = "为了提高定位的准确度，更好的为您服务，请打开定位权限!";
                break;
            case 3:
                msg = "为了提高定位的准确度，更好的为您服务，请打开GPS并开启定位权限!";
                break;
        }
        new ConfirmDialog2(LoginAuthActivity.this)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        /**
                         * 跳转到定位设置界面
                         */
                        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Using locationRequestCode sends the return through onActivityResult,
                        // which restarts location and replays the saved tap.
                        startActivityForResult(gpsIntent, locationRequestCode); //设置完成后返回时重新定位
                    }
                })
                .show();
    }

    /**
     * Logs in with the third-party identity. The loginType parameter is the numeric "2" or "3"
     * sent to the server, while the field of the same name keeps "QQ" or "WEIXIN".
     */
    private void loginWithThirdParty(final String openId, final String loginType, final String name, final String iconurl, final String gender2) {
        AppApi.getInstance().userLogin(loginType, "","", openId, iconurl, name, gender2)
                .compose(this.<BasisEntity<UserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserEntity>>() {
                    @Override
                    public void _onNext(final BasisEntity<UserEntity> entity) {
                        // Only result_code "0" counts as success; any other code shows a generic
                        // failure toast.
                        if (entity.result_code.equals("0")) {
                            final UserEntity userEntity = entity.result_info;
                            final UserInfoEntity user_info = userEntity.user_info;
                            // Push and chat login start before the user data is stored locally and
                            // before the next screen opens.
                            successLogin(userEntity);
                            userEntity.setSpUtils(LoginAuthActivity.this, userEntity.user_info);
                            ToastUtil.showSuccess("登录成功");
                            // An account without a mobile number is sent to BindMobileActivity
                            // with status "bind"; otherwise the main screen opens.
                            if (user_info.mobile.isEmpty()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("iconurl", iconurl);
                                bundle.putString("name", name);
                                bundle.putString("openId", openId);
                                bundle.putString("gender", gender2);
                                // Qualified with LoginAuthActivity.this so the bundle gets the
                                // "QQ" or "WEIXIN" field and not the numeric parameter that
                                // shadows it.
                                bundle.putString("loginType", LoginAuthActivity.this.loginType);
                                bundle.putString("status", "bind");
                                FastUtil.startActivity(LoginAuthActivity.this, BindMobileActivity.class, bundle);
                            } else {
                                FastUtil.startActivity(LoginAuthActivity.this, MainActivity.class);
                            }

                        } else {
                            ToastUtil.show("登录失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Asks the server whether the open id is registered for the given numeric type; loginType1 is
     * used only for this lookup.
     */
    private void checkIsExist(final String openId, String loginType1, final String name, final String iconurl, final String gender2) {
        AppApi.getInstance().findUserByOpenId(openId, loginType1)
                .compose(this.<BasisEntity<IsExistEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<IsExistEntity>>() {
                    @Override
                    public void _onNext(final BasisEntity<IsExistEntity> entity) {
                        // A result_code other than "0" is dropped without any message to the user.
                        if (entity.result_code.equals("0")) {
                            // For a new user ("0"), the profile goes to BindMobileActivity with
                            // status "register". Any other is_exist value logs in directly.
                            if (entity.result_info.is_exist.equals("0")) {
                                // 新用户，去绑定手机号
                                Bundle bundle = new Bundle();
                                bundle.putString("iconurl", iconurl);
                                bundle.putString("name", name);
                                bundle.putString("openId", openId);
                                bundle.putString("gender", gender2);
                                bundle.putString("loginType", loginType);
                                bundle.putString("status", "register");
                                FastUtil.startActivity(LoginAuthActivity.this, BindMobileActivity.class, bundle);
                            } else {
                                // 老用户：直接登录
                                if (loginType.equals("QQ")) {
                                    // The numeric type is rebuilt from the field, so "QQ" gives
                                    // "2" and "WEIXIN" gives "3", matching the values authListener
                                    // used for the lookup.
                                    loginWithThirdParty(openId, "2", name, iconurl, gender2);
                                }
                                if (loginType.equals("WEIXIN")) {
                                    loginWithThirdParty(openId, "3", name, iconurl, gender2);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_auth;
    }
}
