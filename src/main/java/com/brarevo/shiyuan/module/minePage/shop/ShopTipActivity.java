/*
 * Shows a status message for a submitted application, chosen by the shop_tip extra that
 * ShopDailiActivity passes with the server's state value. Either back control closes the screen.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

/**
 * 店铺申请状态
 */
public class ShopTipActivity extends FastTitleActivity implements View.OnClickListener {

    @BindView(R.id.iv_shop_tip)
    public ImageView ivShopTip;
    @BindView(R.id.tv_shop_tip)
    public TextView tvShopTip;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_shop_tip;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @OnClick({R.id.shop_back, R.id.bt_shop_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same finish, so the top back icon and the bottom button
            // behave alike.
            case R.id.shop_back:
            case R.id.bt_shop_back:
            this.finish();
            break;
            default:break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shop_tip must be present, because it is dereferenced directly. Codes 0, 1 and 2 pick the
        // in-review, submitted and rejected messages; any other value leaves the layout's text
        // unchanged.
        String shop_tip = getIntent().getStringExtra("shop_tip");
        if (shop_tip.equals("0")) {
            tvShopTip.setText("正在审核中！\n请耐心等待");
        } else if (shop_tip.equals("1")) {
            tvShopTip.setText("提交成功！\n我们将在24小时内审核完成\n请耐心等待");
        } else if (shop_tip.equals("2")) {
            tvShopTip.setText("对不起,审核失败！\n重新编辑资料");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        com.aries.ui.util.StatusBarUtil.c(mContext);
    }


}
