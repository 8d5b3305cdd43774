/*
 * Screen for composing a post: a text field, up to three picked images in a grid, and an address
 * found by locating the device, all sent to the server when the release button is tapped. On
 * start, initView launches an AMap location request. Its listener writes the fix to
 * SharedPreferences and hands a parameter map to a LocationCallback, which fills the address view
 * and the longitude and latitude fields. The image grid is set up to end with an empty LocalMedia
 * that acts as the add slot; the picker result (request 188) replaces the list and re-adds that
 * slot. Releasing runs uploadImg, which uploads the local files, joins the returned strings into
 * image_url_list and then calls submitDynamicInfo.
 */
package com.brarevo.shiyuan.module.newsPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.NewsEditAdapter;
import com.brarevo.shiyuan.base.BasisEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.LocationCallback;
import unnamed.PayResultEvent;
import unnamed.PictureMimeType;
import unnamed.PictureSelectorHelper;
import unnamed.PictureStyle;
import unnamed.UploadManager;
import unnamed.ActivityEvent;

public class NewsEditActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.et_news_title)
    public EditText etNewsTitle;
    @BindView(R.id.rc_news_edit)
    public RecyclerView rcNews;
    @BindView(R.id.stv_news_address)
    public SuperTextView stvNewsAddress;
    @BindView(R.id.tv_news_release)
    public TextView tvNewsRelease;

    /**
     * Holds the picked images plus one trailing empty LocalMedia used as the add slot, capped at
     * three by setMaxCount in initView.
     */
    public NewsEditAdapter newsEditAdapter;
    /**
     * Comma-separated upload results, rebuilt from empty on every uploadImg call and sent by
     * submitDynamicInfo.
     */
    public String image_url_list = "";
    /**
     * Longitude and latitude as strings, set only by the location success callback; they stay null
     * if no fix has arrived before release.
     */
    public String longitude;
    public String latitude;
    /**
     * Request code passed with the system location settings screen opened from openGPSDialog.
     */
    public int GPS_REQUEST_CODE = 1;
    /**
     * Chooses the dialog text in openGPSDialog from the values 1, 2 or 3; the listener sets 3 on
     * the first failed callback with error code 12 or 13.
     */
    public int gpsStaus = 1;
    /**
     * Number of non-null listener callbacks since initLocation reset it; only the first one
     * reaches onSuccess or opens the GPS dialog.
     */
    public int locationCount = 0;
    public int isFailed = 0;
    public Boolean isAgreePro = false;
    /**
     * Receiver of the location outcome, supplied to initLocation and called from the listener
     * below.
     */
    public LocationCallback locationsCallBack;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored and does not count toward locationCount.
            if (null != aMapLocation) {
                locationCount++;
                // Error code 0 means success; any other code takes the failure branch.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    int aMapType = aMapLocation.getLocationType();//获取当前定位结果来源
                    double latitude = aMapLocation.getLatitude();//获取纬度
                    double longitude = aMapLocation.getLongitude();//获取经度
                    float accuracy = aMapLocation.getAccuracy();//获取精度信息
                    String address = aMapLocation.getAddress();
                    String country = aMapLocation.getCountry();//国家信息
                    String province = aMapLocation.getProvince();//省信息
                    String city = aMapLocation.getCity();//城市信息
                    String district = aMapLocation.getDistrict();//城区信息
                    String street = aMapLocation.getStreet();//街道信息
                    String streetNum = aMapLocation.getStreetNum();//街道门牌号信息
                    String cityCode = aMapLocation.getCityCode();//城市编码
                    String adCode = aMapLocation.getAdCode();//地区编码
                    String aoiName = aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    String buildingId = aMapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    String floor = aMapLocation.getFloor();//获取当前室内定位的楼层
                    int gpsAccuracyStatus = aMapLocation.getGpsAccuracyStatus();//获取GPS的当前状态

                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);
                    // Persists the fix under the amap_* keys and also selected_city; coordinates
                    // are stored as strings by concatenating them with an empty string.
                    SPUtil.put(mContext, "amap_province", province);
                    // Cuts the city name at its first 市, so 杭州市 becomes 杭州, while a name without 市
                    // is kept whole.
                    String cityName = city.indexOf("市") >= 0 ? city.substring(0, city.indexOf("市")) : city;
                    SPUtil.put(mContext, "amap_city", cityName);
                    SPUtil.put(mContext, "selected_city", cityName);
                    SPUtil.put(mContext, "amap_address", province + city + district + street + streetNum);
                    SPUtil.put(mContext, "amap_latitude", latitude + "");
                    SPUtil.put(mContext, "amap_longitude", longitude + "");
                    SPUtil.put(mContext, "amap_cityCode", cityCode);
                    LoggerManager.i("Home高德地图定位地址：" + province + city + district + street + streetNum + "--经纬度:" + latitude + "/" + longitude);
                    // Map handed to onSuccess; amap_city gets 市 appended again, so 杭州 becomes 杭州市
                    // and a name that never had one gains it.
                    Map<String, String> params = new HashMap<>();
                    params.put("amap_latitude", latitude + "");
                    params.put("amap_longitude", longitude + "");
                    params.put("amap_address", province + city + district + street + streetNum);
                    params.put("amap_city", cityName + "市");
                    // Only the first callback after initLocation notifies the screen, so a later
                    // fix updates preferences but not the address view.
                    if (locationCount == 1) {
                        locationsCallBack.onSuccess(1, "定位成功", params);
                    }
                    // Stopping after one result makes each initLocation a single-shot request.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    String errText = "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
                    // onFailure runs on every failed callback and receives an empty map, so
                    // callers cannot read location keys from it.
                    locationsCallBack.onFailure(2, "定位失败", new HashMap<>());
                    // For error code 12 or 13 on the first callback, the prompt switches to its
                    // third text and offers the settings screen.
                    if (aMapLocation.getErrorCode() == 12 || aMapLocation.getErrorCode() == 13) {
                        if (locationCount == 1) {
                            gpsStaus = 3;
                            openGPSDialog();
                        }
                    }
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    public AMapLocationClientOption mLocationOption = null;

    /**
     * Picks the message from gpsStaus, with any value outside 1 to 3 keeping the default text;
     * confirming opens the system location settings through startActivityForResult, and cancelling
     * does nothing.
     */
    private void openGPSDialog(){
        String string = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
        switch (gpsStaus){
            case 1:
                string = "为了提高定位的准确度，更好的为您服务，请打开GPS!";
                break;
            case 2:
                string = "为了提高定位的准确度，更好的为您服务，请打开定位权限!";
                break;
            case 3:
                string = "为了提高定位的准确度，更好的为您服务，请打开GPS并开启定位权限!";
                break;
        }
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setTitle("提示")
                .setMessage(string)
                .setNegativeButton("取消")
                .setPositiveButton("确定")
                .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //打开系统定位设置页面
                        Intent gpsOption = new Intent();
                        gpsOption.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(gpsOption, GPS_REQUEST_CODE);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * Creates the AMap client, registers mLocationListener and starts locating, then resets
     * locationCount, stores the callback and shows the progress dialog.
     */
    public void initLocation(LocationCallback locationsCallBack){
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景为签到
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A first option with the SignIn purpose is applied and location is started; the client is
        // then reconfigured with mLocationOption and started again.
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        // Resetting here makes the next callback count as the first one, which is what gates
        // onSuccess and the GPS dialog.
        locationCount = 0;
        this.locationsCallBack = locationsCallBack;
        // The progress dialog is dismissed by the callback on success or failure.
        showProgressDialog();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Success fills the address view and keeps the coordinates for submission; both branches
        // dismiss the dialog opened by initLocation.
        initLocation(new LocationCallback() {
            @Override
            public void onSuccess(int code, String message, Map<String, String> params) {
                dismissProgressDialog();
                stvNewsAddress.e(params.get("amap_address"));
                longitude = params.get("amap_longitude");
                latitude = params.get("amap_latitude");
            }
            @Override
            public void onFailure(int code, String message, Map<String, String> params) {
                dismissProgressDialog();
            }
        });
        // The grid starts with only the empty add slot, laid out three columns wide.
        newsEditAdapter = new NewsEditAdapter();
        newsEditAdapter.setMaxCount(3);
        newsEditAdapter.setAddIconRes(R.mipmap.mine_shop_img_add);
        newsEditAdapter.addData(new LocalMedia());
        rcNews.setLayoutManager(new GridLayoutManager(this, 3));
        rcNews.setAdapter(newsEditAdapter);
        newsEditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last cell, the add slot, opens the picker; taps on image cells do
                // nothing here.
                if (position == (adapter.getItemCount() - 1)) {
                    // Copies the data and drops the trailing slot so the picker is preselected
                    // with just the real images.
                    List<LocalMedia> imgList = new ArrayList<>();
                    imgList.addAll(newsEditAdapter.getData());
                    imgList.remove(imgList.size() -1);
                    for (int i = 0; i < imgList.size(); i++) {
                        if (!TextUtils.isEmpty(imgList.get(i).getCompressPath())){
                            imgList.get(i).getCompressPath();
                        }else if(!TextUtils.isEmpty(imgList.get(i).getPath())){
                            imgList.get(i).getPath();
                        }
                    }
                    // Picker limited to three images with camera, compression and crop; its result
                    // returns to onActivityResult under request code 188.
                    PictureSelectorHelper.create(mContext)
                            .chooseMode(PictureMimeType.ofImage())
                            .maxSelectNum(3)
                            .isCamera(true)
                            .isGif(true)
                            .minSelectNum(2)
                            .enablePreview(true)
                            .compress(true)
                            .isCrop(true)
                            .selectionMedia(imgList)
                            .setImageStyle(PictureStyle.getStyle())
                            .forResult(188);
                }
            }
        });

        newsEditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Removes the tapped image by its adapter position; notifyDataSetChanged redraws
                // the whole grid.
                if (id == R.id.iv_news_delete) {
                    newsEditAdapter.getData().remove(position);
                    newsEditAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The picker result replaces the grid data, with a new empty LocalMedia
                    // appended to restore the add slot.
                    List<LocalMedia> mediaList = PictureSelectorHelper.obtainResult(data);
                    mediaList.add(new LocalMedia());
                    newsEditAdapter.setNewData(mediaList);
                    break;
            }
        }
    }

    @OnClick({R.id.tv_news_release})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_news_release) {
            // An empty title is rejected with a toast and nothing is sent.
            if(etNewsTitle.getText().toString().equals("")){
                showToast("请输入内容");
            }else{
                // The button stays disabled until a failed submit re-enables it, so a second tap
                // cannot start another release; success closes the screen instead.
                tvNewsRelease.setEnabled(false);
                showProgressDialog();
                // The upload starts one second later, posted to a Handler on the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadImg();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The click listener passed to the title bar closes the screen.
        titleBar.y(R.mipmap.back_black).c("发布动态").b(false).b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View view) {
        return false;
    }

    public void submitDynamicInfo() {
        // Sends the joined image URLs, the title text in two argument positions, the coordinates
        // and the address view's left text; the request is bound to DESTROY, so it is dropped if
        // the screen is destroyed first.
        AppApi.getInstance().submitDynamicInfo(mContext,
                image_url_list, etNewsTitle.getText().toString(),
                etNewsTitle.getText().toString(),
                longitude,
                latitude,
                stvNewsAddress.getLeftString())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>(){
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        dismissProgressDialog();
                        // On success, posts PayResultEvent(1) on the default EventBus before
                        // closing.
                        EventBus.getDefault().post(new PayResultEvent(1));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, keeps the base handling, then hides the dialog and re-enables
                        // the release button for another try.
                        super.onError(e);
                        dismissProgressDialog();
                        tvNewsRelease.setEnabled(true);
                    }
                });
    }

    /**
     * Collects one path per image, preferring the compressed one; entries with neither path, such
     * as the empty add slot, contribute nothing.
     */
    public void uploadImg(){
        //重新发布时不保留上一次拼接的图片地址
        image_url_list = "";
        ArrayList<String> uploadFile = new ArrayList<>();
        for (LocalMedia localMedia : newsEditAdapter.getData()){
            if(!TextUtils.isEmpty(localMedia.getCompressPath())){
                uploadFile.add(localMedia.getCompressPath());
            }else if(!TextUtils.isEmpty(localMedia.getPath())){
                uploadFile.add(localMedia.getPath());
            }
        }
        if (uploadFile.size() > 0){
            List<String> file_list = new ArrayList<>();
            // Upload results are joined in order: results a and b give "a,b", and a single result
            // has no comma.
            file_list.addAll(UploadManager.getInstance(mContext).upload(uploadFile, null));
            for (String file : file_list){
                if (TextUtils.isEmpty(image_url_list)){
                    image_url_list = file;
                }else {
                    image_url_list = image_url_list + "," + file;
                }
            }
            // Submission happens with or without images; with none, image_url_list stays empty.
            submitDynamicInfo();
        }else{
            submitDynamicInfo();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_news_edit;
    }

    @Override
    public void onDestroy() {
        // Releases the location client, which exists only once initLocation has run, before the
        // base teardown.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
