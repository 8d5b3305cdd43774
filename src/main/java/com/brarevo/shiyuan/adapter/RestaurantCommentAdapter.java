/*
 * Fills a review row from a CfsEntity: the nickname, date and text, a five-star rating, up to
 * three attached images and the reviewer's avatar. convert is called for each row. It hands the
 * score string to setStarRating, which maps it onto full, half and grey star icons in half-point
 * steps. The image strip starts hidden on every bind and is shown only when the attachment list is
 * not empty. Slots without an attachment are painted white.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.CfsEntity;

public class RestaurantCommentAdapter extends BaseQuickAdapter<CfsEntity, BaseViewHolder> {
    public RestaurantCommentAdapter() {
        // Rows inflate item_restaurant_comment. BaseQuickAdapter creates the holders and calls
        // convert for each item.
        super(R.layout.item_restaurant_comment);
    }

    @Override
    public void convert(BaseViewHolder helper, CfsEntity entity) {
        helper.setText(R.id.tv_resta_nick, entity.nick_name).
                setText(R.id.tv_resta_date, entity.create_time).
                setText(R.id.tv_resta_desc, entity.content);
        setStarRating(helper, entity.score);
        // Hidden first because holders are reused. A row without attachments would otherwise keep
        // the strip of the previous review shown in that holder.
        helper.getView(R.id.ll_resta_comment).setVisibility(View.GONE);
        if (entity.att_list.size() > 0) {
            helper.getView(R.id.ll_resta_comment).setVisibility(View.VISIBLE);
            // Slots beyond the attachment count get the white color resource so a recycled
            // holder's old picture is not left behind. For example, two attachments load slots 1
            // and 2 and blank slot 3.
            if (entity.att_list.size() == 1) {
                GlideManager.loadRoundImg(entity.att_list.get(0).file_image_url, (ImageView)helper.getView(R.id.iv_resta_img_1), 5.0F);
                helper.setImageResource(R.id.iv_resta_img_2, R.color.white);
                helper.setImageResource(R.id.iv_resta_img_3, R.color.white);
            } else if (entity.att_list.size() == 2) {
                GlideManager.loadRoundImg(entity.att_list.get(0).file_image_url, (ImageView)helper.getView(R.id.iv_resta_img_1), 5.0F);
                GlideManager.loadRoundImg(entity.att_list.get(1).file_image_url, (ImageView)helper.getView(R.id.iv_resta_img_2), 5.0F);
                helper.setImageResource(R.id.iv_resta_img_3, R.color.white);
            } else if (entity.att_list.size() >= 3) {
                GlideManager.loadRoundImg(entity.att_list.get(0).file_image_url, (ImageView)helper.getView(R.id.iv_resta_img_1), 5.0F);
                GlideManager.loadRoundImg(entity.att_list.get(1).file_image_url, (ImageView)helper.getView(R.id.iv_resta_img_2), 5.0F);
                GlideManager.loadRoundImg(entity.att_list.get(2).file_image_url, (ImageView)helper.getView(R.id.iv_resta_img_3), 5.0F);
            }
        }
        // The avatar is loaded on every bind, whether or not the review has attachments.
        GlideManager.loadRoundImg(entity.head_image_url,(ImageView)helper.getView(R.id.iv_resta_head_img), 5.0F);
    }

    /**
     * Parses the score and picks one of eleven star patterns. Each range is (k-0.5, k], where the
     * upper bound is included. Take 3.2: it is above 3 and at most 3.5, so stars 1–3 are yellow,
     * star 4 is half yellow and star 5 is grey. An exact 3.0 falls in (2.5, 3] and shows three
     * full stars. A null string or non-numeric text makes Double.parseDouble throw.
     */
    private void setStarRating(BaseViewHolder helper, String ticketStar) {
        double mStar = Double.parseDouble(ticketStar);
        // The first range excludes 0, so a score of 0 falls through to the all-grey branch instead
        // of showing a half star.
        if (0 < mStar && 0.5 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (0.5 < mStar && 1 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (1 < mStar && 1.5 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (1.5 < mStar && 2 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (2 < mStar && 2.5 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (2.5 < mStar && 3 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (3 < mStar && 3.5 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_halfyellow)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (3.5 < mStar && 4 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        } else if (4 < mStar && 4.5 >= mStar) {
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_halfyellow);
        } else if (4.5 < mStar && 5 >= mStar) {
            // The top range ends at 5 inclusive. Any score above 5 also ends in the all-grey
            // branch, not five yellow stars.
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_yellow)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_yellow);
        } else {
            // Reached for a score of 0 or below, above 5, or NaN, because every comparison with
            // NaN is false.
            helper.setImageResource(R.id.iv_resta_star_1, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_2, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_3, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_4, R.mipmap.ic_ct_star_grey)
                    .setImageResource(R.id.iv_resta_star_5, R.mipmap.ic_ct_star_grey);
        }
    }
}
