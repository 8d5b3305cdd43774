/*
 * Binds collected shops into the shared home_restaurants_items row and reshapes that row for the
 * collection list. The delete button is shown and wired as a child click, the share and
 * reservation-status views are hidden, and only the recommend label can appear. Text fields carry
 * the name, score, distance, area, cuisine and counts. renderStars turns the avg_score string into
 * five star icons in half-star steps. Because rows are recycled, every toggled view gets an
 * explicit visibility on each bind.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.ShopEntity;

public class CollectCtAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    public CollectCtAdapter() {
        super(R.layout.home_restaurants_items);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopEntity item) {
        /**
         * bt_img_delete 删除
         * bt_img_share  分享
         * tv_label_one  推荐
         * tv_label_two  优惠
         */
        helper.getView(R.id.bt_img_delete).setVisibility(View.VISIBLE);
        // Registers bt_img_delete with the adapter's child-click mechanism, so taps reach whatever
        // OnItemChildClickListener the owner set rather than being handled here.
        helper.addOnClickListener(R.id.bt_img_delete);
        helper.getView(R.id.bt_img_share).setVisibility(View.GONE);
        // The reservation status is not part of the collection row, so it is hidden on every bind.
        helper.getView(R.id.tv_resa_status).setVisibility(View.GONE);
        // flag_type "1" shows only the recommend label; any other value hides both labels.
        // tv_label_two stays hidden in both branches even though its text is set below.
        if (item.flag_type.equals("1")) {
            helper.getView(R.id.tv_label_one).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_label_two).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_label_one).setVisibility(View.GONE);
            helper.getView(R.id.tv_label_two).setVisibility(View.GONE);
        }
        //评分星星
        renderStars(helper, item.avg_score);
        // The three cuisine label views are always hidden in this list, whatever the shop data
        // holds.
        helper.getView(R.id.tv_ctlabel_one).setVisibility(View.GONE);
        helper.getView(R.id.tv_ctlabel_two).setVisibility(View.GONE);
        helper.getView(R.id.tv_ctlabel_third).setVisibility(View.GONE);

        // Values are joined as raw strings, so avg_score "4.3" shows as "4.3分" and distance "1.2"
        // as "1.2km", with no rounding.
        helper.setText(R.id.tv_resta_name, item.shop_name)
                .setText(R.id.tv_label_one, "推荐")
                .setText(R.id.tv_label_two, "优惠")
                .setText(R.id.tv_star_num, item.avg_score + "分")
                .setText(R.id.tv_distace_km, item.distance + "km")
                .setText(R.id.tv_addr_proper, item.area_name + " | " + item.cooking_type)
                .setText(R.id.tv_numb_pl, item.total_comments + "个评论")
                .setText(R.id.tv_numb_pj, item.total_orders + "个拼局");

        // The shop's title image, not a user avatar, fills iv_img_head in this row.
        GlideManager.loadRoundImg(item.title_imageurl, (ImageView) helper.getView(R.id.iv_img_head), 5);
    }

    /**
     * Maps a score to five star icons using ranges 0.5 wide. The integer part gives full yellow
     * stars, and a remainder up to 0.5 adds one half star. For example, 3.2 falls in (3, 3.5] and
     * gives three yellow, a half fourth and a grey fifth; 3.7 falls in (3.5, 4] and gives four
     * yellow.
     */
    private void renderStars(BaseViewHolder helper, String avg_score) {
        // avg_score must be a numeric string; parseDouble throws on null or on text it cannot
        // read.
        Double score = Double.parseDouble(avg_score);
        // Each range excludes its lower bound and includes its upper one, so exactly 0.5 still
        // counts as a half star and exactly 1 as one full star.
        if (0 < score && 0.5 >= score) {
            // Every branch sets all five views, so a recycled row never keeps stars from the
            // previous shop.
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (0.5 < score && 1 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (1 < score && 1.5 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (1.5 < score && 2 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (2 < score && 2.5 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (2.5 < score && 3 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (3 < score && 3.5 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (3.5 < score && 4 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        } else if (4 < score && 4.5 >= score) {
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_halfyellow);
        } else if (4.5 < score && 5 >= score) {
            // Scores above 4.5, up to and including 5, fill all five stars.
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_yellow);
        } else {
            // Reached for zero, negative, above-5 or NaN scores, since none of the ranges match
            // them; all five stars turn grey.
            helper.setImageResource(R.id.iv_first_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_second_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_third_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_four_stars, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_five_stars, R.mipmap.ic_ct_star_grey);
        }
    }
}
