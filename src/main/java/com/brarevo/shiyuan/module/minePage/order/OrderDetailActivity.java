/*
 * Shows one order's details and lets the user act on it. initView reads menu_id and menu_type from
 * the intent and calls getMenuInfo, whose reply initData spreads over the views, the product list
 * and two action buttons whose labels depend on state_pay and state_deal. onClick then acts on
 * those labels, so the text set in initData decides whether a tap closes or deletes the order,
 * opens the group page, opens commenting, or shows the payment picker. Payment runs through payWay
 * and then pay, which first creates a payment order when pay_id is empty and then starts WeChat,
 * Alipay or balance payment. Fields such as condition, pay_id, time_dining and payMoney are filled
 * by initData and read later by the payment and dialog code, so they hold values only after a
 * load.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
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
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineOrderProductAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MineOrderInfoEntity;
import com.brarevo.shiyuan.entity.MineOrderProductEntity;
import com.brarevo.shiyuan.entity.PayEntity;
import com.brarevo.shiyuan.entity.reqlist.MineOrderInforListEntity;
import com.brarevo.shiyuan.entity.reqlist.PayListEntity;
import com.brarevo.shiyuan.module.homePage.activity.PayPwdActivity;
import com.brarevo.shiyuan.module.homePage.activity.PaystatusSucessActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBureauActivity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlipayHelper;
import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.PayConfig;
import unnamed.PayResultEvent;
import unnamed.WeChatUtil;

/**
 * @describe 订单详情
 */
public class OrderDetailActivity extends FastTitleActivity implements PaySelectPicker.PayWayListener, INavigationBar {

    @BindView(R.id.app_common_title) public TextView tvTitle;
    @BindView(R.id.app_common_back) public ImageView ivBack;
    @BindView(R.id.tv_ct_location) public TextView tvTimeLocation;
    @BindView(R.id.tv_ct_time_create) public TextView tvTimeCreate;
    @BindView(R.id.tv_ct_time_dining) public TextView tvTimeDining;
    @BindView(R.id.iv_img_logo) public ImageView ivCtLogo;
    @BindView(R.id.iv_ct_img) public ImageView ivCtImg;
    @BindView(R.id.tv_ct_name) public TextView tvCtName;
    @BindView(R.id.tv_ct_from_type) public TextView tvCtFromType;
    @BindView(R.id.tv_ct_num) public TextView tvProductNum;
    @BindView(R.id.tv_ct_price) public TextView tvPrice; //实际金额
    @BindView(R.id.tv_ct_price_discount) public TextView tvPriceDiscount; //总金额
    @BindView(R.id.tv_ct_state) public TextView tvState;
    /**
     * The two action buttons' texts double as commands: onClick compares them to exact label
     * strings, so a label changed in initData must be changed there as well.
     */
    @BindView(R.id.bt_ct_right_opera) public Button btRighttOpera;
    @BindView(R.id.bt_ct_left_opera) public Button btLeftOpera;
    @BindView(R.id.bottom_bt) public Button bottom_bt;
    @BindView(R.id.rc_order_detail) public RecyclerView rcOrderDetail;
    @BindView(R.id.mineOrderLoading) public LoadingLayout loadingLayout;
    public MineOrderProductAdapter productAdapter;
    public PaySelectPicker selectPicker;
    /**
     * menu_id and from_type come from the intent, bureau_id, shop_id and pay_id from initData. An
     * empty bureau_id marks an in-store order, and an empty pay_id makes pay() create a payment
     * order first. do_menu_state holds the pending close or delete label, and response_body holds
     * the Alipay order string.
     */
    public String from_type, do_menu_state, bureau_id, menu_id, shop_id, pay_id, response_body;
    public int payWay; //1-微信 2-支付宝 其他-余额
    /**
     * Set before MineBureauActivity is opened, so that onResume reloads the order on return. Any
     * reply that reaches _onNext in getMenuInfo clears it, while a network error leaves it set, so
     * the next resume reloads again.
     */
    public boolean isToBureau = false;
    /**
     * condition is set by initData. Comparing it with "店内点餐" is how payWay and every payment
     * success branch tell an in-store order from a group order. time_dining is compared with the
     * current time before a group order may be paid.
     */
    public String condition = "", pay_type ="", time_dining = ""; //条件、付款方式、用餐时间
    /**
     * Actual amount in yuan as text. For example, money_actual 1250 gives "12.5". It is shown in
     * tvPrice and passed to the payment picker.
     */
    public String payMoney;
    /**
     * The same list object is handed to the adapter and is refilled in place on each load.
     */
    public List<MineOrderProductEntity> productList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) { }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras() must be non-null and must hold menu_type, because equals is called on
        // from_type directly. A value outside "0" to "3" leaves the title unchanged.
        Bundle bd = getIntent().getExtras();
        menu_id = bd.getString("menu_id");
        from_type = bd.getString("menu_type");
        if (from_type.equals("0")) {
            tvTitle.setText("店内点餐详情");
        } else if (from_type.equals("1")) {
            tvTitle.setText("随缘拼详情");
        } else if (from_type.equals("2")) {
            tvTitle.setText("条件拼详情");
        } else if (from_type.equals("3")) {
            tvTitle.setText("明星拼详情");
        }
        // The adapter is attached before the first request so that initData only has to hand it
        // the product list.
        productAdapter = new MineOrderProductAdapter();
        rcOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        rcOrderDetail.setAdapter(productAdapter);

        loadingLayout.setStatus(4); //默认显示加载页面
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                getMenuInfo();
            }
        });
        // The first request starts right away while the loading status is shown. The same method
        // reloads the order from onResume.
        getMenuInfo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(this);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // check. The colours are applied again on every focus change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));    //设置状态栏背景色
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground)); //设置系统导航栏颜色
        }
    }

    /**
     * @describe 返回刷新
     * */
    @Override
    public void onResume() {
        super.onResume();
        // True only after a button opened MineBureauActivity. An event of type 11 is posted and
        // the detail is reloaded behind a progress dialog, which getMenuInfo dismisses on both
        // reply and error.
        if (isToBureau) {
            EventBus.getDefault().post(new PayResultEvent(11));
            showProgressDialog();
            getMenuInfo();
        }
    }

    /**
     * @describe 订单详情
     * */
    public void getMenuInfo() {
        AppApi.getInstance().getMenuInfo(this, menu_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MineOrderInforListEntity>>(){
                    @Override public void _onNext(BasisEntity<MineOrderInforListEntity> entity) {
                        // Cleared before result_code is checked, so a reply with a non-"0" code
                        // also stops onResume from reloading again.
                        isToBureau = false;
                        dismissProgressDialog();
                        // A result_code of "0" means success; otherwise err_msg is shown and the
                        // loading view switches to status 3.
                        if (entity.result_code.equals("0")) {
                            MineOrderInfoEntity orderEntity = entity.result_info.menu_info;
                            initData(orderEntity);
                            loadingLayout.setStatus(0);
                        } else {
                            ToastUtil.show(entity.err_msg);
                            loadingLayout.setStatus(3);
                        }
                    }
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A network error leaves isToBureau unchanged and shows the same loading
                        // status as a rejected reply.
                        loadingLayout.setStatus(3);
                    }
                });

    }
    /**
     * @describe 初始化数据
     * */
    public void initData(MineOrderInfoEntity data) {
        // These ids are read later: pay_id by pay, shop_id by payment and commenting, and
        // bureau_id by the button choice below, where an empty value selects the in-store labels.
        bureau_id = data.bureau_id;
        pay_id = data.pay_id;
        shop_id = data.shop_id;
        GlideManager.loadRoundImg(data.title_imageurl, ivCtImg, 5);
        // An empty bureau_desc falls back to the in-store label as the displayed name.
        tvCtName.setText(data.bureau_desc.equals("") ? "店内点餐" : data.bureau_desc);
        // from_type picks condition and the badge. A value other than 0 to 3 keeps whatever
        // condition held before, which is empty on the first load, and an empty condition counts
        // as a group order wherever it is tested.
        int bureauType = data.from_type;
        if (bureauType == 0) {
            condition = "店内点餐";
            ivCtLogo.setImageResource(R.color.transparent);
        } else if (bureauType == 1) {
            condition = "随缘拼";
            ivCtLogo.setImageResource(R.mipmap.ic_sy_ping);
        } else if (bureauType == 2) {
            condition = "条件拼";
            ivCtLogo.setImageResource(R.mipmap.ic_tj_ping);
        } else if (bureauType == 3) {
            condition = "明星拼";
            ivCtLogo.setImageResource(R.mipmap.ic_mx_ping);
        }
        // Only "1" means pay before the meal. Any other value reads as pay after.
        if (data.shop_pay_mode.equals("1")) {
            pay_type = "餐前付款";
        } else {
            pay_type = "餐后付款";
        }
        time_dining = data.time_dining;
        tvCtFromType.setText(condition + " | " + pay_type);
        tvTimeLocation.setText("用餐地点：" + data.shop_name);
        // In-store orders hide the dining-time row. Group orders show it, and their creation time
        // is labelled as the start of the group.
        if (condition.equals("店内点餐")) {
            tvTimeCreate.setText("创建订单：" + data.create_time);
            tvTimeDining.setVisibility(View.GONE);
        } else {
            tvTimeCreate.setText("发起拼局：" + data.create_time);
            tvTimeDining.setText("就餐时间：" + data.time_dining);
        }
        // Amounts arrive as integers in fen and are divided by 100 for display. For example, 2000
        // and 1250 show "12.5" as the price and "(￥20.0)" struck through as the original.
        int priceTotal = data.money_total;
        int priceActual = data.money_actual;
        payMoney = "" + (double) priceActual / 100;
        tvPrice.setText(payMoney);
        // The struck original price is written only when the two amounts differ. Otherwise
        // tvPriceDiscount keeps whatever text it already had.
        if (priceTotal != priceActual) {
            tvPriceDiscount.setText("(￥" + (double) priceTotal / 100 + ")");
            //删除线
            tvPriceDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //商品
        int buyNum = 0;
        // An empty detail list leaves the adapter's earlier data in place and shows 0 items.
        // Otherwise the count is the sum of buy_num; for example, items with 2 and 3 give 5.
        if (data.menu_detail_list.size() > 0) {
            productList.clear();
            productList.addAll(data.menu_detail_list);
            productAdapter.setNewData(productList);
            for (int i = 0; i < productList.size(); i++) {
                buyNum = buyNum + productList.get(i).buy_num;
            }
        }
        tvProductNum.setText("" + buyNum);

        int statePay, stateDeal;
        // Both states must be numeric strings, because parseInt throws on anything else.
        // Combinations not listed below leave the state text and buttons as they were.
        statePay = Integer.parseInt(data.state_pay);
        stateDeal = Integer.parseInt(data.state_deal);
        // statePay picks the group of labels and stateDeal the case inside it. Where the cases
        // split, an empty bureau_id (in-store) gets 关闭 where a group order gets 取消拼局.
        switch (statePay) {
            case 0: //未付款
                switch (stateDeal) {
                    case 0: //待支付
                        tvState.setText("待支付");
                        if (bureau_id.equals("")) { //店内点餐
                            btLeftOpera.setText("关闭");
                            btRighttOpera.setText("立即支付");
                        } else { //拼局
                            btLeftOpera.setText("取消拼局");
                            btRighttOpera.setText("立即支付");
                        }
                        break;
                    case 2:
                        tvState.setText("");
                        btLeftOpera.setText("");
                        btRighttOpera.setText("删除");
                        break;
                    // Cases 98 and 1 set the same buttons as case 0 and differ only in the state
                    // text.
                    case 98:
                        tvState.setText("待到店");
                        if (bureau_id.equals("")) { //店内点餐
                            btLeftOpera.setText("关闭");
                            btRighttOpera.setText("立即支付");
                        } else { //拼局
                            btLeftOpera.setText("取消拼局");
                            btRighttOpera.setText("立即支付");
                        }
                        break;
                    case 1: //已到店
                        tvState.setText("待支付/已到店");
                        if (bureau_id.equals("")) { //店内点餐
                            btLeftOpera.setText("关闭");
                            btRighttOpera.setText("立即支付");
                        } else { //拼局
                            btLeftOpera.setText("取消拼局");
                            btRighttOpera.setText("立即支付");
                        }
                        break;
                }
                break;
            case 1: //已支付
                switch (stateDeal) {
                    case 98: //待到店
                        // A dining time at or before now (results 1 and 2) marks the paid order as
                        // overdue. A later time, or a parse failure returning 0, keeps the waiting
                        // label.
                        if (timeCompare(getTime(), data.time_dining) == 1 || timeCompare(getTime(), data.time_dining) == 2) {
                            tvState.setText("超时未到店");
                        } else {
                            tvState.setText("待到店");
                        }
                        if (bureau_id.equals("")) { //店内点餐
                            btLeftOpera.setText("");
                            btRighttOpera.setText("关闭");
                        } else { //拼局
                            btLeftOpera.setText("");
                            btRighttOpera.setText("取消拼局");
                        }
                        break;
                    case 2: //未到店
                        tvState.setText("未到店");
                        if (bureau_id.equals("")) { //店内点餐
                            btLeftOpera.setText("");
                            btRighttOpera.setText("关闭");
                        } else { //拼局
                            btLeftOpera.setText("");
                            btRighttOpera.setText("删除");
                        }
                        break;
                    case 1: //已到店
                        tvState.setText("已到店");
                        // Both branches set the same labels: delete on the left and comment on the
                        // right.
                        if (bureau_id.equals("")) {
                            btLeftOpera.setText("删除");
                            btRighttOpera.setText("立即评论");
                        } else {
                            btLeftOpera.setText("删除");
                            btRighttOpera.setText("立即评论");
                        }
                        break;
                }
                break;
            case 2: //支付失败
                tvState.setText("支付失败");
                btLeftOpera.setText("");
                btRighttOpera.setText("删除");
                break;
            case 3: //已退款
                tvState.setText("已退款");
                btLeftOpera.setText("");
                btRighttOpera.setText("删除");
                break;
        }

    }

    /**
     * @describe 获取当前时间 格式:yyyy-MM-dd HH:mm:ss
     * @return 当前时间的String类型
     */
    public String getTime() {
        // Formatted with the same pattern that timeCompare parses, in the default time zone, so
        // the result compares with time_dining to the second.
        Date date = new Date();//取时间
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    @OnClick({R.id.app_common_back, R.id.bt_ct_left_opera, R.id.bt_ct_right_opera}) public void onClick(View v) {
        // Actions are chosen by the button's current text, so a tap on an empty or unlisted label
        // does nothing.
        switch (v.getId()) {
            case R.id.app_common_back : finish(); break;
            case R.id.bt_ct_left_opera:
                // do_menu_state must be set before doMenuStateDialog is called, because both the
                // dialog text and the success branch in doMenuState read it. 关闭 sends state "1"
                // and 删除 sends "99".
                if (btLeftOpera.getText().toString().equals("关闭")) {
                    do_menu_state = "关闭";
                    doMenuStateDialog("1");
                } else if (btLeftOpera.getText().toString().equals("删除")) {
                    do_menu_state = "删除";
                    doMenuStateDialog("99");
                } else if (btLeftOpera.getText().toString().equals("取消拼局")) {
                    // Marks the return so that onResume reloads this order after the group page
                    // closes.
                    isToBureau = true;
                    FastUtil.startActivity(this, MineBureauActivity.class);
                }
                break;
            case R.id.bt_ct_right_opera:
                if (btRighttOpera.getText().toString().equals("立即支付")) {
                    // The picker gets this activity as its listener, and the chosen method comes
                    // back through payWay, which stores it and starts pay.
                    selectPicker = new PaySelectPicker(mContext, payMoney, "OrderDetailActivity", this);
                    selectPicker.show();
                } else if (btRighttOpera.getText().toString().equals("立即评论")) {
                    Bundle bd = new Bundle();
                    // The comment page receives shop_id under the key order_comment_id.
                    bd.putString("order_comment_id", shop_id);
                    FastUtil.startActivity(this, OrderCommentActivity.class, bd);
                } else if (btRighttOpera.getText().toString().equals("关闭")) {
                    do_menu_state = "关闭";
                    doMenuStateDialog("1");
                } else if (btRighttOpera.getText().toString().equals("删除")) {
                    do_menu_state = "删除";
                    doMenuStateDialog("99");
                } else if (btRighttOpera.getText().toString().equals("取消拼局")) {
                    isToBureau = true;
                    FastUtil.startActivity(this, MineBureauActivity.class);
                }
                break;
        }
    }

    /**
     * @describe 创建订单
     * */
    public void insertMenuPay() {
        // Creates a payment order for this menu with the other arguments left empty. The progress
        // dialog shown by pay is dismissed on reply and on error.
        AppApi.getInstance().insertMenuPay(this, menu_id, "", shop_id, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayEntity>>(){
                    @Override public void _onNext(BasisEntity<PayEntity> entity) {
                        dismissProgressDialog();
                        if (!entity.result_code.equals("0")) {
                            ToastUtil.show(entity.err_msg);
                            return;
                        }
                        PayEntity payEntity = entity.result_info;
                        // Storing the new pay_id before calling pay again makes the second call
                        // start the chosen payment instead of creating another order. A non-"0"
                        // reply returns early, so there is no loop.
                        pay_id = payEntity.pay_id;
                        pay();
                    }
                    @Override public void onError(Throwable e) {
                        dismissProgressDialog();
                        super.onError(e);
                    }
                });
    }
    /**
     * @describe 支付操作
     * */
    public void pay() {
        // An empty pay_id routes through insertMenuPay, which calls back here once an id exists.
        // payWay must already be set by the picker callback.
        if (pay_id.equals("")) { //创建支付订单
            showProgressDialog();
            insertMenuPay();
        } else { //已有支付订单
            if (payWay == 1) { //微信支付
                // If WeChat is not installed, only a toast is shown and no request is made.
                if (WeChatUtil.isWeChatInstalled(mContext)) {
                    doCreateWechatOrder(pay_id);
                } else {
                    showToast("亲，请先安装微信");
                }
            } else if (payWay == 2) { //支付宝支付
                // Alipay has no install check here. doCreatePayOrder fetches the order string for
                // pay_id.
                doCreatePayOrder(pay_id);
            } else { //余额支付
                PayPwdActivity.show(mContext, new PayPwdActivity.PwdResultCallback<String>() {
                    @Override
                    public void onResult(String result) { //得到输入的支付密码
                        // Only a six-character password goes on to the balance request. Any other
                        // length is dropped without a message.
                        if (result.length() == 6) {
                            showProgressDialog();
                            doPayByBalance(pay_id, result);
                        }
                    }
                });
            }
        }
    }

    /**
     * @param orderId: 订单id
     * @describe 支付宝支付
     * */
    public void doCreatePayOrder(String orderId) {
        AppApi.getInstance().payByAlipay(this, orderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>(){
                    @Override public void _onNext(BasisEntity entity) {
                        try {
                            // The order string is cut from the text form of result_info: the first
                            // and last characters are dropped and everything after the first '='
                            // is kept. For example, "{body=abc=1}" becomes "body=abc=1" and then
                            // "abc=1".
                            String afterBodyInfo = String.valueOf(entity.result_info);
                            String oriBodyInfo = afterBodyInfo.substring(1, afterBodyInfo.length() - 1);
                            int index = oriBodyInfo.indexOf("=");
                            response_body = oriBodyInfo.substring(index + 1);
                            AlipayHelper alipayHelper = new AlipayHelper(mContext, new AlipayHelper.AlipayCallback(){
                                // Same success handling as doPayByBalance and onPayResult. An
                                // in-store order posts event 11 and closes; a group order closes
                                // the order list if it is open, opens the success page and closes.
                                @Override public void onSuccess() {
                                    if (condition.equals("店内点餐")) {
                                        ToastUtil.show("支付成功，祝您用餐愉快");
                                        EventBus.getDefault().post(new PayResultEvent(11));
                                        finish();
                                    } else {
                                        ToastUtil.show("支付成功，快去看看你的拼局吧");
                                        if (OrderActivity.orderActivity != null) {
                                            OrderActivity.orderActivity.finishPage();
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("msg_type", 1022);
                                        bundle.putString("from_page", "OrderDetail");
                                        FastUtil.startActivity(OrderDetailActivity.this, PaystatusSucessActivity.class, bundle);
                                        finish();
                                    }
                                }

                                @Override public void onFail(String... errMsg) {
                                    showToast("支付失败");
                                }
                            });
                            alipayHelper.pay(response_body);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("支付失败");
                        }
                    }
                });
    }

    /**
     * @param orderId: 订单id
     * @describe 微信支付
     * */
    public void doCreateWechatOrder(String orderId) {
        AppApi.getInstance().payByWeixin(this, orderId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>(){
                    @Override public void _onNext(BasisEntity<PayListEntity> entity) {
                        // PaymentInfo is read on the main thread, and the request is built and
                        // sent on a new thread. Each field from the reply is trimmed before it is
                        // copied into the request.
                        final PayEntity payEntity = entity.result_info.PaymentInfo;
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // PayConfig.payType is set before the request is sent. This
                                    // screen reacts to a completed payment only through
                                    // onPayResult, when an event of type 12 arrives.
                                    PayConfig.payType = 3;
                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                    PayReq request = new PayReq();
                                    request.timeStamp = payEntity.timeStamp.trim();
                                    request.packageValue = payEntity.packages.trim();
                                    request.sign = payEntity.paySign.trim();
                                    request.appId = payEntity.appId.trim();
                                    request.partnerId = payEntity.partnerid.trim();
                                    request.prepayId = payEntity.prepayid.trim();
                                    request.signType = payEntity.signType.trim();
                                    request.nonceStr = payEntity.nonceStr.trim();
                                    msgApi.sendReq(request);
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @describe 余额支付
     * */
    public void doPayByBalance(String orderId, String orderPwd) {
        AppApi.getInstance().payByBalance(this, orderId, orderPwd)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>(){
                    @Override public void _onNext(BasisEntity entity) {
                        // The progress dialog from pay is dismissed first on every reply. A
                        // non-"0" code shows a generic failure text rather than err_msg.
                        dismissProgressDialog();
                        if (entity.result_code.equals("0")) {
                            if (condition.equals("店内点餐")) {
                                ToastUtil.show("支付成功，祝您用餐愉快");
                                EventBus.getDefault().post(new PayResultEvent(11));
                                finish();
                            } else {
                                ToastUtil.show("支付成功，快去看看你的拼局吧");
                                if (OrderActivity.orderActivity != null) {
                                    OrderActivity.orderActivity.finishPage();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("msg_type", 1022);
                                bundle.putString("from_page", "OrderDetail");
                                FastUtil.startActivity(OrderDetailActivity.this, PaystatusSucessActivity.class, bundle);
                                finish();
                            }
                        } else {
                            ToastUtil.show("支付失败");
                        }
                    }
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("支付失败");
                    }
                });
    }

    /**
     * @param state 状态
     * @describe 关闭/删除确认
     * */
    public void doMenuStateDialog(final String state) {
        // The message is built from do_menu_state. Only confirm sends the request, with the state
        // code chosen by the caller and this screen's menu_id.
        new ConfirmDialog2(this)
                .setTitle("提示")
                .setMessage("确定要" + do_menu_state + "吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override public void onConfirm() {
                        doMenuState(state, menu_id);
                    }
                    @Override public void onCancel() {}
                }).show();
    }
    public void doMenuState(String state, String menuId) {
        // Sends the state code with two empty arguments. The success toast and branch depend on
        // do_menu_state as it stands when the reply arrives.
        AppApi.getInstance().doMenuState(mContext, state, menuId,"", "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>(){
                    @Override public void _onNext(BasisEntity entity) {
                        // This runs only when result_code is "0"; otherwise err_msg is shown.
                        if (!entity.result_code.equals("0")) {
                            ToastUtil.show(entity.err_msg);
                        } else if (do_menu_state.equals("关闭")) {
                            ToastUtil.show("关闭成功");
                            EventBus.getDefault().post(new PayResultEvent(11));
                            finish();
                        } else if (do_menu_state.equals("删除")) {
                            ToastUtil.show("删除成功");
                            EventBus.getDefault().post(new PayResultEvent(11));
                            finish();
                        }
                    }

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Only type 12 is handled. Other types, including the type 11 events this screen posts
        // itself, are ignored here.
        if (event.getType() == 12) {
            if (condition.equals("店内点餐")) {
                ToastUtil.show("支付成功，祝您用餐愉快");
                EventBus.getDefault().post(new PayResultEvent(11));
                finish();
            } else {
                ToastUtil.show("支付成功，快去看看你的拼局吧");
                // The order list, if still open, is closed before the success page opens.
                if (OrderActivity.orderActivity != null) {
                    OrderActivity.orderActivity.finishPage();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type", 1022);
                bundle.putString("from_page", "OrderDetail");
                FastUtil.startActivity(this, PaystatusSucessActivity.class, bundle);
                finish();
            }
        }
    }

    /**
     * @param time1: 当前时间 格式：yyyy-MM-dd HH:mm:ss
     * @param time2: 饭局时间 格式：yyyy-MM-dd HH:mm:ss
     * @describe 两个日期比较
     * @return 1代表time2早于time1；2代表两日期时间相同；3代表time2晚于time1；0代表解析失败
     * */
    public int timeCompare(String time1, String time2) {
        // Both strings must match yyyy-MM-dd HH:mm:ss. A parse failure, for example an empty
        // dining time, is swallowed and returns 0. If the dining time is an hour before now, dt2
        // is below dt1 and the result is 1.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1, dt2;
        try {
            dt1 = df.parse(time1);
            dt2 = df.parse(time2);
            if (dt2.getTime() < dt1.getTime()) { //time2 早于 time1
                return 1;
            } else if (dt2.getTime() == dt1.getTime()) { //时间相同
                return 2;
            } else if (dt2.getTime() > dt1.getTime()) { //time2 晚于 time1
                return 3;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Stores the chosen method for pay. In-store orders pay at once. Group orders pay only when
     * the dining time is strictly later than now (result 3); an equal, past or unparseable time
     * shows the expired toast instead.
     */
    @Override public void payWay(int payWay, String voucherId, String voucherName, int vouvherMoney) {
        this.payWay = payWay;
        if (condition.equals("店内点餐")) {
            pay();
        } else {
            if (timeCompare(getTime(), time_dining) == 3) { //还没有开饭
                pay();
            } else {
                showToast("用餐时间已过，请重新创建拼局");
            }
        }
    }

    @Override public void clickPayViewCancel() { }

    @Override public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View parent) {
        navigationViewHelper.e(false);
        navigationViewHelper.a(bottom_bt, true);
        return true;
    }
}
