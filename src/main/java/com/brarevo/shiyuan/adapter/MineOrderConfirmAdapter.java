/*
 * Binds each MineOrderProductEntity into an order-confirm row with name, quantity and price, plus
 * minus and plus buttons that change buy_num in place. Each change is pushed to
 * OrderConfirmActivity.instance through updateBuyNum with the product id, so that static instance
 * must be set while this list is shown.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.MineOrderProductEntity;
import com.brarevo.shiyuan.module.minePage.order.OrderConfirmActivity;

/**
 * 功能：订单确认
 **/
public class MineOrderConfirmAdapter extends BaseQuickAdapter<MineOrderProductEntity, BaseViewHolder> {

    public MineOrderConfirmAdapter() {
        super(R.layout.item_order_detail);
    }

    @Override
    public void convert(final BaseViewHolder holder, final  MineOrderProductEntity item) {
        holder.setText(R.id.tv_product_name, item.shop_product_name)
                .setText(R.id.tv_product_num, "x" + item.buy_num)
                .setText(R.id.tv_product_price, "" + item.product_price);
        // Listeners are set again on each bind and capture the current item, so a recycled row
        // acts on the item it now shows. The count stops at 0, and a tap at 0 does nothing.
        holder.getView(R.id.iv_product_subbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.buy_num>0) {
                    holder.setText(R.id.tv_product_num, "" + --item.buy_num);
                    //调用商品列表中 修改item里面的 Buy_num
                    OrderConfirmActivity.instance.updateBuyNum(item.shop_product_id, item.buy_num);
                }
            }
        });
        holder.getView(R.id.iv_product_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound; each tap adds one, updates the label and reports the
                // new count.
                holder.setText(R.id.tv_product_num, "" + ++item.buy_num);
                //调用商品列表中 修改item里面的 Buy_num
                OrderConfirmActivity.instance.updateBuyNum(item.shop_product_id, item.buy_num);
            }
        });
    }
}
