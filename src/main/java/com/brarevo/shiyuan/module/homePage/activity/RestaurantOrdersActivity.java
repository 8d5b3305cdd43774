/*
 * Shows an order confirmation for the cart items and shop passed in the intent, sends the order,
 * then takes payment by the route the user picks. initView sums quantities and prices, which are
 * kept as integers in hundredths of the shown amount, and asks the server for an activity discount
 * that may lower totlePrices. Submitting sends cart ids, remark, discount id and the current time
 * to createMenuInfo. On success it opens PaySelectPicker, whose payWay callback starts the WeChat,
 * Alipay or balance request with the returned payID. Success handlers open
 * PaystatusSucessActivity, failure handlers open OrderActivity, and both post PayResultEvent(24)
 * and finish.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.CreateMenusEntity;
import com.brarevo.shiyuan.entity.DiscountMoneyEntity;
import com.brarevo.shiyuan.entity.PayEntity;
import com.brarevo.shiyuan.entity.RemarkEvMsgs;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.reqlist.PayListEntity;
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

import unnamed.ActivityEvent;
import unnamed.AlipayHelper;
import unnamed.AppApi;
import unnamed.PayConfig;
import unnamed.PayResultEvent;
import unnamed.ShopOrderAdapter;
import unnamed.WeChatUtil;

public class RestaurantOrdersActivity extends FastTitleActivity implements PaySelectPicker.PayWayListener, INavigationBar {

    @BindView(R.id.rv_recyclerorder)
    public RecyclerView rvRecyclerOrder;
    /**
     * Shop passed in as the "shopInfo" extra; its id and pay mode are sent with the discount and
     * order requests.
     */
    public ShopEntity mShopEntity;
    /**
     * titlebar控件
     */
    public View viewTitles;
    public ImageView ivBackItems;
    public TextView mTitles;
    public RelativeLayout rlRightParts;


    @Override
    public int getContentLayout() {
        return R.layout.activity_restaurant_orders;
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View decorView) {
        return false;
    }

  @Override
  public void setTitleBar(TitleBarView titleBar) {
    titleBar.c(false);
    titleBar.c("");
    titleBar.setBackgroundColor(getResources().getColor(R.color.colorMain));
    viewTitles = View.inflate(mContext, R.layout.titlebar_restaurant_detail,null );
    // The custom title view is added with -1 for width and height, which are MATCH_PARENT, so it
    // fills the title bar.
    titleBar.a(titleBar.new ViewAction(viewTitles),new LinearLayout.LayoutParams(-1, -1));

    ivBackItems = viewTitles.findViewById(R.id.iv_back_items);
    ivBackItems.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The custom back icon closes the page without sending anything.
        finish();
      }
    });

    mTitles = viewTitles.findViewById(R.id.restaurant_title);
    mTitles.setText("确认订单");
    rlRightParts =  viewTitles.findViewById(R.id.rl_rightparts);
    // The right-hand part of the shared title layout is not used on this page.
    rlRightParts.setVisibility(View.GONE);
  }

  /**
   * 支付返回数据
   */
  public String response_body;

  public ShopOrderAdapter mShopOrderAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras() must be non-null and must carry "from_type", "productList" and "shopInfo";
        // the product list is cast unchecked to List<BuyCarEntity>.
        from_type        = getIntent().getExtras().getString("from_type");
        mProductsList    = (List<BuyCarEntity>) getIntent().getSerializableExtra("productList");
        mShopEntity      = (ShopEntity) getIntent().getSerializableExtra("shopInfo");
        tvResatusName.setText(mShopEntity.shop_name);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecyclerOrder.setLayoutManager(linearLayoutManager);

        mShopOrderAdapter = new ShopOrderAdapter();
        rvRecyclerOrder.setAdapter(mShopOrderAdapter);
        // The adapter shows the same list that later supplies the cart ids on submit.
        mShopOrderAdapter.setData(mProductsList);
        mShopOrderAdapter.notifyDataSetChanged();

        // compTotlePrice also stores the sum in totlePrices, and the discount request below reads
        // that field, so this call must come first.
        double TotlePriceF = (compTotlePrice(mProductsList));
        TotlePriceF/=100.0;
        int TotleNumber = compTotleNumber(mProductsList);
        // Shows the price before any discount, e.g. a sum of 2800 becomes "￥28.0"; the final
        // amount goes to tvPriTotle once the discount reply arrives.
        tvContentMoney.setText("￥"+(TotlePriceF));
        tvContentNumb.setText(TotleNumber+"");
        // 获取折扣金额
        requestDiscountMoney(totlePrices);

    }

    // 获取活动折扣金额
    private void requestDiscountMoney(int totlePriceNumber) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // reply does not touch released views.
        AppApi.getInstance().getActiveDiscountMoney(mShopEntity.shop_id,totlePriceNumber)
                      .compose(bindUntilEvent(ActivityEvent.DESTROY))
                      .subscribe(new FastObserver<BasisEntity<DiscountMoneyEntity>>() {
                          @Override
                          public void _onNext(BasisEntity<DiscountMoneyEntity> result) {
                              // For any result_code other than "0", nothing changes: tvPriTotle
                              // keeps its layout text and totlePrices stays undiscounted.
                              if (result.result_code.equals("0")) {
                                  DiscountMoneyEntity discountMoneyEntity = result.result_info;
                                  // A null shop_active_id means no activity applies, so both
                                  // discount labels are hidden and the full total is shown.
                                  if (discountMoneyEntity.shop_active_id==null){
                                      tvPriceYh.setVisibility(View.GONE);
                                      tvTotleYh.setVisibility(View.GONE);
                                      double lastMoney = totlePrices;
                                      lastMoney /= 100;
                                      tvPriTotle.setText("￥" + lastMoney);
                                  }else {
                                      discountMoney = discountMoneyEntity.money_discount;
                                      shopActiveId = discountMoneyEntity.shop_active_id;
                                      double youhuiPrice = discountMoney;
                                      youhuiPrice /= 100;
                                      String youhuishengyu = "(已优惠￥" + youhuiPrice + ")";
                                      // Example: totlePrices 2800 and money_discount 500 give
                                      // "(已优惠￥5.0)" and "￥23.0", and totlePrices becomes 2300.
                                      int lastMoney = totlePrices - discountMoney;
                                      double lastMonmeyf = lastMoney;
                                      lastMonmeyf /= 100.0;
                                      String ldasf = "" + lastMonmeyf;
                                      // totlePrices is overwritten with the discounted amount, so
                                      // the pay picker later shows the reduced price.
                                      totlePrices = lastMoney;

                                      tvPriceYh.setText(discountMoneyEntity.shop_active_name);
                                      tvPriTotle.setText("￥" + lastMonmeyf);
                                      tvTotleYh.setText(youhuishengyu);
                                  }

                              }
                          }

                          @Override
                          public void onError(Throwable t) {
                              super.onError(t);

                          }
                      });
    }

    private int compTotleNumber(List<BuyCarEntity> mListTempData) {
        // Adds buy_num over all items; an empty list gives 0.
        int tempNum = 0;
        for (int i = 0; i < mListTempData.size(); i++) {
            int buyNumString = mListTempData.get(i).buy_num;
            tempNum += buyNumString;
        }
        return tempNum;
    }

    private int compTotlePrice(List<BuyCarEntity> mListTempData) {
        // Each line adds buy_num × product_price_now, e.g. 2 × 1250 + 1 × 300 = 2800. The sum is
        // an int, so a very large total would overflow.
        int totlePrice = 0;
        for (int i = 0; i < mListTempData.size(); i++) {
            BuyCarEntity buyCarEntity = mListTempData.get(i);
            int priceNum = buyCarEntity.product_price_now;
            int buyNum = buyCarEntity.buy_num;
            totlePrice += buyNum * priceNum;
        }
        // Side effect: this seeds totlePrices, which requestDiscountMoney and the pay picker both
        // read.
        totlePrices = totlePrice;
        return totlePrice;
    }

    @BindView(R.id.tv_resatus_name)
    public TextView tvResatusName;
    @BindView(R.id.tv_pri_totle)
    public TextView tvPriTotle;
    @BindView(R.id.tv_price_yh)
    public TextView tvPriceYh;
    @BindView(R.id.tv_totle_yh)
    public TextView tvTotleYh;
    @BindView(R.id.tv_conent_money)
    public TextView tvContentMoney;
    @BindView(R.id.tv_conent_numb)
    public TextView tvContentNumb;
    @BindView(R.id.bt_submit_order)
    public Button btSubmitOrder;
    @BindView(R.id.tv_remark_conetnts)
    public TextView tvRemarkContents;

    public PaySelectPicker mPaySelectPicker;
    /**
     * Order payment id returned by createMenuInfo; every pay route sends it, so payment can only
     * start after a successful submit.
     */
    public String payID;
    public String menuID;

    public List<BuyCarEntity> mProductsList = new ArrayList<>();
    /**
     * Discount in hundredths from the discount reply; it stays 0 when no activity applies.
     */
    public int discountMoney = 0;
    public int totlePrices = 0;
    /**
     * Overwritten in initView from the "from_type" extra and sent unchanged with the order.
     */
    public String from_type = "0";

    /**
     * Filled by modifyCityInfo when the remark page posts a RemarkEvMsgs; empty if no remark is
     * set.
     */
    public String reMarks = "";

    /**
     * Stays empty unless the discount reply named an activity, so an order without a discount
     * sends "".
     */
    public String shopActiveId = "";

    @OnClick({R.id.bt_submit_order, R.id.tv_remark_conetnts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit_order:
                // Joins the cart ids in list order with commas, e.g. ids a, b, c give "a,b,c"; an
                // empty list sends "".
                String cartIDS = "";
                for (int i = 0; i < mProductsList.size(); i++) {
                  if (i==0){
                    cartIDS = mProductsList.get(0).cart_id;
                  }else {
                    cartIDS = cartIDS +","+ mProductsList.get(i).cart_id;
                  }
                }
                // The button stays disabled until the create request fails or returns a non-"0"
                // code, which blocks duplicate submits.
                btSubmitOrder.setEnabled(false);
                long timestamp = System.currentTimeMillis();
                Date specified = new Date(timestamp);
                // The current device time to the minute, e.g. "2000-01-01 12:30", is sent as
                // time_dining.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateTimes = sd.format(specified);

                Map<String, Object> parameterMap = new HashMap<>();
                parameterMap.put("pay_vouchers_id","");
                parameterMap.put("pay_vouchers_real","");
                parameterMap.put("cart_list",cartIDS);
                parameterMap.put("bureau_id","");
                // Order fields that this page does not use are sent as empty strings.
                parameterMap.put("shop_active_id",shopActiveId);
                parameterMap.put("shop_pay_mode",mShopEntity.shop_pay_mode);
                parameterMap.put("shop_id",mShopEntity.shop_id);
                parameterMap.put("time_dining",dateTimes);
                parameterMap.put("from_type",from_type);
                parameterMap.put("remark",reMarks);
                requestCreaterMenus(parameterMap);
                break;
            case R.id.tv_remark_conetnts:
                // The remark page does not return a result here; its text comes back through a
                // RemarkEvMsgs event.
                FastUtil.startActivity(RestaurantOrdersActivity.this, RestaurOrderRemarkActivity.class);
                break;
        }
    }

    private void requestCreaterMenus(Map<String, Object> parameterMap) {
        AppApi.getInstance().createMenuInfo(parameterMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateMenusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateMenusEntity> result) {
                        if (result.result_code.equals("0")){
                            CreateMenusEntity createMenusEntity = result.result_info;
                            // menuID is stored with payID, but only payID is passed on to the pay
                            // routes.
                            payID = createMenusEntity.pay_id;
                            menuID = createMenusEntity.menu_id;
                            // Uses the possibly discounted totlePrices, e.g. 2300 becomes "23.0"
                            // in the picker.
                            double createMenusF = (totlePrices);
                            createMenusF/=100;
                            // This activity is passed as the picker's PayWayListener, so the
                            // user's choice comes back through payWay or clickPayViewCancel.
                            mPaySelectPicker = new PaySelectPicker(RestaurantOrdersActivity.this, "" + createMenusF, "PinjuActivity",RestaurantOrdersActivity.this);
                            mPaySelectPicker.setTotalPrice("" + createMenusF);
                            mPaySelectPicker.show();
                        } else {
                            btSubmitOrder.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Re-enables the button so the user can try again after a network or
                        // server error.
                        btSubmitOrder.setEnabled(true);
                    }
                });
    }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs on every window focus change, so the main status bar color is set again after dialogs
    // or other windows return focus.
    StatusBarUtil.b(mContext);
    // setStatusBarColor exists only from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.colorMain));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void modifyCityInfo(RemarkEvMsgs eventMsgs) {
    if (eventMsgs.isRefrlush) {
      tvRemarkContents.setText(eventMsgs.contents);
      reMarks = eventMsgs.contents;
    }
  }

  @Override
    public void payWay(int payTypeIndex, String payTypeTitle, String pwd, int position) {
        /**1:微信、2:支付宝、3:余额*/
        if (payTypeIndex == 1) {
            // The WeChat route needs the WeChat app on the device; without it only a toast is
            // shown and the picker result is dropped.
            if (WeChatUtil.isInstalled(mContext)) {
                doCreateWechatOrder(payID);
            } else {
                showToast("亲，请先安装微信");
            }
        } else if (payTypeIndex == 2) {
            doCreatePayOrder(payID);
        } else if (payTypeIndex == 3) {
            // The balance route first collects a password; only a six-character result sends the
            // payment, any other length is handled as a failed payment.
            PayPwdActivity.show(this, new PayPwdActivity.PwdResultCallback<String>() {
                @Override
                public void onResult(String password) {
                    if (password.length() == 6){
                        doPayByBalance(payID, password);
                    }else {
                        ToastUtil.show("支付失败，您可以在本页继续操作");
                        EventBus.getDefault().post(new PayResultEvent(24));
                        FastUtil.startActivity(RestaurantOrdersActivity.this, OrderActivity.class);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Asks the server for signed WeChat payment parameters for the order, then hands them to the
     * WeChat SDK.
     */
    public void doCreateWechatOrder(String productOrderId) {
        AppApi.getInstance().payByWeixin(this, productOrderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(final BasisEntity<PayListEntity> result) {
                        if (result.result_code.equals("0")) {
                          final PayEntity payInfo = result.result_info.PaymentInfo;
                          try {
                              // The SDK request is sent from a new background thread; this method
                              // does not report the payment's outcome, so a result must arrive
                              // through onPayResult.
                              new Thread(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Sets the shared PayConfig.payMode before the request is
                                      // sent.
                                      PayConfig.payMode = 2;
                                      IWXAPI api = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                      PayReq request = new PayReq();
                                      // Every parameter is trimmed of surrounding whitespace
                                      // before it goes into the PayReq.
                                      request.timeStamp = payInfo.timeStamp.trim();
                                      request.packageValue = payInfo.packages.trim();
                                      request.sign = payInfo.paySign.trim();
                                      request.appId = payInfo.appId.trim();
                                      request.partnerId = payInfo.partnerid.trim();
                                      request.prepayId = payInfo.prepayid.trim();
                                      request.signType = payInfo.signType.trim();
                                      request.nonceStr = payInfo.nonceStr.trim();
                                      api.sendReq(request);
                                  }
                              }).start();
                          } catch (Exception e) {
                              e.printStackTrace();
                          }
                        } else {
                            // A refused request only shows the server message and keeps the page
                            // open.
                            showToast(result.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Asks the server for an Alipay order string and passes it to AlipayHelper, whose callbacks
     * finish the page either way.
     */
    public void doCreatePayOrder(String productOrderId) {
        AppApi.getInstance().payByAlipay(this, productOrderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(final BasisEntity result) {
                        if (result.result_code.equals("0")) {
                            try {
                                // Parses the text form of result_info: the first and last
                                // characters are dropped and everything after the first '=' is
                                // kept, so "{k=v}" becomes "v".
                                String payString = String.valueOf(result.result_info);
                                payString = payString.substring(1, payString.length() - 1);
                                int dis = payString.indexOf("=");
                                response_body = payString.substring(dis + 1);
                                new AlipayHelper(mContext, new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("msg_type", -1);
                                        bundle.putString("from_page","RestaOrders");
                                        // Alipay success is handled like the other success paths:
                                        // PayResultEvent(24) is posted and PaystatusSucessActivity
                                        // opens with msg_type -1 and from_page "RestaOrders".
                                        EventBus.getDefault().post(new PayResultEvent(24));

                                        FastUtil.startActivity(RestaurantOrdersActivity.this, PaystatusSucessActivity.class, bundle);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String... message) {
                                        ToastUtil.show("支付失败，您可以在本页继续操作");
                                        EventBus.getDefault().post(new PayResultEvent(24));
                                        FastUtil.startActivity(RestaurantOrdersActivity.this, OrderActivity.class);
                                        finish();
                                    }
                                }).pay(response_body);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ToastUtil.show("支付失败，您可以在本页继续操作");
                            }
                        } else {
                            showToast(result.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Errors and refusals (a result_code other than "0") take the failure route; a paid order
     * opens the success page.
     */
    public void doPayByBalance(String productOrderId, String payPassword) {
        AppApi.getInstance().payByBalance(this, productOrderId, payPassword)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity result) {
                        if (!result.result_code.equals("0")) {
                            // Sends the refusal through the observer's own onError, so refusals
                            // and transport errors share one failure path.
                            onError(new Exception(result.err_msg));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("msg_type", -1);
                        bundle.putString("from_page", "RestaOrders");
                        EventBus.getDefault().post(new PayResultEvent(24));
                        FastUtil.startActivity(RestaurantOrdersActivity.this, PaystatusSucessActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.show("支付失败，您可以在本页继续操作");
                        EventBus.getDefault().post(new PayResultEvent(24));
                        FastUtil.startActivity(RestaurantOrdersActivity.this, OrderActivity.class);
                        finish();
                    }
                });
    }

    @Override
    public void clickPayViewCancel() {
            ToastUtil.show("支付失败，您可以在本页继续操作");
            EventBus.getDefault().post(new PayResultEvent(24));
            FastUtil.startActivity(RestaurantOrdersActivity.this, OrderActivity.class);
            finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Code 21 opens the success page; codes 22 and 30 take the failure path; any other code,
        // including the 24 this page posts, is ignored.
        if (event.getCode() == 21) {
            Bundle bundle = new Bundle();
            bundle.putInt("msg_type", -1);
            bundle.putString("from_page", "RestaOrders");
            EventBus.getDefault().post(new PayResultEvent(24));
            FastUtil.startActivity(RestaurantOrdersActivity.this, PaystatusSucessActivity.class, bundle);
            finish();
        } else if (event.getCode() == 22) {
            ToastUtil.show("支付失败，您可以在本页继续操作");
            EventBus.getDefault().post(new PayResultEvent(24));
            FastUtil.startActivity(RestaurantOrdersActivity.this, OrderActivity.class);
            finish();
        } else if (event.getCode()==30){
          ToastUtil.show("支付失败，您可以在本页继续操作");
          EventBus.getDefault().post(new PayResultEvent(24));
          FastUtil.startActivity(RestaurantOrdersActivity.this, OrderActivity.class);
          finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
