/*
 * Edits an existing dining bureau. On creation it fetches the bureau's details by id and copies
 * them into the form labels and into the fields for times, shop, head counts, invited ids and
 * state. The user then changes them through a shared date-time picker, a restaurant list screen
 * and a friend picker; the chosen friends and restaurant come back as EventBus events with the
 * same codes this class sends out. Saving checks the displayed labels in order and sends every
 * value, changed or as loaded, as new_ prefixed fields to the update call. On success it posts a
 * sticky refresh event and closes the host activity. selectedShop is static, so every instance of
 * the fragment reads and writes the same shop.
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
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauInfoEntity;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.CreateBureauInfoEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.JoinUserInfoEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatFriendSelectActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestauranListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppApi;
import unnamed.DateUtil;
import unnamed.FragmentLifecycleEvent;
import unnamed.PeopleCountPicker;
import unnamed.TimePickerDialog;

/**
 * 功能描述:饭局编辑
 *
 */

public class BureauSyeditorFragment extends BasisFragment {

    /**
     * The views below are injected by the generated binding class, which also routes their clicks
     * to onViewClicked; they are null before binding and after unbind.
     */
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
     * One picker serves both time labels: pickerTarget decides which label a picked time fills,
     * and each label's click handler sets the allowed range before showing it.
     */
    public TimePickerDialog dateTimePicker;
    /**
     * Reports three counts through its listener, which stores them in numAny, numMen and numWomen
     * and writes the count label.
     */
    public PeopleCountPicker personPicker;
    /**
     * Default only: initView replaces it with the from_type argument, which is null if the creator
     * left that key out.
     */
    public String fromType = "PinjuActivity";
    public String bureauId = "";
    public String bureauType = "";
    /**
     * Invited user ids joined with "~", as in "u1~u2". It is filled from the loaded details,
     * replaced whenever a friend-selection event arrives, and sent as new_not_user_list.
     */
    public String joinUserIds = "";


    public BureauSyeditorFragment() {
    }

    /**
     * Head counts with no sex limit, for men and for women. Saving sends their sum as
     * new_num_total, so 2, 1 and 1 give 4.
     */
    public int numAny = 0;
    public int numMen = 0;
    public int numWomen = 0;
    public String signUpEndTime = "";//报名截止时间
    public String diningTime = "";//就餐时间
    /**
     * Either "endTime" or "jcTime". The picker listener only tests for "endTime", so any other
     * value sends a picked time to the dining time.
     */
    public String pickerTarget = "endTime";//时间选择目标
    /**
     * Static, so it is shared across instances. It is set from the loaded details, replaced by a
     * restaurant event, and read field by field on save.
     */
    public static ShopEntity selectedShop = new ShopEntity();//选中的饭店
    public static List<BuyCarEntity> buyCarList = new ArrayList<>();//选中的菜品购物车信息
    /**
     * Copied from the loaded details and sent back unchanged as state; it stays 0 if the load
     * fails or has not returned before save.
     */
    public int state;//该局状态
    public BureauEntity bureau;
    public String menuId;


    /**
     * Requires the arguments bundle made by newInstance, since it reads it without a null check.
     * The detail request starts before the pickers are built, and its reply lands asynchronously
     * and overwrites the fields and labels it covers.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        fromType = bundle.getString("from_type");
        bureauId = bundle.getString("bureau_id");
        bureauType = bundle.getString("bureau_type");
        //加载详情信息
        loadBureauDetail(bureauId);

        // The first range runs from one hour after now to the fixed 2100-05-01 cap; the click
        // handlers reset it before each show.
        long curTime = System.currentTimeMillis() + (60 * 60 * 1000);//当前时间的一小时后
        long maxTime = DateUtil.parseTime("2100-05-01 00:00", true);//限定时间的最大值
        dateTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.DateSetListener() {
            @Override
            public void onTimeSelected(long millionSeconds) {
                String select_time = DateUtil.formatTime(millionSeconds, true);
                if (pickerTarget.equals("endTime")) {
                    signUpEndTime = select_time;
                    tvEndtimeFbsy.setText(select_time);
                    // A new end time clears any dining time that is not at least one minute later.
                    // With an end time of 18:00, a dining time of 18:00 is cleared (18:00 <
                    // 18:01), but 18:01 stays.
                    if (diningTime.length() > 0 && DateUtil.parseTime(diningTime, true) < millionSeconds + 60 * 1000) {
                        diningTime = "";
                        tvJctimeFbsy.setText("");
                    }
                } else {
                    diningTime = select_time;
                    tvJctimeFbsy.setText(select_time);
                }
            }
        }, curTime, maxTime);
        dateTimePicker.setCancelable(false);
        dateTimePicker.setCanShowPreciseTime(true);
        dateTimePicker.setScrollLoop(false);
        dateTimePicker.setCanShowAnim(false);
        personPicker = new PeopleCountPicker(getActivity());
        personPicker.setOnSelectListener(new PeopleCountPicker.PeopleCountSelectListener() {
            @Override
            public void onSelected(int personAny, int personMen, int personWomen) {
                numAny = personAny;
                numMen = personMen;
                numWomen = personWomen;

                // Each later positive count overwrites the text, so only one count shows: counts
                // 2, 1 and 1 display 女:1人. If all three are 0 the label stays empty, and save then
                // refuses with its first toast.
                String selectText = "";
                if (numAny > 0) {
                    selectText = "不限:" + numAny + "人";
                }
                if (numMen > 0) {
                    selectText = "男:" + numMen + "人";
                }
                if (numWomen > 0) {
                    selectText = "女:" + numWomen + "人";
                }
                tvSelectSexsy.setText(selectText);
                // The listener dismisses the picker itself, both on select and on cancel.
                personPicker.dismiss();
            }

            @Override
            public void onCancel() {
                personPicker.dismiss();
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bureau_syeditor;
    }


    /**
     * Handles codes 1010 and 1011, the values onViewClicked passes to the friend and restaurant
     * screens; it runs on the main thread because it writes views. Other message types fall
     * through unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBureauInfo(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.msg_type) {
            case 1010: {
                // Unchecked cast: the event object must be a list of ChatFriendEntity. An empty
                // list yields an empty string, which clears the invited ids.
                List<ChatFriendEntity> selectFriendList = (List<ChatFriendEntity>) eventMsgObject.object;
                String joinUserIds = "";
                // The first id goes in bare and each later one after a "~", so ids a, b and c
                // become "a~b~c".
                for (int i = 0; i < selectFriendList.size(); i++) {
                    ChatFriendEntity chatFriendEntity = selectFriendList.get(i);
                    if (i == 0) {
                        joinUserIds = chatFriendEntity.to_user_id;
                    } else {
                        joinUserIds += "~" + chatFriendEntity.to_user_id;
                    }
                }
                this.joinUserIds = joinUserIds;
            }
            break;
            case 1011: {
                // Replaces the shared shop outright, so every location field sent on save comes
                // from this entity.
                ShopEntity restaurantEntity = (ShopEntity) eventMsgObject.object;
                selectedShop = restaurantEntity;
                tvJcaddressFbsy.setText(restaurantEntity.shop_name);
            }
            break;
        }
    }

    @OnClick({R.id.bt_save_fbsy, R.id.tv_jctime_fbsy, R.id.tv_jcaddress_fbsy, R.id.tv_endtime_fbsy, R.id.bt_pingbi_fbsy, R.id.tv_select_sexsy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save_fbsy:
                // Checks run in a fixed order: count, end time, dining time, place, then text. The
                // first empty one shows its toast and stops. They test the label text, not the
                // backing fields.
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
                if (tvJcaddressFbsy.getText().toString().length() == 0) {
                    ToastUtil.show("请选择就餐地点");
                    return;
                }
                if (etSeysomethingFbsy.getText().toString().length() == 0) {
                    ToastUtil.show("请说一句打动TA的话");
                    return;
                }
                // Disabled before the request so a second tap cannot send a second update;
                // submitBureau enables it again on a non-zero result or an error.
                btSaveFbsy.setEnabled(false);
                // Credentials come from shared preferences and default to empty strings when
                // absent.
                String userId = (String) SPUtil.get(getActivity(), "user_id", "");
                String token = (String) SPUtil.get(getActivity(), "token", "");
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", userId);
                map.put("token", token);
                map.put("bureau_id", bureauId);//饭局编号
                map.put("new_not_user_list", joinUserIds);
                // Shop fields come from selectedShop, which holds either the loaded shop or the
                // entity from the last restaurant event.
                map.put("new_shop_id", selectedShop.shop_id);//店铺编号
                // Pay mode, bureau type and the literal values further down are sent as fixed
                // values, whatever the form holds.
                map.put("new_shop_pay_mode", "2");//支付方式
                map.put("new_shop_longitude", selectedShop.shop_longitude);//经度
                map.put("new_shop_latitude", selectedShop.shop_latitude);//纬度
                map.put("new_province_name", selectedShop.province_name);//省份
                map.put("new_city_name", selectedShop.city_name);//城市
                map.put("new_bureau_type", "1");//饭局类型

                // The sum reverses how loadBureauDetail derives numAny: a loaded total of 5 with 2
                // men and 1 woman goes back as 2 + 2 + 1 = 5.
                int totalNum = numAny + numMen + numWomen;
                map.put("new_num_total", totalNum);//人数
                map.put("new_num_man", numMen);//男人数
                map.put("new_num_women", numWomen);//女人数
                map.put("new_tim_sign_up", signUpEndTime);//报名截止时间
                map.put("new_time_dining", diningTime);//就餐时间
                map.put("new_pay_type_dining", "1");//就餐付款方式
                map.put("new_age_begin", "0");//年龄范围（开始）
                map.put("new_age_end", "0");//年龄范围（结束）
                map.put("new_bureau_desc", etSeysomethingFbsy.getText().toString());//备注
                map.put("new_menu_id", "");//菜谱编号
                map.put("new_menu_total_money", "0");//菜单总价格
                map.put("new_join_mode", "1");//付费模式
                map.put("new_join_money", "0");//收集金额
                map.put("new_join_money_step", "0");//幅度
                // The state loaded with the details is sent back unchanged.
                map.put("state", state);
                submitBureau(map);
                break;
            case R.id.tv_endtime_fbsy:
                //报名截止时间
                pickerTarget = "endTime";
                long curTime = System.currentTimeMillis() + (60 * 60 * 1000);//当前时间的一小时后
                Date today = new Date(curTime);
                // Formats with the default locale. The default shown is one hour from now, the
                // same instant as the range minimum.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String defaultTime = sdf.format(today);
                dateTimePicker.setTimeRange(curTime, DateUtil.parseTime("2100-05-01 00:00", true));
                dateTimePicker.show(defaultTime);
                break;
            case R.id.tv_jctime_fbsy:
                //就餐时间
                pickerTarget = "jcTime";
                if (signUpEndTime.length() == 0) {
                    ToastUtil.show("请优先选择报名截止时间");
                } else {
                    // The earliest dining time is one minute after the end time, so an end time of
                    // 18:00 allows 18:01 onward.
                    long minTimeLong = DateUtil.parseTime(signUpEndTime, true) + (60 * 1000);//报名截止时间的下一分钟
                    long maxTimeLong = DateUtil.parseTime("2100-05-01 00:00", true);//限定时间的最大值
                    dateTimePicker.setTimeRange(minTimeLong, maxTimeLong);
                    dateTimePicker.show(signUpEndTime);
                }
                break;
            case R.id.tv_jcaddress_fbsy:
                //就餐地点
                Bundle bundle = new Bundle();
                // Code 1011 matches the case in modifyBureauInfo that installs the chosen shop.
                bundle.putInt("msg_type_shop", 1011);
                bundle.putString("msg_desc_shop", "跳转到餐厅列表带回餐厅对象");
                FastUtil.startActivity(getActivity(), RestauranListActivity.class, bundle);
                break;
            case R.id.bt_pingbi_fbsy:
                Bundle bundle1 = new Bundle();
                // Code 1010 matches the case in modifyBureauInfo that rebuilds joinUserIds.
                bundle1.putInt("msg_type", 1010);
                bundle1.putString("msg_desc", "跳转到朋友列表带回朋友对象");
                FastUtil.startActivity(getActivity(), ChatFriendSelectActivity.class, bundle1);
                break;
        }
    }

    /**
     * 更新饭局
     */
    private void submitBureau(Map<String, Object> map) {
        // Bound until the fragment's DESTROY lifecycle event, so a reply after that point does not
        // reach callbacks that touch views and the activity.
        AppApi.getInstance().updateBureauInfo(map)
                .compose(this.<BasisEntity<CreateBureauInfoEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateBureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateBureauInfoEntity> basisEntity) {
                        // Only result_code "0" counts as success. The sticky post keeps event 1023
                        // available to subscribers that register after it is sent, and the host
                        // activity finishes right after.
                        if (basisEntity.result_code.equals("0")) {
                            //更新成功刷新首页
                            EventMsgObject eventMsgObject = new EventMsgObject();
                            eventMsgObject.msg_type = 1023;
                            eventMsgObject.msg_desc = "更新拼局以后刷新首页";
                            EventBus.getDefault().postSticky(eventMsgObject);
                            getActivity().finish();
                        } else {
                            ToastUtil.show("拼局更新失败");
                            btSaveFbsy.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the button is then enabled
                        // again so the user can retry.
                        super.onError(e);
                        btSaveFbsy.setEnabled(true);
                    }
                });
    }

    /**
     * 加载拼局详情
     */
    private void loadBureauDetail(final String bureauId) {
        // Uses the same lifecycle binding as submitBureau; it runs once, from initView.
        AppApi.getInstance().getBureauInfo(bureauId)
                .compose(this.<BasisEntity<BureauInfoEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauInfoEntity> basisEntity) {
                        if (basisEntity.result_code.equals("0")) {
                            // Each loaded value goes into both a field and its label, so saving
                            // without edits sends the loaded values back.
                            BureauEntity bureauEntity = basisEntity.result_info.bureau_info;
                            bureau = bureauEntity;
                            etSeysomethingFbsy.setText(bureauEntity.bureau_desc);//备注

                            // A fresh ShopEntity is built from the bureau's shop fields and
                            // replaces the static selectedShop for all instances.
                            ShopEntity shopEntity = new ShopEntity();
                            shopEntity.shop_pay_mode = bureauEntity.shop_pay_mode;
                            shopEntity.shop_name =  bureauEntity.shop_name;
                            tvJcaddressFbsy.setText(bureauEntity.shop_name);//店铺名称
                            shopEntity.shop_id =  bureauEntity.shop_id;
                            shopEntity.shop_longitude =  bureauEntity.shop_longitude;
                            shopEntity.shop_latitude =  bureauEntity.shop_latitude;
                            shopEntity.province_name =  bureauEntity.province_name;
                            shopEntity.city_name =  bureauEntity.city_name;
                            selectedShop = shopEntity;//店铺

                            signUpEndTime = bureauEntity.tim_sign_up;//报名时间
                            tvEndtimeFbsy.setText(signUpEndTime);
                            diningTime = bureauEntity.time_dining;//就餐时间
                            tvJctimeFbsy.setText(diningTime);
                            menuId = bureauEntity.menu_id;//菜单Id


                            // Reset before rebuilding so that a repeated load does not append to
                            // old ids. Loaded ids are joined with "~", e.g. "a~b".
                            joinUserIds = "";
                            //加入的朋友编号
                            for (int i=0;i<bureauEntity.join_user_list.size();i++){
                                JoinUserInfoEntity joinUserInfoEntity = bureauEntity.join_user_list.get(i);
                                if (i==0){
                                    joinUserIds += joinUserInfoEntity.user_id;
                                }else {
                                    joinUserIds += "~" + joinUserInfoEntity.user_id;
                                }
                            }

                            String selectText = "";
                            // The "any" count is what num_total leaves beside the men and women
                            // (as in the 条件拼 editor), since saving sends their sum as num_total.
                            numAny = bureauEntity.num_total - bureauEntity.num_man - bureauEntity.num_women;
                            numMen = bureauEntity.num_man;
                            numWomen = bureauEntity.num_women;

                            // Same display rule as the picker listener: with 5 total, 2 men and 1
                            // woman, numAny is 2 but the label shows 女:1人.
                            if (numAny > 0) {
                                selectText = "不限:" + numAny + "人";
                            }
                            if (numMen > 0) {
                                selectText = "男:" + numMen + "人";
                            }
                            if (numWomen > 0) {
                                selectText = "女:" + numWomen + "人";
                            }
                            tvSelectSexsy.setText(selectText);
                            state = bureauEntity.state;

                        } else {
                            // On a non-zero code nothing is filled, and the empty labels then stop
                            // save at its first check.
                            ToastUtil.show("详情获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base observer's handling runs, and the form stays as it was.
                        super.onError(e);
                    }
                });
    }

    /**
     * Copies the three entries into the arguments bundle that initView reads. Each value must be a
     * String or null, or the cast throws ClassCastException; a missing key stores null.
     */
    public static BureauSyeditorFragment newInstance(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        String fromType = (String) map.get("from_type");
        String bureauId = (String) map.get("bureau_id");
        String bureauType = (String) map.get("bureau_type");
        bundle.putString("from_type", fromType);
        bundle.putString("bureau_type", bureauType);
        bundle.putString("bureau_id", bureauId);
        BureauSyeditorFragment fragment = new BureauSyeditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The name BureauEditorsActivity builds this fragment under. */
    public static BureauSyeditorFragment createInstance(Map<String, Object> map) {
        // Passes the map unchanged to newInstance.
        return newInstance(map);
    }
}
