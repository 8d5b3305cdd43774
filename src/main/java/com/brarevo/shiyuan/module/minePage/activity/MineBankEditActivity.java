/*
 * Form screen for adding a bank card or editing an existing one, chosen by the bank_opera extra
 * read in initView. In edit mode the other extras prefill the fields and the default flag, and in
 * both modes initView requests the bank name list that showBankPicker offers. The save click
 * validates the card number and required fields, shows a progress dialog, and calls addBank or
 * updateBank by the stored operation. Each request closes the dialog on error and finishes the
 * screen on success. defaultFlag is shared state of 0 or 1, toggled by toggleDefault and sent as a
 * string with either request.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.OptionChangeListener;
import unnamed.OptionSelectListener;
import unnamed.PickerBuilder;
import unnamed.PickerView;
import unnamed.PhoneUtils;

public class MineBankEditActivity extends FastTitleActivity {

    @BindView(R.id.et_bank_user_name)
    public EditText etBankUserName;
    @BindView(R.id.tv_bank_name)
    public TextView tvBankName;
    @BindView(R.id.et_bank_no)
    public EditText etBankNo;
    @BindView(R.id.iv_bank_edit_default)
    public ImageView ivBankDefault;
    @BindView(R.id.tv_bank_edit_default)
    public TextView tvBankDefault;
    /**
     * Only ever 0 or 1 here; addBank and updateBank send it as "0" or "1" through ""+defaultFlag.
     */
    public int defaultFlag=0;
    /**
     * Stays empty when adding; set from the bank_id extra only in edit mode and passed to
     * updateBankInfo.
     */
    public String bankId="";
    /**
     * Holds add_bank or update_bank; any bank_opera value other than add_bank is treated as an
     * update.
     */
    public String operation="";
    /**
     * Filled by loadBankNames when its request returns and read by index in showBankPicker, so
     * picker positions map straight onto this list.
     */
    public List<String> bankNames=new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle extras=getIntent().getExtras();
        // In the edit branch, bank_flag equal to "1" marks the card as default and any other value
        // as not default; the icon and text colour use the same test so they agree with
        // defaultFlag.
        if (extras.getString("bank_opera").equals("add_bank")) {
            operation="add_bank";
        }else{
            operation="update_bank";
            bankId=extras.getString("bank_id");
            etBankUserName.setText(extras.getString("bank_user"));
            tvBankName.setText(extras.getString("bank_name"));
            etBankNo.setText(extras.getString("bank_no"));
            defaultFlag= extras.getString("bank_flag").equals("1")?1:0;
            ivBankDefault.setImageResource(extras.getString("bank_flag").equals("1")?R.mipmap.shop_agree_yes:R.mipmap.shop_agree_no);
            tvBankDefault.setTextColor(extras.getString("bank_flag").equals("1")?0xff89b24c:0xffa9a9a9);
        }
        // Called in both modes so the picker has names whether adding or editing.
        loadBankNames();
    }

    /**
     * Flips defaultFlag and sets the same icon and colour pair initView uses, so the view keeps
     * matching the flag; for example 0 becomes 1 with the shop_agree_yes icon.
     */
    public void toggleDefault(){
        if (defaultFlag==0){
            defaultFlag=1;
            tvBankDefault.setTextColor(0xff89b24c);
            ivBankDefault.setImageResource(R.mipmap.shop_agree_yes);
        }
        else{
            defaultFlag=0;
            tvBankDefault.setTextColor(0xffa9a9a9);
            ivBankDefault.setImageResource(R.mipmap.shop_agree_no);
        }
    }

    @Override
    public void setTitleBar(TitleBarView barView) {
        barView.y(R.mipmap.back_black)
                .c("我的银行卡")
                .b(true)
                .b(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_bank_edit;
    }

    /**
     * One handler for the three views in the annotation, told apart by view id.
     */
    @OnClick({R.id.ll_bank_edit_default, R.id.ll_bank_select, R.id.bt_bank_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bank_select:
                showBankPicker();
                break;
            case R.id.ll_bank_edit_default:
                toggleDefault();
                break;
            case R.id.bt_bank_save:
                // The card number is checked before the other fields, so a bad number gives the
                // format message even when name or bank is also empty; the bank name is filled
                // only by a picker choice or the edit-mode prefill.
                if (PhoneUtils.isValidCardNo(etBankNo.getText().toString())){
                    if (!etBankUserName.getText().toString().equals("")&&!tvBankName.getText().toString().equals("")) {
                        // The dialog is shown before the request and dismissed in both its success
                        // and error callbacks.
                        showProgressDialog();
                        // The request is chosen by the operation set in initView, not by whether
                        // bankId is set.
                        if (operation.equals("add_bank"))
                            addBank();
                        else
                            updateBank();
                    }else{
                        showToast("请填写所有信息");
                    }
                }else{
                    showToast("卡号格式不对");
                }
                break;
        }
    }

    public void loadBankNames(){
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callback does not run after that.
        AppApi.getInstance()
                .getDictionList("TXYH")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DictionListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DictionListEntity> t) {
                        // Appends each entry's value in response order; an empty list leaves
                        // bankNames empty.
                        if(t.result_info.diction_list.size()>0){
                            for(int i=0;i<t.result_info.diction_list.size();i++){
                                bankNames.add(t.result_info.diction_list.get(i).value);
                            }
                        }
                    }
                });
    }
    /**
     * Builds a picker over bankNames showing five rows; on select only options1 is used, as an
     * index into bankNames, to set the bank name text.
     */
    public void showBankPicker(){
        PickerView pickerView = new PickerBuilder(this, new OptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                tvBankName.setText( bankNames.get(options1));
            }
        }).setChangeListener(new OptionChangeListener() {
            @Override
            public void onOptionChanged(int options1, int options2, int options3) {
                String tx = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
            }
        })
                .setVisibleItemCount(5)
                .build();

        // Before loadBankNames has returned, bankNames is still empty and the picker shows no
        // names.
        pickerView.setPicker(bankNames);
        pickerView.show();
    }

    /**
     * Sends the holder name, bank name, card number and default flag as strings; on success it
     * shows a toast and finishes the activity.
     */
    public void addBank(){
        AppApi.getInstance().addBankInfo(mContext,etBankUserName.getText().toString(),
                tvBankName.getText().toString(),etBankNo.getText().toString(),""+defaultFlag)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity t) {
                        dismissProgressDialog();
                        ToastUtil.show("添加成功");
                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * Same flow as addBank, but also sends bankId and a fixed "1" before the form fields.
     */
    public void updateBank(){
        AppApi.getInstance().updateBankInfo(mContext,bankId,"1",etBankUserName.getText().toString(),
                tvBankName.getText().toString(),etBankNo.getText().toString(),""+defaultFlag)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity t) {
                        dismissProgressDialog();
                        ToastUtil.show("修改成功");
                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the dialog is closed so the form stays
                        // usable for another try.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}
