/*
 * Lets the user request a withdrawal from the account balance to a chosen bank card. initView
 * reads the balance, kept in shared preferences as hundredths of a yuan, shows it in yuan, and
 * starts loadFeeRate. Picking a card goes through MineBankActivity and comes back in
 * onActivityResult. The save button checks the input, card, balance, minimum amount and once-a-day
 * limit, then showConfirmDialog computes the fee and net amount from feeRate. Confirming calls
 * submitWithdraw, which sends cent amounts and, on success, lowers the stored balance and records
 * today's date.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;
import com.brarevo.shiyuan.module.minePage.activity.MineBankActivity;

import java.math.BigDecimal;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.DateUtil2;

/**
 * 提现界面
 */
public class WithDrawActivity extends FastTitleActivity {

    @BindView(R.id.tv_withdraw_banlance)
    public TextView tvBalance;
    @BindView(R.id.tv_withdraw_name)
    public TextView tvName;
    @BindView(R.id.tv_withdraw_bank)
    public TextView tvBank;
    @BindView(R.id.et_withdraw)
    public EditText etWithDraw;
    @BindView(R.id.tv_withdraw_real)
    public TextView tvReal;

    @BindView(R.id.tv_withdraw_shouxufei)
    public TextView tvShouxuFei;
    @BindView(R.id.tv_withdraw_shouxulv)
    public TextView tvShouxuLv;


    /**
     * Fee rate as text, taken from the first dictionary entry. It stays empty until loadFeeRate
     * succeeds, and showConfirmDialog checks for that.
     */
    public String feeRate = "";
    /**
     * These are set only from MineBankActivity's result. While bankName is still empty, onClick
     * refuses to save.
     */
    public String bankId = "";
    public String bankUserName = "";
    public String bankName = "";
    public String bankNo = "";

    public AlertDialog confirmDialog;
    /**
     * Balance in yuan: the stored cent value divided by 100.
     */
    public Double balance;

    /**
     * The yyyy-MM-dd date of the last successful withdrawal, read from the preference key
     * isWithMoney.
     */
    public String lastWithdrawDate = "";

    /**
     * In hundredths of a yuan; for example, input 199.99 gives 19999.0.
     */
    public Double amountCents;//用户申请提现的金额

    public Double feeCents;//手续费

    public Double netCents;//实际到账

    /**
     * Rounded HALF_DOWN to one decimal, in yuan. submitWithdraw multiplies it back by 100.
     */
    public BigDecimal actualAmount;//实际到账 保留一位小数




    /**
     * 限制输入框只允许输入两位小数
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: "12.345" has its dot at index 2, so 6 - 1 - 2 = 3 digits follow it, and the
            // text is cut to subSequence(0, 5) = "12.34". setText re-runs this watcher with the
            // shorter text, which then passes.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2 + 1);
                    etWithDraw.setText(s);
                    etWithDraw.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor placed after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                etWithDraw.setText(s);
                etWithDraw.setSelection(2);
            }

            // Drops a leading zero that is not followed by a dot: "05" becomes "0", while "0.5" is
            // kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etWithDraw.setText(s.subSequence(0, 1));
                    etWithDraw.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account_withdraw;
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

    @Override
    public void initView(Bundle savedInstanceState) {
        String balanceCents = (String) SPUtil.get(mContext, "balance", "");
        // A missing or empty preference means zero; otherwise, for example, "12345" gives 123.45.
        balance = (balanceCents.isEmpty() ? 0d : Double.parseDouble(balanceCents)) / 100;
        tvBalance.setText(balance + "");
        etWithDraw.addTextChangedListener(amountWatcher);


        loadFeeRate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 matches the request code passed to startActivityForResult in onClick.
        if (resultCode == RESULT_OK && requestCode == 100) {
            bankId = data.getStringExtra("bank_id");
            bankUserName = data.getStringExtra("bank_user_name");
            bankName = data.getStringExtra("bank_name");
            bankNo = data.getStringExtra("bank_no");


            tvName.setText(bankUserName);
            // Only the last four characters of the card number are shown, so bankNo needs at least
            // four characters or substring throws.
            tvBank.setText(bankName + "(" + bankNo.substring(bankNo.length() - 4) + ")");
        }
    }

    @OnClick({R.id.iv_withdraw_delete, R.id.tv_withdraw_bank, R.id.bt_withdraw_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_withdraw_delete:
                etWithDraw.setText("");
                break;
            case R.id.tv_withdraw_bank:
                Intent intent = new Intent(this, MineBankActivity.class);
                intent.putExtra("bank_opera", "withdraw_bank");
                startActivityForResult(intent, 100);
                break;
            case R.id.bt_withdraw_save:
                // The checks run in this order and stop at the first failure. The later ones parse
                // the same text, which the watcher limits to two decimals.
                if (etWithDraw.getText().toString().equals("")) {
                    showToast("请输入提现金额");
                    return;
                }
                if (bankName.equals("")) {
                    showToast("请选择银行卡");
                    return;
                }
                if (Double.parseDouble(etWithDraw.getText().toString()) > balance) {
                    showToast("提现金额不能超过余额");
                    return;
                }
                // Amounts below 100 are rejected; exactly 100 passes.
                if (Double.parseDouble(etWithDraw.getText().toString()) < 100) {
                    showToast("提现不能少于等于100元");
                    return;
                }

                // Keeps only the part before the space, so the once-a-day check compares calendar
                // days, not times.
                String currDate = DateUtil2.formatNow("yyyy-MM-dd HH:mm:ss").split(" ")[0];

                // This key is written only after a successful submit, so a failed or cancelled
                // attempt does not use up the day.
                lastWithdrawDate = (String) SPUtil.get(this, "isWithMoney", "");
                if (lastWithdrawDate.equals(currDate)) {
                    showToast("每天只能提现一次");
                    return;
                }

                showConfirmDialog();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    public void submitWithdraw() {
        // Example: actualAmount 198.8 becomes 19880.0 here, which getIntegerPart turns into 19880.
        Double tempDou = actualAmount.multiply(BigDecimal.valueOf(100)).doubleValue();
        String temp = tempDou + "";
        // All three amounts are sent as whole hundredths. getIntegerPart drops fractions, so a
        // feeCents of 119.994 is sent as 119.
        AppApi.getInstance().doUserWithdrawal(WithDrawActivity.this, bankId,
                "" + getIntegerPart(amountCents + ""), "" + getIntegerPart(temp + ""),
                "" + getIntegerPart(feeCents + ""))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {

                    @Override
                    public void _onNext(BasisEntity entity) {
                        dismissProgressDialog();
                        if (entity.result_code.equals("0")) {
                            showToast("财务会在您申请提现的隔天统一处理[节假日延迟到下个工作日],请您放心!");
                            // amountCents / 100 is in yuan, like balance. The new balance is
                            // written back in hundredths using Double's string form, for example
                            // "10000.0", which initView's parseDouble reads back.
                            balance = balance - (amountCents / 100);
                            tvBalance.setText(balance + "");
                            etWithDraw.setText("");
                            String money = balance * 100 + "";
                            SPUtil.put(mContext, "balance", money);

                            String currDate = DateUtil2.formatNow("yyyy-MM-dd HH:mm:ss").split(" ")[0];

                            // Storing today's date makes onClick refuse another withdrawal until
                            // the date changes.
                            SPUtil.put(mContext, "isWithMoney", currDate);

                        } else {
                            showToast(entity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * 加载提现费率
     */
    public void loadFeeRate() {
        AppApi.getInstance().getDictionList("TXSXF_USER")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DictionListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DictionListEntity> entity) {
                        // feeRate is set only for result code "0" with a non-empty list; otherwise
                        // it keeps its previous value.
                        if (entity.result_code.equals("0")) {
                            if (entity.result_info.diction_list.size() > 0) {
                                feeRate = entity.result_info.diction_list.get(0).value;
                                tvShouxuLv.setText("(费率 " + entity.result_info.diction_list.get(0).value + ")");
                            }
                        } else {
                            showToast(entity.err_msg);
                        }
                    }
                });
    }


    /**
     * 提现确认弹框
     */
    public void showConfirmDialog() {

        // The rate may not have arrived yet, so this requests it again, and the user must tap save
        // once more.
        if (feeRate.equals("")) {
            showToast("正在获取提现费率，请稍后再试");
            loadFeeRate();
            return;
        }

        // Worked example with rate "0.006": input 199.99 gives amountCents 19999.0, feeCents
        // 119.994 and netCents 19879.006. Then 198.79006, rounded HALF_DOWN to one decimal, is
        // 198.8.
        amountCents = new BigDecimal(etWithDraw.getText().toString()).multiply(BigDecimal.valueOf(100)).doubleValue();//用户申请提现的金额

        // The rate is used as a plain fraction of the amount, so feeCents stays in hundredths like
        // amountCents.
        feeCents = Double.parseDouble(feeRate);
        feeCents = amountCents * feeCents;//手续费

        netCents = amountCents - feeCents;//实际到账金额

        actualAmount = BigDecimal.valueOf(netCents / 100).setScale(1, BigDecimal.ROUND_HALF_DOWN);//实际到账保留一位小数

        confirmDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("实际到账:" + actualAmount + "元，税率：" + feeRate)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is dismissed when submitWithdraw's request ends.
                        showProgressDialog();
                        submitWithdraw();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                    }
                }).create();

        // The dialog is not cancelable, so only its two buttons close it.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * 取字符串中小数点前的整数部分
     */
    public int getIntegerPart(String money) {
        // Accepts Double's string form, including exponent notation, e.g. "19880.0" → 19880.
        String temp = new BigDecimal(money).toBigInteger().toString();
        // Throws NumberFormatException when the whole part exceeds Integer.MAX_VALUE. Negative
        // input truncates toward zero, so "-1.5" gives -1.
        return Integer.parseInt(temp);
    }
}
