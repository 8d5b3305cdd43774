/*
 * Loads an existing group-dining event ("bureau"), lets the user change its restaurant, dishes,
 * excluded users, fees and deadline, and submits the edit, collecting payment first when the
 * restaurant is pay-before-meal. initView reads the arguments, sets up the deadline picker and
 * calls loadBureauDetail, which fills the form and the fields that save reads back (currentShop,
 * menuId, joinMode, notUserList, bureauState, totalMoney). EventBus messages 1016, 1017 and 1018
 * from picker screens replace the excluded users, the restaurant and the cart, and a cart change
 * also asks for a shop discount that lowers totalMoney. Saving validates the form, optionally
 * creates a new menu from the cart, then calls updateBureauInfo; a pay-before-meal result opens
 * the payment picker, whose choice routes to WeChat, Alipay or balance payment using the pay_id
 * from that response. currentShop and cartList are static, so they are shared across instances and
 * reset in onDestroy.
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

import unnamed.AlipayHelper;
import unnamed.AppApi;
import unnamed.DateUtil;
import unnamed.FragmentLifecycleEvent;
import unnamed.PayConfig;
import unnamed.PayResultEvent;
import unnamed.TimePickerDialog;
import unnamed.WeChatUtil;

/**
 * Implements PaySelectPicker.PayWayListener so the picker opened in createBureau reports the
 * chosen method to payWay and a cancel to clickPayViewCancel.
 */
public class BureauMxeditorFragment extends BasisFragment implements PaySelectPicker.PayWayListener {

    @BindView(R.id.et_cyperson_fbmx)
    TextView etCypersonFbmx;
    @BindView(R.id.et_jingjia_start)
    TextView etJingjiaStart;
    @BindView(R.id.et_jingjia_plus)
    TextView etJingjiaPlus;
    @BindView(R.id.tv_endtime_fbmx)
    TextView tvEndtimeFbmx;
    @BindView(R.id.et_seysomething_fbmx)
    EditText etSeysomethingFbmx;
    @BindView(R.id.bt_save_fbmx)
    Button btSaveFbmx;
    @BindView(R.id.tv_order_fbmx)
    TextView tvOrderFbmx;
    @BindView(R.id.tv_jcaddress_fbmx)
    TextView tvJcaddressFbmx;
    @BindView(R.id.tv_pays_fbmx)
    TextView tvPaysFbmx;
    @BindView(R.id.rl_one_kj)
    RelativeLayout rlOneKj;
    @BindView(R.id.rl_jingjia)
    RelativeLayout rlJiangjia;
    @BindView(R.id.et_one_kj)
    TextView etOneKj;
    @BindView(R.id.tv_moneys_fbmx)
    TextView tvMoneysFbmx;
    @BindView(R.id.tv_priceyh_mx)
    TextView tvPriceyhMX;
    //被屏蔽好友列表
    private String notUserList="";
    //是否固定金额加入
    private int joinMode = 1;
    /**
     * Formatted deadline text, set by the detail load or the time picker; save sends it as both
     * the sign-up deadline and the dining time.
     */
    private String signUpTime = "";
    /**
     * Overwritten from the arguments in initView, so this default only shows when the fragment is
     * not set up through newInstance.
     */
    private String fromType = "PinjuActivity";
    /**
     * Id of the event being edited; used to load its details and sent back as bureau_id on save.
     */
    private String bureauId = "";
    private String bureauType ="";
    private BureauEntity bureau;//详情接口返回的bureau对象
    /**
     * Set only by a successful createBureau on a pay-before-meal shop; every payment path in
     * payWay reads it, so payment can only start after that response.
     */
    private String payId;
    /**
     * Menu id from the detail load; cleared when another restaurant is picked, and sent as
     * new_menu_id only when the cart is empty.
     */
    private String menuId;
    /**
     * Alipay order text parsed in payByAlipay and handed to AlipayHelper.
     */
    private String orderNo;

    /**
     * Built anew on each successful pay-before-meal update; this fragment is its listener.
     */
    private PaySelectPicker payPicker;
    /**
     * Created once in initView with the one-hour-ahead lower bound; its listener writes signUpTime
     * and the deadline label.
     */
    private TimePickerDialog timePicker;
    /**
     * Total in cents: starts as the event's money, is replaced by the cart sum on a 1018 message,
     * and is reduced by loadDiscount; save sends it and the pay picker shows it divided by 100.
     */
    private  int totalMoney;
    /**
     * State from the detail response, sent back unchanged as "state" on save.
     */
    private int bureauState;

    /**
     * Static so it survives between instances until onDestroy; replaced by the detail load and by
     * a 1017 message, and read by save, loadDiscount and createBureau.
     */
    public static ShopEntity currentShop = new ShopEntity();
    /**
     * Static cart filled by a 1018 message; when non-empty, save first creates a new menu from
     * these cart ids instead of reusing menuId.
     */
    private static List<BuyCarEntity> cartList = new ArrayList<>();
    private DiscountMoneyEntity discountInfo;
    /**
     * Copies the three String entries of params into the arguments Bundle that initView reads
     * back; a missing key is stored as null, and a non-String value fails the cast.
     */
    public static BureauMxeditorFragment newInstance(Map<String, Object> params) {
        Bundle args = new Bundle();
        String fromtype = (String) params.get("from_type");
        String bureau_id = (String) params.get("bureau_id");
        String bureau_type = (String) params.get("bureau_type");
        args.putString("from_type", fromtype);
        args.putString("bureau_type", bureau_type);
        args.putString("bureau_id", bureau_id);
        BureauMxeditorFragment fragment = new BureauMxeditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bureau_mxeditor;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        Bundle bd = getArguments();
        fromType = bd.getString("from_type");
        bureauId = bd.getString("bureau_id");
        bureauType = bd.getString("bureau_type");

        // 时间选择器
        long minDate = System.currentTimeMillis() + 1000 * 60 * 60;
        // Lower bound is one hour from now, the same offset the deadline click uses; the upper
        // bound is a fixed far-future time parsed with DateUtil.
        long yearMs = DateUtil.parseDate("2100-05-01 00:00", true);

        // Only this listener and the detail load change signUpTime, so the label and the value
        // sent on save stay the same text.
        timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.DateSetListener() {
            @Override
            public void onDateSet(long date) {
                signUpTime = DateUtil.formatDate(date, true);
                tvEndtimeFbmx.setText(signUpTime);
            }
        }, minDate, yearMs);
        timePicker.setYearVisible(false);
        timePicker.setMonthVisible(true);
        timePicker.setDayVisible(false);
        timePicker.setHourVisible(false);


        //加载详情接口
        loadBureauDetail(bureauId);
    }

    /**
     * Fetches the event by id and copies its fields into both the views and the fields that save
     * reads; the subscription is tied to the DESTROY lifecycle event through bindUntilEvent, as
     * are all requests in this file.
     */
    private void loadBureauDetail(String id) {

        AppApi.getInstance().getBureauInfo(id)
                .compose(this.<BasisEntity<BureauInfoEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauInfoEntity> basisEntity) {
                        // Only result_code "0" fills the form; any other code just shows a toast
                        // and leaves every field at its default.
                        if (basisEntity.result_code.equals("0")) {
                            //保留bureau对象和menu_id,提交时再使用
                            bureau = basisEntity.result_info.bureau_info;

                            //简介
                            etSeysomethingFbmx.setText(bureau.bureau_desc);
                            //餐前付款
                            ShopEntity shopEntity = new ShopEntity();
                            // Rebuilds a ShopEntity from the event's own shop fields and stores it
                            // in currentShop, so saving without picking a new restaurant resubmits
                            // the original shop.
                            shopEntity.shop_pay_mode = bureau.shop_pay_mode;

                            // Any value other than "1" is shown as pay-after-meal here, while a
                            // 1017 message shows an empty label for values other than "1" and "2".
                            String paymode = shopEntity.shop_pay_mode.equals("1") ? "餐前付款" : "餐后付款";
                            tvPaysFbmx.setText(paymode);
                            bureau.pay_type_dining.equals("1");
                            shopEntity.shop_name = bureau.shop_name;

                            tvJcaddressFbmx.setText(shopEntity.shop_name);
                            shopEntity.shop_id = bureau.shop_id;
                            shopEntity.shop_longitude = bureau.shop_longitude;
                            shopEntity.shop_latitude = bureau.shop_latitude;
                            shopEntity.province_name = bureau.province_name;
                            shopEntity.city_name = bureau.city_name;

                            currentShop = shopEntity;

                            //时间
                            signUpTime = bureau.tim_sign_up;
                            tvEndtimeFbmx.setText(signUpTime);


                            ////除以100
                            totalMoney =  bureau.money;
                            // Money arrives in cents; for example 2550 becomes 25.5 for display,
                            // while totalMoney keeps 2550.
                            double money = totalMoney / 100d;
                            tvMoneysFbmx.setText(money + "");

                            //拼局模式 join_mode  1 固定金额加入 2竞价模式
                            String joinMode = bureau.join_mode;
                            //报名费用
                            if (joinMode.equals("1")){
                                // join_mode "1" shows the fixed-fee row; any other value is
                                // treated as bidding mode 2. The local joinMode string hides the
                                // field, hence the qualified assignment.
                                rlOneKj.setVisibility(View.VISIBLE);
                                rlJiangjia.setVisibility(View.GONE);
                                BureauMxeditorFragment.this.joinMode = 1;
                            }else {
                                rlOneKj.setVisibility(View.GONE);
                                rlJiangjia.setVisibility(View.VISIBLE);
                                BureauMxeditorFragment.this.joinMode = 2;
                            }

                            // Both fee views are filled from join_money whatever the mode, so the
                            // row shown at save already has a value; for example 500 becomes
                            // "5.0". Save multiplies these back by 100.
                            etOneKj.setText(bureau.join_money/100.0+"");
                            etJingjiaStart.setText(bureau.join_money/100.0+"");
                            etJingjiaPlus.setText(bureau.join_money_step/100.0+"");

                            //菜单
                            menuId = bureau.menu_id;
                            // Dish names are joined with commas, e.g. "A,B"; an empty menu leaves
                            // the label empty, which save then rejects as no menu chosen.
                            List<MenuEntity> menuDetalList = basisEntity.result_info.bureau_info.menu_detail_list;
                            String productisname = "";
                            for (int i = 0; i < menuDetalList.size(); i++) {
                                MenuEntity menuEntity = menuDetalList.get(i);
                                if (i == 0) {
                                    productisname = menuEntity.product_name;
                                } else {
                                    productisname = productisname + "," + menuEntity.product_name;
                                }
                            }
                            tvOrderFbmx.setText(productisname);
                            //被屏蔽好友
                            notUserList = "";
                            // The ids of the users who already joined are joined with "~" as the
                            // initial notUserList. A 1016 event replaces this list entirely.
                            for(int j = 0; j < bureau.join_user_list.size(); j++){
                                // Like the dish names, ids are joined with no separator before the
                                // first one, so two users give "id1~id2".
                                JoinUserInfoEntity joinUser = bureau.join_user_list.get(j);
                                if(j == 0){
                                    notUserList = notUserList + joinUser.user_id;
                                }else {
                                    notUserList = notUserList + "~" + joinUser.user_id;
                                }

                            }

                            //参与人数
                            etCypersonFbmx.setText(bureau.num_total + "");

                            //状态
                            bureauState = bureau.state;

                        } else {
                            // On failure the form stays blank, so save's empty-field checks block
                            // submission until the user fills it in.
                            ToastUtil.show("详情获取失败");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Only the base observer's error handling runs; the form is left as it
                        // was.
                        super.onError(e);
                    }
                });

    }


    /**
     * Acts on the result code of a PayResultEvent delivered on the main thread: 21 opens the
     * success screen with msg_type 1023 and from_page "BureauRelease", 22 shows a failure toast,
     * opens the order list and closes this activity. Other codes are ignored. payByWechat only
     * sends the request, so this handler is where a result reported through PayResultEvent is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayStatusEvent(PayResultEvent event) {

        if (event.getResultCode() == 21) {
            Bundle bd = new Bundle();
            bd.putInt("msg_type", 1023);
            bd.putString("from_page","BureauRelease");
            FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bd);

        }
        if (event.getResultCode() == 22) {
            ToastUtil.show("支付失败");
            FastUtil.startActivity(getActivity(), OrderActivity.class);
            getActivity().finish();
        }
    }

    /**
     * Receives the results of the picker screens opened in onViewClicked; the msg_type values
     * match the codes put into their launch bundles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBureauInfo(EventMsgObject messageEvent) {
        switch (messageEvent.msg_type) {
            case 1016:
                //选择被屏蔽的好友
                List<ChatFriendEntity> notuserlist = (List<ChatFriendEntity>) messageEvent.object;
                notUserList = "";
                for(int i = 0; i < notuserlist.size(); i++){

                    ChatFriendEntity chatFriendEntity = notuserlist.get(i);
                    if(i == 0){
                        notUserList = chatFriendEntity.to_user_id;
                    }else {
                        notUserList = notUserList + "~" +chatFriendEntity.to_user_id;
                    }
                }
                break;
            case 1017:
                //餐厅
                currentShop = (ShopEntity) messageEvent.object;
                String payType1 = currentShop.shop_pay_mode.equals("1") ? "餐前付款"
                        : currentShop.shop_pay_mode.equals("2") ? "餐后付款" : "";
                tvPaysFbmx.setText(payType1);
                tvJcaddressFbmx.setText(currentShop.shop_name);
                //清空菜品
                tvOrderFbmx.setText("");
                menuId = "";
                break;
            case 1018:
                //菜品
                int allmoney = 0;
                String productisname = "";
                cartList = (List<BuyCarEntity>) messageEvent.object;
                for (int i = 0; i < cartList.size(); i++) {
                    if (i == 0) {
                        allmoney = cartList.get(0).product_price_now * cartList.get(0).buy_num;
                    } else {
                        allmoney = allmoney + cartList.get(i).product_price_now * cartList.get(i).buy_num;
                    }
                }
                for (int i = 0; i < cartList.size(); i++) {
                    if (i == 0) {
                        productisname = cartList.get(0).product_name;
                    } else {
                        productisname = productisname + "," + cartList.get(i).product_name;
                    }
                }
                // totalMoney is set to the undiscounted sum first; loadDiscount then subtracts any
                // discount when its response arrives and is the only place the amount label is
                // refreshed.
                totalMoney = allmoney;
                tvOrderFbmx.setText(productisname);
                loadDiscount(allmoney);
                break;
        }
    }

    /**
     * Handles the exclude, save, restaurant, menu and deadline clicks; save is the only branch
     * that sends data.
     */
    @OnClick({R.id.bt_pingbi_fbmx, R.id.bt_save_fbmx, R.id.tv_jcaddress_fbmx, R.id.tv_order_fbmx, R.id.tv_endtime_fbmx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the friend picker with msg_type 1016, the code whose case in modifyBureauInfo
            // reads the selected list.
            case R.id.bt_pingbi_fbmx:
                Bundle b = new Bundle();
                b.putInt("msg_type",1016);
                b.putString("msg_desc","跳转到朋友列表带回朋友对象");
                FastUtil.startActivity(getActivity(),ChatFriendSelectActivity.class,b);
                break;
            //发布拼局
            case R.id.bt_save_fbmx:

                //菜馆地点
                if (tvJcaddressFbmx.getText().toString().length() == 0) {
                    // Each check shows a toast and returns before the button is disabled, so a
                    // failed check leaves save usable.
                    ToastUtil.show("请选择就餐地点");
                    return;
                }
                //点餐
                if (tvOrderFbmx.getText().toString().length() == 0) {
                    ToastUtil.show("请选择菜单");
                    return;
                }
                //限制人数
                if (etCypersonFbmx.getText().toString().length() == 0) {
                    ToastUtil.show("请输入参与人数");
                    return;
                }

                // A count below 1, such as 0, is rejected; the text is parsed with parseInt, so it
                // must be a whole number.
                if (Integer.parseInt(etCypersonFbmx.getText().toString())<1){
                    ToastUtil.show("参与人数不能小于1");
                    return;
                }

                if (tvEndtimeFbmx.getText().toString().length() == 0) {
                    ToastUtil.show("请选择报名截止时间");
                    return;
                }
                //宣言
                if (etSeysomethingFbmx.getText().toString().length() == 0) {
                    ToastUtil.show("请说一句打动TA的话");
                    return;
                }

                // Disabled to stop a second submission while requests run; it is re-enabled on
                // failure, on error and when the pay picker opens, while a pay-after-meal success
                // finishes the activity.
                btSaveFbmx.setEnabled(false);
                // Credentials are read from shared preferences and fall back to an empty string
                // when absent.
                String user_id = (String) SPUtil.get(getActivity(), "user_id", "");
                String token = (String) SPUtil.get(getActivity(), "token", "");
                Map<String, Object> muparams = new HashMap<>();
                muparams.put("user_id", user_id);
                muparams.put("token", token);
                muparams.put("bureau_id", bureauId);
                muparams.put("new_not_user_list", notUserList);//被屏蔽好友列表
                //饭局参数
                muparams.put("new_shop_id", currentShop.shop_id);//菜馆id
                muparams.put("new_shop_pay_mode", currentShop.shop_pay_mode);//付款方式 1 餐前付 2餐后付
                muparams.put("new_shop_longitude", currentShop.shop_longitude);
                muparams.put("new_shop_latitude", currentShop.shop_latitude);
                muparams.put("new_province_name", currentShop.province_name);
                muparams.put("new_city_name", currentShop.city_name);

                // Type "3", no gender or age limits ("0") and pay_type_dining "2" are sent as
                // fixed values on every save, whatever the loaded event held.
                muparams.put("new_bureau_type", "3");//拼局类型
                muparams.put("new_num_total", etCypersonFbmx.getText().toString());//预计参与人数
                muparams.put("new_num_man", "0");//限制男生
                muparams.put("new_num_women", "0");//限制女生
                muparams.put("new_tim_sign_up", signUpTime);//报名截止时间
                // The same signUpTime is sent as both the deadline and the dining time.
                muparams.put("new_time_dining", signUpTime);//聚餐时间
                muparams.put("new_pay_type_dining","2");//付款方式
                muparams.put("new_age_begin", "0");//最小年龄
                muparams.put("new_age_end", "0");//最大年龄
                muparams.put("new_bureau_desc", etSeysomethingFbmx.getText().toString());//描述

                // In cents, possibly already lowered by loadDiscount.
                muparams.put("new_menu_total_money", totalMoney);//菜单总金额

                // 1 for a fixed fee, 2 for bidding, as set by the detail load.
                muparams.put("new_join_mode", joinMode);

                int joinMoney = 0;
                int joinMoneyStep = 0;

                if (joinMode == 1){

                    // Amounts are typed in yuan and sent in cents, so "12.5" becomes 1250. The
                    // result is rounded to the nearest cent.
                    joinMoney = (int) Math.round(Double.parseDouble(etOneKj.getText().toString())*100);

                }
                // Bidding sends both the start price and the step in cents; "5" and "0.5" give 500
                // and 50. In fixed mode the step stays 0.
                if (joinMode == 2){

                    joinMoney = (int) Math.round(Double.parseDouble(etJingjiaStart.getText().toString())*100);
                    joinMoneyStep = (int) Math.round(Double.parseDouble(etJingjiaPlus.getText().toString())*100);
                }

                muparams.put("new_join_money", joinMoney);
                muparams.put("new_join_money_step", joinMoneyStep);
                // Echoes the state from the detail load so the update does not change it.
                muparams.put("state",bureauState);
                // A non-empty cart means dishes were chosen after a 1018 message, so createMenu
                // makes a new menu from the comma-joined cart ids (e.g. "c1,c2") and only then
                // puts its id into new_menu_id; otherwise the stored menuId is sent directly.
                if (cartList.size() > 0) {
                    String cart_list = "";
                    for (int i = 0; i < cartList.size(); i++) {
                        if (i == 0) {
                            cart_list = cartList.get(0).cart_id;
                        } else {
                            cart_list = cart_list + "," + cartList.get(i).cart_id;
                        }
                    }
                    Map<String, Object> cartparams = new HashMap<>();
                    // Voucher, activity id and remark are sent empty and from_type as 3; only the
                    // cart, shop, pay mode and dining time come from the form.
                    cartparams.put("pay_vouchers_id", "");//代金券
                    cartparams.put("pay_vouchers_real", "");//实际金额
                    cartparams.put("cart_list", cart_list);//购物车id
                    cartparams.put("shop_active_id", "");//活动id
                    cartparams.put("shop_pay_mode", currentShop.shop_pay_mode);//付款方式
                    cartparams.put("shop_id", currentShop.shop_id);//店id
                    cartparams.put("from_type", 3);//来源类型
                    cartparams.put("remark", "");//备注
                    cartparams.put("time_dining", signUpTime);//聚餐时间
                    createMenu(cartparams, muparams);
                } else {
                    muparams.put("new_menu_id", menuId);
                    createBureau(muparams);
                }
                break;
            // The restaurant list gets two codes: 1017 for the chosen shop and 1018 for the chosen
            // cart, matching the cases in modifyBureauInfo.
            case R.id.tv_jcaddress_fbmx:
                Bundle bd = new Bundle();
                bd.putInt("msg_type_shop", 1017);
                bd.putString("msg_desc_shop", "跳转到餐厅列表带回餐厅对象");
                bd.putInt("msg_type_pro", 1018);
                bd.putString("msg_desc_pro", "跳转到餐厅列表带回商品对象");
                FastUtil.startActivity(getActivity(), RestauranListActivity.class, bd);


                break;
            // Formats the time one hour ahead, the same offset as the picker's lower bound, with
            // the "yyyy-MM-dd HH:mm" pattern and hands it to the picker as its default.
            case R.id.tv_endtime_fbmx:
                long timeStamp = System.currentTimeMillis()+1000*60*60;
                Date date1 = new Date(timeStamp);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String t = format.format(date1);
                timePicker.setDefaultDate(t);
                break;
        }
    }

    /**
     * Asks the server for the active discount on a cart total in cents and updates the amount
     * label and totalMoney from the reply.
     */
    private void loadDiscount(int allmoney) {

        AppApi.getInstance().getActiveDiscountMoney(currentShop.shop_id, allmoney)
                .compose(this.<BasisEntity<DiscountMoneyEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DiscountMoneyEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DiscountMoneyEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            DiscountMoneyEntity discountInfo = entity.result_info;
                            // A null shop_active_id means no active discount: the note is hidden
                            // and the undiscounted total is shown with a currency sign.
                            if(discountInfo.shop_active_id == null){

                                tvPriceyhMX.setVisibility(View.GONE);

                                tvMoneysFbmx.setText("￥"+totalMoney/100.0);

                            }else {
                                // Subtracts the discount from totalMoney as it is when the reply
                                // arrives; e.g. 3200 minus 500 gives 2700, shown as "27.0" with
                                // the note "(已优惠￥5.0)". Codes other than "0" change nothing.
                                int discountPrice = discountInfo.money_discount;
                                int discountMon = totalMoney - discountPrice;
                                String priceyhString = "(已优惠￥"+discountPrice/100.0+")";
                                String moneyTotol = "" + discountMon/100.0;
                                totalMoney = discountMon;
                                tvPriceyhMX.setText(priceyhString);
                                tvPriceyhMX.setVisibility(View.VISIBLE);
                                tvMoneysFbmx.setText(moneyTotol);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }

    /**
     * First step of a cart-based save: creates a menu from cartparams, puts its menu_id into the
     * same muparams map, then calls createBureau. A non-"0" code or an error only re-enables the
     * save button so the user can retry.
     */
    private void createMenu(Map<String, Object> cartparams, final Map<String, Object> muparams) {
        AppApi.getInstance().createMenuInfo(cartparams)
                .compose(this.<BasisEntity<CreateMenusEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateMenusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateMenusEntity> entity) {
                        if (entity.result_code.equals("0")) {

                            CreateMenusEntity menusEntity = entity.result_info;
                            muparams.put("new_menu_id", menusEntity.menu_id);
                            createBureau(muparams);
                        } else {
                            btSaveFbmx.setEnabled(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        btSaveFbmx.setEnabled(true);
                    }
                });


    }


    /**
     * Sends the edited fields to updateBureauInfo. On "0", a pay-before-meal shop keeps pay_id and
     * opens the pay picker; other shops post a sticky 1023 message and close the activity. A
     * non-"0" code shows a toast, and both failure paths re-enable the save button.
     */
    private void createBureau(Map<String, Object> muparams) {
        AppApi.getInstance().updateBureauInfo(muparams)
                .compose(this.<BasisEntity<CreateBureauInfoEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateBureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateBureauInfoEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            if (currentShop.shop_pay_mode.equals("1")) {
                                //餐前付款需要付餐钱
                                payId = entity.result_info.pay_id;
                                // The picker gets the amount in yuan as text; e.g. 2700 cents
                                // becomes "27.0".
                                String payValue = totalMoney/100d+"";
                                // Passing this fragment as the listener routes the user's choice
                                // back to payWay or clickPayViewCancel.
                                payPicker = new PaySelectPicker(getActivity(), payValue, "PinjuActivity", BureauMxeditorFragment.this);
                                payPicker.setTotalPrice(payValue);
                                payPicker.show();
                                btSaveFbmx.setEnabled(true);

                            } else {
                                //发布完成刷新首页
                                EventMsgObject eobj = new EventMsgObject();
                                eobj.msg_type = 1023;
                                eobj.msg_desc = "更新拼局以后刷新首页";
                                // Posted as sticky, so a subscriber that registers after this
                                // finish still receives the latest 1023 message.
                                EventBus.getDefault().postSticky(eobj);
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.show("拼局创建失败");
                            btSaveFbmx.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        btSaveFbmx.setEnabled(true);
                    }
                });


    }

    @Override
    public void payWay(int payWay, String totalMoney, String payMoney, int cardId) {
        if (payWay == 1) {
            if (WeChatUtil.isInstalled(mContext)) {
                payByWechat(payId);
            } else {
                showToast("亲，请先安装微信");
            }
        } else if (payWay == 2) {
            payByAlipay(payId);
        } else if (payWay == 3) {

            PayPwdActivity.show(getActivity(), new PayPwdActivity.PwdResultCallback<String>() {
                @Override
                public void onResult(String result) {

                    // Only a six-character password starts the payment; any other length returns
                    // without a message.
                    if (result.length() == 6) {
                        payWithPassword(payId, result);
                    }
                }
            });
        }
    }

    /**
     * Pays from the account balance with the password. Success opens the success screen with the
     * same extras as the other payment paths; a non-"0" code or an error shows a failure toast,
     * opens the order list and closes the activity.
     */
    public void payWithPassword(String payid, String password) {
        AppApi.getInstance().payByBalance(getActivity(), payid, password)
                .compose(this.<BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        if (entity.result_code.equals("0")) {
                            Bundle bd = new Bundle();
                            bd.putInt("msg_type", 1023);
                            bd.putString("from_page","BureauRelease");
                            FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bd);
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

    @Override
    public void clickPayViewCancel() {
        //点击取消支付
        ToastUtil.show("取消支付");
        FastUtil.startActivity(getActivity(), OrderActivity.class);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentShop = new ShopEntity();
        cartList.clear();
    }

    /**
     * Requests the Alipay order text for the given pay id, extracts the order part and passes it
     * to AlipayHelper, whose callbacks lead to the same success and failure screens as balance
     * payment. A non-"0" code shows the server's err_msg.
     */
    public void payByAlipay(String id) {


        AppApi.getInstance().payByAlipay(getActivity(), id)
                .compose(this.<BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        if (entity.result_code.equals("0")) {
                            try {
                                String sss = String.valueOf(entity.result_info);
                                // The value is turned into text, its first and last characters are
                                // dropped, and everything after the first '=' is kept. For text
                                // shaped like "{k=v}" this gives "v". With no '=', indexOf returns
                                // -1 and the whole inner text is used. Text shorter than two
                                // characters throws, and the catch below logs it and shows a toast.
                                String ooo = sss.substring(1, sss.length() - 1);
                                int temp = ooo.indexOf("=");
                                orderNo = ooo.substring(temp + 1);
                                // onSuccess opens the success screen without closing this
                                // activity; onFailure toasts, opens the order list and closes it.
                                AlipayHelper alipayHelper = new AlipayHelper(mContext, new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Bundle bd = new Bundle();
                                        bd.putInt("msg_type", 1023);
                                        bd.putString("from_page","BureauRelease");
                                        FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bd);
                                    }

                                    @Override
                                    public void onFailure(String... args) {
                                        ToastUtil.show("支付失败");
                                        FastUtil.startActivity(getActivity(), OrderActivity.class);
                                        getActivity().finish();

                                    }
                                });
                                alipayHelper.pay(orderNo);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                ToastUtil.show("支付失败");
                            }

                        } else {
                            showToast(entity.err_msg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches WeChat payment parameters for the given id, copies each trimmed field into a PayReq
     * and sends it through IWXAPI on a new thread after setting PayConfig.payType to 2. The
     * outcome is not read here. The surrounding try only covers creating and starting the thread,
     * so anything thrown inside run happens on that thread.
     */
    public void payByWechat(String order) {

        AppApi.getInstance().payByWeixin(getActivity(), order)
                .compose(this.<BasisEntity<PayListEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayListEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            // Marked final so the Runnable below can read it.
                            final PayEntity payInfo = entity.result_info.PaymentInfo;
                            try {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayConfig.payType = 2;
                                        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                        PayReq request = new PayReq();
                                        request.timeStamp = payInfo.timeStamp.trim();
                                        request.packageValue = payInfo.packages.trim();
                                        request.sign = payInfo.paySign.trim();
                                        request.appId = payInfo.appId.trim();
                                        request.partnerId = payInfo.partnerid.trim();
                                        request.prepayId = payInfo.prepayid.trim();
                                        request.signType = payInfo.signType.trim();
                                        request.nonceStr = payInfo.nonceStr.trim();
                                        msgApi.sendReq(request);
                                    }
                                }).start();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            showToast(entity.err_msg);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

}
