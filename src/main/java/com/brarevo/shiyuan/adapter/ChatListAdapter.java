/*
 * Binds each chat friend into item_friend_list, showing the nickname, a sex label and a rounded
 * head image loaded through GlideManager.
 */
package com.brarevo.shiyuan.adapter;

import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.ChatFriendEntity;

public class ChatListAdapter extends BaseQuickAdapter<ChatFriendEntity, BaseViewHolder> {
    public ChatListAdapter() {
        super(R.layout.item_friend_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatFriendEntity item) {
        // Gender "1" prints 男 (male); every other value, including an empty one, prints 女
        // (female).
        helper.setText(R.id.tv_name, item.nick_name)
        .setText(R.id.tv_sex, item.gender.equals("1")?"男":"女");
        GlideManager.loadRoundImg(item.head_image_url, (ImageView) helper.getView(R.id.iv_head_img), 5);
    }
}
