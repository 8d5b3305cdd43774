/*
 * Binds one comment row with the author's nickname, the time, the text and a rounded avatar.
 * Tapping the avatar reports the comment and its current adapter position to the
 * CommentClickListener set through setItemClickListener.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.CommentEntity;

/**
 * 评论列表
 */
public class NewsCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    /**
     * Must be set before an avatar is tapped, because the click handler calls it without a null
     * check.
     */
    public CommentClickListener itemClickListener;

    public NewsCommentAdapter(){
        super(R.layout.item_news_friend_comment);
    }

    public void setItemClickListener(CommentClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, CommentEntity item) {
        holder.setText(R.id.tv_news_friend_nick,item.nick_name)
        .setText(R.id.tv_news_date,item.create_time)
        .setText(R.id.tv_news_comment,item.content);

        GlideManager.loadRoundImg(item.head_image_url,holder.getView(R.id.iv_news_friend_img),5);
        // The listener is recreated on each bind and reads the position at tap time, so moved or
        // removed rows report their current index.
        holder.getView(R.id.iv_news_friend_img).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(item,holder.getAdapterPosition());
                    }
                }
        );
    }

    public interface CommentClickListener{
        void onItemClick(CommentEntity item,int pos);
    }
}
