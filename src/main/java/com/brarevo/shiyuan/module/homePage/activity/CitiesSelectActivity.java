/*
 * Lets the user pick a city from a server-fetched list, either by filtering it by name or pinyin,
 * by jumping to a letter from the side bar, or by taking the city found by AMap location. initView
 * wires the listeners, requests the list through setAdapter and starts location. The list callback
 * runs filledData to add sort letters and fill the side-bar index, sorts the result and installs a
 * CitiesAdapter. Typing runs filterData, which replaces the adapter data and sets isSearch, so row
 * clicks then read from mSortDateList. Either way of choosing saves the name under
 * "selected_city", posts a sticky type-1021 EventMsgObject holding the CitiesEntity and finishes
 * the activity.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.CitiesEntity;
import com.brarevo.shiyuan.entity.CityListEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.util.selectCitis.EditTextWithDel;
import com.brarevo.shiyuan.util.selectCitis.TitleSideBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.CitiesAdapter;
import unnamed.CitiesComparator;
import unnamed.PinyinUtil;

public class CitiesSelectActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {
    public ListView sortListView;
    public TitleSideBar sideBar;
    public TextView dialog, mTvTitle;
    public CitiesAdapter adapter;
    public EditTextWithDel mEtCityName;
    /**
     * 所有城市数据集
     */
    public List<CitiesEntity> SourceDateList;
    /**
     * Holds the list last handed to adapter.setData by filterData. When the query is empty this is
     * the same object as SourceDateList, not a copy.
     */
    public List<CitiesEntity> mSortDateList;
    /**
     * Says which list the adapter's positions refer to: false means SourceDateList, true means
     * mSortDateList. Any text change after the list has loaded sets it to true, even one that
     * clears the search box.
     */
    public Boolean isSearch = false;


    /**
     * Holds the name shown in tvCurCityName. It is set from the cached amap_city, from a location
     * fix or from a row click. Tapping the label matches it by exact name against SourceDateList.
     */
    public String locaCity;
    /**
     * Replaced on every initLocation call after the previous client is destroyed. onDestroy
     * releases the last client.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Stops the client after every callback, whether it succeeded, failed or was null, so updates
     * do not keep coming after the first one.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is the success path. Any other code only swaps the spinner back to
                // the icon and leaves the label, locaCity and the cached values unchanged.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源
                    double getLatitude = amapLocation.getLatitude();//获取纬度
                    double getLongitude = amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    String getAddress = amapLocation.getAddress();//地址
                    String country = amapLocation.getCountry();//国家信息
                    String province = amapLocation.getProvince();//省信息
                    String city = amapLocation.getCity();//城市信息
                    String district = amapLocation.getDistrict();//城区信息
                    String street = amapLocation.getStreet();//街道信息
                    String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                    String cityCode = amapLocation.getCityCode();//城市编码
                    String adCode = amapLocation.getAdCode();//地区编码
                    String aoiName = amapLocation.getAoiName();//获取当前定位点的AOI信息
                    String buildingId = amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    String floor = amapLocation.getFloor();//获取当前室内定位的楼层
                    int gpsStatus = amapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    String time = df.format(date);
                    // 去掉城市名末尾的"市"，没有时保留原名
                    int cityEnd = city.indexOf("市");
                    String cityName = cityEnd != -1 ? city.substring(0, cityEnd) : city;
                    // initView reads amap_city back on the next open. The address string joins
                    // province, the uncut city name (still ending in 市), district, street and
                    // street number.
                    SPUtil.put(CitiesSelectActivity.this, "amap_province", province);
                    SPUtil.put(CitiesSelectActivity.this, "amap_city", cityName);
                    SPUtil.put(CitiesSelectActivity.this, "amap_address", province + city + district + street + streetNum);
                    SPUtil.put(CitiesSelectActivity.this, "amap_latitude", "" + getLatitude);
                    SPUtil.put(CitiesSelectActivity.this, "amap_longitude", "" + getLongitude);
                    SPUtil.put(CitiesSelectActivity.this, "amap_cityCode", cityCode);
                    // Swaps the spinner back to the locate icon so the user can tap it to retry.
                    pProgressBar.setVisibility(View.GONE);
                    ivLocation.setVisibility(View.VISIBLE);
                    tvCurCityName.setText(cityName);
                    locaCity = cityName;
                } else {
                    //定位失败,显示定位失败
                    String errText = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();
                    pProgressBar.setVisibility(View.GONE);
                    ivLocation.setVisibility(View.VISIBLE);
                }
            }
            mLocationClient.stopLocation();
        }
    };

    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 为ListView填充数据
     *
     * @return 带排序首字母的数据集
     */
    private List<CitiesEntity> filledData(List<CitiesEntity> mList) {
        // Builds new CitiesEntity copies instead of changing the inputs. It also collects each
        // distinct A–Z first letter for the side bar.
        List<CitiesEntity> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {

            CitiesEntity mContactBean = mList.get(i);
            CitiesEntity mCity = new CitiesEntity();
            mCity.name = mContactBean.name;
            mCity.code = mContactBean.code;
            mCity.id = mContactBean.id;
            mCity.parent_id = mContactBean.parent_id;
            mCity.parent_ids = mContactBean.parent_ids;
            // 汉字转换成拼音
            String pinyin = PinyinUtil.getPinyin(mContactBean.name);
            // Takes the first pinyin character in upper case. For example, a pinyin that begins
            // with "s" gives "S".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                mCity.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(mCity);
        }
        // The index is sorted alphabetically on its own, whatever order the cities are in.
        Collections.sort(indexString);
        sideBar.setIndexText(indexString);
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Returns until setAdapter's callback has set both the list and the adapter. Text typed
        // before then filters nothing and leaves isSearch unchanged.
        if (SourceDateList == null || adapter == null) {
            return;
        }
        List<CitiesEntity> filterDateList = new ArrayList<>();

        // An empty query reuses SourceDateList itself, so the sort below re-sorts the full list in
        // place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (CitiesEntity sortModel : SourceDateList) {
                String name = sortModel.name;
                // A city matches if the query appears anywhere in its name (ignoring case) or if
                // its pinyin starts with the query. For example, "bei" matches a city whose pinyin
                // starts with "BEI", but not one where "BEI" appears only later.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || PinyinUtil.getPinyin(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, new CitiesComparator());
        adapter.setData(filterDateList);
        mSortDateList = filterDateList;

        isSearch = true;

    }


    /**
     * Restarts location from scratch. It shows the spinner, destroys any old client and creates a
     * new one wired to mLocationListener. The client is started twice: first with a SignIn-purpose
     * option, then with mLocationOption, which asks for high accuracy, address lookup, a 20000 ms
     * HTTP timeout and no cache. The last option set is mLocationOption.
     */
    public void initLocation() {
        // The spinner stays up until a non-null callback hides it.
        pProgressBar.setVisibility(View.VISIBLE);
        ivLocation.setVisibility(View.GONE);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后先stop，再start
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取此次定位的地址信息
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * 设置侧边栏的字母提示框
     */
    private void initDatas() {
        sideBar.setTextView(dialog);
    }

    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new TitleSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        /**
         * ListView的点击事件
         */
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CitiesEntity city;
                // isSearch selects the list the adapter currently shows, so that position indexes
                // the same rows the user sees.
                if (isSearch) {
                    city = mSortDateList.get(position);
                } else {
                    city = SourceDateList.get(position);
                }

                tvCurCityName.setText(city.name);
                locaCity = city.name;
                EventMsgObject eventBusObject = new EventMsgObject();
                // Uses the same type and message as the current-city branch in onClick. Because
                // the event is posted as sticky, EventBus keeps it for subscribers that register
                // later.
                eventBusObject.msg_type = 1021;
                eventBusObject.msg_desc = "选择城市以后刷新首页";
                eventBusObject.object = city;

                SPUtil.put(CitiesSelectActivity.this, "selected_city", city.name);

                EventBus.getDefault().postSticky(eventBusObject);
                finish();
            }
        });


        mEtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke once the list has loaded; each such change also sets isSearch.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 给listview填充数据
     */
    private void setAdapter() {
        // Requests the city list. bindUntilEvent(DESTROY) ends the subscription when the activity
        // reaches its DESTROY event.
        AppApi.getInstance()
                .getCityList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CityListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CityListEntity> t) {
                        // Only result_code "0" installs data. Any other code leaves the list
                        // unset, the side-bar index empty and filtering disabled.
                        if (t.result_code.equals("0")) {
                            CityListEntity data = t.result_info;
                            SourceDateList = data.city_list;

                            // Replaces the raw server entries with filledData's copies, which
                            // carry sort letters, before sorting.
                            SourceDateList = filledData(SourceDateList);

                            // 根据a-z进行排序源数据
                            Collections.sort(SourceDateList, new CitiesComparator());
                            adapter = new CitiesAdapter(CitiesSelectActivity.this, SourceDateList);
                            sortListView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }


    @Override
    public int getContentLayout() {
        return R.layout.activity_cities_select;
    }


    @BindView(R.id.tv_cur_cityname)
    public TextView tvCurCityName;

    @BindView(R.id.p_progress_bar)
    public ProgressBar pProgressBar;

    @BindView(R.id.iv_location)
    public ImageView ivLocation;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Starts with the last cached located city, or an empty string if there is none. It is
        // shown until a new fix replaces it.
        String cityName = (String) SPUtil.get(CitiesSelectActivity.this, "amap_city", "");
        locaCity = cityName;
        tvCurCityName.setText(cityName);
        tvCurCityName.setOnClickListener(this);

        ivLocation.setOnClickListener(this);

        mEtCityName = (EditTextWithDel) findViewById(R.id.et_search);
        sideBar = (TitleSideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The list request and location run at the same time, and their callbacks may arrive in
        // either order. Listeners are set before either callback can arrive.
        initDatas();
        initEvents();
        setAdapter();
        initLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon comes from setTitleBar, which registers this activity as its click
            // listener.
            case R.id.iv_back_items:
                finish();
                break;
            case R.id.iv_location:
                initLocation();
                break;
            // Posts the city in locaCity. Matching is by exact name, so a located name with 市
            // removed only matches a list entry spelled the same way. If the list hasn't loaded or
            // no name matches, a new empty CitiesEntity is posted and its name is saved.
            case R.id.tv_cur_cityname:
                CitiesEntity curCityEntity = new CitiesEntity();
                // 城市列表可能尚未加载
                if (SourceDateList != null) {
                    for (int i = 0; i < SourceDateList.size(); i++) {
                        if (locaCity.equals(SourceDateList.get(i).name)) {
                            curCityEntity = SourceDateList.get(i);
                            break;
                        }
                    }
                }
                EventMsgObject eventBusObject = new EventMsgObject();
                eventBusObject.msg_type = 1021;
                eventBusObject.msg_desc = "选择城市以后刷新首页";
                eventBusObject.object = curCityEntity;

                SPUtil.put(CitiesSelectActivity.this, "selected_city", curCityEntity.name);

                EventBus.getDefault().postSticky(eventBusObject);
                finish();
                break;

        }
    }


    @Override
    public void onDestroy() {
        // Releases the location client before the superclass teardown.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationView) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setStatusBarColor exists only from Lollipop (API 21), hence the check. This runs on
        // every focus change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    public View viewTitles;
    public ImageView ivBackItems;
    public TextView titleVis;

    /**
     * Inflates titlebar_comm_back and hands it to the title bar wrapped in a ViewAction. The
     * layout's back icon routes to onClick, and its title text is set to "选择城市".
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorTitleBackground));

        viewTitles = View.inflate(mContext, R.layout.titlebar_comm_back, null);
        TitleBarView.ViewAction viewAction = titleBar.new ViewAction(viewTitles);
        titleBar.a(viewAction, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(this);

        titleVis = (TextView) viewTitles.findViewById(R.id.tv_comm_title);
        titleVis.setText("选择城市");

    }
}
