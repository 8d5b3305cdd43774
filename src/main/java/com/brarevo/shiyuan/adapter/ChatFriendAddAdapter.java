/*
 * Binds one user per row of item_chat_friend for the friend-add list. It hides the ll_friend_lay_1
 * block and fills in the name, the level, a rounded head image and a sex icon. It then plays the
 * scale_in animation on the row every time the row is bound.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.UserInfoEntity;

public class ChatFriendAddAdapter extends BaseQuickAdapter<UserInfoEntity, BaseViewHolder> {
    public ChatFriendAddAdapter() {
        super(R.layout.item_chat_friend);
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoEntity item) {
        helper.getView(R.id.ll_friend_lay_1).setVisibility(View.GONE);
        helper.setText(R.id.tv_friend_name, item.nick_name);
        helper.setText(R.id.bt_friend_level, item.user_level);

        GlideManager.loadRoundImg(item.head_image_url, (ImageView) helper.getView(R.id.iv_head_img), 5);

        // Only gender "1" picks the boys icon; any other string, including an empty one, shows the
        // girls icon.
        helper.setImageResource(R.id.iv_friend_sex, item.gender.equals("1") ? R.mipmap.ic_sex_boys : R.mipmap.ic_sex_girls);

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.scale_in);
        helper.itemView.startAnimation(anim);
    }
}
