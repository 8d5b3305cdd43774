/*
 * Lets the user edit an existing shared-dining bureau, resubmit it, and pay at once when the shop
 * takes payment before the meal. initView reads the bureau id from the arguments, sets up the
 * time, pay-type, people-count and age pickers, then calls loadBureauInfo, which fills both the
 * views and the fields the save request is later built from. Friend, shop and cart choices made in
 * other activities come back as EventBus messages to modifyBureauInfo, which updates those same
 * fields. Saving checks the form, creates a menu from the cart through createMenu if there is one,
 * then calls createBureau; for pay-before-meal shops the PaySelectPicker calls payWay, which
 * starts WeChat, Alipay or balance payment with the pay_id createBureau stored. The static
 * selectedShop and cartList are shared by every instance and are reset in onDestroy.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauInfoEntity;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.CreateBureauInfoEntity;
import com.brarevo.shiyuan.entity.CreateMenusEntity;
import com.brarevo.shiyuan.entity.DiscountMoneyEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.JoinUserInfoEntity;
import com.brarevo.shiyuan.entity.MenuEntity;
import com.brarevo.shiyuan.entity.PayEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.reqlist.PayListEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatFriendSelectActivity;
import com.brarevo.shiyuan.module.homePage.activity.PayPwdActivity;
import com.brarevo.shiyuan.module.homePage.activity.PaystatusSucessActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestauranListActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity;
import com.brarevo.shiyuan.module.minePage.order.OrderActivity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AgeRangePicker;
import unnamed.AlipayHelper;
import unnamed.AppApi;
import unnamed.DateUtil;
import unnamed.FragmentLifecycleEvent;
import unnamed.PayConfig;
import unnamed.PayResultEvent;
import unnamed.PayTypePicker;
import unnamed.PeopleCountPicker;
import unnamed.TimePickerDialog;
import unnamed.WeChatUtil;

/**
 * Serves as the PaySelectPicker.PayWayListener for the picker built in createBureau, so that
 * dialog calls payWay and clickPayViewCancel.
 */
public class BureauTjeditorFragment extends BasisFragment implements PaySelectPicker.PayWayListener {
    @BindView(R.id.tv_paytype_fbtj)
    public TextView tvPaytypeFbtj;
    @BindView(R.id.tv_jctime_fbtj)
    public TextView tvJctimeFbtj;
    @BindView(R.id.tv_jcaddress_fbtj)
    public TextView tvJcaddressFbtj;
    @BindView(R.id.et_seysomething_fbtj)
    public EditText etSeysomethingFbtj;
    @BindView(R.id.bt_save_fbtj)
    public Button btSaveFbtj;
    @BindView(R.id.tv_select_sexstj)
    public TextView tvSelectSexstj;
    @BindView(R.id.tv_age_fbtj)
    public TextView tvAgeFbtj;
    @BindView(R.id.tv_order_fbtj)
    public TextView tvOrderFbtj;
    @BindView(R.id.tv_endtime_fbtj)
    public TextView tvEndtimeFbtj;
    @BindView(R.id.tv_pays_fbtj)
    public TextView tvPaysFbtj;
    @BindView(R.id.tv_moneys_fbtj)
    public TextView tvMoneysFbtj;
    @BindView(R.id.rl_order_row)
    public RelativeLayout rlOrderRow;
    @BindView(R.id.tv_priceyh_tj)
    public TextView tvPriceyhTJ;

    /**
     * Set from the server copy in loadBureauInfo; the save request is built from the separate
     * fields below, not from this object.
     */
    public BureauEntity bureau;//拼局对象

    // 选择时间
    public TimePickerDialog dateTimePicker;
    // 选择支付方式
    public PayTypePicker payTypePicker;
    // 选择人数
    public PeopleCountPicker peopleCountPicker;
    // 选择年龄范围
    public AgeRangePicker ageRangePicker;
    /**
     * Filled from the bureau's join_user_list on load and replaced by the friends returned in a
     * 1013 message; sent on save under new_not_user_list.
     */
    public String joinUserIds = "";//成员id列表

    //用户选择参数
    //人数需求
    public int unlimitedCount = 0;
    /**
     * Together with unlimitedCount and femaleCount this makes up the head count; save requires the
     * sum to be at least 1 and sends it as new_num_total.
     */
    public int maleCount = 0;
    public int femaleCount = 0;

    //选择的年龄范围
    public String ageBegin;
    /**
     * Kept as strings; the age picker only stores a pair whose start is below its end, while
     * loadBureauInfo copies the server values as they are.
     */
    public String ageEnd;

    //选择的时间
    public String endTime = "";
    /**
     * Empty means not chosen: the dining-time picker will not open while endTime is empty, and
     * picking a new deadline clears jcTime when dining is no longer at least one minute after it.
     */
    public String jcTime = "";


    // 用户选择的支付方式。1、我请客；2、AA制
    public String payTypeDining = "";
    /**
     * Copied from the loaded bureau and sent back unchanged in the save request under "state".
     */
    public int state;

    /**
     * Default only; initView overwrites it with the from_type argument, which may be null.
     */
    public String fromType = "PinjuActivity";

    /**
     * Static, so it outlives this fragment until onDestroy replaces it. Set from the loaded bureau
     * or a 1014 message, and read when saving, opening the menu page, loading discounts and
     * deciding whether to pay now.
     */
    public static ShopEntity selectedShop = new ShopEntity();

    // 用于选择时间
    public String timePickerTarget;

    //用户选择的购物车商品
    public static List<BuyCarEntity> cartList = new ArrayList<>();

    /**
     * Id of the bureau being edited, taken from the bureau_id argument; both the load and the save
     * request use it.
     */
    public String bcBureauId = "";//修改拼局号
    public String bureauType = "";

    //加入方式
    public String joinMode = "1";

    /**
     * Menu already attached to the bureau; sent as new_menu_id only when the cart is empty, and
     * cleared to "" when another shop is picked.
     */
    public String menuId;
    /**
     * Set by createBureau for pay-before-meal shops and handed to whichever payment method payWay
     * starts.
     */
    public String pay_id;
    public String payInfo;
    /**
     * Amount in hundredths of the shown value, since every display divides it by 100: loaded from
     * the bureau, replaced by the cart total on a 1015 message, then reduced by any discount.
     */
    public int totalPrice;
    public DiscountMoneyEntity discountInfo;
    public PaySelectPicker payPicker;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bureau_tjeditor;
    }

    /**
     * Called when the user dismisses the pay dialog; the bureau update has already succeeded by
     * then, so the user is sent to the order list and the host activity closes.
     */
    @Override
    public void clickPayViewCancel() {
        ToastUtil.show("取消支付");
        FastUtil.startActivity(getActivity(), OrderActivity.class);
        getActivity().finish();
    }

    /**
     * 创建拼局编辑页
     */
    public static BureauTjeditorFragment newInstance(Map<String, Object> params) {

        // Each map value is cast to String, so a non-String entry throws ClassCastException, while
        // a missing key just stores a null argument.
        Bundle bundle = new Bundle();
        String fromType = (String) params.get("from_type");//页面跳转来源
        String bureauId = (String) params.get("bureau_id");
        String bureauType = (String) params.get("bureau_type");
        bundle.putString("from_type", fromType);
        bundle.putString("bureau_type", bureauType);
        bundle.putString("bureau_id", bureauId);
        BureauTjeditorFragment fragment = new BureauTjeditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only a result_code of "0" fills the form; any other code shows a toast and leaves every
     * field at its default.
     */
    private void loadBureauInfo(String bcBureauId) {
        AppApi.getInstance()
                .getBureauInfo(bcBureauId)
                .compose(this.bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauInfoEntity> response) {
                        if (response.result_code.equals("0")) {
                            BureauInfoEntity bureauInfo = response.result_info;
                            BureauEntity bureau = bureauInfo.bureau_info;
                            //设置bureau
                            BureauTjeditorFragment.this.bureau = bureau;
                            //1、描述
                            etSeysomethingFbtj.setText(bureau.bureau_desc);
                            //2、支付方式记录
                            ShopEntity shop = new ShopEntity();
                            // A fresh ShopEntity is assembled from the bureau's shop fields and
                            // later becomes selectedShop, so saving without picking another shop
                            // resubmits the same shop.
                            shop.shop_pay_mode = bureau.shop_pay_mode;
                            String payMode = "餐前付款";
                            // Any pay mode other than "1" is shown as pay-after-meal.
                            if (bureau.shop_pay_mode.equals("1")) {
                                payMode = "餐前付款";
                            } else {
                                payMode = "餐后付款";
                            }
                            tvPaysFbtj.setText(payMode);

                            //3、买单方式
                            String payType = "我请客";
                            // Likewise any code other than "1" shows AA; the raw code is kept in
                            // payTypeDining for the save request.
                            if (bureau.pay_type_dining.equals("1")) {
                                payType = "我请客";
                            } else {
                                payType = "AA制";
                            }
                            payTypeDining = bureau.pay_type_dining;
                            tvPaytypeFbtj.setText(payType);
                            //餐厅信息
                            //4、地址信息
                            shop.shop_name = bureau.shop_name;
                            tvJcaddressFbtj.setText(shop.shop_name);
                            shop.shop_id = bureau.shop_id;
                            shop.shop_longitude = bureau.shop_longitude;
                            shop.shop_latitude = bureau.shop_latitude;
                            shop.province_name = bureau.province_name;
                            shop.city_name = bureau.city_name;
                            selectedShop = shop;

                            //5、 设置截止报名时间
                            endTime = bureau.tim_sign_up;
                            tvEndtimeFbtj.setText(endTime);

                            //6、 设置就餐时间

                            jcTime = bureau.time_dining;
                            tvJctimeFbtj.setText(jcTime);

                            //7、金额信息
                            totalPrice = bureau.money;
                            double price = (double) totalPrice;
                            // Example: money 2550 becomes the double 25.5 and shows as "25.5",
                            // with no trailing zero.
                            tvMoneysFbtj.setText(price / 100 + "");

                            //8、点餐信息
                            menuId = bureau.menu_id;
                            // Product names are joined with commas; an empty list leaves the text
                            // empty and hides the order row below.
                            List<MenuEntity> goodsList = response.result_info.bureau_info.menu_detail_list;


                            String goodsName = "";
                            for (int i = 0; i < goodsList.size(); i++) {
                                MenuEntity goods = goodsList.get(i);
                                if (i == 0) {
                                    goodsName = goods.product_name;
                                } else {
                                    goodsName += "," + goods.product_name;
                                }
                            }
                            //餐品信息
                            tvOrderFbtj.setText(goodsName);
                            if (goodsName.length() == 0) {
                                rlOrderRow.setVisibility(View.GONE);
                            } else {
                                rlOrderRow.setVisibility(View.VISIBLE);
                            }


                            //9、朋友列表信息
                            joinUserIds = "";
                            // Member ids are joined with "~"; an empty list leaves "".
                            for (int i = 0; i < bureau.join_user_list.size(); i++) {
                                JoinUserInfoEntity user = bureau.join_user_list.get(i);
                                if (i == 0) {
                                    joinUserIds += user.user_id;
                                } else {
                                    joinUserIds += "~" + user.user_id;
                                }
                            }

                            //10、人数信息
                            unlimitedCount = bureau.num_total - bureau.num_man - bureau.num_women;
                            maleCount = bureau.num_man;
                            femaleCount = bureau.num_women;

                            if (unlimitedCount > 0) {
                                tvSelectSexstj.setText("不限:" + unlimitedCount + "人");
                            } else {
                                tvSelectSexstj.setText("男:" + maleCount + "人," + "女:" + femaleCount + "人");
                            }

                            //11、年龄信息
                            ageBegin = bureau.age_begin + "";
                            ageEnd = bureau.age_end + "";
                            tvAgeFbtj.setText(ageBegin + "岁-" + ageEnd + "岁");
                            //12.保存bc_bureau状态
                            state = bureau.state;

                        } else {
                            ToastUtil.show("详情获取失败");
                        }

                    }

                    // Errors get only FastObserver's default handling, so the form stays at its
                    // defaults.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads the three values newInstance stored before any picker or request uses them.
        Bundle bundle = getArguments();
        fromType = bundle.getString("from_type");//页面跳转来源
        bcBureauId = bundle.getString("bureau_id");
        bureauType = bundle.getString("bureau_type");

        //初始化时间选择框
        long min = System.currentTimeMillis() + 1 * 60 * 60 * 1000;
        // Starting range of one hour from now up to the fixed upper date; both click handlers
        // reset the range before each show, so only their ranges take effect.
        long max = DateUtil.parseDate("2100-05-01 00:00", true);
        dateTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.DateSetListener() {
            @Override
            public void onTimeSelected(long time) {
                String dateStr = DateUtil.formatDate(time, true);
                // timePickerTarget names the field that opened the dialog; it is set in the same
                // click handler that shows the dialog, so it is in place once a time is confirmed.
                if (timePickerTarget.equals("tv_endtime_fbtj")) {
                    endTime = dateStr;
                    tvEndtimeFbtj.setText(dateStr);
                    // Keeps dining at least one minute after the deadline. Example: a deadline of
                    // 18:00 with dining at 18:00 gives 18:00 < 18:01, so the dining time is
                    // cleared and must be picked again.
                    if (jcTime.length() > 0 && DateUtil.parseDate(jcTime, true) < time + 60 * 1000) {
                        jcTime = "";
                        tvJctimeFbtj.setText("");
                    }
                } else if (timePickerTarget.equals("tv_jctime_fbtj")) {
                    jcTime = dateStr;
                    tvJctimeFbtj.setText(dateStr);
                }
            }
        }, min, max);
        dateTimePicker.setCancelable(false);
        dateTimePicker.setCanShowPreciseTime(true);

        dateTimePicker.setScrollLoop(false);
        dateTimePicker.setCanShowAnim(false);

        // 初始化支付方式
        payTypePicker = new PayTypePicker(getActivity(), new PayTypePicker.PayTypeSelectListener() {
            @Override
            public void onSelected(String value, int selected) {
                // Only these two labels map to codes; any other label changes the text but keeps
                // the previous code.
                if (value.equals("我请客")) {
                    payTypeDining = "1";
                } else if (value.equals("AA制")) {
                    payTypeDining = "2";
                }
                tvPaytypeFbtj.setText(value);
            }
        });
        payTypePicker.setCancelable(false);

        //初始化男女人数选择
        peopleCountPicker = new PeopleCountPicker(getActivity());
        peopleCountPicker.setOnSelectListener(new PeopleCountPicker.PeopleCountSelectListener() {
            @Override
            public void onSelected(int unloimitedCount, int maleCount, int femaleCount) {
                // The parameters shadow maleCount and femaleCount, hence the qualified
                // assignments; the lines below read the same values either way.
                BureauTjeditorFragment.this.unlimitedCount = unloimitedCount;
                BureauTjeditorFragment.this.maleCount = maleCount;
                BureauTjeditorFragment.this.femaleCount = femaleCount;
                String sexStr = "";
                if (unlimitedCount > 0) {
                    sexStr = "不限:" + unlimitedCount + "人";
                } else {
                    sexStr = "男:" + maleCount + "人," + "女:" + femaleCount + "人";
                }

                tvSelectSexstj.setText(sexStr);
                peopleCountPicker.dismiss();
            }

            @Override
            public void onCancel() {
                peopleCountPicker.dismiss();
            }
        });

        //初始化年龄范围
        ageRangePicker = new AgeRangePicker(getActivity());
        ageRangePicker.setOnSelectListener(new AgeRangePicker.AgeRangeSelectListener() {
            @Override
            public void onSelected(String startAge, String endAge) {
                // Equal ages are refused as well, and the dialog stays open so the user can fix
                // the range.
                if (Integer.parseInt(startAge) >= Integer.parseInt(endAge)) {
                    ToastUtil.show("最大年龄需大于最小年龄");
                    return;
                }
                ageBegin = startAge;
                ageEnd = endAge;
                tvAgeFbtj.setText(ageBegin + "岁-" + ageEnd + "岁");
                ageRangePicker.dismiss();
            }

            @Override
            public void onCancel() {
                ageRangePicker.dismiss();
            }
        });

        //加载拼局信息
        loadBureauInfo(bcBureauId);

    }

    /**
     * One handler for every tappable view; cases that need an earlier choice return early with a
     * toast.
     */
    @OnClick({R.id.bt_pingbi_fbtj,
            R.id.bt_save_fbtj, R.id.tv_endtime_fbtj, R.id.tv_jctime_fbtj,
            R.id.tv_order_fbtj, R.id.tv_jcaddress_fbtj,
            R.id.tv_paytype_fbtj, R.id.tv_select_sexstj, R.id.tv_age_fbtj})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pingbi_fbtj://屏蔽名单
                // Opens the friend picker; 1013 is the code modifyBureauInfo matches when the
                // chosen friends come back.
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type", 1013);
                bundle.putString("msg_desc", "跳转到朋友列表带回朋友对象");
                FastUtil.startActivity(getActivity(), ChatFriendSelectActivity.class, bundle);
                break;
            case R.id.bt_save_fbtj://保存
                // Checks follow the screen order and stop at the first empty label; each picker
                // writes its label only after storing its values, so a filled label implies the
                // field is set.
                if (tvSelectSexstj.getText().toString().length() == 0) {
                    ToastUtil.show("请选择人数");
                    return;
                }

                // Also guards the AA share below, which divides by this same sum.
                if (unlimitedCount + maleCount + femaleCount < 1) {
                    ToastUtil.show("参与人数不能小于1");
                    return;
                }

                //选择年龄范围
                if (tvAgeFbtj.getText().toString().length() == 0) {
                    ToastUtil.show("请选择年龄范围");
                    return;
                }

                if (tvPaytypeFbtj.getText().toString().length() == 0) {
                    ToastUtil.show("请选择付款方式");
                    return;
                }
                if (tvEndtimeFbtj.getText().toString().length() == 0) {
                    ToastUtil.show("请选择报名截止时间");
                    return;
                }
                if (tvJctimeFbtj.getText().toString().length() == 0) {
                    ToastUtil.show("请选择就餐时间");
                    return;
                }
                if (tvJcaddressFbtj.getText().toString().length() == 0) {
                    ToastUtil.show("请选择就餐地点");
                    return;
                }
                if (etSeysomethingFbtj.getText().toString().length() == 0) {
                    ToastUtil.show("请说一句打动TA的话");
                    return;
                }
                // Disabled before any request so repeated taps send nothing while one runs; each
                // failure path in createMenu and createBureau turns it back on.
                btSaveFbtj.setEnabled(false);

                //接口：提交拼局修改
                String userId = (String) SPUtil.get(getActivity(), "user_id", "");
                String token = (String) SPUtil.get(getActivity(), "token", "");
                Map<String, Object> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("token", token);
                params.put("bureau_id", bcBureauId);

                //1、记录变更后的属性
                //1-1、屏蔽名单
                params.put("new_not_user_list", joinUserIds);

                //1-2、新的餐厅信息、支付方式
                params.put("new_shop_id", selectedShop.shop_id);
                params.put("new_shop_pay_mode", selectedShop.shop_pay_mode);

                params.put("new_shop_longitude", selectedShop.shop_longitude);
                params.put("new_shop_latitude", selectedShop.shop_latitude);
                params.put("new_province_name", selectedShop.province_name);
                params.put("new_city_name", selectedShop.city_name);
                // The bureau type is always sent as "2", whatever bureau_type argument was
                // received.
                params.put("new_bureau_type", "2");

                //1-3、新的人数
                params.put("new_num_total", unlimitedCount + maleCount + femaleCount);
                params.put("new_num_man", maleCount);
                params.put("new_num_women", femaleCount);

                //1-4、时间变更
                params.put("new_tim_sign_up", endTime);

                //就餐时间变更
                params.put("new_time_dining", jcTime);

                //5、买单方式变更
                params.put("new_pay_type_dining", payTypeDining);

                //6、年龄范围

                params.put("new_age_begin", ageBegin);
                params.put("new_age_end", ageEnd);
                //7、描述变更
                params.put("new_bureau_desc", etSeysomethingFbtj.getText().toString());

                //设置点餐支付总金额
                params.put("new_menu_total_money", totalPrice);

                //拼局加入AA制费用设置
                int joinMoney = 0;
                // For AA each person's share is rounded up to a whole unit, then up to the next
                // multiple of 100. Example: 1050 for 4 people is 262 remainder 2, so 263; 263 %
                // 100 is 63, so 300. Any other pay type sends 0.
                if (payTypeDining.equals("2")) {
                    int step = totalPrice % (unlimitedCount + maleCount + femaleCount);
                    //计算AA加入金额，并向上取整
                    joinMoney = (totalPrice / (unlimitedCount + maleCount + femaleCount));
                    if (step > 0) {
                        joinMoney += 1;
                    }
                    if (joinMoney % 100 > 0) {
                        joinMoney = ((int) joinMoney / 100) * 100 + 100;
                    } else {
                        joinMoney = (joinMoney / 100) * 100;
                    }
                }
                // joinMode is never changed from "1", and the step is always sent as "0".
                params.put("new_join_mode", joinMode);
                params.put("new_join_money", joinMoney);
                params.put("new_join_money_step", "0");
                params.put("state", state);

                // A non-empty cart means new dishes were chosen, so a menu is created first and
                // its id is sent; otherwise the existing menuId is reused.
                if (cartList.size() > 0) {
                    String cartIds = "";
                    for (int i = 0; i < cartList.size(); i++) {
                        if (i == 0) {
                            cartIds = cartList.get(0).cart_id;
                        } else {
                            cartIds += "," + cartList.get(i).cart_id;
                        }
                    }

                    Map<String, Object> menuParams = new HashMap<>();
                    menuParams.put("pay_vouchers_id", "");
                    menuParams.put("pay_vouchers_real", "");
                    menuParams.put("cart_list", cartIds);
                    menuParams.put("shop_active_id", "");
                    menuParams.put("shop_id", selectedShop.shop_id);

                    // from_type 2 and the empty voucher, activity and remark fields are fixed
                    // values.
                    menuParams.put("from_type", 2);
                    menuParams.put("remark", "");
                    menuParams.put("shop_pay_mode", selectedShop.shop_pay_mode);
                    menuParams.put("time_dining", jcTime);

                    createMenu(menuParams, params);
                } else {
                    //未选择餐品设置默认值点餐id
                    params.put("new_menu_id", menuId);
                    createBureau(params);
                }

                break;
            case R.id.tv_endtime_fbtj://修改报名截止时间
                // The earliest deadline is one hour from now, and the dialog opens at that moment,
                // formatted as yyyy-MM-dd HH:mm.
                long min1 = System.currentTimeMillis() + 1 * 60 * 60 * 1000;
                Date date = new Date(min1);
                SimpleDateFormat sdtpDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateString = sdtpDate.format(date);
                long max1 = DateUtil.parseDate("2100-05-01 00:00", true);
                dateTimePicker.setTimeRange(min1, max1);
                dateTimePicker.show(dateString);
                timePickerTarget = "tv_endtime_fbtj";
                break;
            case R.id.tv_jctime_fbtj://修改就餐时间
                // Dining time is bounded by the deadline, so a deadline is needed first.
                if (endTime.length() == 0) {
                    ToastUtil.show("请优先选择报名截止时间");
                    return;
                }
                // The earliest dining time is one minute after the deadline, the same gap the
                // picker callback enforces; the dialog opens at the deadline itself.
                long min2 = DateUtil.parseDate(endTime, true) + 1 * 60 * 1000;
                long max2 = DateUtil.parseDate("2100-05-01 00:00", true);
                dateTimePicker.setTimeRange(min2, max2);
                dateTimePicker.show(endTime);
                timePickerTarget = "tv_jctime_fbtj";
                break;
            case R.id.tv_jcaddress_fbtj:
                //打开选择餐厅页面
                Bundle msgBundle = new Bundle();
                // Both codes are handed to the restaurant list; modifyBureauInfo handles 1014 for
                // the returned shop and 1015 for the returned cart.
                msgBundle.putInt("msg_type_shop", 1014);
                msgBundle.putString("msg_desc_shop", "跳转到餐厅列表带回餐厅对象");
                msgBundle.putInt("msg_type_pro", 1015);
                msgBundle.putString("msg_desc_pro", "跳转到餐厅列表带回商品对象");
                FastUtil.startActivity(getActivity(), RestauranListActivity.class, msgBundle);
                break;
            case R.id.tv_order_fbtj:
                // Ordering needs a shop, because the detail page is opened for selectedShop.
                if (tvJcaddressFbtj.getText().toString().length() == 0) {
                    ToastUtil.show("请选择就餐地址");
                    return;
                }

                Bundle bundleMap = new Bundle();
                //跳转到餐厅信息页，接受购物车列表
                bundleMap.putString("shop_name", selectedShop.shop_name);
                bundleMap.putString("shop_id", selectedShop.shop_id);
                bundleMap.putString("shop_latitude", selectedShop.shop_latitude);
                bundleMap.putString("shop_longitude", selectedShop.shop_longitude);
                bundleMap.putString("from_type", "pinRelease");
                // Passes 1015, the code modifyBureauInfo handles for a returned cart.
                bundleMap.putInt("msg_type", 1015);
                bundleMap.putString("msg_desc", "跳转到餐厅列表带回商品对象");

                FastUtil.startActivity(getActivity(), RestaurantDetailActivity.class, bundleMap);
                break;
            default:
                break;
        }
    }

    //接受消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBureauInfo(EventMsgObject msgObject) {
        //用户选择改变
        switch (msgObject.msg_type) {

            // Replaces the id list with the chosen friends' to_user_id values joined by "~"; an
            // empty selection clears it. The cast is unchecked, so the posted object must be a
            // List<ChatFriendEntity>.
            case 1013://屏蔽的用户选择
                List<ChatFriendEntity> toFriends = (List<ChatFriendEntity>) msgObject.object;
                String to_user_id = "";
                for (int i = 0; i < toFriends.size(); i++) {
                    ChatFriendEntity friend = toFriends.get(i);
                    if (i == 0) {
                        to_user_id = friend.to_user_id;
                    } else {
                        to_user_id += "~" + friend.to_user_id;
                    }
                }
                joinUserIds = to_user_id;
                break;
            case 1014://餐厅选择后，为购物车选择提供值

                // A new shop voids the old order: the dish label, menuId and cart are cleared, so
                // save either builds a fresh menu or sends an empty menu id.
                selectedShop = (ShopEntity) msgObject.object;
                String payStyle = "";
                // Pay mode codes other than "1" and "2" leave the label empty.
                if (selectedShop.shop_pay_mode.equals("1")) {
                    payStyle = "餐前付款";
                } else if (selectedShop.shop_pay_mode.equals("2")) {
                    payStyle = "餐后付款";
                }
                tvPaysFbtj.setText(payStyle);
                tvJcaddressFbtj.setText(selectedShop.shop_name);
                tvOrderFbtj.setText("");
                menuId = "";
                cartList = new ArrayList<>();
                break;
            case 1015:
                // The received list itself becomes the static cart.
                cartList = (List<BuyCarEntity>) msgObject.object;
                //选择购物车完毕
                //计算总价
                int totalMoney = 0;
                for (int i = 0; i < cartList.size(); i++) {
                    if (i == 0) {
                        totalMoney = cartList.get(0).product_price_now * cartList.get(0).buy_num;
                    } else {
                        totalMoney += cartList.get(i).product_price_now * cartList.get(i).buy_num;
                    }
                }
                String goodsName = "";
                for (int i = 0; i < cartList.size(); i++) {
                    if (i == 0) {
                        goodsName = cartList.get(0).product_name;
                    } else {
                        goodsName += "," + cartList.get(i).product_name;
                    }
                }
                // Set before loadDiscountMoney, whose response subtracts the discount from this
                // value.
                totalPrice = totalMoney;
                tvOrderFbtj.setText(goodsName); //餐品信息
                // Shown even for an empty cart, unlike loadBureauInfo, which hides the row when
                // there are no names.
                rlOrderRow.setVisibility(View.VISIBLE);
                loadDiscountMoney(totalMoney);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // selectedShop and cartList are static, so they are reset here; otherwise the next editor
        // would start with this one's shop and cart.
        super.onDestroy();
        selectedShop = new ShopEntity();
        cartList.clear();
    }

    /**
     * 创建点餐单
     */
    private void createMenu(Map<String, Object> params, Map<String, Object> bureauParams) {
        // Runs between validation and createBureau when the cart is non-empty: the new menu_id is
        // put into the bureau parameters before the update is sent. A failed result re-enables
        // save, and the bureau is then not updated.
        AppApi.getInstance()
                .createMenuInfo(params)
                .compose(this.bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateMenusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateMenusEntity> response) {
                        if (response.result_code.equals("0")) {
                            CreateMenusEntity results = response.result_info;
                            bureauParams.put("new_menu_id", results.menu_id);
                            createBureau(bureauParams);
                        } else {
                            btSaveFbtj.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        btSaveFbtj.setEnabled(true);
                    }
                });
    }

    /**
     * 创建拼局信息
     */
    private void createBureau(Map<String, Object> params) {

        // Sends the update; on success the shop's pay mode decides between paying now and closing
        // the page.
        AppApi.getInstance()
                .updateBureauInfo(params)
                .compose(this.bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateBureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateBureauInfoEntity> response) {
                        if (response.result_code.equals("0")) {

                            // Pay-before-meal: keeps pay_id for payWay and shows the pay dialog
                            // with the display amount, so 4200 becomes "42.0". Save is enabled
                            // again while the dialog is open.
                            if (selectedShop.shop_pay_mode.equals("1")) {
                                pay_id = response.result_info.pay_id;
                                String totalStr = ((double) totalPrice) / 100 + "";
                                payPicker = new PaySelectPicker(getActivity(), totalStr, "PinjuActivity", BureauTjeditorFragment.this);
                                payPicker.setTotalPrice(totalStr);
                                payPicker.show();
                                btSaveFbtj.setEnabled(true);
                            } else {
                                //餐后付款
                                EventMsgObject msgObject = new EventMsgObject();
                                // Posts a sticky message, which stays available to subscribers
                                // that register later, before closing the page.
                                msgObject.msg_type = 1023;
                                msgObject.msg_desc = "编辑拼局以后刷新首页";
                                EventBus.getDefault().postSticky(msgObject);
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.show("拼局创建失败");
                            btSaveFbtj.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        btSaveFbtj.setEnabled(true);
                    }
                });
    }

    /**
     * wayId 1, 2 and 3 pick WeChat, Alipay and balance; any other id does nothing, and major,
     * total and usePass are not read here.
     */
    @Override
    public void payWay(int wayId, String major, String total, int usePass) {
        if (wayId == 1) {
            //微信支付
            if (WeChatUtil.isWeChatInstalled(mContext)) {
                payByWechat(pay_id);
            } else {
                showToast("亲，请先安装微信");
            }
        } else if (wayId == 2) {
            //支付宝支付
            payByAlipay(pay_id);
        } else if (wayId == 3) {
            // 余额支付
            PayPwdActivity.show(getActivity(), new PayPwdActivity.PwdResultCallback<String>() {
                @Override
                public void onResult(String pwd) {
                    // Only a 6-character password is submitted; anything else returns without a
                    // message.
                    if (pwd.length() == 6) {
                        payWithPassword(pay_id, pwd);
                    }
                }
            });
        }
    }

    /**
     * Handles payment results posted on the event bus: code 21 opens the success page, 22 shows a
     * failure toast, opens the order list and closes the activity, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        if (event.getCode() == 21) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg_type", 1023);
            bundle.putString("from_page", "BureauRelease");
            FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bundle);
        }

        if (event.getCode() == 22) {
            ToastUtil.show("支付失败");
            FastUtil.startActivity(getActivity(), OrderActivity.class);
            getActivity().finish();
        }

    }

    /**
     * 支付宝支付
     */
    public void payByAlipay(String payId) {
        AppApi.getInstance()
                .payByAlipay(getActivity(), payId)
                .compose(this.bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity response) {
                        if (response.result_code.equals("0")) {
                            try {
                                //这就是待签名信息
                                String payInfoStr = String.valueOf(response.result_info);
                                // Drops the first and last characters of the result's string form
                                // and keeps what follows the first "="; for example "{k=v}"
                                // becomes "v". Without an "=", indexOf gives -1 and the whole
                                // trimmed text is kept; a string shorter than 2 throws into the
                                // catch.
                                payInfoStr = payInfoStr.substring(1, payInfoStr.length() - 1);
                                int pos1 = payInfoStr.indexOf("=");
                                payInfo = payInfoStr.substring(pos1 + 1);
                                // The callbacks match onPayResult: success opens the success page,
                                // while failure shows a toast, opens the order list and closes the
                                // activity.
                                AlipayHelper alipayHelper = new AlipayHelper(mContext, new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("msg_type", 1023);
                                        bundle.putString("from_page", "BureauRelease");
                                        FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bundle);
                                    }

                                    @Override
                                    public void onFailure(String... extra) {
                                        ToastUtil.show("支付失败");
                                        FastUtil.startActivity(getActivity(), OrderActivity.class);
                                        getActivity().finish();
                                    }
                                });
                                alipayHelper.pay(payInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("支付失败");
                            }

                        } else {
                            showToast(response.err_msg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 余额支付
     */
    public void payWithPassword(String payId, String payPwd) {
        // Any non-zero result code or a request error counts as a failed payment and takes the
        // user to the order list.
        AppApi.getInstance()
                .payByBalance(getActivity(), payId, payPwd)
                .compose(this.bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity response) {
                        if (response.result_code.equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("msg_type", 1023);
                            bundle.putString("from_page", "BureauRelease");
                            FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bundle);

                        } else {
                            ToastUtil.show("支付失败");
                            FastUtil.startActivity(getActivity(), OrderActivity.class);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("支付失败");
                        FastUtil.startActivity(getActivity(), OrderActivity.class);
                        getActivity().finish();
                    }
                });
    }

    /**
     * 微信支付
     */
    public void payByWechat(String order_id) {

        // order_id is the pay_id stored by createBureau; only a "0" result starts the WeChat
        // request, anything else shows the server's err_msg.
        AppApi.getInstance()
                .payByWeixin(getActivity(), order_id)
                .compose(this.bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayListEntity> response) {
                        if (response.result_code.equals("0")) {
                            final PayEntity coreModel = response.result_info.PaymentInfo;
                            try {
                                // The PayReq is filled on a separate thread, with each PaymentInfo
                                // field trimmed, and PayConfig.wxPayType is set before the request
                                // is sent.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayConfig.wxPayType = 2;
                                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                        PayReq request = new PayReq();
                                        request.timeStamp = coreModel.timeStamp.trim();
                                        request.packageValue = coreModel.packages.trim();
                                        request.sign = coreModel.paySign.trim();
                                        request.appId = coreModel.appId.trim();
                                        request.partnerId = coreModel.partnerid.trim();
                                        request.prepayId = coreModel.prepayid.trim();
                                        request.signType = coreModel.signType.trim();
                                        request.nonceStr = coreModel.nonceStr.trim();
                                        api.sendReq(request);
                                    }
                                }).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(response.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取优惠金额
     */
    private void loadDiscountMoney(int cartMoney) {
        // Sends the cart total with the shop id. Non-zero result codes and errors leave totalPrice
        // undiscounted and the money label unchanged.
        AppApi.getInstance()
                .getActiveDiscountMoney(selectedShop.shop_id, cartMoney)
                .compose(this.bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DiscountMoneyEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DiscountMoneyEntity> response) {
                        if (response.result_code.equals("0")) {
                            DiscountMoneyEntity discountMoney = response.result_info;
                            // A null shop_active_id means no discount: the label is hidden and the
                            // total is shown with a "￥" prefix.
                            if (discountMoney.shop_active_id == null) {
                                tvPriceyhTJ.setVisibility(View.GONE);
                                double moneyCart = ((double) totalPrice) / 100;
                                tvMoneysFbtj.setText("￥" + moneyCart + "");
                            } else {
                                int moneyDiscount = discountMoney.money_discount;
                                double moneyDisCount = ((double) moneyDiscount) / 100;
                                String payCartDiscount = "(已优惠￥" + moneyDisCount + ")";
                                // Example: 4200 with 500 off leaves totalPrice at 3700, showing
                                // "37.0" and "(已优惠￥5.0)".
                                int payMoneyCart = totalPrice - moneyDiscount;
                                String moneyAfterDiscount = ((double) payMoneyCart) / 100 + "";
                                //设置优惠后的金额
                                totalPrice = payMoneyCart;
                                tvMoneysFbtj.setText(moneyAfterDiscount);
                                tvPriceyhTJ.setText(payCartDiscount);
                                tvPriceyhTJ.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
