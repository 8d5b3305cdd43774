/*
 * Shows each cart item with its name, a price stored in hundredths, and a buy count with plus and
 * minus buttons. Each tap updates the displayed count, writes it back into the item, and posts a
 * PayResultEvent with code 8 on the default EventBus. The event carries a Bundle with a car_plus
 * or car_minus flag, the product id, the price and the new count. ItemViewHolder gets its views
 * through ButterKnife when it is constructed.
 */
package com.brarevo.shiyuan.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.BuyCarEntity;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayResultEvent;

/**
 * 类功能：购物车
 *
 */

public class ShopCarAdapter extends BaseQuickAdapter<BuyCarEntity, ShopCarAdapter.ItemViewHolder> {

    public ShopCarAdapter() {
        super(R.layout.item_restaurant_car);
    }

    @Override
    public void convert(ItemViewHolder holder, BuyCarEntity item) {
        holder.tvName.setText(item.product_name);
        // The price is divided by 100 in floating point, so 1250 shows as "12.5" and 1200 shows as
        // "12.0".
        holder.tvPrice.setText(""+((double)item.product_price_now)/(double)100);
        holder.tvNum.setText(""+item.buy_num);
        // Recycled rows may have been hidden by the minus handler, so visibility is set on every
        // bind: hidden when buy_num is 0 and shown otherwise.
        holder.ivMinus.setVisibility(item.buy_num == 0 ? View.GONE : View.VISIBLE);
        holder.tvNum.setVisibility(item.buy_num == 0 ? View.GONE : View.VISIBLE);
        // 点击加号
        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding from zero shows the minus button and the count again, because the minus
                // handler hides them when the count reaches zero.
                holder.ivMinus.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.VISIBLE);
                // The new count is read back from the TextView and stored in item.buy_num,
                // and the posted buy num is the displayed value.
                holder.tvNum.setText(""+ (Integer.parseInt(holder.tvNum.getText().toString())+1));
                item.buy_num = Integer.parseInt(holder.tvNum.getText().toString());

                // The event's bundle holds only strings, so the price goes in as its integer
                // hundredths and the count as it is displayed.
                Bundle bundle=new Bundle();
                bundle.putString("product_flag","car_plus");
                bundle.putString("product_id",item.product_id);
                bundle.putString("product_price",""+item.product_price_now);
                bundle.putString("product_buy_num",holder.tvNum.getText().toString());
                EventBus.getDefault().post(new PayResultEvent(8,bundle));
            }
        });

        // 点击减号
        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decreasing from 1 hides the controls and sets the count to 0 instead of showing
                // a count below one.
                if (holder.tvNum.getText().toString().equals("1")){
                    holder.ivMinus.setVisibility(View.GONE);
                    holder.tvNum.setVisibility(View.GONE);
                    holder.tvNum.setText("0");
                }else {
                    holder.ivMinus.setVisibility(View.VISIBLE);
                    holder.tvNum.setVisibility(View.VISIBLE);
                    holder.tvNum.setText(""+(Integer.parseInt(holder.tvNum.getText().toString())-1));
                }
                // The item is updated from the displayed text so that a later rebind shows the
                // same count and visibility.
                item.buy_num = Integer.parseInt(holder.tvNum.getText().toString());
                Bundle bundle=new Bundle();
                bundle.putString("product_flag","car_minus");
                bundle.putString("product_id",item.product_id);
                bundle.putString("product_price",""+item.product_price_now);
                bundle.putString("product_buy_num",holder.tvNum.getText().toString());
                EventBus.getDefault().post(new PayResultEvent(8,bundle));
            }
        });
    }

    /**
     * An inner class, so each holder is tied to an adapter instance; its fields are filled by the
     * generated binding when ButterKnife.bind runs.
     */
    public class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_num)
        public TextView tvNum;
        @BindView(R.id.iv_minus)
        public ImageView ivMinus;
        @BindView(R.id.iv_plus)
        public ImageView ivPlus;

        public ItemViewHolder(View view) {
            super(view);
            // Binding in the constructor makes every view field available before convert first
            // runs for this holder.
            ButterKnife.bind(this, view);
        }
    }
}
