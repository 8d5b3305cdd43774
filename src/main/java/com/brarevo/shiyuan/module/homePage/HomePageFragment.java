/*
 * Home tab screen with a custom title bar (city label, scan and message buttons, tab strip) over a
 * pager that holds a bureau list and a restaurant list. setTitleBar builds the title views and the
 * pager, and initView then reads the last saved location from SPUtil into the label and fields.
 * startLocation runs an AMap fix; the listener saves the result, updates the label and reports to
 * the stored LocationCallback. AMap error codes 12 or 13 open a dialog that leads to the system
 * location settings, and returning from there restarts location and rebuilds the pager on success.
 * An EventBus event of type 1021 replaces the city with one picked elsewhere.
 */
package com.brarevo.shiyuan.module.homePage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;
import com.superrtc.ContextUtils;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.CitiesEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.module.homePage.activity.BureauCreaterActivity;
import com.brarevo.shiyuan.module.homePage.activity.CitiesSelectActivity;
import com.brarevo.shiyuan.module.homePage.activity.ScanQrcodeActivity;
import com.brarevo.shiyuan.module.homePage.fragment.BureauListFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantsListFragment;
import com.brarevo.shiyuan.module.minePage.activity.MineMsgActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfirmDialog2;
import unnamed.LocationCallback;
import androidx.annotation.Nullable;
import unnamed.TabPagerAdapter;

public class HomePageFragment extends FastTitleFragment implements View.OnClickListener  {
    @BindView(R.id.vp_page_home)
    public ViewPager vpPageHome;

    @BindView(R.id.iv_ping_add)
    public ImageView icAddPing;
    public ImageView cityArrowView;
    public TextView cityNameView;

    public Button ercodeButton;
    public Button msgButton;

    public View viewTitleBar;


    public TabPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    public List<String> pageTitles;
    public String city;
    public String address;
    public String latitude;
    public String longitude;
	public CitiesEntity selectedCity;
	
	public TabLayout tabLayout;

    public Boolean locationRequested = false;
    public LocationCallback locationCallback;
    /**
     * Request code for the location-settings screen; onActivityResult matches only this value.
     */
    public int gpsRequestCode = 1;
    /**
     * Chooses the prompt text in promptLocationSettings (1, 2 or 3); it starts at 1, and only a
     * location error of 12 or 13 changes it, to 3.
     */
    public int permissionState = 1;
    //高德地图-定位
    public AMapLocationClient locationClient = null;
	//高德地图-定位
    public AMapLocationListener locationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location skips all handling, but the client is still stopped at the end.
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    location.getLocationType();

                    double latitude=location.getLatitude();//获取纬度
                    double longitude=location.getLongitude();//获取经度

                    location.getAccuracy();
                    location.getAddress();
                    location.getCountry();
                    String province = location.getProvince();
                    String city = location.getCity();
                    String distracts = location.getDistrict();
                    String id = location.getCityCode();
                    location.getAdCode();
                    location.getAoiName();
                    location.getBuildingId();
                    location.getFloor();
                    location.getGpsAccuracyStatus();
                    //定位完成的时间
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
                    //城市名去掉末尾的"市"
                    int cityEnd = city.indexOf("市");
                    // Cuts the name at the first "市", so "杭州市" becomes "杭州"; a name without it is
                    // kept whole.
                    String cityName = cityEnd >= 0 ? city.substring(0, cityEnd) : city;
                    SPUtil.put(getActivity(),"amap_province",province);
                    SPUtil.put(getActivity(),"amap_city",cityName);
                    // The saved address joins province, the unstripped city, district, street and
                    // street number without separators.
                    SPUtil.put(getActivity(),"amap_address",province+city+distracts+location.getStreet()+location.getStreetNum());
                    SPUtil.put(getActivity(),"amap_latitude",latitude+"");
                    SPUtil.put(getActivity(),"amap_longitude",longitude+"");
                    SPUtil.put(getActivity(),"amap_cityCode",id);
                    LoggerManager.i("Home高德地图定位地址："+ province+city+distracts+location.getStreet()+location.getStreetNum()+"--经纬度:"+latitude+"/"+longitude);
					HomePageFragment.this.city=cityName;
					// The field holds the stripped name, and the label adds "市" back for display.
					cityNameView.setText(HomePageFragment.this.city+"市");
                    //callback for location result
					Map resParam=new HashMap();
					resParam.put("amap_latitude",""+latitude);
					resParam.put("amap_longitude",""+longitude);
					resParam.put("amap_address",province+city+distracts+location.getStreet()+location.getStreetNum());
					// The callback gets the suffixed city name, and it gets the coordinates as
					// strings.
					resParam.put("amap_city",cityName+"市");
                    locationCallback.onSuccess(1,"定位成功",resParam);

                } else {
                    //定位失败
                    String errorInfo = "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo();
                    //callback for location result
                    locationCallback.onFailure(2,"定位失败",new HashMap());
                    // Only error codes 12 and 13 open the settings prompt, using the message for
                    // state 3.
                    if (location.getErrorCode() == 12 || location.getErrorCode() == 13) {
                        permissionState = 3;
                        promptLocationSettings();
                    }
                }
            }
            // Stops the client after any callback, including a null location.
            locationClient.stopLocation();
        }
    };
    //高德地图-定位参数
    public AMapLocationClientOption locationOption = null;


    public HomePageFragment() {
    }

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The custom title layout is built from mContext and fills the whole title bar.
        viewTitleBar = View.inflate(mContext, R.layout.titlebar_home_page, null);

        TitleBarView.ViewAction viewAction = titleBar.new ViewAction(viewTitleBar);
        titleBar.a(viewAction, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


        this.cityArrowView = viewTitleBar.findViewById(R.id.iv_city_downup);
        this.cityNameView = viewTitleBar.findViewById(R.id.tv_city_name);
        this.cityNameView.setOnClickListener(this);

        this.tabLayout = viewTitleBar.findViewById(R.id.tl_tab_home);
        this.ercodeButton = viewTitleBar.findViewById(R.id.bt_nav_ercode);
        this.ercodeButton.setOnClickListener(this);
        this.msgButton = viewTitleBar.findViewById(R.id.bt_nav_msg);
        this.msgButton.setOnClickListener(this);

        cityNameView.setText(city);

        // Must run after tabLayout is assigned above, because setupViewPager links the tabs to the
        // pager.
        setupViewPager();

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        String storedCity = (String) SPUtil.get(getActivity(),"amap_city", "");
        // An empty saved city stays empty so the label never shows a bare "市"; "杭州" becomes "杭州市".
        city = storedCity.isEmpty() ? storedCity : storedCity + "市";
        // setTitleBar ran before this, while city was still null.
        cityNameView.setText(city);
        address =  (String) SPUtil.get(getActivity(),"amap_address", "");
        latitude =  (String) SPUtil.get(getActivity(),"amap_latitude", "");
        longitude =  (String) SPUtil.get(getActivity(),"amap_longitude", "");
        // The add button lives in the content layout and is bound by annotation, so its listener
        // is set here rather than in setTitleBar.
        icAddPing.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so leaving the settings screen in any way restarts location;
        // on success the pager is rebuilt, and on failure nothing happens.
        if (requestCode == gpsRequestCode) {
            startLocation(new LocationCallback() {
                @Override
                public void onSuccess(int code, String msg, Map<String, String> result) {
                    setupViewPager();
                }

                @Override
                public void onFailure(int code, String msg, Map<String, String> result) {

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_city_name:
                //开启城市选择列表
                FastUtil.startActivity(getActivity(), CitiesSelectActivity.class);
                break;
            case R.id.bt_nav_ercode:
                FastUtil.startActivity(getActivity(), ScanQrcodeActivity.class);
                break;
            case R.id.bt_nav_msg:
                FastUtil.startActivity(getActivity(), MineMsgActivity.class);
                break;
            case R.id.iv_ping_add:
                Bundle bundle=new Bundle();
                // Tells BureauCreaterActivity it was opened from the home page.
                bundle.putString("from_type","home_page");
                FastUtil.startActivity(getActivity(), BureauCreaterActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Only acts when the fragment becomes visible; setStatusBarColor exists only from
        // Lollipop, hence the version check.
        if (isVisible) {
            StatusBarUtil.c(mContext);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置状态栏颜色
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorTabBackground));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflushDatePage(EventMsgObject eventMsgObject){
        // Only events of type 1021 are handled, and their object must be a CitiesEntity; the
        // picked name gets "市" appended.
        if (eventMsgObject.msg_type == 1021) {
            selectedCity = (CitiesEntity) eventMsgObject.object;
            city = selectedCity.name + "市";
            cityNameView.setText(city);
        }
    }

    //初始化ViewPager，fragment
    public void setupViewPager() {
        // Every call builds fresh fragment and title lists and a new adapter, replacing the
        // pager's previous content.
        fragments = new ArrayList<>();
        new BureauListFragment();
        fragments.add(BureauListFragment.newInstance());
        new RestaurantsListFragment();
        fragments.add(RestaurantsListFragment.newInstance());

        pageTitles = new ArrayList<>();
        pageTitles.add(getString(R.string.title_ping));
        pageTitles.add(getString(R.string.title_store));

        // getCount uses pageTitles but getItem indexes fragments, so the two lists must stay the
        // same length and in the same order.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pageTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }
        };

        // With exactly two pages, a limit of 2 keeps both fragments alive while switching tabs.
        vpPageHome.setOffscreenPageLimit(2);
        vpPageHome.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's getPageTitle, that is, from pageTitles.
        tabLayout.setupWithViewPager(vpPageHome);

    }

    /**
     * GPS定位提示框
     */
    private void promptLocationSettings() {
        String reqeustPermissionMsg = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
        // The default text equals case 1, so any state other than 2 or 3 asks only for GPS.
        switch (permissionState) {
            case 1:
                reqeustPermissionMsg = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
                break;
            case 2:
                reqeustPermissionMsg = "为了提高定位的准确度，更好的为您服务，请打开定位权限!";
                break;
            case 3:
                reqeustPermissionMsg = "为了提高定位的准确度，更好的为您服务，请打开GPS并开启定位权限!";
                break;
        }
        new ConfirmDialog2(getActivity()).setTitle("提示")
                .setMessage(reqeustPermissionMsg)
                .setNegativeText("取消")
                .setPositiveText("确定")
                .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Opening settings with gpsRequestCode routes the return through
                        // onActivityResult, which restarts location; cancelling leaves everything
                        // unchanged.
                        Intent intent1 = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent1, gpsRequestCode);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    public void startLocation(LocationCallback locationCallback) {
        // Destroys any earlier client so that only one client and listener are live at a time.
        if (this.locationClient != null) {
            this.locationClient.onDestroy();
        }
        // Uses the application context, so the client does not hold this fragment's activity.
        this.locationClient = new AMapLocationClient(ContextUtils.getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        // A first option with the SignIn purpose is applied and location is started; the fuller
        // locationOption below is then applied and location is started again.
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null != locationClient){
            locationClient.setLocationOption(clientOption);
            //应用场景模式并重启定位
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        //高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        //设置定位请求超时时间
        locationOption.setHttpTimeOut(20000);
        locationOption.setLocationCacheEnable(false);
        //向定位对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
        // The callback is stored after location starts, and the listener reads this field when a
        // result arrives.
        this.locationCallback = locationCallback;
    }

    @Override
    public void onDestroy() {
        // Releases the AMap client if startLocation ever created one.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

}
