/*
 * Bottom dialog that shows an order total, lets the user pick one of three payment methods
 * (WeChat, Alipay or stored balance), and reports the choice through PayWayListener. The
 * four-argument constructor supplies price, origin page and listener. onCreate inflates the
 * layout, binds the views and wires every row to onClick. show() then styles the window and fills
 * in the price and the saved balance. While started, the dialog is registered on EventBus, so a
 * VoucherEntity posted from the voucher screen lowers the displayed price. The pay button hands
 * that displayed text to the listener as the price.
 */
package com.brarevo.shiyuan.util.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.VoucherEntity;
import com.brarevo.shiyuan.module.minePage.account.VoucherActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;
import unnamed.PayResultEvent;

public class PaySelectPicker extends Dialog implements View.OnClickListener {
    @BindView(R.id.tv_pay_total)
    public TextView tvPrice;

    @BindView(R.id.ll_cancel)
    public LinearLayout llCancel;

    @BindView(R.id.stv_pay_wechat)
    public SuperTextView stvPayWechat;

    @BindView(R.id.stv_pay_ali)
    public SuperTextView stvPayAli;

    @BindView(R.id.stv_pay_balance)
    public SuperTextView stvPayBalance;

    @BindView(R.id.stv_pay_voucher)
    public SuperTextView stvVoucher;


    @BindView(R.id.bt_pay)
    public Button btPay;

    public String totalPrice;
    /**
     * Stays -1 until a payment row is tapped; the pay button refuses to proceed while it is -1.
     */
    public int payWay=-1;//1微信，2支付宝，3余额支付

    /**
     * Raw amount parsed from the voucher event, shown and subtracted after dividing by 100: 500 is
     * shown as 5 and subtracted as 5.0.
     */
    public int voucherAmount;

    /**
     * Balance in yuan, derived in initData from the stored cent string.
     */
    public Double balance;
    public String balanceCents;
    public Context context;
    public String fromPage="custom";
    /**
     * Decides whether the pay callback gets voucherId and voucherAmount or an empty id and 0.
     */
    public boolean voucherSelected =false;
    public String voucherId;

    public PayWayListener listener;


    public PaySelectPicker(@NonNull Context context) {
        super(context);
    }


    /**
     * Runs from show() after super.show(), so the window exists and the views are bound. It ends
     * in initData, so every show refreshes the price and balance text.
     */
    private void applyWindowStyle() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning replaces any flags already on the window rather than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        initData();
    }

    private void initData(){

        // fromPage must be non-null here and in onClick, since equals is called on it.
        if(fromPage.equals("RechargeActivity")){
            //充值页面不能是余额支付
            stvPayBalance.setVisibility(View.GONE);
        }
        stvVoucher.setVisibility(View.GONE);

        // Resets the visible price to totalPrice on each show.
        tvPrice.setText(totalPrice);

        //获取余额
        balanceCents = (String) SPUtil.get(context, "balance", "");
        // The stored value must be a numeric string. An empty or missing entry counts as a
        // balance of 0.
        balance= TextUtils.isEmpty(balanceCents) ? 0d : Double.parseDouble(balanceCents)/100;
        stvPayBalance.e("余额(￥" + balance+"元)");

    }

    public String getFromPage() {
        return fromPage;
    }

    public String getTotalPrice() {
        return totalPrice;
    }


    /**
     * 绑定组件监听器
     */
    public void bindClickListeners() {
        llCancel.setOnClickListener(this);
        stvPayWechat.setOnClickListener(this);
        stvPayAli.setOnClickListener(this);
        stvPayBalance.setOnClickListener(this);
        stvVoucher.setOnClickListener(this);
        btPay.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread only while registered, between onStart and onStop. It subtracts
     * the voucher from the current price text, which must parse as a number: price text "50.0"
     * with vouchers_amount "500" becomes 45.0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVoucherInfo(VoucherEntity event) {
        voucherSelected =true;
        voucherId = event.vouchers_id;
        voucherAmount = Integer.parseInt(event.vouchers_amount);
        Double totalDouble = Double.parseDouble(tvPrice.getText().toString())- Double.parseDouble(voucherAmount+"")/100;
        tvPrice.setText(totalDouble+"");
        stvPayBalance.h("已优惠"+voucherAmount/100+"元");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The three payment rows act as a radio group: each sets payWay and marks only its own
            // right icon as checked.
            case R.id.stv_pay_wechat:
                payWay=1;
                stvPayWechat.getRightIconIV().setImageResource(R.mipmap.ic_pay_checked);
                stvPayAli.getRightIconIV().setImageResource(R.mipmap.ic_pay_unchecked);
                stvPayBalance.getRightIconIV().setImageResource(R.mipmap.ic_pay_unchecked);
                break;
            case R.id.stv_pay_ali:
                payWay=2;
                stvPayWechat.getRightIconIV().setImageResource(R.mipmap.ic_pay_unchecked);
                stvPayAli.getRightIconIV().setImageResource(R.mipmap.ic_pay_checked);
                stvPayBalance.getRightIconIV().setImageResource(R.mipmap.ic_pay_unchecked);
                break;
            case R.id.stv_pay_balance:
                payWay=3;
                stvPayWechat.getRightIconIV().setImageResource(R.mipmap.ic_pay_unchecked);
                stvPayAli.getRightIconIV().setImageResource(R.mipmap.ic_pay_unchecked);
                stvPayBalance.getRightIconIV().setImageResource(R.mipmap.ic_pay_checked);
                break;
            case R.id.stv_pay_voucher:
                //优惠券
                Bundle bundle = new Bundle();
                if(fromPage.equals("RechargeActivity")) {
                    bundle.putString("to_voucher_from","RechargeActivity");
                    bundle.putString("to_voucher_money",tvPrice.getText().toString());
                }else if(fromPage.equals("PinjuActivity")) {
                    bundle.putString("to_voucher_from","PinjuActivity");
                    bundle.putString("to_voucher_money",tvPrice.getText().toString());
                }else{
                    bundle.putString("to_voucher_from","");
                    bundle.putString("to_voucher_money","0");
                }
                FastUtil.startActivity(context, VoucherActivity.class,bundle);

                break;
            case R.id.ll_cancel:
                // listener is set only by the four-argument constructor; the one-argument
                // constructor leaves it null.
                listener.clickPayViewCancel();
                dismiss();
                break;
            case R.id.bt_pay:
                // Checks against the discounted text on screen, which is the price that is paid.
                if(payWay==3 && balance < Double.parseDouble(tvPrice.getText().toString())){
                    ToastUtil.show("对不起,您的余额不足以支付该笔订单");
                    return;
                }
                // The listener is called before dismiss. On a missing method the dialog stays open
                // with a prompt.
                if(payWay!=-1) {
                    if(voucherSelected){
                        listener.payWay(payWay,tvPrice.getText().toString(), voucherId,voucherAmount);
                    }else {
                        listener.payWay(payWay,tvPrice.getText().toString(), "",0);
                    }

                    this.dismiss();

                }
                else{
                    Toast.makeText(context,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the cancel row, the pay button or back can close it; outside taps cannot.
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.popup_pay_way);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);


        bindClickListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids a double registration when onStart runs again after a stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // From the Pinju page, back also posts a PayResultEvent before the default back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromPage.equals("PinjuActivity")) {

            EventBus.getDefault().post(new PayResultEvent(30));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the views are bound before
        // applyWindowStyle uses them.
        super.show();
        applyWindowStyle();
    }

    public PaySelectPicker setFromPage(String fromPage) {
        this.fromPage = fromPage;
        return this;
    }

    public PaySelectPicker setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    public PaySelectPicker setMoney(String money) {
        // Alias for setTotalPrice. Like the other setters, it only takes effect on the next
        // show(), when initData reads totalPrice.
        return setTotalPrice(money);
    }

    /**
     * This is the only constructor that sets context and listener, which initData and onClick both
     * use.
     */
    public PaySelectPicker(@NonNull Context context, String totalPrice, String fromPage, PayWayListener listener) {
        super(context);
        this.context=context;
        this.totalPrice=totalPrice;
        this.fromPage=fromPage;
        this.listener=listener;
    }

    public interface PayWayListener {
        /**
         * 选择付款方式
         * @param payWay 付款方式
         * @param price 价格
         * @param voucherId 优惠券
         * @param discount 优惠金额
         */
        void payWay(int payWay,String price,String voucherId, int discount);
        void clickPayViewCancel();
    }
}
