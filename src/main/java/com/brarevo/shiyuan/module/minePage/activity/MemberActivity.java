/*
 * Read-only. initView reads the four SP values once and makes no server request, so a change
 * stored by the profile page shows only when this screen is opened again.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

import unnamed.TitleUtil;

/**
 * Membership page, opened from the profile page's VIP bar: the user's avatar, nickname, member
 * level and points, as the profile page last stored them (SP head_image_url, nick_name, user_level,
 * integral).
 */
public class MemberActivity extends FastTitleActivity {

    public ImageView ivHead;
    public TextView tvNick;
    public TextView tvLevel;
    public TextView tvScore;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_member;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(this, "会员中心", false, true);
        ivHead = findViewById(R.id.iv_member_head);
        tvNick = findViewById(R.id.tv_member_nick);
        tvLevel = findViewById(R.id.tv_member_level);
        tvScore = findViewById(R.id.tv_member_score);

        // An empty URL is passed when no avatar was stored.
        GlideManager.loadRoundImg((String) SPUtil.get(mContext, "head_image_url", ""), ivHead, 5.0F);
        tvNick.setText((String) SPUtil.get(mContext, "nick_name", ""));
        String level = (String) SPUtil.get(mContext, "user_level", "");
        // An empty or missing level falls back to 普通会员 rather than a blank line.
        tvLevel.setText(level == null || level.equals("") ? "普通会员" : level);
        // Points default to "0" when none were stored, and the stored string is shown as it is.
        tvScore.setText((String) SPUtil.get(mContext, "integral", "0"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }
}
