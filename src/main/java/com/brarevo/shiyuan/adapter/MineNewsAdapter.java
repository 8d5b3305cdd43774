/*
 * Binds each DynamicEntity into a post row showing author info, counters, up to three image
 * thumbnails and up to three comment previews. convert does a full bind: it hides every optional
 * block first, shows only those the item's lists need, and registers clicks on the like and delete
 * icons for the base adapter's child-click handling. convertPayloads handles partial refreshes. A
 * PAYLOAD_LIKE payload redraws only the like icon and its count, so a like can be updated without
 * rebinding the whole row.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.DynamicEntity;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 功能：我的发布动态
 **/
public class MineNewsAdapter extends BaseQuickAdapter<DynamicEntity, BaseViewHolder> {

    /**
     * Payload codes sent with a partial item refresh. Only PAYLOAD_LIKE changes anything; the
     * other two are matched and ignored.
     */
    public static final int PAYLOAD_LIKE = 902;
    public static final int PAYLOAD_900 = 900;
    public static final int PAYLOAD_901 = 901;

    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;

    public MineNewsAdapter() {
        super(R.layout.item_mine_news);
    }

    /**
     * gender, is_good and both lists must be non-null, because equals and size() are called on
     * them directly.
     */
    @Override
    public void convert(BaseViewHolder helper, DynamicEntity item) {
        //头像
        GlideManager.loadRoundImg(item.head_image_url, (ImageView) helper.getView(R.id.iv_news_head_img), 5);
        //昵称
        helper.setText(R.id.tv_news_nick, item.nick_name);
        //性别
        int sex = R.mipmap.ic_sex_girls;
        // Gender "1" selects the boy icon. Any other value, including "0", falls back to the girl
        // icon.
        if (item.gender.equals("1")) {
            sex = R.mipmap.ic_sex_boys;
        }
        helper.setImageResource(R.id.iv_news_sex, sex);
        //年龄
        helper.setText(R.id.tv_news_age, item.age + "");
        //头衔
        helper.setText(R.id.bt_news_level, item.user_level);
        //日期
        helper.setText(R.id.tv_news_date, item.create_time);
        //评论数量
        helper.setText(R.id.tv_news_comment, item.num_comment + "");
        //浏览量
        helper.setText(R.id.tv_news_eyes, item.num_read + "");
        //赞
        helper.setText(R.id.tv_news_zan, item.num_good + "");
        //文章标题内容
        helper.setText(R.id.tv_news_title, item.dynamic_title);
        //地址
        helper.setText(R.id.tv_news_address, item.address);
        //是否赞
        int img_is_good = R.mipmap.news_like_hui;
        // Any is_good other than "0" counts as liked here, while convertPayloads acts only on "0"
        // and "1".
        if (!item.is_good.equals("0")) {
            img_is_good = R.mipmap.news_like;
        }
        helper.setImageResource(R.id.iv_news_goods, img_is_good);
        //点赞、删除按钮
        helper.addOnClickListener(R.id.iv_news_goods);
        // Taps on these two ids are reported through the base adapter's item-child-click listener,
        // not handled here.
        helper.addOnClickListener(R.id.iv_news_delete);
        //默认隐藏图片和评论
        helper.getView(R.id.ll_news_img).setVisibility(View.GONE);
        helper.getView(R.id.ll_new_comment).setVisibility(View.GONE);
        helper.getView(R.id.ll_news_comment_1).setVisibility(View.GONE);
        helper.getView(R.id.ll_news_comment_2).setVisibility(View.GONE);
        helper.getView(R.id.ll_news_comment_3).setVisibility(View.GONE);

        // The blocks were hidden above, so a recycled row never shows another item's pictures or
        // comments.
        if (item.dynamic_att_list.size() > 0) {
            helper.getView(R.id.ll_news_img).setVisibility(View.VISIBLE);
            // Unused slots are painted white rather than hidden, so the three-slot strip keeps its
            // shape. For example, two attachments fill slots 1 and 2 and whiten slot 3. More than
            // three attachments show only the first three.
            if (item.dynamic_att_list.size() == 1) {
                GlideManager.loadRoundImg(item.dynamic_att_list.get(0).file_image_url, (ImageView) helper.getView(R.id.iv_news_img_1), 5);
                helper.setImageResource(R.id.iv_news_img_2, R.color.white);
                helper.setImageResource(R.id.iv_news_img_3, R.color.white);
            } else if (item.dynamic_att_list.size() == 2) {
                GlideManager.loadRoundImg(item.dynamic_att_list.get(0).file_image_url, (ImageView) helper.getView(R.id.iv_news_img_1), 5);
                GlideManager.loadRoundImg(item.dynamic_att_list.get(1).file_image_url, (ImageView) helper.getView(R.id.iv_news_img_2), 5);
                helper.setImageResource(R.id.iv_news_img_3, R.color.white);
            } else if(item.dynamic_att_list.size() >= 3) {
                GlideManager.loadRoundImg(item.dynamic_att_list.get(0).file_image_url, (ImageView) helper.getView(R.id.iv_news_img_1), 5);
                GlideManager.loadRoundImg(item.dynamic_att_list.get(1).file_image_url, (ImageView) helper.getView(R.id.iv_news_img_2), 5);
                GlideManager.loadRoundImg(item.dynamic_att_list.get(2).file_image_url, (ImageView) helper.getView(R.id.iv_news_img_3), 5);
            }
        }
        if (item.comment_list.size() > 0) {
            helper.getView(R.id.ll_new_comment).setVisibility(View.VISIBLE);
            // Only indexes 0 to 2 are drawn. With five comments, three previews appear and the
            // loop passes over the rest without effect.
            for (int i = 0; i < item.comment_list.size(); i++) {
                if (i == 0) {
                    helper.getView(R.id.ll_news_comment_1).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_news_nick_1, item.comment_list.get(i).nick_name + "：");
                    helper.setText(R.id.tv_news_nick_1_content, item.comment_list.get(i).content);
                } else if (i == 1) {
                    helper.getView(R.id.ll_news_comment_2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_news_nick_2, item.comment_list.get(i).nick_name + "：");
                    helper.setText(R.id.tv_news_nick_2_content, item.comment_list.get(i).content);
                } else if (i == 2) {
                    helper.getView(R.id.ll_news_comment_3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_news_nick_3, item.comment_list.get(i).nick_name + "：");
                    helper.setText(R.id.tv_news_nick_3_content, item.comment_list.get(i).content);
                }
            }
        }
    }

    /**
     * Each payload is cast to int, so a payload that is not an Integer throws ClassCastException.
     * An is_good other than "0" or "1" leaves the like icon and count unchanged.
     */
    @Override
    public void convertPayloads(@NonNull BaseViewHolder helper, DynamicEntity item, @NonNull List<Object>
            payloads) {
        super.convertPayloads(helper, item, payloads);
        for (Object payload : payloads) {
            int type = (int) payload;
            switch (type) {
                case PAYLOAD_LIKE:
                    if (item.is_good.equals("0")) {
                        helper.setImageResource(R.id.iv_news_goods, R.mipmap.news_like_hui);
                        helper.setText(R.id.tv_news_zan, item.num_good + "");
                    } else if (item.is_good.equals("1")) {
                        helper.setImageResource(R.id.iv_news_goods, R.mipmap.news_like);
                        helper.setText(R.id.tv_news_zan, item.num_good + "");
                    }
                    break;
                case PAYLOAD_900:
                    break;
                case PAYLOAD_901:
                    break;
            }
        }
    }
}
