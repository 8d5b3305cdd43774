/*
 * Lists blocked users (layout item_blacklist) with nickname, gender text and a rounded avatar. It
 * hides bt_to_black and sends bt_delete taps to the item child click listener.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.ChatFriendEntity;

public class MineBlackListAdapter extends BaseQuickAdapter<ChatFriendEntity, BaseViewHolder> {

    public MineBlackListAdapter() {
        super(R.layout.item_blacklist);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatFriendEntity item) {
        // Only "1" reads as male; any other value, including empty, reads as female, and null
        // throws.
        helper.setText(R.id.tv_name, item.nick_name)
                .setText(R.id.tv_sex, item.gender.equals("1") ? "男" : "女");

        GlideManager.loadRoundImg(item.head_image_url, (ImageView) helper.getView(R.id.iv_head_img), 5f);

        // Hidden on every bind, so recycled rows never show it.
        helper.getView(R.id.bt_to_black).setVisibility(View.GONE);

        helper.addOnClickListener(R.id.bt_delete);
    }
}
