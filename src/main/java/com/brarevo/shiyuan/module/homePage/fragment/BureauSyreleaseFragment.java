/*
 * Collects a people count, a sign-up deadline, a dining time, a shop and a short message, then
 * submits them through AppApi.createBureauInfo. newInstance stores the shop and product list in
 * static fields before the fragment exists. initView then reads from_type: it either shows that
 * shop's name or fills the shared shop's location fields from SPUtil. One time picker serves both
 * time fields, with timeType choosing which one onDateSet fills, and main-thread EventBus events
 * bring back the excluded users and a chosen shop. Saving asks for confirmation and checks every
 * field, then disables the save button until the request fails or errors.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.CreateBureauInfoEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatFriendSelectActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestauranListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.DateUtil;
import unnamed.FragmentLifecycleEvent;
import unnamed.PeopleCountPicker;
import unnamed.TimePickerDialog;

public class BureauSyreleaseFragment extends BasisFragment {


    @BindView(R.id.tv_select_sexsy)
    public TextView tvSelectSexsy;
    @BindView(R.id.tv_endtime_fbsy)
    public TextView tvEndtimeFbsy;
    @BindView(R.id.tv_jctime_fbsy)
    public TextView tvJctimeFbsy;
    @BindView(R.id.tv_jcaddress_fbsy)
    public TextView tvJcaddressFbsy;
    @BindView(R.id.et_seysomething_fbsy)
    public EditText etSeysomethingFbsy;
    @BindView(R.id.bt_save_fbsy)
    public Button btSaveFbsy;


    /**
     * One dialog is reused for both time fields, so its title and range are reset before each
     * show.
     */
    public TimePickerDialog timePicker;
    public PeopleCountPicker peoplePicker;
    /**
     * Filled by modifyBureauInfo case 1000 with user ids joined by "~", and sent as not_user_list;
     * it stays empty if that event never arrives.
     */
    public String notUserList = "";
    /**
     * The three counts are passed back into peoplePicker.show so it reopens with them, and their
     * sum is sent as num_total.
     */
    public int anyCount = 0;
    public int manCount = 0;
    public int womanCount = 0;
    /**
     * Both times are strings in DateUtil.formatTime form and are parsed back with
     * DateUtil.parseTime, so the two must use the same format.
     */
    public String signUpTime = "";
    public String diningTime = "";

    /**
     * "endTime" routes the picked time to the sign-up deadline; any other value, such as the
     * "jcTime" set in onViewClicked, routes it to the dining time.
     */
    public String timeType = "endTime";

    /**
     * Replaced in initView by the from_type argument; "shopDetail" means shopInfo was supplied
     * through newInstance.
     */
    public String fromType="PinjuActivity";
    public static List<BuyCarEntity> productList;

    /**
     * Static, so it is shared by every instance: newInstance replaces it, initView may fill its
     * location fields, event 1001 replaces it again, and onConfirm reads it into the request.
     */
    public static ShopEntity shopInfo = new ShopEntity();


    @Override
    public void initView(Bundle savedInstanceState) {
        // Precondition: the fragment must be built by newInstance with a non-null from_type,
        // because equals is called on fromType directly.
        Bundle mBundle = getArguments();
        fromType = mBundle.getString("from_type");
        if (fromType.equals("shopDetail")) {
            tvJcaddressFbsy.setText(shopInfo.shop_name);
        } else {
            // Each location field falls back to an empty string; the city gets "市" appended, so a
            // stored "X" becomes "X市", and an empty one becomes "市" alone.
            shopInfo.province_name = (String) SPUtil.get(getContext(), "amap_province", "");
            shopInfo.city_name = (String) SPUtil.get(getContext(), "selected_city", "")+"市";
            shopInfo.address_detail = (String) SPUtil.get(getContext(), "amap_address", "");
            shopInfo.shop_latitude = (String) SPUtil.get(getContext(), "amap_latitude", "");
            shopInfo.shop_longitude = (String) SPUtil.get(getContext(), "amap_longitude", "");
        }

        // The earliest selectable time is one hour ahead: 60 * 60 * 1000 = 3,600,000 ms.
        long curtime = System.currentTimeMillis() + 60 * 60 * 1000;
        long fartime = DateUtil.parseTime("2100-05-01 00:00", true);
        timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.DateSetListener() {
            @Override
            public void onDateSet(long millSecond) {
                String theDay = DateUtil.formatTime(millSecond, true);
                if (timeType.equals("endTime")) {
                    signUpTime = theDay;
                    tvEndtimeFbsy.setText(theDay);
                    // A dining time already chosen is cleared unless it is at least one minute
                    // after the new deadline. With dining 18:00, a deadline of 18:00 gives 18:00 <
                    // 18:01, so it is cleared; a deadline of 17:59 gives 18:00 < 18:00, which is
                    // false, so it is kept.
                    if (diningTime.length() > 0 && DateUtil.parseTime(diningTime, true) < millSecond + 60 * 1000) {
                        diningTime = "";
                        tvJctimeFbsy.setText("");
                    }
                } else {
                    diningTime = theDay;
                    tvJctimeFbsy.setText(theDay);
                }

            }
        }, curtime, fartime);
        timePicker.setCancelable(false);
        timePicker.setShowTime(true);
        timePicker.setScrollLoop(false);
        timePicker.setShowAnim(false);

        peoplePicker = new PeopleCountPicker(getActivity());
        peoplePicker.setListener(new PeopleCountPicker.PeopleCountSelectListener() {
            @Override
            public void onSelected(int acount, int mcount, int fcount) {
                anyCount = acount;
                manCount = mcount;
                womanCount = fcount;
                // only the last non-zero group is shown
                String ret = "";
                // For example, counts (2, 1, 0) display only the men's group, 1. If all three are
                // zero the text stays empty, which onConfirm then rejects.
                if (anyCount > 0) {
                    ret = "不限:" + anyCount + "人";
                }
                if (manCount > 0) {
                    ret = "男:" + manCount + "人";
                }
                if (womanCount > 0) {
                    ret = "女:" + womanCount + "人";
                }
                tvSelectSexsy.setText(ret);
                peoplePicker.dismiss();
            }

            @Override
            public void onCancel() {
                peoplePicker.dismiss();
            }
        });

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bureau_syrelease;
    }

    /**
     * Dispatches on msg_type: 1000 expects a List of ChatFriendEntity, 1001 expects a ShopEntity,
     * and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBureauInfo(EventMsgObject event) {


        switch (event.msg_type) {
            case 1000:
                List<ChatFriendEntity> datalist = (List<ChatFriendEntity>) event.object;
                String str = "";
                // Ids a, b, c become "a~b~c"; an empty list leaves notUserList as "".
                for (int i = 0; i < datalist.size(); i++) {
                    ChatFriendEntity m = datalist.get(i);
                    if (i == 0) {
                        str = m.to_user_id;
                    } else {
                        str += "~" + m.to_user_id;
                    }
                }
                notUserList = str;

                break;
            case 1001:

                ShopEntity sinfo = (ShopEntity) event.object;
                // Replaces the whole shared shop, including any location values initView filled
                // in.
                shopInfo = sinfo;
                tvJcaddressFbsy.setText(sinfo.shop_name);

                break;
        }
    }

    @OnClick({R.id.bt_pingbi_fbsy, R.id.tv_select_sexsy, R.id.tv_endtime_fbsy, R.id.tv_jctime_fbsy, R.id.tv_jcaddress_fbsy, R.id.bt_save_fbsy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pingbi_fbsy:
                Bundle bbd = new Bundle();
                // 1000 is the same msg_type that modifyBureauInfo handles for the friend list.
                bbd.putInt("msg_type", 1000);
                bbd.putString("msg_desc", "跳转到朋友列表带回朋友对象");
                FastUtil.startActivity(getActivity(), ChatFriendSelectActivity.class, bbd);
                break;
            case R.id.tv_select_sexsy:

                peoplePicker.show(anyCount, manCount, womanCount);
                break;
            case R.id.tv_endtime_fbsy:
                timeType = "endTime";
                // The lower bound is recomputed on every open, so it stays one hour after the
                // click rather than after initView ran.
                long curtime2 = System.currentTimeMillis() + 60 * 60 * 1000;
                timePicker.setTimeRange(curtime2, DateUtil.parseTime("2100-05-01 00:00", true));
                Date date = new Date(curtime2);
                // The picker's initial selection is passed as a string, so the start time is
                // formatted here.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String mStartTime = sf.format(date);
                timePicker.setTitle("报名截止时间");
                timePicker.show(mStartTime);
                break;
            case R.id.tv_jctime_fbsy:
                timeType = "jcTime";
                // The dining range is built from the deadline, so a deadline must be chosen first.
                if (signUpTime.length() == 0) {
                    ToastUtil.show("请优先选择报名截止时间");
                    return;
                }
                // dining time starts one minute after the sign-up deadline
                long curtime3 = DateUtil.parseTime(signUpTime, true) + 60 * 1000;
                long fartime2 = DateUtil.parseTime("2100-05-01 00:00", true);
                timePicker.setTitle("选择就餐时间");
                timePicker.setTimeRange(curtime3, fartime2);
                timePicker.show(signUpTime);

                break;
            case R.id.tv_jcaddress_fbsy:
                Bundle bd = new Bundle();
                // These keys differ from the friend picker's, and 1001 matches the shop case in
                // modifyBureauInfo.
                bd.putInt("msg_type_shop", 1001);
                bd.putString("msg_desc_shop", "跳转到餐厅列表带回餐厅对象");
                FastUtil.startActivity(getActivity(), RestauranListActivity.class, bd);
                break;
            case R.id.bt_save_fbsy:

                ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity());
                confirmDialog.setTitleText("提示").setMessageText("确定要发布拼局吗?")
                        .setCancelText("取消").setConfirmText("确认").setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {


                    }

                    @Override
                    public void onConfirm() {
                        // Checks run only after the user confirms and read the displayed texts.
                        // The first empty one shows a toast and stops; the button is still enabled
                        // at that point.
                        if (tvSelectSexsy.getText().toString().length() == 0) {
                            ToastUtil.show("请选择人数");
                            return;
                        }
                        if (tvEndtimeFbsy.getText().toString().length() == 0) {
                            ToastUtil.show("请选择报名截止时间");
                            return;
                        }
                        if (tvJctimeFbsy.getText().toString().length() == 0) {
                            ToastUtil.show("请选择就餐时间");
                            return;
                        }

                        if (etSeysomethingFbsy.getText().toString().length() == 0) {
                            ToastUtil.show("请说一句打动TA的话");
                            return;
                        }

                            // Disabled before the request so repeated taps can't send it twice;
                            // createBureau re-enables it on a non-"0" result or an error.
                            btSaveFbsy.setEnabled(false);



                        String user_id = (String) SPUtil.get(getActivity(), "user_id", "");
                        String token = (String) SPUtil.get(getActivity(), "token", "");


                        Map<String, Object> params = new HashMap<>();
                        params.put("user_id", user_id);
                        params.put("token", token);
                        params.put("pay_vouchers_id", "");
                        params.put("pay_vouchers_real", "");
                        params.put("not_user_list", notUserList);
                        params.put("shop_id", shopInfo.shop_id);
                        params.put("shop_pay_mode", "2");
                        params.put("shop_longitude", shopInfo.shop_longitude);
                        params.put("shop_latitude", shopInfo.shop_latitude);
                        params.put("province_name", shopInfo.province_name);
                        params.put("city_name", shopInfo.city_name);
                        params.put("bureau_type", "1");
                        params.put("from_type", "1");
                        // num_total is the sum of the three groups, e.g. 2 + 1 + 0 = 3, while only
                        // num_man and num_women are sent separately.
                        params.put("num_total", (anyCount + manCount + womanCount));
                        params.put("num_man", manCount);
                        params.put("num_women", womanCount);
                        params.put("tim_sign_up", signUpTime);
                        params.put("time_dining", diningTime);
                        params.put("pay_type_dining", "1");
                        params.put("age_begin", "");
                        params.put("age_end", "");
                        params.put("bureau_desc", etSeysomethingFbsy.getText().toString());

                        params.put("menu_id", "");
                        params.put("menu_total_money", "");
                        params.put("join_mode", "");
                        params.put("join_money", "");
                        params.put("join_money_step", "");




                        createBureau(params);
                    }
                }).show();




                break;
            default:
                break;
        }


    }

    private void createBureau(Map<String, Object> params) {

        // bindUntilEvent(DESTROY) ties the subscription to the fragment, so the callbacks are tied
        // to its lifecycle.
        AppApi.getInstance().createBureauInfo(params).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<CreateBureauInfoEntity>>() {
            @Override
            public void _onNext(BasisEntity<CreateBureauInfoEntity> ent) {


                // Only result_code "0" counts as success: it posts event 1022 and closes the host
                // activity. Any other code keeps the screen open for another try.
                if (ent.result_code.equals("0")) {
                    EventMsgObject mo = new EventMsgObject();
                    mo.msg_type = 1022;
                    mo.msg_desc = "创建拼局以后刷新首页";
                    // Posted sticky, so a subscriber that registers after this activity closes
                    // still receives the last such event.
                    EventBus.getDefault().postSticky(mo);
                    getActivity().finish();

                } else {
                    ToastUtil.show("拼局创建失败");
                    btSaveFbsy.setEnabled(true);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                btSaveFbsy.setEnabled(true);
            }
        });
    }

    /**
     * Precondition: pars holds from_type. The static fields are set before the instance exists, so
     * the latest call decides the shop for every instance.
     */
    public static BureauSyreleaseFragment newInstance(Map<String, Object> pars) {

        Bundle model = new Bundle();
        model.putString("from_type", (String) pars.get("from_type"));
        productList = (List<BuyCarEntity>) pars.get("productList");
        shopInfo = (ShopEntity) pars.get("shopInfo");
        BureauSyreleaseFragment f = new BureauSyreleaseFragment();
        f.setArguments(model);
        return f;

    }


}
