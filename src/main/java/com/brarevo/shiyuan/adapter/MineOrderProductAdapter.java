/*
 * Binds one ordered product as a read-only row: it shows the name, the quantity after an "x" and
 * the price, and hides the minus and plus buttons.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.MineOrderProductEntity;

public class MineOrderProductAdapter extends BaseQuickAdapter<MineOrderProductEntity, BaseViewHolder> {
    public MineOrderProductAdapter() {
        super(R.layout.item_order_detail);
    }

    @Override
    public void convert(BaseViewHolder holder, MineOrderProductEntity item) {
        // The price is parsed as a double and divided by 100, so a product_price of "1999" shows
        // "19.99" and "100" shows "1.0".
        holder.setText(R.id.tv_product_name,item.product_name)
                .setText(R.id.tv_product_num,"x" + item.buy_num)
                .setText(R.id.tv_product_price,"" + Double.parseDouble(item.product_price+"") / 100);

        //去掉后面的按钮
        holder.getView(R.id.iv_product_subbs).setVisibility(View.GONE);
        holder.getView(R.id.iv_product_plus).setVisibility(View.GONE);
    }
}
