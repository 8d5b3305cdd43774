/*
 * Renders feed posts: avatar, author details, counters, like state, up to three attached images
 * and up to three comments. An avatar tap goes to the NewsItemClickListener with the post and its
 * adapter position, and the like icon is registered as a child click. A partial notify carrying
 * PAYLOAD_LIKE redraws only the like icon and count, through convertPayloads. Optional sections
 * are hidden at the start of every bind and reopened as the data needs, so a recycled row keeps no
 * images or comments from the post it showed before.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.DynamicEntity;

import java.util.List;

import androidx.annotation.NonNull;

public class NewsAdapter extends BaseQuickAdapter<DynamicEntity, BaseViewHolder> {

    /**
     * Integer codes sent as payloads with partial notifications. Of the three, only PAYLOAD_LIKE
     * changes any view.
     */
    public static final int PAYLOAD_FIRST = 900;
    public static final int PAYLOAD_SECOND = 901;
    public static final int PAYLOAD_LIKE = 902;

    /**
     * Receives avatar taps. It must be set before the first tap, because onClick calls it without
     * a null check.
     */
    public NewsItemClickListener itemClickListener;

    public NewsAdapter(){
        super(R.layout.item_news);
    }

    public void setItemClickListener(NewsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, DynamicEntity item) {
        // Loads the avatar with a corner radius of 5.
        GlideManager.loadRoundImg(item.head_image_url,holder.getView(R.id.iv_news_head_img),5);

        // A fresh listener is attached on every bind. getAdapterPosition is read at tap time, so
        // the reported position stays correct after items are inserted or removed.
        holder.getView(R.id.iv_news_head_img).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(item,holder.getAdapterPosition());
                    }
                }
        );

        // A gender of "1" picks the boy icon and any other value the girl icon. An is_good of "0"
        // picks the grey like icon and any other value the filled one. Counts are turned into text
        // by joining them with an empty string.
        holder.setText(R.id.tv_news_nick,item.nick_name)
                .setImageResource(R.id.iv_news_sex,item.gender.equals("1") ? R.mipmap.ic_sex_boys : R.mipmap.ic_sex_girls)
                .setText(R.id.tv_news_age,item.age + "")
                .setText(R.id.bt_news_level,item.user_level)
                .setText(R.id.tv_news_date,item.create_time)
                .setText(R.id.tv_news_comment,"" + item.num_comment)
                .setText(R.id.tv_news_eyes,item.num_read + "")
                .setText(R.id.tv_news_zan,item.num_good + "")
                .setText(R.id.tv_news_title,item.dynamic_title)
                .setText(R.id.tv_news_address,item.address)
                .setImageResource(R.id.iv_news_goods,item.is_good.equals("0") ? R.mipmap.news_like_hui : R.mipmap.news_like);

        // Taps on the like icon go to the adapter's item-child click listener, not to
        // itemClickListener.
        holder.addOnClickListener(R.id.iv_news_goods);

        // These five sections start hidden on every bind and are shown again only when the post
        // has data for them.
        holder.getView(R.id.ll_news_img).setVisibility(View.GONE);
        holder.getView(R.id.ll_new_comment).setVisibility(View.GONE);
        holder.getView(R.id.ll_news_comment_1).setVisibility(View.GONE);
        holder.getView(R.id.ll_news_comment_2).setVisibility(View.GONE);
        holder.getView(R.id.ll_news_comment_3).setVisibility(View.GONE);

        // With one image, slots 2 and 3 are set to white so no image from a recycled row stays.
        // With two, slot 3 is whitened. With three or more, only the first three are loaded.
        if (item.dynamic_att_list.size() > 0){
            holder.getView(R.id.ll_news_img).setVisibility(View.VISIBLE);
            if (item.dynamic_att_list.size() == 1){
                GlideManager.loadRoundImg(item.dynamic_att_list.get(0).file_image_url,holder.getView(R.id.iv_news_img_1),5);
                holder.setImageResource(R.id.iv_news_img_2,R.color.white);
                holder.setImageResource(R.id.iv_news_img_3,R.color.white);
            }else if (item.dynamic_att_list.size() == 2){
                GlideManager.loadRoundImg(item.dynamic_att_list.get(0).file_image_url,holder.getView(R.id.iv_news_img_1),5);
                GlideManager.loadRoundImg(item.dynamic_att_list.get(1).file_image_url,holder.getView(R.id.iv_news_img_2),5);
                holder.setImageResource(R.id.iv_news_img_3,R.color.white);
            }else if (item.dynamic_att_list.size() >= 3){
                //最多显示三张图片
                GlideManager.loadRoundImg(item.dynamic_att_list.get(0).file_image_url,holder.getView(R.id.iv_news_img_1),5);
                GlideManager.loadRoundImg(item.dynamic_att_list.get(1).file_image_url,holder.getView(R.id.iv_news_img_2),5);
                GlideManager.loadRoundImg(item.dynamic_att_list.get(2).file_image_url,holder.getView(R.id.iv_news_img_3),5);
            }
        }

        //评论的显示
        if (item.comment_list.size() > 0){
            holder.getView(R.id.ll_new_comment).setVisibility(View.VISIBLE);
            // The loop runs over the whole list, but only indices 0 to 2 fill a row. Five comments
            // show the first three. Two comments leave the third row hidden from the reset above.
            for (int i = 0; i < item.comment_list.size(); i++) {
                if (i == 0){
                    holder.getView(R.id.ll_news_comment_1).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_news_nick_1,item.comment_list.get(i).nick_name + "：");
                    holder.setText(R.id.tv_news_nick_1_content,item.comment_list.get(i).content);
                }else if (i == 1){
                    holder.getView(R.id.ll_news_comment_2).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_news_nick_2,item.comment_list.get(i).nick_name + "：");
                    holder.setText(R.id.tv_news_nick_2_content,item.comment_list.get(i).content);
                }else if (i == 2){
                    holder.getView(R.id.ll_news_comment_3).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_news_nick_3,item.comment_list.get(i).nick_name + "：");
                    holder.setText(R.id.tv_news_nick_3_content,item.comment_list.get(i).content);
                }
            }
        }
    }

    /**
     * Handles partial updates without a full rebind. Every payload is cast to Integer, so a
     * payload of another type fails with ClassCastException.
     */
    @Override
    public void convertPayloads(@NonNull BaseViewHolder helper, DynamicEntity item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        for (Integer payload : (List<Integer>) (List) payloads) {
            switch (payload) {
                case PAYLOAD_FIRST:

                    break;
                case PAYLOAD_SECOND:

                    break;
                case PAYLOAD_LIKE:
                    // "0" and "1" both refresh the icon and the count. Any other value leaves both
                    // as they were, while convert would treat it as liked.
                    if (item.is_good.equals("0")){
                        helper.setImageResource(R.id.iv_news_goods,R.mipmap.news_like_hui);
                        helper.setText(R.id.tv_news_zan,"" + item.num_good);
                    }else if (item.is_good.equals("1")){
                        helper.setImageResource(R.id.iv_news_goods,R.mipmap.news_like);
                        helper.setText(R.id.tv_news_zan,"" + item.num_good);
                    }

                    break;
            }
        }
    }

    /**
     * Callback for avatar taps, given the post and its adapter position at tap time.
     */
    public interface NewsItemClickListener{
        void onItemClick(DynamicEntity item, int pos);
    }
}
