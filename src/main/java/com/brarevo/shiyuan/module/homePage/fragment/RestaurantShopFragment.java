/*
 * Shows one shop's details and opens its location in an installed map app. initView reads the shop
 * id and coordinates from the arguments and starts loadShopInfo. The response fills the text
 * views, sets up a dial handler from the stored phone URI and only then builds the map picker. A
 * click on the address does nothing until that picker exists. Choice 1 of the picker goes through
 * the isAmapInstalled branch, and any other choice through the isBaiduMapInstalled branch; each
 * branch either launches that app with the shop's coordinates or offers a download dialog.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.ShopObjectEntity;

import unnamed.AlertDialogBuilder;
import unnamed.AppApi;
import unnamed.FragmentLifecycleEvent;
import unnamed.MapAppUtil;
import unnamed.MapPickerDialog;

public class RestaurantShopFragment extends FastTitleFragment {
    public String shopId;
    /**
     * Request coordinates taken from the arguments; the map intents use shop_latitude and
     * shop_longitude from the response instead.
     */
    public String longitude;
    public String latitude;
    @BindView(R.id.tv_shopname)
    public TextView tvShopName;

    @BindView(R.id.tv_shop_pl)
    public TextView tvShopPl;
    @BindView(R.id.tv_address_shop)
    public TextView tvAddresShop;
    @BindView(R.id.tv_open_timer)
    public TextView tvOpenTimer;
    @BindView(R.id.tv_shop_mobile)
    public TextView tvShopMobile;

    public ShopEntity shop;
    /**
     * Null until the first successful response reaches showMapDialog.
     */
    public MapPickerDialog mapChooser;
    /**
     * Set to a tel: URI when the shop loads; the click handler reads it at click time.
     */
    public String callUri="";

    @Override
    public int getContentLayout() {
        return R.layout.fragment_restaurant_detail_shop;
    }

    /**
     * The keys written here are the ones initView reads back.
     */
    public static RestaurantShopFragment newInstance(String shopId, String longitude, String latitude) {
        Bundle args = new Bundle();

        args.putString("shop_id", shopId);
        args.putString("shop_longitude", longitude);
        args.putString("shop_latitude", latitude);
        RestaurantShopFragment fragment = new RestaurantShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bd = getArguments();
        this.shopId = bd.getString("shop_id");
        this.longitude = bd.getString("shop_longitude");
        this.latitude = bd.getString("shop_latitude");
        loadShopInfo();
        tvAddresShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapChooser != null) {
                    mapChooser.show();
                }
            }
        });
    }

    private void loadShopInfo(){
        AppApi.getInstance().getShopObjectInfo(this.shopId, this.longitude, this.latitude).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<ShopObjectEntity>>() {

            @Override
            public void _onNext(BasisEntity<ShopObjectEntity> bean) {
                shop = bean.result_info.shop_info;
                tvShopName.setText(shop.shop_name);
                tvShopPl.setText(shop.cooking_name);
                // Shop name is appended straight after the detail address, with no separator.
                String AddrShop = shop.address_detail + shop.shop_name;
                tvAddresShop.setText(AddrShop);
                callUri ="tel:"+ shop.contact_mobile;
                tvShopMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly instead of opening the dialer.
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse(callUri);
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                // Shown as start and end times joined by "--".
                String openTimer = shop.business_time_start + "--" + shop.business_time_end;
                tvOpenTimer.setText(openTimer);
                // The picker is built only after shop is set, because its intents read shop fields
                // when a choice is made.
                showMapDialog();
            }
        });
    }

    public void showMapDialog() {
        mapChooser = new MapPickerDialog(getActivity(), new MapPickerDialog.OnChooseListener() {
            @Override
            public void onChoose(int picker) {
                switch (picker) {
                    case 1:
                        boolean isInstallByread = MapAppUtil.isAmapInstalled();
                        if (isInstallByread) {
                            Intent amap = new Intent(Intent.ACTION_VIEW);
                            amap.setPackage("com.autonavi.minimap");
                            amap.addCategory(Intent.CATEGORY_DEFAULT);
                            // The URI carries the URI-encoded shop name plus latitude and
                            // longitude, and setPackage limits the intent to that one app.
                            Uri aimUri = Uri.parse("androidamap://viewMap?sourceApplication=com.yunmor.shiyuan&poiname=" + Uri.encode(shop.shop_name) + "&lat=" + shop.shop_latitude + "&lon=" + shop.shop_longitude + "&dev=0");
                            amap.setData(aimUri);
                            mContext.startActivity(amap);
                        } else {
                            // When the app is missing, a dialog offers a download; the positive
                            // button opens the download page through ACTION_VIEW.
                            AlertDialogBuilder.Builder amapBuilder = new AlertDialogBuilder.Builder(RestaurantShopFragment.this.getActivity());
                            amapBuilder.setMessage("您还未安装高德地图,立即下载？");
                            amapBuilder.setPositiveButton("下载", ((dialog, which) -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/"));
                                startActivity(intent);
                            }))
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                        break;
                    default:
                        boolean isInstallBaidumap = MapAppUtil.isBaiduMapInstalled();
                        if (isInstallBaidumap) {
                            Intent baidumap = new Intent();
                            // The marker URI puts latitude before longitude and declares gcj02
                            // coordinates. No package is set, so whichever app handles the scheme
                            // receives it.
                            baidumap.setData(Uri.parse("baidumap://map/marker?location=" + shop.shop_latitude + "," + shop.shop_longitude+"&title="+Uri.encode(shop.shop_name) +"&content="+Uri.encode(shop.shop_name)+"&traffic=on&src=com.yunmor.shiyuan&coord_type=gcj02"));
                            mContext.startActivity(baidumap);
                        } else {
                            // When the app is missing, this mirrors the first branch: a dialog
                            // whose positive button opens a download page.
                            AlertDialogBuilder.Builder baiduBuilder = new AlertDialogBuilder.Builder(RestaurantShopFragment.this.getActivity());
                            baiduBuilder.setMessage("您还未安装百度地图,立即下载？");
                            baiduBuilder.setNegativeButton("取消", null).setPositiveButton("下载", ((dialog, which) -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/"));
                                startActivity(intent);
                            })).show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }
}
