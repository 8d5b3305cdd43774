/*
 * Shows the signed-in user's profile page and routes its taps to other screens. Each time the
 * fragment resumes, loadUserInfo fetches the user record from AppApi and fills the avatar,
 * nickname, gender icon, age, level and signature views. It also copies that data into preferences
 * and into the static PayConfig.headImageUrl for other screens to read. The view fields and click
 * handling are wired by MinePageFragment_ViewBinding, and every tap on a bound view reaches
 * onClick, which starts the matching activity or web page. When the page becomes visible,
 * onVisibleChanged restyles the status and navigation bars.
 */
package com.brarevo.shiyuan.module.minePage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.UserAttInfoEntity;
import com.brarevo.shiyuan.entity.UserEntity;
import com.brarevo.shiyuan.entity.UserInfoEntity;
import com.brarevo.shiyuan.module.minePage.account.AccountActivity;
import com.brarevo.shiyuan.module.minePage.activity.LinkUsActivity;
import com.brarevo.shiyuan.module.minePage.activity.MemberActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBankActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBureauActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineMsgActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineNewsActivity;
import com.brarevo.shiyuan.module.minePage.collect.CollectActivity;
import com.brarevo.shiyuan.module.minePage.order.OrderActivity;
import com.brarevo.shiyuan.module.minePage.set.SetActivity;
import com.brarevo.shiyuan.module.minePage.set.SetHeadActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSignActivity;
import com.brarevo.shiyuan.module.minePage.shop.ShopActivity;
import com.brarevo.shiyuan.module.webPage.CommonWebAcitivity;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppApi;
import unnamed.FragmentLifecycleEvent;
import unnamed.PayConfig;

/**
 * The view fields below are assigned and later cleared to null by MinePageFragment_ViewBinding, so
 * they are only usable while the layout is bound.
 */
public class MinePageFragment extends FastTitleFragment {


    @BindView(R.id.iv_mine_head_img)
    public ImageView ivHeadImg;
    @BindView(R.id.tv_mine_nick)
    public TextView tvNick;
    @BindView(R.id.iv_mine_sex)
    public ImageView ivSex;
    @BindView(R.id.tv_mine_age)
    public TextView tvAge;
    @BindView(R.id.bt_mine_level)
    public Button btLevel;
    @BindView(R.id.tv_mine_sign)
    public TextView tvSign;


    /**
     * Replaced by each successful load and null until the first response arrives; the signature is
     * read from the entry whose file_type is 200.
     */
    public List<UserAttInfoEntity> mAttInfoList;

    public MinePageFragment() {
    }

    /**
     * Attaches an empty argument Bundle, so the fragment reads no arguments; setArguments must run
     * before the fragment is added.
     */
    public static MinePageFragment newInstance() {
        Bundle args = new Bundle();
        MinePageFragment fragment = new MinePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_page;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initView(Bundle state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not once in initView, means the header is rebuilt from the
        // server each time this page returns to the front.
        loadUserInfo();
    }

    /**
     * A failed request never reaches _onNext, so the views keep whatever they showed before. On
     * success every field is overwritten, and the nested user_info, gender, user_att_list and
     * user_account_info values are dereferenced without checks.
     */
    public void loadUserInfo() {
        AppApi.getInstance()
                .getUserInfo(getActivity())
                .compose(this.<BasisEntity<UserEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<UserEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserEntity> entity) {
                        UserEntity userInfoEntity = entity.result_info;
                        UserInfoEntity userInfo = userInfoEntity.user_info;
                        // Static, process-wide copy of the avatar URL, updated on every successful
                        // load for code that has no access to this fragment.
                        PayConfig.headImageUrl = userInfo.head_image_url;
                        GlideManager.loadRoundImg(userInfo.head_image_url, ivHeadImg, 5.0F);
                        tvNick.setText(userInfo.nick_name);

                        // gender 性别
                        String sex = userInfo.gender;
                        // Only the exact string "1" selects the boys icon; "0", "2" or any other
                        // value shows the girls icon.
                        boolean isMan = false;
                        if (sex.equals("1")) isMan = true;
                        ivSex.setImageResource(isMan ? R.mipmap.ic_sex_boys : R.mipmap.ic_sex_girls);

                        // Appending an empty string turns the value into text, so setText gets a
                        // CharSequence rather than a number it could treat as a resource id.
                        tvAge.setText(userInfo.age + "");

                        btLevel.setText(userInfo.user_level);

                        mAttInfoList = userInfo.user_att_list;
                        // 遍历用户属性，个性签名 200
                        for (int x = 0; x < mAttInfoList.size(); x++) {
                            if (mAttInfoList.get(x).file_type == 200) {
                                tvSign.setText(mAttInfoList.get(x).file_value);
                            }
                        }
                        // Persists the profile and then the account info through the entity's own
                        // helpers; this runs after the views are filled, so the screen updates
                        // even if those writes fail.
                        userInfoEntity.setSpUtils(getActivity(), userInfoEntity.user_info);
                        userInfoEntity.user_info.setSpAccountUtils(getActivity(), userInfoEntity.user_info.user_account_info);
                        // The balance is stored as its string form under the key "balance" in the
                        // fragment's context preferences.
                        SPUtil.put(MinePageFragment.this.mContext, "balance", userInfoEntity.user_info.user_account_info.balance + "");
                    }
                });
    }


    @OnClick({R.id.iv_mine_shop_click, R.id.rela_mine_vip, R.id.tv_mine_account,
            R.id.tv_mine_pinju, R.id.iv_mine_setting,
            R.id.tv_mine_order, R.id.tv_mine_collect,
            R.id.tv_mine_bank, R.id.tv_mine_news,
            R.id.tv_mine_business, R.id.tv_mine_linkus,
            R.id.iv_mine_msg, R.id.iv_mine_set_sign, R.id.iv_mine_head_img})
    public void onClick(View view) {
        // Each case matches one id listed in @OnClick; an id added there without a case here is
        // silently ignored.
        switch (view.getId()) {
            case R.id.iv_mine_shop_click:
                CommonWebAcitivity.start(getActivity(), ApiUrls.shopUrl, "");
                break;

            case R.id.iv_mine_head_img:
                // Launched from mContext rather than getActivity() so that the fade-in and
                // fade-out transition can be applied right after startActivity. The from_page
                // extra names this fragment as the caller.
                Intent intent = new Intent(mContext, SetHeadActivity.class);
                intent.putExtra("from_page", "MinePageFragment");
                mContext.startActivity(intent);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.iv_mine_msg:
                FastUtil.startActivity(getActivity(), MineMsgActivity.class);
                break;
            case R.id.rela_mine_vip:
                FastUtil.startActivity(getActivity(), MemberActivity.class);
                break;
            case R.id.tv_mine_account:
                FastUtil.startActivity(getActivity(), AccountActivity.class);
                break;
            case R.id.tv_mine_pinju:
                FastUtil.startActivity(getActivity(), MineBureauActivity.class);
                break;
            case R.id.tv_mine_order:
                FastUtil.startActivity(getActivity(), OrderActivity.class);
                break;
            case R.id.tv_mine_collect:
                FastUtil.startActivity(getActivity(), CollectActivity.class);
                break;
            case R.id.tv_mine_news:
                FastUtil.startActivity(getActivity(), MineNewsActivity.class);
                break;
            case R.id.tv_mine_bank:
                // Uses a plain Intent because the bank screen needs the bank_opera extra set to
                // "to_bank", which FastUtil.startActivity is not given here.
                Intent intentBank = new Intent(getActivity(), MineBankActivity.class);
                intentBank.putExtra("bank_opera", "to_bank");
                startActivity(intentBank);
                break;
            case R.id.tv_mine_business:
                FastUtil.startActivity(getActivity(), ShopActivity.class);
                break;
            case R.id.tv_mine_linkus:
                FastUtil.startActivity(getActivity(), LinkUsActivity.class);
                break;
            case R.id.iv_mine_setting:
                FastUtil.startActivity(getActivity(), SetActivity.class);
                break;
            case R.id.iv_mine_set_sign:
                // Hands over the signature currently shown on screen, possibly an empty string, as
                // the mine_sign extra.
                Intent intentSign = new Intent(getActivity(), SetSignActivity.class);
                intentSign.putExtra("mine_sign", tvSign.getText().toString());
                startActivity(intentSign);
                break;

        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Only the transition to visible changes anything; hiding leaves the bar colours as they
        // are for whichever page is shown next.
        if (visible) {
            StatusBarUtil.b(getActivity());
            // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
            // skip the colour change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
                window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
            }
        }
    }
}
