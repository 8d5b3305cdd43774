/*
 * Shows the stored balance, lets the user pick a preset or custom recharge amount, and pays in two
 * steps: the server first creates a recharge order, then a second request returns WeChat or Alipay
 * parameters that are handed to that SDK. Presets come from a dictionary request and fill a
 * three-column grid, with a local custom entry appended. amount holds the chosen value as text,
 * and the payment picker hands it back into selectedAmount, which the order request converts to
 * hundredths. A successful Alipay payment posts PayResultEvent(5), which onPayResult receives to
 * add amount to the shown and stored balance.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineRechargeAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;
import com.brarevo.shiyuan.entity.DictioniesEntity;
import com.brarevo.shiyuan.entity.PayEntity;
import com.brarevo.shiyuan.entity.reqlist.PayListEntity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityEvent;
import unnamed.AlipayHelper;
import unnamed.AppApi;
import unnamed.CustomRechargeDialog;
import unnamed.PayConfig;
import unnamed.PayResultEvent;
import unnamed.WeChatUtil;

/**
 * Implements PayWayListener so that the picker opened from the save button reports the chosen way
 * back through payWay.
 */
public class RechargeActivity extends FastTitleActivity implements PaySelectPicker.PayWayListener {
    @BindView(R.id.rechargeLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.tv_recharge_balance)
    public TextView tvBalance;
    @BindView(R.id.rc_recharge)
    public RecyclerView rcRecharge;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.bt_recharge_save)
    public Button btRechargeSave;

    /**
     * Server presets followed by one local custom entry. Grid positions index this list, so it
     * must stay in step with the adapter data.
     */
    public List<DictioniesEntity> dictionaryList = new ArrayList<>();
    public MineRechargeAdapter adapter;
    /**
     * 1 sends the order's pay_id to WeChat. Any other value reaching the order callback goes to
     * Alipay.
     */
    public int payWay = -1;
    /**
     * Chosen amount in whole units as text. It is empty until a choice is made, and the custom
     * dialog can leave it empty.
     */
    public String amount = "";
    public String selectedAmount = "";
    public String payId;
    /**
     * Sent with the recharge order. voucherAmount is multiplied by 100, and 0 is sent as an empty
     * string.
     */
    public String voucherId = "";
    public int voucherAmount = 0;
    public PaySelectPicker paySelectPicker;
    public AlertDialog dialog;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account_recharge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Balance is stored as text in hundredths, so "12345" shows 123.45 and a missing value
        // shows 0.0.
        String balance = (String) SPUtil.get(mContext, "balance", "");
        tvBalance.setText("" + (balance.isEmpty() ? 0d : Double.parseDouble(balance)) / 100);

        adapter = new MineRechargeAdapter();
        rcRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        rcRecharge.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The appended custom entry is recognised by its value text. The amount is cleared
                // before the dialog opens, so a cancelled dialog leaves nothing to pay.
                if (dictionaryList.get(position).value.equals("自定义")) {
                    amount = "";
                    tvMoney.setText("0");
                    showCustomAmountDialog();
                } else {
                    // type holds the preset in hundredths, and integer division drops the
                    // remainder. For example, "5000" gives "50" and "150" gives "1".
                    amount = "" + Integer.parseInt(dictionaryList.get(position).type) / 100;
                    tvMoney.setText(amount);
                }
            }
        });

        // The layout is put in status 4 before the first response. The dictionary callbacks later
        // set 0 or 3, and the reload listener repeats the request.
        loadingLayout.setStatus(4);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadDictionaries();
            }
        });
        loadDictionaries();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Only result code 5 changes the balance, and Alipay's success callback in
        // doCreatePayOrder posts it. For example, a shown 123.45 plus amount "50" gives 173.45,
        // stored as "17345.0", which initView parses back to 173.45.
        if (event.getResultCode() == 5) {
            Double money = Double.parseDouble(amount) + Double.parseDouble(tvBalance.getText().toString());
            tvBalance.setText("" + money);
            SPUtil.put(mContext, "balance", "" + money * 100);
        }
    }

    @OnClick({R.id.bt_recharge_save})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_recharge_save) {
            // amount is empty until a preset or custom amount is chosen, and is "0" for a preset
            // below one whole unit. Either value keeps the picker closed.
            if (!amount.equals("") && !amount.equals("0")) {
                // The picker gets the amount and this activity's name as its source, and it
                // answers through payWay.
                paySelectPicker = new PaySelectPicker(mContext, amount, "RechargeActivity", this);
                paySelectPicker.show();
            } else {
                showToast("充值金额不能为空或为0");
            }
        }
    }

    @Override
    public void payWay(int mPayWay, String mAmount, String mVoucherId, int mVoucherAmount) {
        payWay = mPayWay;
        selectedAmount = mAmount;
        // Way 1 needs WeChat installed before any order is made, and way 2 goes straight to the
        // order. Other values do nothing.
        if (mPayWay == 1) {
            if (WeChatUtil.isWeChatInstalled(mContext)) {
                showProgressDialog();
                createRechargeOrder();
            } else {
                showToast("亲，请先安装微信");
            }
        } else if (mPayWay == 2) {
            showProgressDialog();
            createRechargeOrder();
        }
    }

    /**
     * Cancelling the picker leaves amount and the screen unchanged.
     */
    @Override
    public void clickPayViewCancel() {

    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.y(R.mipmap.back_black).c("我的账户").b(false).b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void createRechargeOrder() {
        // selectedAmount must parse as a whole number and is sent in hundredths, so "50" becomes
        // "5000". The returned pay_id goes to the WeChat or Alipay request chosen by payWay. The
        // progress dialog stays up until that second request ends.
        AppApi.getInstance().rechargePayInfo(this, voucherId, voucherAmount == 0 ? "" : voucherAmount * 100 + "", Integer.parseInt(selectedAmount) * 100 + "", "余额充值")
                .compose(this.<BasisEntity<PayEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayEntity> value) {
                        if (payWay == 1) {
                            doCreateWechatOrder(value.result_info.pay_id);
                        } else {
                            doCreatePayOrder(value.result_info.pay_id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    public void loadDictionaries() {
        // Each successful response appends to dictionaryList without clearing it. The custom entry
        // is added only when the server returns at least one item.
        AppApi.getInstance().getDictionList("CZSZ")
                .compose(this.<BasisEntity<DictionListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DictionListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DictionListEntity> value) {
                        if (value.result_info.diction_list.size() > 0) {
                            dictionaryList.addAll(value.result_info.diction_list);
                            DictioniesEntity customEntity = new DictioniesEntity();
                            customEntity.value = "自定义";
                            dictionaryList.add(customEntity);
                            adapter.setNewData(dictionaryList);
                        }
                        // Status 0 is set even when the list is empty, which leaves the grid with
                        // no items.
                        loadingLayout.setStatus(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingLayout.setStatus(3);
                    }
                });
    }

    public void doCreatePayOrder(final String pay_id) {
        AppApi.getInstance().payByAlipay(this, pay_id).compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {
            @Override
            public void _onNext(BasisEntity value) {
                dismissProgressDialog();
                try {
                    //请求成功
                    String pay_param = String.valueOf(value.result_info).substring(1, String.valueOf(value.result_info).length() - 1);
                    payId = pay_param.substring(pay_param.indexOf("=") + 1);
                    AlipayHelper helper = new AlipayHelper(mContext, new AlipayHelper.AlipayCallback() {
                        @Override
                        public void onSuccess() {
                            // Posting code 5 lets onPayResult add the amount to the balance.
                            EventBus.getDefault().post(new PayResultEvent(5));
                            ToastUtil.show("支付成功");
                        }

                        @Override
                        public void onFailure(String... msg) {
                            showToast("支付失败");
                        }
                    });

                    helper.pay(payId);

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("支付失败");
                }

            }

            // Also dismisses the progress dialog after super.onNext, so the dismiss may run more
            // than once for one response.
            @Override
            public void onNext(BasisEntity value) {
                super.onNext(value);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    public void doCreateWechatOrder(String pay_id) {
        AppApi.getInstance().payByWeixin(this, pay_id).compose(this.<BasisEntity<PayListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayListEntity> value) {
                        dismissProgressDialog();
                        // PaymentInfo carries every field of the WeChat request, and each field is
                        // trimmed before use.
                        final PayEntity payInfo = value.result_info.PaymentInfo;
                        try {
                            // The request is built and sent on a new thread. The try covers only
                            // creating and starting that thread, not the work inside run.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sets the shared static PayConfig.payType to 1 before the
                                    // request goes out.
                                    PayConfig.payType = 1;
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, PayConfig.wechatAppId);
                                    PayReq request = new PayReq();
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
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    public void showCustomAmountDialog() {
        CustomRechargeDialog dialog = new CustomRechargeDialog(this);
        dialog.setDialogTitle("自定义充值").setMessage("").setNegativeText("取消").setPositiveText("确定")
                .setListener(new CustomRechargeDialog.DialogActionListener() {
                    @Override
                    public void onConfirm(String msg) {
                        // amount becomes the entered text, which may be empty.
                        amount = msg;
                        if (amount.length() > 0) {
                            // strip leading zeros from the entered amount
                            if (amount.substring(0, 1).equals("0")) {
                                char[] strs = amount.toCharArray();
                                String newString = "";
                                boolean isReturn = true;
                                // isReturn stays true while leading zeros are skipped. The first
                                // other character flips it, and everything after that is kept. For
                                // example, "0050" gives "50", and "000" gives "", which the save
                                // button then rejects.
                                for (int i = 0; i < strs.length; i++) {
                                    if (!((strs[i]) == '0') && isReturn) {
                                        newString = newString + strs[i];
                                        isReturn = false;
                                    } else if (!isReturn) {
                                        newString = newString + strs[i];
                                    }
                                }
                                amount = newString;
                                tvMoney.setText(amount);
                            } else {
                                tvMoney.setText(amount);
                            }
                        } else {
                            tvMoney.setText(amount);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }
}
