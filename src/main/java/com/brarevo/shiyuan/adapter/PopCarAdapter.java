/*
 * Shows a list of cart entries, one row per entry, with a name, a price, a count and plus/minus
 * buttons. Each row's buttons change the count shown in that row's own TextView. They then post a
 * PayResultEvent with code 8 on the default EventBus, carrying a Bundle with the product id, the
 * raw price and the new count. The adapter never writes the new count back to its BuyCarEntity
 * list, so whoever receives the event must supply a refreshed list through setBuyCarList.
 */
package com.brarevo.shiyuan.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.BuyCarEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayResultEvent;

public class PopCarAdapter extends RecyclerView.Adapter<PopCarAdapter.ViewHolder> {

    /**
     * Backing list for getItemCount and onBindViewHolder. It is never null when the no-argument
     * constructor or a non-null setter argument is used.
     */
    public List<BuyCarEntity> buyCarList;

    public PopCarAdapter() {
        buyCarList = new ArrayList<>();
    }

    /**
     * Replaces the whole list and redraws every row. The list is kept by reference, not copied.
     */
    public void setBuyCarList(List<BuyCarEntity> list) {
        buyCarList = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference without calling notifyDataSetChanged, so it is meant to
     * be used before the adapter is attached.
     */
    public PopCarAdapter(List<BuyCarEntity> mBuyCarList) {
        buyCarList = mBuyCarList;
    }

    @Override
    public int getItemCount() {
        return buyCarList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View containview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant_car, parent, false);
        return new ViewHolder(containview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BuyCarEntity entity = buyCarList.get(position);
        holder.tvName.setText(entity.product_name);
        // The stored price is divided by 100.0 for display, so a product_price_now of 1250 shows
        // as "12.5".
        holder.tvPrice.setText(entity.product_price_now / 100.0 + "");
        holder.tvNum.setText(entity.buy_num + "");
        // These are hidden when buy_num is 0 and shown otherwise.
        int numVisibility = (entity.buy_num + "").equals("0") ? View.GONE : View.VISIBLE;
        holder.ivMinus.setVisibility(numVisibility);
        holder.tvNum.setVisibility(numVisibility);
        // Listeners are reassigned on every bind, so a recycled holder always acts on the entity
        // at its current position.
        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.ivMinus.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.VISIBLE);
                // The new count comes from the row's displayed text, not from entity.buy_num, so
                // "3" becomes "4" while the entity still holds 3.
                holder.tvNum.setText((Integer.parseInt(holder.tvNum.getText().toString()) + 1) + "");
                Bundle bundle = new Bundle();
                bundle.putString("product_flag", "car_plus");
                bundle.putString("product_id", entity.product_id);
                // The event carries the undivided price, for example "1250", not the displayed
                // "12.5".
                bundle.putString("product_price", entity.product_price_now + "");
                bundle.putString("product_buy_num", holder.tvNum.getText().toString());
                EventBus.getDefault().post(new PayResultEvent(8, bundle));

            }
        });
        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At "1" the count drops to "0" and the minus button and count are hidden.
                // Otherwise the text is parsed and decremented, so "4" becomes "3".
                if (holder.tvNum.getText().toString().equals("1")) {
                    holder.ivMinus.setVisibility(View.GONE);
                    holder.tvNum.setVisibility(View.GONE);
                    holder.tvNum.setText("0");
                } else {
                    holder.ivMinus.setVisibility(View.VISIBLE);
                    holder.tvNum.setVisibility(View.VISIBLE);
                    holder.tvNum.setText((Integer.parseInt(holder.tvNum.getText().toString()) - 1) + "");
                }
                Bundle bundle = new Bundle();
                bundle.putString("product_flag", "car_minus");
                bundle.putString("product_id", entity.product_id);
                bundle.putString("product_price", entity.product_price_now + "");
                bundle.putString("product_buy_num", holder.tvNum.getText().toString());
                // Posted after the text is updated, so product_buy_num is the count after the
                // change.
                EventBus.getDefault().post(new PayResultEvent(8, bundle));
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
