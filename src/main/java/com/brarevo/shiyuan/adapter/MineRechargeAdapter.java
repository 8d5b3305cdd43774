/*
 * Binds one recharge option, showing either the custom-amount label or a fixed amount read from
 * the entry's type field.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.DictioniesEntity;

public class MineRechargeAdapter extends BaseQuickAdapter<DictioniesEntity, BaseViewHolder> {
    public MineRechargeAdapter() {
        super(R.layout.item_recharge_item);
    }

    @Override
    public void convert(BaseViewHolder holder, DictioniesEntity item) {
        // Both branches set the visibility of tv_recharge_desc_2, because a recycled row may still
        // hold the other branch's state.
        if (item.value.equals("自定义")){
            holder.setText(R.id.tv_recharge_desc_1,"自定义");
            holder.getView(R.id.tv_recharge_desc_2).setVisibility(View.GONE);
        }else {
            // Integer division drops the remainder, so a type of "5000" shows "充50" and "1999"
            // shows "充19". A non-numeric type throws NumberFormatException.
            holder.setText(R.id.tv_recharge_desc_1,"充" + Integer.parseInt(item.type) / 100);
            holder.getView(R.id.tv_recharge_desc_2).setVisibility(View.VISIBLE);
        }

    }
}
