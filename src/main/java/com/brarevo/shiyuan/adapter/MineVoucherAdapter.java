/*
 * Binds one voucher card with its amount, minimum spend, name and validity range. The voucher
 * state chooses between the use button and the expired icon.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.VoucherEntity;

public class MineVoucherAdapter extends BaseQuickAdapter<VoucherEntity, BaseViewHolder> {
    public MineVoucherAdapter() {
        super(R.layout.item_account_voucher);
    }

    @Override
    public void convert(BaseViewHolder holder, VoucherEntity item) {
        // Amounts are whole-number strings divided by 100 with integer division, so "2000" shows
        // "20" and a min_use_amount of "10000" shows "满100可用". Each time string is cut to its
        // first ten characters, and a shorter string throws StringIndexOutOfBoundsException.
        holder.setText(R.id.tv_voucher_price,"" + Integer.parseInt(item.vouchers_amount) / 100)
                .setText(R.id.tv_voucher_use_amount,"满"+ Integer.parseInt(item.min_use_amount) / 100 + "可用")
                .setText(R.id.tv_voucher_type,item.vouchers_name)
                .setText(R.id.tv_voucher_date,item.time_begin.substring(0,10) + "-" + item.time_end.substring(0,10));

        // Only state 1 counts as usable. Any other value hides the use button and shows the out
        // icon, and both views are set each time because rows are recycled.
        if (item.state == 1){
            holder.getView(R.id.tv_voucher_use).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_voucher_out_icon).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tv_voucher_use).setVisibility(View.GONE);
            holder.getView(R.id.iv_voucher_out_icon).setVisibility(View.VISIBLE);
        }
        // Registers the use button as a child click, so taps reach the adapter's item-child click
        // listener.
        holder.addOnClickListener(R.id.tv_voucher_use);
    }
}
