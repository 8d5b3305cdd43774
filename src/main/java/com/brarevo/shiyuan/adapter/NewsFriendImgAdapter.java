/*
 * Shows the avatars of users who liked a post, each with rounded corners. Tapping an avatar passes
 * its entry and current adapter position to the FriendImgClickListener set through
 * setItemClickListener.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.DianzanEntity;

/**
 * 点赞列表头像
 */
public class NewsFriendImgAdapter extends BaseQuickAdapter<DianzanEntity, BaseViewHolder> {

    /**
     * Must be set before any avatar is tapped, because onClick calls it without a null check.
     */
    public FriendImgClickListener itemClickListener;

    public NewsFriendImgAdapter(){
        super(R.layout.item_news_friend_img);
    }

    public void setItemClickListener(FriendImgClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, DianzanEntity item) {
        GlideManager.loadRoundImg(item.head_image_url,holder.getView(R.id.ic_news_friend_img),5);
        // A new listener is attached on each bind. The position is read when tapped, not when
        // bound, so it follows later list changes.
        holder.getView(R.id.ic_news_friend_img).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(item,holder.getAdapterPosition());
                    }
                }
        );
    }

    public interface FriendImgClickListener{
        void onItemClick(DianzanEntity item,int pos);
    }
}
