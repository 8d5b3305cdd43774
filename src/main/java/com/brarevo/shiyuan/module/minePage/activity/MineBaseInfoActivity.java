/*
 * Shows the signed-in user's profile and lets them edit it. On creation it loads a
 * province/city/area tree from an asset JSON into three index-aligned lists, then requests the
 * profile from the server and hands each field to its row view. Most rows open a separate edit
 * screen, while birthday and region are picked in place and sent through updateUserInfo with a
 * numeric field code. selec_flag records which picker started that update, so the response handler
 * knows whether to reload the whole profile or only set the region row. A PayResultEvent with code
 * 10 also reloads the profile.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.google.gson.Gson;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.JsonBeanEntity;
import com.brarevo.shiyuan.entity.UserAttInfoEntity;
import com.brarevo.shiyuan.entity.UserEntity;
import com.brarevo.shiyuan.entity.UserInfoEntity;
import com.brarevo.shiyuan.module.minePage.set.SetDescActivity;
import com.brarevo.shiyuan.module.minePage.set.SetEmotionActivity;
import com.brarevo.shiyuan.module.minePage.set.SetHeadActivity;
import com.brarevo.shiyuan.module.minePage.set.SetHeightActivity;
import com.brarevo.shiyuan.module.minePage.set.SetNameActivity;
import com.brarevo.shiyuan.module.minePage.set.SetNickActivity;
import com.brarevo.shiyuan.module.minePage.set.SetOccupationActivity;
import com.brarevo.shiyuan.module.minePage.set.SetPhoneActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSchoolActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSexActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSocialActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSpouseActivity;
import com.brarevo.shiyuan.module.minePage.set.SetWeightActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import unnamed.PayResultEvent;
import unnamed.PickerBuilder;
import unnamed.TimePickerBuilder;
import unnamed.OptionSelectListener;
import unnamed.OnTimeSelectListener;
import unnamed.PickerView;
import unnamed.ActivityEvent;
import unnamed.TitleUtil;
import unnamed.AppApi;
import unnamed.AssetJsonReader;

/**
 * 个人信息页
 */
public class MineBaseInfoActivity extends FastTitleActivity implements INavigationBar {

    public static final String TAG = "MineBaseInfo";

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    @BindView(R.id.iv_head_img)
    public ImageView ivHeadImg;
    @BindView(R.id.stv_personal_nick)
    public SuperTextView stvNick;
    @BindView(R.id.stv_personal_name)
    public SuperTextView stvName;
    @BindView(R.id.stv_personal_phone)
    public SuperTextView stvPhone;
    @BindView(R.id.stv_personal_sex)
    public SuperTextView stvSex;
    @BindView(R.id.stv_personal_birth)
    public SuperTextView stvBirth;
    @BindView(R.id.stv_personal_address)
    public SuperTextView stvAddress;
    @BindView(R.id.stv_personal_height)
    public SuperTextView stvHeight;
    @BindView(R.id.stv_personal_weight)
    public SuperTextView stvWeight;
    @BindView(R.id.stv_personal_social)
    public SuperTextView stvSocial;
    @BindView(R.id.stv_personal_spouse)
    public SuperTextView stvSpouse;
    @BindView(R.id.stv_personal_desc)
    public SuperTextView stvDesc;
    @BindView(R.id.stv_personal_emotion)
    public SuperTextView stvEmotion;
    @BindView(R.id.stv_personal_occupation)
    public SuperTextView stvOccupation;
    @BindView(R.id.stv_personal_school)
    public SuperTextView stvSchool;

    /**
     * Set to "生日" or "城市" just before a picker calls updateUserInfo; the update's response handler
     * reads it when the response arrives, so it reflects the most recently started update, not
     * necessarily the one that response belongs to.
     */
    public String selec_flag = "";

    /**
     * Birthday last picked, in yyyy-MM-dd form; written by the birth picker callback even when the
     * date is then rejected as being in the future.
     */
    public String select_date = "";
    /**
     * City name from the region picker; shown in the region row only after the server accepts the
     * update.
     */
    public String select_addr = "";
    /**
     * Personal intro text taken from attribute 206 of the profile; stays empty until getUserInfo
     * succeeds, and is what SetDescActivity receives as "mine_desc".
     */
    public String desc = "";


    /**
     * Attribute list from the last successful profile response, replaced on every reload.
     */
    public List<UserAttInfoEntity> attInfoList;

    /**
     * The three lists are index-aligned: options1Items[i] is a province, options2Items[i] its city
     * names, and options3Items[i][c] the areas of city c of that province; initJsonData fills them
     * once.
     */
    public List<JsonBeanEntity> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();








    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_base_info;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initJsonData runs before the profile request so the region picker already has its data
        // by the time a row can be tapped.
        TitleUtil.initTitle(this, "个人信息", false, true, true);
        initJsonData();
        getUserInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayResultEvent event) {
       // Only code 10 triggers a reload; any other event code is ignored. The dialog shown here is
       // dismissed in getUserInfo's success or error handler.
       if(event.getCode()==10){
           showProgressDialog();
           getUserInfo();
       }
    }

    //点击事件
    @OnClick({
            R.id.stv_personal_nick,
            R.id.stv_personal_name,
            R.id.stv_personal_phone,
            R.id.stv_personal_sex,
            R.id.stv_personal_birth,
            R.id.stv_personal_address,
            R.id.stv_personal_height,
            R.id.stv_personal_weight,
            R.id.stv_personal_social,
            R.id.stv_personal_spouse,
            R.id.stv_personal_desc,
            R.id.stv_personal_emotion,
            R.id.stv_personal_occupation,
            R.id.stv_personal_school,
            R.id.rl_head_img})
    public void onClick(View view) {
        // Each row maps to one edit screen; only sex, intro and head image pass data along, and
        // birthday and region open pickers instead of screens.
        switch (view.getId()) {
            case R.id.stv_personal_nick://昵称
                FastUtil.startActivity(mContext, SetNickActivity.class);
                break;
            case R.id.stv_personal_name://姓名

                FastUtil.startActivity(mContext, SetNameActivity.class);
                break;
            case R.id.stv_personal_phone://手机
                FastUtil.startActivity(mContext, SetPhoneActivity.class);
                break;
            case R.id.stv_personal_sex://性别
                // The sex screen gets the text currently shown on the sex row under "user_sex",
                // i.e. "男" or "女" once the profile has loaded.
                Bundle bundle = new Bundle();
                bundle.putString("user_sex", stvSex.getRightString());
                FastUtil.startActivity(mContext, SetSexActivity.class, bundle);
                break;
            case R.id.stv_personal_birth://生日
                showBirthPickerView();
                break;
            case R.id.stv_personal_address://地区
                showCityPickerView();
                break;
            case R.id.stv_personal_height://身高
                FastUtil.startActivity(mContext, SetHeightActivity.class);
                break;
            case R.id.stv_personal_weight://体重
                FastUtil.startActivity(mContext, SetWeightActivity.class);
                break;
            case R.id.stv_personal_social://社会关系
                FastUtil.startActivity(mContext, SetSocialActivity.class);
                break;
            case R.id.stv_personal_spouse://婚恋状况
                FastUtil.startActivity(mContext, SetSpouseActivity.class);
                break;
            case R.id.stv_personal_desc://个人介绍
                 // Sends the cached intro text; if the profile hasn't loaded yet this is the empty
                 // string.
                 Intent intent = new Intent(mContext, SetDescActivity.class);
                 intent.putExtra("mine_desc",desc);
                startActivity(intent);
                break;
            case R.id.stv_personal_emotion://情感状况
                FastUtil.startActivity(mContext, SetEmotionActivity.class);
                break;
            case R.id.stv_personal_occupation://职业
                FastUtil.startActivity(mContext, SetOccupationActivity.class);
                break;
            case R.id.stv_personal_school://学历
                FastUtil.startActivity(mContext, SetSchoolActivity.class);
                break;
            case R.id.rl_head_img://头像
                // Reuses the intent variable declared in the intro case, which is legal because
                // all cases share the switch's scope.
                intent = new Intent(mContext, SetHeadActivity.class);
                intent.putExtra("from_page", "MineBaseInfoActivity");
                mContext.startActivity(intent);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API 21, hence the version check; this runs on
        // every focus change, not just once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置导航栏颜色
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }


    //设置底部虚拟按键
    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationView) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }

    private void showCityPickerView()
    {
        // Builds a picker whose callback receives the selected index at each level.
        PickerView pvCustomOptions = new PickerBuilder(this, new OptionSelectListener() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // The size checks keep an empty tree, for example when the asset failed to parse,
                // from throwing IndexOutOfBoundsException.
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();

                }
                String txt2 = "";
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0)
                    txt2 = options2Items.get(options1).get(option2);

                String txt3 = "";
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    txt3 = options3Items.get(options1).get(option2).get(options3);
                }
                // Only the city name is stored and sent, under field code "203", the same code
                // getUserInfo reads back as the region. Example: options1 = 2, option2 = 0 sends
                // options2Items.get(2).get(0).
                select_addr = txt2;
                selec_flag = "城市";
                updateUserInfo("203",select_addr);
            }
        }).c("城市选择").e(Color.BLACK).k(Color.BLACK).d(20)
                .a();
        // Only the province and city lists are handed to the picker, so it offers two levels.
        pvCustomOptions.a(options1Items, options2Items);
        pvCustomOptions.l();
    }
    //当前日期，格式 yyyyMMdd
    public String getNowTime(){
        // Compact yyyyMMdd text parses to year*10000 + month*100 + day, so a later calendar day
        // always yields a larger integer; showBirthPickerView relies on this to compare dates.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String s = simpleDateFormat.format(date);
        return s;
    }
    //flag 为 1 时格式为 yyyy-MM-dd，否则为 yyyyMMdd
    public String getTime(Date user_time, int flag) {
        SimpleDateFormat simpleDateFormat;
        // Only flag 1 gives the dashed form; every other value, including the 2 used by the birth
        // picker, gives yyyyMMdd.
        if (flag == 1) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
        String format = simpleDateFormat.format(user_time);
        return format;
    }
    public void showBirthPickerView()
    {
        // The picker's callback validates the chosen date before anything is sent to the server.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void a(Date date, View v) {//选中事件回调
                select_date = getTime(date,1);

                // Both sides are parsed from yyyyMMdd, so comparing the integers compares the
                // dates.
                int birth_date = Integer.parseInt(getTime(date,2));
                int now_date = Integer.parseInt(getNowTime());
                // Today itself passes because only a strictly later date is rejected; a rejected
                // date sends no request.
                if(birth_date>now_date){
                    showToast("生日不能大于今天");
                }else{
                    selec_flag = "生日";
                    // Birthday uses field code "5" and the compact yyyyMMdd value; the "生日" flag
                    // makes the response handler reload the whole profile.
                    updateUserInfo("5",getTime(date,2));

                }
            }
        }).a().l();
    }

    /**
     * Each array element is converted to a JsonBeanEntity by Gson. Any exception, such as
     * unparseable text or an element that is not an object (optJSONObject then returns null), ends
     * the loop, and the entries already parsed are returned, possibly none.
     */
    public ArrayList<JsonBeanEntity> parseData(String result) {//Gson 解析
        ArrayList<JsonBeanEntity> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBeanEntity entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBeanEntity.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Flattens the parsed tree into the picker lists. Example: a province whose cities are A and
     * B, with A holding areas x and y, adds [A, B] to options2Items and [[x, y], [...]] to
     * options3Items at that province's index.
     */
    public void initJsonData() {//解析数据

        String JsonData = new AssetJsonReader().readJson(this, "province.json");//获取assets目录下的json文件数据


        ArrayList<JsonBeanEntity> jsonBean = parseData(JsonData);//用Gson 转成实体


        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                List<String> area = jsonBean.get(i).getCityList().get(c).getArea();
                City_AreaList.addAll(area);
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }


    /**
     * 个人用户信息
     */
    public void getUserInfo() {
        // The call is bound to the activity until DESTROY, so a response arriving after the
        // activity is destroyed is not delivered.
        AppApi.getInstance().getUserInfo(mContext)
                .compose(this.<BasisEntity<UserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserEntity> basisEntity) {
                        dismissProgressDialog();
                        // "0" is the success code; anything else only shows the server's err_msg
                        // and leaves the rows unchanged.
                        if (basisEntity.result_code.equals("0")) {
                            UserEntity userEntity = basisEntity.result_info;
                            UserInfoEntity user_info = userEntity.user_info;
                            GlideManager.loadCircleImg(user_info.head_image_url, ivHeadImg);
                            stvNick.h(user_info.nick_name);
                            // If either the real name or the ID number is empty, the row reads
                            // "未实名认证" with an arrow and stays clickable to start verification;
                            // with both present it shows the name with a badge and is disabled, so
                            // taps are ignored.
                            if (TextUtils.isEmpty(user_info.real_name)||TextUtils.isEmpty(user_info.id_card_no)) {
                                stvName.h("未实名认证");
                                stvName.setEnabled(true);
                                stvName.g(getResources().getDrawable(R.drawable.ic_arrow_right_grey));
                            }else{
                                stvName.h(user_info.real_name);
                                stvName.i(getResources().getDrawable( R.drawable.ic_real_name));
                                stvName.g((Drawable) null);
                                stvName.setEnabled(false);
                            }
                            stvPhone.h(user_info.mobile);
                            //gender 0 : 女
                            // gender 1 男
                            stvSex.h(user_info.gender.equals("1") ? "男" : "女");
                            // Keeps the first 10 characters, the yyyy-MM-dd part of the server's
                            // timestamp; this requires birthday to be at least 10 characters long,
                            // or substring throws.
                            stvBirth.h(user_info.birthday.substring(0, 10));

                            attInfoList = user_info.user_att_list;
                            // Each attribute's file_type selects a row: 203 region, 201 height,
                            // 202 weight, 204 social, 205 spouse, 206 intro, 207 emotion, 208
                            // occupation, 209 school. Other codes are ignored, and if a code
                            // appears twice the later entry wins.
                            for (int i = 0; i < attInfoList.size(); i++) {
                                if (attInfoList.get(i).file_type == 203) {
                                    stvAddress.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value);
                                }else if(attInfoList.get(i).file_type ==201){
                                    // Units are appended only to non-empty values: "175" becomes
                                    // "175cm", while an empty value shows "/".
                                    stvHeight.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value+"cm");
                                }else if(attInfoList.get(i).file_type ==202){
                                    stvWeight.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value+"kg");
                                }else if(attInfoList.get(i).file_type ==204){
                                    stvSocial.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value);
                                }else if(attInfoList.get(i).file_type ==205){
                                    stvSpouse.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value);
                                }else if(attInfoList.get(i).file_type ==206){
                                    desc = attInfoList.get(i).file_value;
                                    // The intro row never shows the text itself, only a fixed
                                    // prompt when there is some, and an empty string otherwise
                                    // instead of "/".
                                    stvDesc.h(attInfoList.get(i).file_value.equals("")?"":"查看我的个人介绍");
                                }else if(attInfoList.get(i).file_type ==207){
                                    stvEmotion.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value);
                                }else if(attInfoList.get(i).file_type ==208){
                                    stvOccupation.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value);
                                }else if(attInfoList.get(i).file_type ==209){
                                    stvSchool.h(attInfoList.get(i).file_value.equals("")?"/":attInfoList.get(i).file_value);
                                }
                            }
                            userEntity.setSpUtils(mContext, userEntity.user_info);
                            user_info.setSpAccountUtils(mContext, user_info.user_account_info);

                        } else {
                            ToastUtil.show(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissProgressDialog();
                    }


                });

    }
    /**
     * field_type is the server's numeric field code as a string ("5" birthday, "203" region here),
     * and field_value is the already formatted value.
     */
    public void updateUserInfo(String field_type,String field_value){
        AppApi.getInstance().updateUserInfo(mContext,field_type,field_value)
                .compose(MineBaseInfoActivity.this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                            // On failure the method returns before looking at selec_flag, so
                            // neither a reload nor a row change happens.
                            if (!basisEntity.result_code.equals("0")) {
                                ToastUtil.show(basisEntity.err_msg);
                                return;
                            }
                            // The birthday row is refreshed by reloading from the server, while
                            // the region row is set locally from select_addr; any other flag value
                            // leaves the screen unchanged.
                            if(selec_flag.equals("生日")){
                               getUserInfo();
                            }else if(selec_flag.equals("城市")){
                                stvAddress.h(select_addr) ;
                                showToast("设置成功");
                            }
                    }
                });
    }
}
