/*
 * Shows each saved bank card (layout item_bank_item) as the bank name plus the last four digits,
 * the holder name, and a default badge when flag is "1". The edit and delete icons are registered
 * as child clicks, so their taps reach the item child click listener set on the adapter. Every
 * bind also plays the scale_in animation on the row.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.MineBankEntity;

public class MineBankAdapter extends BaseQuickAdapter<MineBankEntity, BaseViewHolder> {

    public MineBankAdapter() {
        super(R.layout.item_bank_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MineBankEntity item) {
        MineBankEntity bankEntity = item;
        String bankType = bankEntity.bank_name;
        String bankCard = bankEntity.bank_no;
        // Keeps the last four characters, so "12345678" becomes "5678" and is shown as
        // "<bank>|尾号5678". A number shorter than four characters throws
        // StringIndexOutOfBoundsException.
        bankCard = bankCard.substring(bankCard.length() - 4);
        helper.setText(R.id.tv_bank_num, bankType + "|尾号" + bankCard);
        helper.setText(R.id.tv_bank_name, bankEntity.bank_user_name);
        if (bankEntity.flag.equals("1")) {
            helper.getView(R.id.ll_bank_default).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_bank_default).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_bank_edit);
        helper.addOnClickListener(R.id.iv_bank_delete);

        // Loaded and started on every bind, so the animation replays when a recycled row scrolls
        // back into view.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        helper.itemView.startAnimation(animation);
    }
}
