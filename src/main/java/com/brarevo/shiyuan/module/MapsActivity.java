/*
 * Holds one working fix in the province, city, longitude and latitude fields, which three places
 * use in turn: initView seeds them from SP, each successful AMap callback overwrites them, and the
 * confirm handler copies them into the result. The address box is kept apart from those fields. A
 * fix replaces its text, but whatever the user types afterwards is what gets returned.
 * showCoordinate is called after each write so the label follows the fields.
 */
package com.brarevo.shiyuan.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

import unnamed.TitleUtil;

/**
 * Picks the shop's location for ShopApplyDetailActivity (request 100). It starts from the last
 * stored fix (SP amap_*), locates the device again with AMap, and lets the user correct the
 * address text. Confirm returns shop_location (the address), shop_province, shop_city,
 * shop_longitude and shop_latitude.
 */
public class MapsActivity extends FastTitleActivity {

    public EditText etAddress;
    public TextView tvCoordinate;
    public Button btLocate;
    public Button btConfirm;

    /**
     * They start empty so the equals("") checks in showCoordinate and the confirm handler work
     * before any fix has arrived.
     */
    public String province = "";
    public String city = "";
    public String longitude = "";
    public String latitude = "";

    public AMapLocationClient locationClient;
    /**
     * Serves both the start in initView and each locate tap. It stops the client on its first
     * callback, and on failure it leaves the fields and the address text as they were.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            locationClient.stopLocation();
            if (location == null || location.getErrorCode() != 0) {
                ToastUtil.show("定位失败，请检查定位权限");
                return;
            }
            province = location.getProvince();
            city = location.getCity();
            longitude = "" + location.getLongitude();
            latitude = "" + location.getLatitude();
            // The parts are joined with no separators, and any text the user had typed is
            // replaced.
            etAddress.setText(location.getProvince() + location.getCity() + location.getDistrict()
                    + location.getStreet() + location.getStreetNum());
            showCoordinate();
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_maps;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(this, "选择位置", false, true);
        etAddress = findViewById(R.id.et_map_address);
        tvCoordinate = findViewById(R.id.tv_map_coordinate);
        btLocate = findViewById(R.id.bt_map_locate);
        btConfirm = findViewById(R.id.bt_map_confirm);

        // The stored city has its trailing "市" cut off (App.initLocation); it is put back here.
        province = (String) SPUtil.get(mContext, "amap_province", "");
        String storedCity = (String) SPUtil.get(mContext, "amap_city", "");
        // For example, a stored "杭州" becomes "杭州市", while an empty value stays empty rather than
        // becoming "市" alone.
        city = storedCity.equals("") ? "" : storedCity + "市";
        longitude = (String) SPUtil.get(mContext, "amap_longitude", "");
        latitude = (String) SPUtil.get(mContext, "amap_latitude", "");
        etAddress.setText((String) SPUtil.get(mContext, "amap_address", ""));
        showCoordinate();

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        // Locating starts at once, so the seeded values show only until the first successful fix
        // replaces them.
        locationClient.startLocation();

        btLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationClient.startLocation();
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = etAddress.getText().toString().trim();
                // Province and city are not checked, so a fix with coordinates but an empty
                // province still passes.
                if (address.equals("") || longitude.equals("") || latitude.equals("")) {
                    ToastUtil.show("请先定位并填写地址");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("shop_location", address);
                data.putExtra("shop_province", province);
                data.putExtra("shop_city", city);
                data.putExtra("shop_longitude", longitude);
                data.putExtra("shop_latitude", latitude);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    public void showCoordinate() {
        // Only longitude decides the label, which reads for example "经度 120.15，纬度 30.28" once
        // located.
        tvCoordinate.setText(longitude.equals("") ? "未定位" : "经度 " + longitude + "，纬度 " + latitude);
    }

    @Override
    public void onDestroy() {
        // Guards an activity destroyed before initView created the client.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }
}
