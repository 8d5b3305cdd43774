/*
 * Binds each account movement (layout item_account_bill): a type label, a sign prefix from
 * oper_flag, the date, and an amount whose format and colour depend on bill_type and on the sign
 * of amount.
 */
package com.brarevo.shiyuan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.MineBillEntity;

/**
 * 账目流水
 */
public class MineBillAdapter extends BaseQuickAdapter<MineBillEntity, BaseViewHolder> {

    public MineBillAdapter() {
        super(R.layout.item_account_bill);
    }

    @Override
    public void convert(BaseViewHolder holder, MineBillEntity billEntity) {
        // A bill_type of 1 reads as points and any other value as balance. tv_bill_money gets
        // oper_srl here, but both branches below always overwrite it.
        holder.setText(R.id.tv_bill_type, billEntity.bill_type == 1 ? "积分" : "余额")
                .setText(R.id.tv_add_minus, billEntity.oper_flag + " ")
                .setText(R.id.tv_bill_money, billEntity.oper_srl)
                .setText(R.id.tv_bill_date, billEntity.create_time);
        // Zero and positive amounts are drawn orange (ARGB 0xffff6600) and negative ones black.
        if (billEntity.amount >= 0) {
            if (billEntity.bill_type == 1) {
                holder.setText(R.id.tv_bill_money, "" + billEntity.amount);
            } else {
                // Balance amounts are divided by 100.0, so 1250 shows as "12.5" and 300 as "3.0".
                holder.setText(R.id.tv_bill_money, billEntity.amount / 100.0 + "");
            }

            holder.setTextColor(R.id.tv_bill_money, 0xffff6600);
        } else {

            if (billEntity.bill_type == 1) {
                holder.setText(R.id.tv_bill_money, "" + billEntity.amount);
            } else {
                // Same scaling for negatives: -300 shows as "-3.0".
                holder.setText(R.id.tv_bill_money, billEntity.amount / 100.0 + "");
            }
            holder.setTextColor(R.id.tv_bill_money, 0xff000000);
        }
    }
}
