/*
 * Lets a user publish a group dining bureau from a shop and a cart, then pay for it when the shop
 * requires payment up front. initView fills the form either from the cart and shop passed to
 * newInstance or from saved location values, and EventBus messages 1006, 1007 and 1008 from the
 * selection screens later replace the excluded friends, the shop and the cart. Confirming the save
 * dialog validates the form, then createMenu runs and its menu_id is added to the bureau map
 * before createBureauInfo runs. For prepay shops the returned pay_id drives the payment picker,
 * which sends it to WeChat, Alipay or balance payment. Money is held as integer cents and shown as
 * yuan by dividing by 100.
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
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.CreateBureauInfoEntity;
import com.brarevo.shiyuan.entity.CreateMenusEntity;
import com.brarevo.shiyuan.entity.DiscountMoneyEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PayResultEvent;
import unnamed.TimePickerDialog;
import unnamed.DateUtil;
import unnamed.ConfirmDialog2;
import unnamed.WeChatUtil;
import unnamed.AlipayHelper;
import unnamed.FragmentLifecycleEvent;
import unnamed.PayConfig;
import unnamed.AppApi;

public class BureauMxreleaseFragment  extends BasisFragment{
    @BindView(R.id.et_cyperson_fbmx)
    EditText etCypersonFbmx;
    @BindView(R.id.et_seysomething_fbmx)
    EditText etSeysomethingFbmx;
    @BindView(R.id.rl_order_row)
    RelativeLayout rlOrderRow;
    @BindView(R.id.tv_pays_fbmx)
    TextView tvPaysFbmx;
    @BindView(R.id.tv_jcaddress_fbmx)
    TextView tvJcaddressFbmx;
    @BindView(R.id.tv_moneys_fbmx)
    TextView tvMoneysFbmx;
    @BindView(R.id.tv_order_fbmx)
    TextView tvOrderFbmx;
    @BindView(R.id.tv_endtime_fbmx)
    TextView tvEndtimeFbmx;
    @BindView(R.id.bt_save_fbmx)
    Button btSaveFbmx;
    @BindView(R.id.rl_moneys_fbmx)
    RelativeLayout rlMoneysFbmx;
    @BindView(R.id.bt_one_kj)
    Button btOneKj;
    @BindView(R.id.bt_jingjia)
    Button btJiangjia;
    @BindView(R.id.et_one_kj)
    EditText etOneKj;
    @BindView(R.id.et_jingjia_start)
    EditText etJingjiaStart;
    @BindView(R.id.et_jingjia_plus)
    EditText etJingjiaPlus;
    @BindView(R.id.rl_one_kj)
    RelativeLayout rlOneKj;
    @BindView(R.id.rl_jingjia)
    RelativeLayout rlJiangjia;
    @BindView(R.id.tv_priceyh_mx)
    TextView tvPriceyhMX;

    /**
     * Holds the to_user_id values from the last 1006 event joined with "~", and is sent as
     * not_user_list; it stays an empty string if no friends were picked.
     */
    private String notUserList = "";
    /**
     * Set by the two mode buttons; on save it decides whether etOneKj alone, or both bidding
     * fields, must be filled and are read.
     */
    private int joinMode = 1; //1单口价 2竞价
    /**
     * Written only by the time picker callback, and sent as both tim_sign_up and time_dining.
     */
    private String timeDining = ""; //就餐日期
    private TimePickerDialog timePicker; //时间选择

    /**
     * Replaced in initView by the "from_type" argument; only the value "shopDetail" fills the form
     * from the passed cart.
     */
    private  String fromType = "PinjuActivity";//pinju 拼局的 shopDetail 餐厅详情的

    /**
     * Static, so every instance shares it: newInstance replaces it, a 1007 event replaces it, and
     * initView's non-shopDetail branch writes location fields into whatever object it holds.
     */
    private static ShopEntity shopInfo = new ShopEntity();//商家信息
    /**
     * Static cart shared by all instances; set by newInstance or by a 1008 event, and read on save
     * to build cart_list.
     */
    private static List<BuyCarEntity> cartList;
    /**
     * Total in cents; loadDiscount lowers it by the discount, and the lowered value is what gets
     * sent and shown on the payment picker.
     */
    private int menuTotalMoney; //菜单总金额
    /**
     * Taken from the Alipay response in payByAlipay and handed to AlipayHelper.pay.
     */
    private String orderNo; //订单号
    /**
     * Set by createBureauInfo on success; each of the three payment routes in the picker listener
     * uses it, not the order number the picker reports.
     */
    private String payId;//PayId

    /**
     * Built once in initView; createBureauInfo updates its amount before showing it, since the
     * amount known at build time may be 0.
     */
    private PaySelectPicker paySelectPicker;
    private  DiscountMoneyEntity discountEntity; //优惠的entity

    /**
     * Only from_type goes into the Bundle; productList and shopInfo are stored in the static
     * fields by unchecked casts, so they must be in the map before the fragment is created.
     */
    public static BureauMxreleaseFragment newInstance(Map<String, Object> object) {
        Bundle args = new Bundle();
        args.putString("from_type", (String) object.get("from_type"));
        cartList = (List<BuyCarEntity>) object.get("productList");
        shopInfo = (ShopEntity) object.get("shopInfo");
        BureauMxreleaseFragment fragment = new BureauMxreleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bureau_mxrelease;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both rows stay hidden until a 1008 cart event shows them; the shopDetail branch fills
        // their text but leaves them hidden.
        rlOrderRow.setVisibility(View.GONE);
        rlMoneysFbmx.setVisibility(View.GONE);

        // Needs the arguments set by newInstance; without a from_type string the equals call below
        // throws.
        fromType = getArguments().getString("from_type");

        if (fromType.equals("shopDetail")) {
            // The first item assigns and later items add, which is the same as a plain sum from 0:
            // 1500 cents × 2 plus 800 × 1 gives 3800, shown as "38.0".
            int totalFee = 0;
            for (int i = 0; i < cartList.size(); i++) {
                if (i ==0) {
                    totalFee = cartList.get(0).product_price_now * cartList.get(0).buy_num;
                } else {
                    totalFee += cartList.get(i).product_price_now *cartList.get(i).buy_num;
                }
            }
            menuTotalMoney = totalFee;
            // Shown without a currency sign; loadDiscount replaces this text when its response
            // arrives.
            tvMoneysFbmx.setText("" + (double)totalFee/100);

            // Product names joined by commas, for example "A,B"; this label is what the save
            // validation checks for a chosen menu.
            String menuList = "";
            for (int i = 0; i < cartList.size(); i++){
                if (i ==0) {
                    menuList = cartList.get(0).product_name;
                } else {
                    menuList += ","+ cartList.get(i).product_name;
                }
            }
            tvOrderFbmx.setText(menuList);
            String payMode = "";
            // Mode "2" shows after-meal payment and any other value shows pre-meal payment; the
            // 1007 handler instead maps only "1" and "2".
            if (shopInfo.shop_pay_mode.equals("2")) {
                payMode = "餐后付款";
            } else {
                payMode = "餐前付款";
            }
            tvPaysFbmx.setText(payMode);
            tvJcaddressFbmx.setText(shopInfo.shop_name);
            // Runs asynchronously and may lower menuTotalMoney once the server answers.
            loadDiscount(totalFee);
        } else {
            // Without a passed shop, the location comes from saved location keys, and the city
            // name gets "市" appended.
            shopInfo.province_name = (String) SPUtil.get(getContext(),"amap_province","");
            shopInfo.city_name = (String) SPUtil.get(getContext(),"selected_city","") + "市";
            shopInfo.address_detail = (String) SPUtil.get(getContext(),"amap_address","");
            shopInfo.shop_latitude = (String) SPUtil.get(getContext(),"amap_latitude","");
            shopInfo.shop_longitude = (String) SPUtil.get(getContext(),"amap_longitude","");
        }


        //最早可选时间为当前时间后一个小时
        long oneHour = 1000L * 60 * 60;
        // Earliest selectable time is one hour after initView ran, not after the picker is opened.
        long timeMillis = System.currentTimeMillis() + oneHour;

        long maxMillis = DateUtil.parseToMillis("2100-05-01 00:00", true);
        timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.DateSetListener() {
            @Override
            public void onTimeSelected(long timeMillis) {
                // Stores the formatted time in timeDining and also in the label, whose text the
                // save validation checks.
                String time = DateUtil.formatMillis(timeMillis, true);
                timeDining = time;
                tvEndtimeFbmx.setText(time);
            }
        }, timeMillis, maxMillis);
        timePicker.setCancelable(false);
        timePicker.setShowPreciseTime(true);
        timePicker.setScrollLoop(false);
        timePicker.setShowAnim(false);

        // Captured now, so it is "0.0" when no cart was passed; createBureauInfo sets the real
        // amount later.
        String moneys = "" + (double)menuTotalMoney/100;

        // wayPay 1 pays by WeChat only if it is installed, 2 pays by Alipay, and 3 asks for a
        // balance password; the other callback arguments are ignored.
        paySelectPicker = new PaySelectPicker(getActivity(), moneys, "PinjuActivity", new PaySelectPicker.PayWayListener() {
            @Override
            public void payWay(int wayPay, String paymentMoney, String currentOrderNo, int discountCouponId) {
                if (wayPay == 1) {
                    if(WeChatUtil.isWeChatInstalled(mContext)){
                        payByWeChat(payId);
                    } else {
                        showToast("亲，请先安装微信");
                    }
                } else if (wayPay == 2) {
                    payByAlipay(payId);
                }  else if (wayPay == 3) {
                    PayPwdActivity.show(getActivity(), new PayPwdActivity.PwdResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            // Only a six-character password is submitted; any other length counts
                            // as a failed payment, opening the order list and closing the host
                            // activity.
                            if(result.length() == 6) {
                                payByPassword(payId, result);
                            } else {
                                ToastUtil.show("支付失败，您可以在本页继续操作");
                                FastUtil.startActivity(getActivity(), OrderActivity.class);
                                getActivity().finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void clickPayViewCancel() {
                ToastUtil.show("支付失败，您可以在本页继续操作");
                FastUtil.startActivity(getActivity(), OrderActivity.class);
                getActivity().finish();
            }
        });


    }

    @OnClick({R.id.bt_pingbi_fbmx,R.id.tv_endtime_fbmx,R.id.bt_save_fbmx,
            R.id.bt_one_kj,R.id.bt_jingjia,R.id.tv_jcaddress_fbmx,
            2131297758
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pingbi_fbmx:
                // The friend selector is opened with msg_type 1006, and the chosen friends come
                // back through modifyBureauInfo.
                Bundle bundleFriend = new Bundle();
                bundleFriend.putInt("msg_type", 1006);
                bundleFriend.putString("msg_desc", "跳转到朋友列表带回朋友对象");
                FastUtil.startActivity(getActivity(), ChatFriendSelectActivity.class, bundleFriend);

                break;
            case  R.id.tv_jcaddress_fbmx:
                // The restaurant list gets 1007 for the shop and 1008 for the products, and both
                // results come back through modifyBureauInfo.
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type_shop", 1007);
                bundle.putString("msg_desc_shop", "跳转到餐厅列表带回餐厅对象");
                bundle.putInt("msg_type_pro", 1008);
                bundle.putString("msg_desc_pro", "跳转到餐厅列表带回商品对象");
                FastUtil.startActivity(getActivity(), RestauranListActivity.class, bundle);

                break;
            case R.id.tv_endtime_fbmx:
                // The initial selection passed to show is one hour from this click, formatted like
                // the picker's own output.
                long oneHour = 1000L * 60 * 60;
                long timeMillis = System.currentTimeMillis() + oneHour;
                Date date = new Date(timeMillis);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = simpleDateFormat.format(date);
                timePicker.setTitle("报名截止时间");
                timePicker.show(time);
                break;
            case R.id.bt_save_fbmx:
                // onConfirm checks, in order, the menu label, that the person count is present and
                // at least 1, the deadline label and the message; the first failure shows a toast
                // and stops.
                new ConfirmDialog2(getActivity()).setTitle("提示").setMessage("确定要发布拼局吗?").setCancelText("取消").setConfirmText("确认").setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        if (tvOrderFbmx.getText().toString().length() == 0) {
                            ToastUtil.show("请选择菜单");
                        } else if (etCypersonFbmx.getText().toString().length() == 0) {
                            ToastUtil.show("请输入参与人数");
                        } else if (Integer.parseInt(etCypersonFbmx.getText().toString()) <1) {
                            ToastUtil.show("参与人数不能小于1");
                        } else if (tvEndtimeFbmx.getText().toString().length()== 0) {
                            ToastUtil.show("请选择报名截止时间");
                        } else if (etSeysomethingFbmx.getText().toString().length() == 0) {
                            ToastUtil.show("请说一句打动TA的话");
                        } else {
                            btSaveFbmx.setEnabled(true);
                            String userId = (String) SPUtil.get(getActivity(),"user_id","");
                            String token = (String) SPUtil.get(getActivity(),"token","");

                            //创建拼局
                            Map<String, Object> mapBureau = new HashMap<String, Object>();
                            mapBureau.put("user_id", userId);
                            mapBureau.put("token", token);
                            mapBureau.put("pay_vouchers_id", "");
                            mapBureau.put("pay_vouchers_real", "");
                            mapBureau.put("not_user_list", notUserList);
                            mapBureau.put("shop_id", shopInfo.shop_id);
                            mapBureau.put("shop_pay_mode", shopInfo.shop_pay_mode);
                            mapBureau.put("shop_longitude", shopInfo.shop_longitude);
                            mapBureau.put("shop_latitude", shopInfo.shop_latitude);
                            mapBureau.put("province_name", shopInfo.province_name);
                            mapBureau.put("city_name", shopInfo.city_name);
                            mapBureau.put("bureau_type", "3");
                            mapBureau.put("num_total", etCypersonFbmx.getText().toString());
                            mapBureau.put("num_man", "");
                            mapBureau.put("num_women", "");
                            // The same chosen time is sent as both the sign-up deadline and the
                            // dining time.
                            mapBureau.put("tim_sign_up", timeDining);
                            mapBureau.put("time_dining", timeDining);
                            mapBureau.put("pay_type_dining", "2");
                            mapBureau.put("age_begin", "");
                            mapBureau.put("age_end", "");
                            mapBureau.put("bureau_desc", etSeysomethingFbmx.getText().toString());
                            // In cents, and already lowered if loadDiscount found an active
                            // discount.
                            mapBureau.put("menu_total_money", menuTotalMoney);


                            mapBureau.put("join_mode", joinMode);
                            int joinMoney = 0;
                            // The price checks run inside onConfirm, so a missing price only shows
                            // a toast and the dialog has already closed.
                            if (joinMode == 1) {
                                if (etOneKj.getText().toString().length() == 0) {
                                    ToastUtil.show("请输入一口价价格");
                                    return;
                                } else {
                                    // Yuan input is turned into cents, rounded to the nearest
                                    // cent: "12.5" gives 1250.
                                    joinMoney = (int) Math.round(Double.parseDouble(etOneKj.getText().toString()) *100);
                                }
                            }
                            int joinMoneyStep = 0;
                            if (joinMode == 2) {
                                if (etJingjiaStart.getText().toString().length() == 0) {
                                    ToastUtil.show("请输入起拍价");
                                    return;
                                } else if (etJingjiaPlus.getText().toString().length() == 0){
                                    ToastUtil.show("请输入加价幅度");
                                    return;
                                } else {
                                    // Start price and increment are converted to cents the same
                                    // way: "10" and "0.5" give 1000 and 50.
                                    joinMoney = (int) Math.round(Double.parseDouble(etJingjiaStart.getText().toString()) *100);
                                    joinMoneyStep = (int) Math.round(Double.parseDouble(etJingjiaPlus.getText().toString()) *100);
                                }
                            }

                            // In mode 1, join_money_step stays 0.
                            mapBureau.put("join_money", joinMoney);
                            mapBureau.put("join_money_step", joinMoneyStep);

                            // Cart ids are comma-joined, for example "11,12", from the static
                            // cartList set by newInstance or by the last 1008 event.
                            String menuList = "";
                            for (int i = 0; i < BureauMxreleaseFragment.cartList.size(); i++){
                                if (i ==0) {
                                    menuList = BureauMxreleaseFragment.cartList.get(0).cart_id;
                                } else {
                                    menuList += "," + BureauMxreleaseFragment.cartList.get(i).cart_id;
                                }
                            }

                            //创建菜单
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("pay_vouchers_id", "");
                            map.put("pay_vouchers_real", "");
                            map.put("cart_list", menuList);
                            map.put("bureau_id", "");
                            map.put("shop_active_id", "");
                            map.put("shop_id", shopInfo.shop_id);
                            map.put("from_type", "3");
                            map.put("remark", "");
                            map.put("shop_pay_mode", shopInfo.shop_pay_mode);
                            map.put("time_dining", timeDining);
                            // Disabled while the two requests run; createMenu and createBureauInfo
                            // enable it again on their failure paths.
                            btSaveFbmx.setEnabled(false);
                            // createMenu must finish first, because createBureauInfo needs the
                            // menu_id it adds to mapBureau.
                            createMenu(map, mapBureau);
                        }

                    }
                }).show();
                break;
            case R.id.bt_one_kj:
                // The selected mode button gets the filled shape and white text, the other is made
                // transparent, and only the matching price row stays visible.
                btOneKj.setBackgroundResource(R.drawable.shape_corner_button);
                btOneKj.setTextColor(getResources().getColor(R.color.dk_color_FFFFFF));
                btJiangjia.setBackgroundColor(getResources().getColor(R.color.color00000000));
                btJiangjia.setTextColor(getResources().getColor(R.color.colorMain));
                rlOneKj.setVisibility(View.VISIBLE);
                rlJiangjia.setVisibility(View.GONE);
                joinMode = 1;
                break;
            case R.id.bt_jingjia:
                btOneKj.setBackgroundColor(getResources().getColor(R.color.color00000000));
                btOneKj.setTextColor(getResources().getColor(R.color.colorMain));
                btJiangjia.setBackgroundResource(R.drawable.shape_corner_button);
                btJiangjia.setTextColor(getResources().getColor(R.color.dk_color_FFFFFF));
                rlOneKj.setVisibility(View.GONE);
                rlJiangjia.setVisibility(View.VISIBLE);
                joinMode = 2;
                break;
        }
    }

    /**
     * Receives the results of the selection screens on the main thread and tells them apart by
     * msg_type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBureauInfo(EventMsgObject msg) {
        String payMode = "";
        String menuList = "";
        switch (msg.msg_type) {
            case 1006:
                // Friends are joined with "~", for example "u1~u2", and replace any earlier list.
                List<ChatFriendEntity> friends = (List<ChatFriendEntity>) msg.object;
                String userList = "";
                for (int i=0; i < friends.size(); i++) {
                    if (i ==0) {
                        userList = friends.get(i).to_user_id ;
                    } else {
                        userList += "~" +friends.get(i).to_user_id ;
                    }
                }
                notUserList = userList;
                break;
            case 1007:
                // Replaces the whole static shop object, so the location fields written in
                // initView are dropped.
                shopInfo = (ShopEntity) msg.object;

                // Only modes "1" and "2" set a label; any other value leaves it empty.
                if (shopInfo.shop_pay_mode.equals("1")) {
                    payMode = "餐前付款";
                } else if (shopInfo.shop_pay_mode.equals("2")) {
                    payMode = "餐后付款";
                }
                tvPaysFbmx.setText(payMode);
                tvJcaddressFbmx.setText(shopInfo.shop_name);
                break;
            case 1008:
                // A new cart reveals the menu and money rows, then its total and names are rebuilt
                // the same way as in initView.
                rlOrderRow.setVisibility(View.VISIBLE);
                rlMoneysFbmx.setVisibility(View.VISIBLE);

                cartList = (List<BuyCarEntity>) msg.object;

                int totalFee = 0;
                for (int i = 0; i < cartList.size(); i++) {
                    if (i ==0) {
                        totalFee = cartList.get(0).product_price_now * cartList.get(0).buy_num;
                    } else {
                        totalFee += cartList.get(i).product_price_now *cartList.get(i).buy_num;
                    }
                }

                for (int i = 0; i < cartList.size(); i++){
                    if (i ==0) {
                        menuList = cartList.get(0).product_name;
                    } else {
                        menuList += ","+ cartList.get(i).product_name;
                    }
                }

                // Resetting to the undiscounted total before loadDiscount makes each new cart's
                // discount start from its full price rather than from an already lowered amount.
                menuTotalMoney = totalFee;
                tvOrderFbmx.setText(menuList);

                loadDiscount(totalFee);
                break;
        }

    }

    //21 支付成功，22 与 30 支付失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Success opens the success page with msg_type 1022 and from_page "BureauRelease"; codes
        // 22 and 30 go to the order list, and any other code is ignored.
        if (event.getCode() == 21) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg_type", 1022);
            bundle.putString("from_page", "BureauRelease");
            FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bundle);
            getActivity().finish();
        } else if (event.getCode() == 22) {
            ToastUtil.show("支付失败，您可以在本页继续操作");
            FastUtil.startActivity(getActivity(), OrderActivity.class);
            getActivity().finish();
        } else if (event.getCode() == 30) {
            ToastUtil.show("支付失败，您可以在本页继续操作");
            FastUtil.startActivity(getActivity(), OrderActivity.class);
            getActivity().finish();
        }
    }

    /**
     * The first argument is the payId from the picker listener; result_code "0" means success, and
     * bindUntilEvent stops delivery once the fragment is destroyed.
     */
    public void payByPassword(String orderNo, String result) {
        AppApi.getInstance().payByBalance(getActivity(), orderNo, result).compose(BureauMxreleaseFragment.this.<BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {
            @Override
            public void _onNext(BasisEntity entity) {
                if(entity.result_code.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg_type", 1022);
                    bundle.putString("from_page", "BureauRelease");
                    FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bundle);
                    getActivity().finish();
                } else {
                    ToastUtil.show("支付失败，您可以在本页继续操作");
                    FastUtil.startActivity(getActivity(), OrderActivity.class);
                    getActivity().finish();
                }

            }

            // A network error follows the same path as a rejected payment.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("支付失败，您可以在本页继续操作");
                FastUtil.startActivity(getActivity(), OrderActivity.class);
                getActivity().finish();
            }
        });
    }

    /**
     * Step one of publishing: on result_code "0" it copies menu_id into mapBureau and starts step
     * two; any other result or an error only enables the save button again.
     */
    private void createMenu(final Map<String, Object> map, final Map<String, Object> mapBureau) {
        AppApi.getInstance().createMenuInfo(map).compose(BureauMxreleaseFragment.this.<BasisEntity<CreateMenusEntity>> bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateMenusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateMenusEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            CreateMenusEntity createMenusEntity = entity.result_info;
                            mapBureau.put("menu_id", createMenusEntity.menu_id);

                            //第二步 创建拼局
                            createBureauInfo(mapBureau);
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
     * On success, shop_pay_mode "1" keeps the pay_id and opens the payment picker; any other mode
     * posts a sticky 1022 message and closes the activity, so a subscriber registered later still
     * receives it.
     */
    private void createBureauInfo(Map<String, Object> mapBureau) {
        AppApi.getInstance().createBureauInfo(mapBureau).compose(BureauMxreleaseFragment.this.<BasisEntity<CreateBureauInfoEntity>> bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateBureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateBureauInfoEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            if (shopInfo.shop_pay_mode.equals("1")) {

                                payId = entity.result_info.pay_id;
                                // The picker shows the possibly discounted total: 3300 cents gives
                                // "33.0".
                                String moneys = "" + (double) menuTotalMoney / 100;
                                paySelectPicker.setMoney(moneys);
                                paySelectPicker.show();
                            } else  {
                                EventMsgObject msg = new EventMsgObject();
                                msg.msg_type = 1022;
                                msg.msg_desc = "创建拼局以后刷新首页";
                                EventBus.getDefault().postSticky(msg);
                                getActivity().finish();
                            }

                        } else  {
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

    /**
     * Fetches payment parameters for payNo, then builds a PayReq from the trimmed fields and sends
     * it through IWXAPI on a new thread; PayConfig.payScene is set to 2 first.
     */
    public void payByWeChat(String payNo) {
        AppApi.getInstance().payByWeixin(getActivity(), payNo).compose(this.<BasisEntity<PayListEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayListEntity> entity) {
                        if (entity.result_code.equals("0")) {

                            final PayEntity payEntity = entity.result_info.PaymentInfo;
                            try{
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayConfig.payScene = 2;
                                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                        PayReq req = new PayReq();
                                        req.timeStamp	 = payEntity.timeStamp.trim();   // 时间戳
                                        req.packageValue = payEntity.packages.trim();
                                        req.sign 		 = payEntity.paySign.trim();    // 签名
                                        req.appId		 = payEntity.appId.trim();      // 应用ID
                                        req.partnerId	 = payEntity.partnerid.trim();  // 商户号
                                        req.prepayId	 = payEntity.prepayid.trim();   // 预支付订单
                                        req.signType     = payEntity.signType.trim();
                                        req.nonceStr	 = payEntity.nonceStr.trim();   // 随机字符串
                                        api.sendReq(req);
                                    }
                                }).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A non-"0" result shows the server's err_msg and sends no request.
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
     * The order string is taken from result_info's text with the first and last characters cut
     * off, keeping what follows the first "=": "{k=abc}" gives "abc". With no "=", indexOf returns
     * -1 and the whole trimmed string is kept.
     */
    public void payByAlipay(String payNo) {
        AppApi.getInstance().payByAlipay(getActivity(), payNo).compose(this.<com.brarevo.shiyuan.base.BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
        .subscribe(new FastObserver<com.brarevo.shiyuan.base.BasisEntity>() {
            @Override
            public void _onNext(BasisEntity basisEntity) {
                if(basisEntity.result_code.equals("0")) {
                    try{
                        String substring = String.valueOf(basisEntity.result_info);
                        String url = substring.substring(1, substring.length()-1);
                        int i = url.indexOf("=");
                        orderNo = url.substring(i+1);
                        // A failed payment goes to the order list and a successful one to the same
                        // success page used by onPayResult; either way the host activity closes.
                        AlipayHelper alipayHelper = new AlipayHelper(
                                mContext, new AlipayHelper.AlipayCallback() {
                            @Override
                            public void onPayFailed(String... msg) {
                                ToastUtil.show("支付失败，您可以在本页继续操作");
                                FastUtil.startActivity(getActivity(), OrderActivity.class);
                                getActivity().finish();
                            }

                            @Override
                            public void onPaySuccess() {

                                Bundle bundle = new Bundle();
                                bundle.putInt("msg_type", 1022);
                                bundle.putString("from_page", "BureauRelease");
                                FastUtil.startActivity(getActivity(), PaystatusSucessActivity.class, bundle);
                                getActivity().finish();
                            }
                        });
                        alipayHelper.pay(orderNo);

                    } catch (Exception e) {
                        // Covers any exception thrown by the parsing and the pay call; it only
                        // shows a failure toast and stays on this page.
                        e.printStackTrace();
                        ToastUtil.show("支付失败");
                    }

                } else  {
                    showToast(basisEntity.err_msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Asks the server for an active discount on this shop at the given price in cents; a non-"0"
     * result or an error leaves the display unchanged.
     */
    private void loadDiscount(int price) {

        String shopId = BureauMxreleaseFragment.shopInfo.shop_id;
        int totalMoney = price;

        AppApi.getInstance().getActiveDiscountMoney(shopId, totalMoney).compose(BureauMxreleaseFragment.this.<BasisEntity<DiscountMoneyEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DiscountMoneyEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DiscountMoneyEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            DiscountMoneyEntity discountEntity = entity.result_info;
                            // Without an active discount, the label is hidden and the total is
                            // shown with a "￥" prefix, unlike the discounted branch below.
                            if (discountEntity.shop_active_id == null) {
                                tvPriceyhMX.setVisibility(View.GONE);
                                tvMoneysFbmx.setText("￥"+(double)menuTotalMoney/100);
                            } else {
                                // The discount is subtracted from the total: 3800 with
                                // money_discount 500 shows "(已优惠￥5.0)" and "33.0".
                                int youhuijine = discountEntity.money_discount;
                                String moneyYouhui =  "(已优惠￥"+(double)youhuijine/100+")";
                                int moneyTotal = menuTotalMoney - youhuijine ;
                                String moneyTotals = "" + (double)moneyTotal/100;
                                // The stored total is changed, so a later save sends the
                                // discounted amount and the picker shows it.
                                menuTotalMoney = moneyTotal;
                                tvPriceyhMX.setText(moneyYouhui);
                                tvPriceyhMX.setVisibility(View.VISIBLE);
                                tvMoneysFbmx.setText(moneyTotals);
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
