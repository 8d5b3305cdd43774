/*
 * Binds each restaurant entry to a list card showing its name, labels, payment mode, score,
 * distance, city and cuisine, counts, and a rounded header image loaded through GlideManager. The
 * average score string is parsed and turned into a five-star row in half-star steps. A share
 * button on each card forwards the entry, its adapter position and the button view to a listener
 * that the caller registers with setListener.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.ShopEntity;

/**
 * 类功能：餐厅列表的适配器
 *
 */

public class RestaurantsAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder>  {
    /**
     * Must be set through setListener before any share button is tapped, because the click handler
     * calls it without a check.
     */
    public OnShareClickListener listener;

    public RestaurantsAdapter() {
        super(R.layout.home_restaurants_items);
    }

    public interface OnShareClickListener {
        void onShareClick(ShopEntity entity,int position,View view);
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * The click handler reaches the listener through this accessor, so it reads the value at tap
     * time rather than at bind time.
     */
    public static OnShareClickListener getListener(RestaurantsAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public void convert(BaseViewHolder holder, ShopEntity item) {
        // The reservation badge is hidden first and shown only for state 2, because recycled cards
        // would otherwise keep an earlier visibility.
        holder.getView(R.id.tv_resa_status).setVisibility(View.GONE);
        if (item.state==2){
            holder.getView(R.id.tv_resa_status).setVisibility(View.VISIBLE);
        }
        // A flag_type of "1" shows only the first label; any other value hides both labels, and
        // the second label is never made visible here.
        if (item.flag_type.equals("1")) {
            holder.getView(R.id.tv_label_one).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_label_two).setVisibility(View.GONE);
        } else {
            holder .getView(R.id.tv_label_one).setVisibility(View.GONE);
            holder .getView(R.id.tv_label_two).setVisibility(View.GONE);
        }

        setStarRating(holder, item.avg_score);

        holder.setText(R.id.tv_resta_name,item.shop_name)
                .setText(R.id.tv_label_one,"推荐")
                .setText(R.id.tv_label_two,"优惠")
                .setText(R.id.tv_label_third,item.shop_pay_mode.equals("1")? "餐前付款":"餐后付款")
                .setText(R.id.tv_star_num,item.avg_score+"分")
                .setText(R.id.tv_distace_km,item.distance+"km")
                .setText(R.id.tv_addr_proper,item.city_name + " | " + item.cuisine)//"深圳福田区 | 西系"
                .setText(R.id.tv_numb_pl,item.total_comments +"个评论")
                .setText(R.id.tv_numb_pj, item.total_orders+"个拼局");
        // All three cuisine labels are always hidden, whatever the entry holds.
        holder.getView(R.id.tv_ctlabel_one).setVisibility(View.GONE);
        holder.getView(R.id.tv_ctlabel_two).setVisibility(View.GONE);
        holder.getView(R.id.tv_ctlabel_third).setVisibility(View.GONE);
        String imageurl = item.title_imageurl;
        // 5f is the corner radius passed to GlideManager for the header image.
        GlideManager.loadRoundImg(imageurl,(ImageView) holder.getView(R.id.iv_img_head),5f);
        //分享按钮
        holder.getView(R.id.bt_img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it follows any changes to the list
                // since the bind.
                getListener(RestaurantsAdapter.this).onShareClick(item,holder.getAdapterPosition(),holder.getView(R.id.bt_img_share));
            }
        });
    }

    /**
     * avg_score must parse as a double, otherwise Double.parseDouble throws while the card is
     * being bound.
     */
    private void setStarRating(BaseViewHolder holder, String avg_score) {
        double score = Double.parseDouble(avg_score);
        // Each half point of score adds half a star, with upper bounds inclusive; for example, 3.2
        // falls in (3.0, 3.5] and gives three yellow stars, a half-yellow fourth and a grey fifth.
        if (0 < score && score <= 0.5) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (0.5 < score && score <= 1.0) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (1.0 < score && score <= 1.5) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (1.5 < score && score <= 2.0) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (2.0 < score && score <= 2.5) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (2.5 < score && score <= 3.0) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (3.0 < score && score <= 3.5) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (3.5 < score && score <= 4.0) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        } else if (4.0 < score && score <= 4.5) {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_halfyellow);
        } else if (4.5 < score && score <= 5.0) {
            // Any score above 4.5 up to and including 5.0 fills all five stars.
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_yellow);
        }  else  {
            holder.setImageResource(R.id.iv_first_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_second_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_third_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars,R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars,R.mipmap.ic_ct_star_grey);
        }
    }
}
