/*
 * Shows a menu of food items grouped by category, with a sticky-style header on the first row of
 * each category and a per-item quantity stepper. convert draws each row from its
 * RestaurantOrderEntity. It first takes the count from the static cart list
 * RestaurantDetailActivity.carFirst when the product is found there. It then wires plus/minus
 * buttons that change entity.num in place and post a PayResultEvent with code 8 on the default
 * EventBus. orderList must be set through setOrderList before rows after the first are bound,
 * because the header decision reads the previous item from it. convertPayloads redraws only the
 * count views for the payload code 902.
 */
package com.brarevo.shiyuan.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.RestaurantOrderEntity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.PayResultEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RestaurantFoodAdapter extends BaseQuickAdapter<RestaurantOrderEntity, RestaurantFoodAdapter.ItemViewHolder> {
    /**
     * Tag stored on R.id.food_main for the row at adapter position 0.
     */
    public static final int headerFirstTag = 1;
    /**
     * Tag stored on R.id.food_main for the first row of each later category.
     */
    public static final int headerNextTag = 2;
    public static final int headerUnusedTag = 3;
    /**
     * Payload codes that convertPayloads reads. 900 and 901 match branches with no body, so only
     * 902 changes the views.
     */
    public static final int payloadPlus = 900;
    public static final int payloadMinus = 901;
    public static final int payloadNumChanged = 902;
    public RestaurantFoodAdapter() {
        super(R.layout.item_restaurant_food);
    }
    /**
     * The same list passed to setNewData, read by convert to compare a row's category with the row
     * before it.
     */
    public List<RestaurantOrderEntity> orderList;

    public void setOrderList(@Nullable List<RestaurantOrderEntity> orderList) {
        this.orderList = orderList;
        // setNewData replaces the adapter's data with this list. The extra notifyDataSetChanged
        // then redraws every row.
        setNewData(this.orderList);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemViewHolder item, RestaurantOrderEntity entity) {
        if (entity.num == 0) {
            item.getView(R.id.iv_minus).setVisibility(View.GONE);
            item.getView(R.id.tv_num).setVisibility(View.GONE);
        } else {
            item.getView(R.id.iv_minus).setVisibility(View.VISIBLE);
            item.getView(R.id.tv_num).setVisibility(View.VISIBLE);
        }
        item.tvNum.setText(entity.num + "");
        item.tvName.setText(entity.product_name);
        item.tvSale.setText("月售" + entity.num_saled);
        // Price is divided by 100.0 for display, so 890 shows as "8.9".
        item.tvPrice.setText(entity.product_price_now / 100.0 + "");

        // Cart entries override the row's count. If carFirst holds this product with buy_num 2,
        // entity.num becomes 2 and the stepper is shown even if the row arrived with 0. If the
        // product id appears more than once, the last match wins.
        if (RestaurantDetailActivity.carFirst.size() > 0) {
            for (int i = 0; i < RestaurantDetailActivity.carFirst.size(); i++) {
                if (entity.shop_product_id.equals(RestaurantDetailActivity.carFirst.get(i).product_id)) {
                    entity.num = RestaurantDetailActivity.carFirst.get(i).buy_num;
                    item.tvNum.setText(entity.num + "");
                    item.ivMinus.setVisibility(View.VISIBLE);
                    item.tvNum.setVisibility(View.VISIBLE);
                }
            }
        }

        GlideManager.loadRoundImg(entity.title_image_url, item.ivFood, 5.0F);
        item.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.ivMinus.setVisibility(View.VISIBLE);
                item.tvNum.setVisibility(View.VISIBLE);
                // Unlike the cart popup adapter, the count lives in the entity, so later rebinds
                // and convertPayloads show the updated value.
                entity.num++;
                item.tvNum.setText(entity.num + "");
                Bundle bundle = new Bundle();
                bundle.putString("product_flag", "product_plus");
                bundle.putString("product_id", entity.shop_product_id);
                bundle.putString("product_price", entity.product_price_now + "");
                bundle.putString("product_buy_num", item.tvNum.getText().toString());
                EventBus.getDefault().post(new PayResultEvent(8, bundle));
            }
        });
        item.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision uses the displayed text. At "1" the count goes to 0 and the stepper
                // hides. Otherwise entity.num is decremented, so 3 becomes 2.
                if (item.tvNum.getText().toString().equals("1")) {
                    item.ivMinus.setVisibility(View.GONE);
                    item.tvNum.setVisibility(View.GONE);
                    entity.num = 0;
                    item.tvNum.setText(entity.num + "");
                } else {
                    item.ivMinus.setVisibility(View.VISIBLE);
                    item.tvNum.setVisibility(View.VISIBLE);
                    entity.num--;
                    item.tvNum.setText(entity.num + "");
                }
                Bundle bundle = new Bundle();
                bundle.putString("product_flag", "product_minus");
                bundle.putString("product_id", entity.shop_product_id);
                bundle.putString("product_price", entity.product_price_now + "");
                // The event carries the raw price and the count after the change, tagged
                // product_minus so the receiver can tell it from the cart popup's car_minus.
                bundle.putString("product_buy_num", item.tvNum.getText().toString());
                EventBus.getDefault().post(new PayResultEvent(8, bundle));
            }
        });

        // The sticky category header is shown on the first item of each category
        if (item.getAdapterPosition() == 0) {
            item.setVisible(R.id.stick_header, true).setText(R.id.tv_header, entity.one_dir_name)
                    .setTag(R.id.food_main, headerFirstTag);
        } else if (!TextUtils.equals(entity.one_dir_name, orderList.get(item.getAdapterPosition() - 1).one_dir_name)) {
            item.setVisible(R.id.stick_header, true).setText(R.id.tv_header, entity.one_dir_name)
                    .setTag(R.id.food_main, headerNextTag);
        } else {
            item.getView(R.id.stick_header).setVisibility(View.GONE);
        }
        // The category name is set as the row's content description on every bind, including rows
        // whose header is hidden.
        item.getConvertView().setContentDescription(entity.one_dir_name);
    }

    @Override
    public void convertPayloads(@NonNull ItemViewHolder holder, RestaurantOrderEntity entity, @NonNull List<Object> payloads) {
        // The base implementation runs first, then the payload list is treated as Integers. A
        // payload of any other type would fail with a ClassCastException when unboxed in the loop.
        super.convertPayloads(holder, entity, payloads);
        // Only the count-changed payload refreshes the quantity views
        for (int payloadEntity : (List<Integer>) (List) payloads) {
            if (payloadEntity == payloadPlus) {

            } else if (payloadEntity == payloadMinus) {

            } else if (payloadEntity == payloadNumChanged) {
                // Redraws just the count and stepper visibility from entity.num, so a count of 0
                // hides both the minus button and the number.
                holder.tvNum.setText(entity.num + "");
                if (entity.num == 0) {
                    holder.ivMinus.setVisibility(View.GONE);
                    holder.tvNum.setVisibility(View.GONE);
                } else {
                    holder.ivMinus.setVisibility(View.VISIBLE);
                    holder.tvNum.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Extends BaseViewHolder so the adapter's helper calls (getView, setText, setVisible) work
     * alongside the ButterKnife-bound fields.
     */
    public class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_food)
        public ImageView ivFood;
        @BindView(R.id.iv_minus)
        public ImageView ivMinus;
        @BindView(R.id.iv_plus)
        public ImageView ivPlus;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_sale)
        public TextView tvSale;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_num)
        public TextView tvNum;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registers iv_food clicks with BaseQuickAdapter's child-click handling, so the screen
            // can react to a tap on the food image.
            addOnClickListener(R.id.iv_food);
        }
    }
}
