/*
 * Collects a shop-opening application (shop name, contact, mobile, address and six photos) and
 * sends it through AppApi.applyShopInfo. Form text and uploaded photo URLs are mirrored in static
 * fields. A draft saved by the exit dialog or by a submit attempt is therefore restored by
 * initData the next time the screen opens in the same process. Photo slots start ImagePickerHelper
 * with request codes 1000 to 1005, and the address row starts MapsActivity with code 100.
 * verifySubmit validates the form, builds the joined address and photo strings, then calls
 * applyShopInfo, which closes the screen only when the success dialog is confirmed.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.reqlist.BaseInfoListEntity;
import com.brarevo.shiyuan.module.MapsActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppApi;
import unnamed.ActivityEvent;
import unnamed.ConfirmDialog2;
import unnamed.ImagePickerHelper;
import androidx.annotation.NonNull;
import unnamed.PayResultEvent;
import unnamed.PhoneUtils;
import unnamed.UploadManager;

/**
 * 功能描述: 开店申请信息提交
 */

public class ShopApplyDetailActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {
    /**
     * Bound by the generated binding class; setNavigationBar hands it to the navigation helper.
     */
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.et_shop_name)
    public EditText etShopName;
    @BindView(R.id.et_shop_user_name)
    public EditText etShopUserName;
    @BindView(R.id.et_shop_mobile)
    public EditText etShopMobile;
    @BindView(R.id.tv_shop_address)
    public TextView tvShopAddress;
    @BindView(R.id.et_shop_address)
    public EditText etShopAddress;
    @BindView(R.id.et_shop_address_detail)
    public EditText etShopAddressDetail;
    @BindView(R.id.tv_shop_type)
    public TextView tvShopType;
    @BindView(R.id.iv_shop_door_face)
    public ImageView ivShopDoorFace;
    @BindView(R.id.iv_shop_door_in_1)
    public ImageView ivShopDoorIn_1;
    @BindView(R.id.iv_shop_door_in_2)
    public ImageView ivShopDoorIn_2;
    @BindView(R.id.iv_shop_door_in_3)
    public ImageView ivShopDoorIn_3;
    @BindView(R.id.iv_shop_door_logo)
    public ImageView ivShopDoorLogo;
    @BindView(R.id.iv_shop_door_licence)
    public ImageView ivShopDoorLicence;
    /**
     * Base and detail address joined with no separator; verifySubmit sets it just before
     * applyShopInfo reads it.
     */
    public String address_list;
    /**
     * Comma-joined inside-photo URLs built in verifySubmit: slot 1 always comes first, and empty
     * slots 2 and 3 are skipped.
     */
    public String doorInImgUrl_List;
    /**
     * Created in initView; every photo slot in onClick uses it, and onActivityResult forwards each
     * result to it.
     */
    public ImagePickerHelper mImagePickerHelper;

    /**
     * Province and city start from cached location values and are replaced by the map picker
     * result; both are sent with the application.
     */
    public String province_name;   //所在省
    public String city_name;       //所在市
    public String district;        //所在区
    public String street;          //所在街道
    /**
     * Longitude and latitude are kept as strings and sent unchanged; the map result replaces them.
     */
    public String longitude;       //经度
    public String latitude;        //纬度
    public String address;         //具体地址

    /**
     * Static, so uploaded photo URLs outlive this activity instance and reappear through initData.
     * An empty string means the slot has no photo yet; verifySubmit and initData both test this
     * with equals("").
     */
    public static String doorFaceImgUrl="";
    public static String doorInImgUrl_1="";
    public static String doorInImgUrl_2="";
    public static String doorInImgUrl_3="";
    public static String doorLogoImgUrl="";
    public static String doorLicenceImgUrl="";

    /**
     * Draft text values, written by verifySubmit and by the exit dialog's confirm, then read back
     * by initData; like the URLs, they last only as long as the process.
     */
    public static String shopName = "";    //商铺名
    public static String shopContactName = "";    //联系人
    public static String shopContactMobile = "";  //商铺联系人手机号
    public static String shopAddressBase = "";        //商铺地址 - 基础地址
    public static String shopAddressDetail = "";      //商铺地址 - 详细地址

    //申请商铺信息接口
    public void applyShopInfo(){
        // Sends the live field texts, not the static copies, plus the values verifySubmit
        // prepared; this must run after verifySubmit has set address_list and doorInImgUrl_List.
        AppApi.getInstance().applyShopInfo(this,etShopName.getText().toString(),
                etShopUserName.getText().toString(),etShopMobile.getText().toString(),
                address_list, tvShopType.getText().toString(),
                province_name,city_name,longitude,latitude,doorFaceImgUrl,
                doorInImgUrl_List,doorLogoImgUrl,doorLicenceImgUrl)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BaseInfoListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BaseInfoListEntity> entity) {
                        //申请商铺成功
                        ShopApplyDetailActivity.this.dismissProgressDialog();
                        // Posts a PayResultEvent on EventBus so subscribers elsewhere can react;
                        // the argument is passed as given.
                        EventBus.getDefault().post(new PayResultEvent(14));
                        // The screen closes only on confirm; cancel or a touch outside leaves it
                        // open with the form still filled.
                        new ConfirmDialog2(ShopApplyDetailActivity.this.mContext)
                                .setTitleText("申请成功").setMessageText("等待审核，初始密码为：88888888")
                                .setCancelText("取消").setConfirmText("确定").setTouchOutsideCancel(true)
                                .setListener(new ConfirmDialog2.ConfirmListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the progress dialog that verifySubmit showed; the form and
                        // drafts stay, so the user can resubmit.
                        super.onError(e);
                        ShopApplyDetailActivity.this.dismissProgressDialog();
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_shop_apply_detail;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mImagePickerHelper = new ImagePickerHelper(mContext);

        // Location values come from SPUtil with empty-string defaults; the city gets "市" appended,
        // so a stored "杭州" becomes "杭州市".
        province_name = (String) SPUtil.get(mContext, "amap_province", "");
        city_name = (String) SPUtil.get(mContext, "amap_city", "") + "市";
        district = (String) SPUtil.get(mContext, "amap_district", "");
        street = (String) SPUtil.get(mContext, "amap_street", "");
        longitude = (String) SPUtil.get(mContext, "amap_longitude", "");
        latitude = (String) SPUtil.get(mContext, "amap_latitude", "");
        address = (String) SPUtil.get(mContext, "amap_address", "");

        // Prefills the base address from the cached location; initData then overrides it with a
        // saved draft address if one exists, which is why initData runs after this line.
        etShopAddress.setText(province_name + city_name + district +street);
        initData();
    }

    /**
     * Each field is restored only when its static value is non-empty, so blank draft values never
     * wipe the location prefill or layout defaults.
     */
    public void initData(){
        if(!shopName.equals("")){
            etShopName.setText(shopName);
        }
        if(!shopContactName.equals("")){
            etShopUserName.setText(shopContactName);
        }
        if(!shopContactMobile.equals("")){
            etShopMobile.setText(shopContactMobile);
        }
        if(!shopAddressBase.equals("")){
            etShopAddress.setText(shopAddressBase);
        }
        if(!shopAddressDetail.equals("")){
            etShopAddressDetail.setText(shopAddressDetail);
        }
        if(!doorFaceImgUrl.equals("")){
            GlideManager.loadRoundImg(doorFaceImgUrl,ivShopDoorFace);
        }
        if(!doorInImgUrl_1.equals("")){
            GlideManager.loadRoundImg(doorInImgUrl_1,ivShopDoorIn_1);
        }
        if(!doorInImgUrl_2.equals("")){
            GlideManager.loadRoundImg(doorInImgUrl_2,ivShopDoorIn_2);
        }
        if(!doorInImgUrl_3.equals("")){
            GlideManager.loadRoundImg(doorInImgUrl_3,ivShopDoorIn_3);
        }
        if(!doorLogoImgUrl.equals("")){
            GlideManager.loadRoundImg(doorLogoImgUrl,ivShopDoorLogo);
        }
        if(!doorLicenceImgUrl.equals("")){
            GlideManager.loadRoundImg(doorLicenceImgUrl,ivShopDoorLicence);
        }
    }

    @Override
    @OnClick({R.id.shop_back, R.id.bt_shop_save,R.id.tv_shop_address,R.id.iv_shop_door_face,
            R.id.iv_shop_door_in_1,R.id.iv_shop_door_in_2,R.id.iv_shop_door_in_3,
            R.id.iv_shop_door_logo,R.id.iv_shop_door_licence})
    public void onClick(View view) {
        // Every bound click lands here. The photo cases differ only in request code and in the
        // slot name passed to uploadPhoto.
        switch (view.getId()) {
            case R.id.shop_back:
                exitDialog();
                break;
                //保存
            case R.id.bt_shop_save:
                verifySubmit();
                break;
            //所在地址选择，地图
            case R.id.tv_shop_address:
                // Request code 100 is matched in onActivityResult to read the chosen location.
                startActivityForResult(new Intent(this, MapsActivity.class), 100);
                break;
            case R.id.iv_shop_door_face:
                //照片选择
                mImagePickerHelper.pickImage(1000, (requestCode, images) -> {
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    if (requestCode == 1000) {
                        uploadPhoto(images.get(0),"door_face");
                    }
                });
                break;
            case R.id.iv_shop_door_in_1:
                //照片选择
                mImagePickerHelper.pickImage(1001, (requestCode, images) -> {
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    if (requestCode == 1001) {
                        uploadPhoto(images.get(0),"door_in_1");
                    }
                });
                break;
            case R.id.iv_shop_door_in_2:
                //照片选择
                mImagePickerHelper.pickImage(1002, (requestCode, images) -> {
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    if (requestCode == 1002) {
                        uploadPhoto(images.get(0),"door_in_2");
                    }
                });
                break;
            case R.id.iv_shop_door_in_3:
                //照片选择
                mImagePickerHelper.pickImage(1003, (requestCode, images) -> {
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    if (requestCode == 1003) {
                        uploadPhoto(images.get(0),"door_in_3");
                    }
                });
                break;
            case R.id.iv_shop_door_logo:
                //照片选择
                mImagePickerHelper.pickImage(1004, (requestCode, images) -> {
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    if (requestCode == 1004) {
                        uploadPhoto(images.get(0),"door_logo");
                    }
                });
                break;
            case R.id.iv_shop_door_licence:
                //照片选择
                mImagePickerHelper.pickImage(1005, (requestCode, images) -> {
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    if (requestCode == 1005) {
                        uploadPhoto(images.get(0),"door_licence");
                    }
                });
                break;
        }
    }

    /**
     * 功能描述: 上传照片（封面、门店、执照）
     *
     */
    public void uploadPhoto(String filePath, String bitmapName) {
        // The slot name selects which static URL field receives the upload result and which
        // ImageView shows it; an unknown name does nothing.
        switch (bitmapName) {
            case "door_face":
                // The value returned by upload is stored directly as the slot's URL; the null
                // second argument is passed as given.
                doorFaceImgUrl = UploadManager.getInstance(mContext).upload(filePath, null);
                GlideManager.loadRoundImg(doorFaceImgUrl,ivShopDoorFace);
                break;
            case "door_in_1":
                doorInImgUrl_1 = UploadManager.getInstance(mContext).upload(filePath, null);
                // Filling inside slot 1 reveals slot 2, and filling slot 2 reveals slot 3, so
                // inside photos are added in order.
                ivShopDoorIn_2.setVisibility(View.VISIBLE);
                GlideManager.loadRoundImg(doorInImgUrl_1,ivShopDoorIn_1);
                break;
            case "door_in_2":
                doorInImgUrl_2 = UploadManager.getInstance(mContext).upload(filePath, null);
                ivShopDoorIn_3.setVisibility(View.VISIBLE);
                GlideManager.loadRoundImg(doorInImgUrl_2,ivShopDoorIn_2);
                break;
            case "door_in_3":
                doorInImgUrl_3 = UploadManager.getInstance(mContext).upload(filePath, null);
                GlideManager.loadRoundImg(doorInImgUrl_3,ivShopDoorIn_3);
                break;
            case "door_logo":
                doorLogoImgUrl = UploadManager.getInstance(mContext).upload(filePath, null);
                GlideManager.loadRoundImg(doorLogoImgUrl,ivShopDoorLogo);
                break;
            case "door_licence":
                doorLicenceImgUrl = UploadManager.getInstance(mContext).upload(filePath, null);
                GlideManager.loadRoundImg(doorLicenceImgUrl,ivShopDoorLicence);
                break;
        }
    }

    //判断提交
    public void verifySubmit(){
        // Copies the form into the static drafts before any check, so even a rejected submit keeps
        // what was typed for the next visit.
        shopName = etShopName.getText().toString();
        shopContactName = etShopUserName.getText().toString();
        shopContactMobile = etShopMobile.getText().toString();
        shopAddressBase = etShopAddress.getText().toString();
        shopAddressDetail = etShopAddressDetail.getText().toString();

        // The mobile check runs first, so its toast comes before the empty-field message.
        if(!PhoneUtils.isMobileNumber(shopContactMobile)){
            showToast("手机号格式不正确");
            return;
        }
        if(shopName.equals("")||
                shopContactName.equals("")||
                shopAddressBase.equals("") ||
                shopAddressDetail.equals("")){
            // Only name, contact, base address and detail address are checked here; each check
            // returns at its first failure, so one toast shows at a time.
            showToast("请全部填写您的商铺信息");
            return;
        }
        // The face, first inside, logo and licence photos are required; inside slots 2 and 3 are
        // optional.
        if(doorFaceImgUrl.equals("")){
            showToast("请上传一张门脸照");
            return;
        }
        if(doorInImgUrl_1.equals("")){
            showToast("请上传一张店内照片");
            return;
        }
        if(doorLogoImgUrl.equals("")){
            showToast("请上传一张门店LOGO");
            return;
        }
        if(doorLicenceImgUrl.equals("")){
            showToast("请上传一张本店的营业执照");
            return;
        }
        // Example: base "A区" and detail "1号" give "A区1号".
        address_list = etShopAddress.getText().toString() + etShopAddressDetail.getText().toString();
        doorInImgUrl_List = doorInImgUrl_1;

        // Example: slot 1 "u1", slot 2 empty and slot 3 "u3" give "u1,u3".
        if(!doorInImgUrl_2.equals("")){
            doorInImgUrl_List = doorInImgUrl_List + "," + doorInImgUrl_2;
        }
        if(!doorInImgUrl_3.equals("")){
            doorInImgUrl_List = doorInImgUrl_List + "," + doorInImgUrl_3;
        }
        // Dismissed in applyShopInfo's success or error callback.
        showProgressDialog();
        applyShopInfo();
    }

    //退出弹框
    public void exitDialog(){
        // Both buttons finish the screen, but only confirm refreshes the text drafts. Cancel
        // leaves the statics as they were, including photos already uploaded and text from an
        // earlier save.
        new ConfirmDialog2(this)
                .setTitleText("提示")
                .setMessageText("是否要保存为草稿?")
                .setCancelText("取消").setConfirmText("确定").setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                shopName = etShopName.getText().toString();
                shopContactName = etShopUserName.getText().toString();
                shopContactMobile = etShopMobile.getText().toString();
                shopAddressBase = etShopAddress.getText().toString();
                shopAddressDetail = etShopAddressDetail.getText().toString();
                finish();
            }
        }).show();
    }

    //点击返回键，弹出退出提示框
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes the back key so the draft dialog replaces the default finish; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //状态栏颜色
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片
        if (mImagePickerHelper != null) {
            // Forwarded before the map check; the map's code 100 differs from the picker codes
            // 1000 to 1005.
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Only an OK result with code 100 is read, so a cancelled map leaves the address and
        // coordinates unchanged; district and street are not updated here.
        if (resultCode == RESULT_OK && requestCode == 100) {
            //选择地址
            etShopAddress.setText(data.getStringExtra("shop_location"));
            province_name = data.getStringExtra("shop_province");
            city_name = data.getStringExtra("shop_city");
            longitude = data.getStringExtra("shop_longitude");
            latitude = data.getStringExtra("shop_latitude");
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View contentView) {
        navigationViewHelper.e(false);
        navigationViewHelper.a(bottom_bt, true);
        return true;
    }
}
