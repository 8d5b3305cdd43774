/*
 * Shows one user's profile page, loaded from the server by the id passed in the launching intent,
 * and lets the viewer add or delete that user as a friend, block or unblock them, open a chat, and
 * open their posts, photos and bureau page. initView reads the id and calls getTaPage. On success,
 * the response goes into userPage and initFriendInfo fills the views and copies the server's
 * is_friend and is_black flags. A click sets opera_type from those flags and either calls
 * doFriendRelation directly or first asks for confirmation in doFriendRelationDialog. A successful
 * relation call rewrites both flags and both button labels locally, without reloading the page.
 * Most click branches read userPage, the flags or the image list, so they expect a successful load
 * to have happened.
 */
package com.brarevo.shiyuan.module.chatPage.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.view.title.TitleBarView;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.UserAttInfoEntity;
import com.brarevo.shiyuan.entity.UserPageEntity;
import com.brarevo.shiyuan.entity.UserPageImgEntity;
import com.brarevo.shiyuan.entity.reqlist.UserPageListEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatRoomActivity;
import com.brarevo.shiyuan.module.newsPage.NewsPhotoActivity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.MessageDialog;
import unnamed.PayResultEvent;
import androidx.annotation.NonNull;
import unnamed.ActivityEvent;
import unnamed.DialogButton;
import unnamed.AppApi;

/**
 * 好友详情页
 */
public class FriendMainActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.friendDetailLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.tv_nick_name)
    public TextView tvNickName;
    @BindView(R.id.iv_sex)
    public ImageView ivGender;
    @BindView(R.id.iv_head_img)
    public ImageView ivHeadImg;
    @BindView(R.id.tv_age)
    public TextView tvAge;
    @BindView(R.id.bt_level)
    public Button btLevel;

    @BindView(R.id.tv_friend_add)
    public TextView tvFriendAdd;
    @BindView(R.id.tv_friend_black)
    public TextView tvFriendBlack;
    @BindView(R.id.rl_friend_add)
    public RelativeLayout rlFriendAdd;
    @BindView(R.id.rl_friend_black)
    public RelativeLayout rlFriendBlack;
    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.tv_height)
    public TextView tvHeight;
    @BindView(R.id.tv_weight)
    public TextView tvWeight;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_social)
    public TextView tvSocial;
    @BindView(R.id.tv_spouse)
    public TextView tvSpouse;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_emotion)
    public TextView tvEmotion;
    @BindView(R.id.ll_photo)
    public LinearLayout llPhoto;
    @BindView(R.id.ll_dynamic)
    public LinearLayout llDynamic;

    @BindView(R.id.iv_dynamic_1)
    public ImageView ivDynamic_1;
    @BindView(R.id.iv_dynamic_2)
    public ImageView ivDynamic_2;
    @BindView(R.id.iv_dynamic_3)
    public ImageView ivDynamic_3;
    @BindView(R.id.iv_photo_1)
    public ImageView ivPhoto_1;
    @BindView(R.id.iv_photo_2)
    public ImageView ivPhoto_2;
    @BindView(R.id.iv_photo_3)
    public ImageView ivPhoto_3;
    @BindView(R.id.tv_pj_show)
    public TextView tvPjShow;

    /**
     * Result of the last successful getTaPage; stays null until one arrives.
     */
    public UserPageListEntity userPage;
    public List<UserAttInfoEntity> userAttInfoList;
    /**
     * Set from userPage in initFriendInfo; the photo click opens the viewer only when this list
     * has entries.
     */
    public List<UserPageImgEntity> lastDynamicImageListList;
    /**
     * is_friend and is_black hold "0" or "1" strings, set from the server and then updated after
     * each successful relation call; opera_type holds the pending operation code that the confirm
     * dialog sends when the user accepts.
     */
    public String friend_id, is_friend, is_black, is_last_bureau_desc, opera_type;

    @OnClick({R.id.ll_pj, R.id.rl_back, R.id.rl_friend_add, R.id.rl_friend_black, R.id.ll_photo, R.id.ll_dynamic, R.id.rl_friend_chat})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Adding is sent at once. Deleting an existing friend sets opera_type to "99" and
            // waits for the user to confirm.
            case R.id.rl_friend_add://详情加好友
                if (is_friend.equals("0")) {
                    opera_type = "1";
                    doFriendRelation(opera_type);
                } else {
                    opera_type = "99";
                    doFriendRelationDialog("确定要删除该好友吗？");
                }
                break;
            // The order is the reverse of the add button: blocking ("2") needs confirmation, while
            // unblocking ("98") is sent at once.
            case R.id.rl_friend_black://详情拉黑
                if (is_black.equals("0")) {
                    opera_type = "2";
                    doFriendRelationDialog("确定要拉黑TA吗？");
                } else {
                    opera_type = "98";
                    doFriendRelation(opera_type);
                }
                break;
            case R.id.rl_friend_chat:
                // Chat is refused while this user is blocked. Otherwise the chat screen gets the
                // friend id, chat type 1, and the nick name and avatar from the loaded page.
                if (is_black.equals("1")) {
                    showToast("你已将TA拉黑");
                } else {
                    UserPageEntity user_info = userPage.user_info;
                    String nick_name = user_info.nick_name;
                    String head_image_url = user_info.head_image_url;
                    Intent mine_detail = new Intent(this, ChatRoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", friend_id);
                    bundle.putInt("chatType", 1);
                    mine_detail.putExtras(bundle);
                    mine_detail.putExtra("from_nicheng", nick_name);
                    mine_detail.putExtra("from_avater", head_image_url);
                    startActivity(mine_detail);
                }
                break;
            case R.id.ll_dynamic://详情动态
                Intent mine_dy_detail = new Intent(this, FriendDynamicActivity.class);
                mine_dy_detail.putExtra("friend_id", friend_id);
                startActivity(mine_dy_detail);
                break;
            case R.id.ll_photo://详情相册
                // Passing the list as an extra needs the cast to Serializable, which succeeds only
                // if the runtime list class implements it.
                if (lastDynamicImageListList.size() != 0) {
                    Intent photo_detail = new Intent(this, NewsPhotoActivity.class);
                    photo_detail.putExtra("from_type", "FriendMainActivity");
                    photo_detail.putExtra("news_photo", (Serializable) lastDynamicImageListList);
                    photo_detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(photo_detail);
                }
                break;
            // Opens the bureau page for this friend. tvPjShow, which initFriendInfo shows or
            // hides, sits alongside this entry.
            case R.id.ll_pj:
                Intent bureau_detail = new Intent(this, FriendBureauActivity.class);
                bureau_detail.putExtra("friend_id", friend_id);
                startActivity(bureau_detail);
                break;
        }
    }

    /**
     * 好友信息处理
     *
     * @param operaType 好友操作类型(1-加好友，2-拉黑，99-删除，98-取消拉黑)
     */
    public void doFriendRelation(final String operaType) {
        // The subscription is tied to the activity's DESTROY event, so the callback does not run
        // against views after the page is gone.
        AppApi.getInstance().doFriendRelation(mContext, operaType, friend_id).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {
            @Override
            public void _onNext(BasisEntity entity) {
                // Only result_code "0" changes state. Any other code shows err_msg and leaves the
                // flags and labels unchanged.
                if (entity.result_code.equals("0")) {
                    // Every branch sets both flags and both labels together, so the buttons always
                    // match the new relation. For example, after "2", is_friend is "0", is_black
                    // is "1", and the block button reads 取消拉黑 with the delete icon.
                    switch (operaType) {
                        case "1":
                            is_friend = "1";
                            tvFriendAdd.setText("删除好友");
                            tvFriendAdd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_delete), null, null, null);
                            is_black = "0";
                            tvFriendBlack.setText("拉黑");
                            tvFriendBlack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
                            // The add, block and delete branches post PayResultEvent(7) to the
                            // default EventBus; unblocking ("98") posts nothing.
                            EventBus.getDefault().post(new PayResultEvent(7));
                            showToast("添加成功");
                            break;
                        case "2":
                            is_friend = "0";
                            tvFriendAdd.setText("添加好友");
                            tvFriendAdd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
                            is_black = "1";
                            tvFriendBlack.setText("取消拉黑");
                            tvFriendBlack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_delete), null, null, null);
                            EventBus.getDefault().post(new PayResultEvent(7));
                            showToast("TA已加入你的黑名单");
                            break;
                        case "99":
                            is_friend = "0";
                            tvFriendAdd.setText("添加好友");
                            tvFriendAdd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
                            is_black = "0";
                            tvFriendBlack.setText("拉黑");
                            tvFriendBlack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
                            EventBus.getDefault().post(new PayResultEvent(7));
                            showToast("删除成功");
                            break;
                        // Unblocking leaves the user as a non-friend, so the add button offers
                        // adding again.
                        case "98":
                            is_friend = "0";
                            tvFriendAdd.setText("添加好友");
                            tvFriendAdd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
                            is_black = "0";
                            tvFriendBlack.setText("拉黑");
                            tvFriendBlack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
                            showToast("你可以添加TA为好友了");
                            break;
                    }
                } else showToast(entity.err_msg);
            }
        });
    }

    /**
     * Shows a confirm dialog. The positive button sends whatever opera_type holds when it is
     * tapped, so the caller must set opera_type before calling. The negative button only closes
     * the dialog.
     */
    public void doFriendRelationDialog(final String hint) {
        new MessageDialog.Builder(this).title("提示").content(hint).positiveText("确定").negativeText("取消").onPositive(new MessageDialog.ButtonCallback() {
            @Override
            public void onClick(@NonNull MessageDialog dialog, @NonNull DialogButton which) {
                dialog.dismiss();
                doFriendRelation(opera_type);
            }
        }).onNegative(new MessageDialog.ButtonCallback() {
            @Override
            public void onClick(@NonNull MessageDialog dialog, @NonNull DialogButton which) {
                dialog.dismiss();
            }
        })
                .show();
    }

    public void getTaPage() {
        // Loads the profile for friend_id. This runs on page open and again from the loading
        // layout's reload listener.
        AppApi.getInstance().getUserPageInfo(this, friend_id).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<UserPageListEntity>>() {
            @Override
            public void _onNext(BasisEntity<UserPageListEntity> entity) {
                // The views are filled before the loading layout switches to status 0.
                userPage = entity.result_info;
                initFriendInfo();
                loadingLayout.setStatus(0);
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                // On failure userPage keeps its previous value and the layout switches to status
                // 3. From there the reload listener set in initView can retry.
                loadingLayout.setStatus(3);
            }
        });
    }

    /**
     * Needs a non-null userPage with non-null is_friend, is_black, last_bureau_desc and user_info,
     * since each is read without a check.
     */
    public void initFriendInfo() {
        is_friend = userPage.is_friend;
        is_black = userPage.is_black;
        is_last_bureau_desc = userPage.last_bureau_desc;
        if (is_friend.equals("0")) {//非好友
            tvFriendAdd.setText("加好友");
            tvFriendAdd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
        } else {
            tvFriendAdd.setText("删除好友");
            tvFriendAdd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_delete), null, null, null);
        }
        if (is_black.equals("0")) {//没拉黑
            tvFriendBlack.setText("拉黑");
            tvFriendBlack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_add), null, null, null);
        } else {
            tvFriendBlack.setText("取消拉黑");
            tvFriendBlack.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_friend_delete), null, null, null);
        }
        // The bureau marker is hidden only when last_bureau_desc is exactly "0"; any other value
        // shows it.
        if (is_last_bureau_desc.equals("0")) {
            tvPjShow.setVisibility(View.GONE);
        } else tvPjShow.setVisibility(View.VISIBLE);
        UserPageEntity user_info_entity = userPage.user_info;
        GlideManager.loadRoundImg(user_info_entity.head_image_url, ivHeadImg, 5.0f);
        tvNickName.setText(user_info_entity.nick_name);
        // A gender of "1" picks the boys icon; every other value picks the girls icon.
        ivGender.setImageResource(user_info_entity.gender.equals("1") ? R.mipmap.ic_sex_boys : R.mipmap.ic_sex_girls);
        // Appending an empty string passes the age to setText as text.
        tvAge.setText(user_info_entity.age + "");
        btLevel.setText(user_info_entity.user_level);

        // Each image fills both a post slot and a photo slot. Index 0 goes to slot 1, index 1 to
        // slot 2, and every later index to slot 3, so with five images slot 3 ends up showing
        // index 4. With fewer than three images, the remaining slots keep whatever they had. An
        // empty list hides the photo row.
        lastDynamicImageListList = userPage.last_dynamic_image_list;
        if (lastDynamicImageListList.size() != 0) {
            for (int i = 0; i < lastDynamicImageListList.size(); i++) {
                if (i == 0) {
                    GlideManager.loadRoundImg(lastDynamicImageListList.get(i).file_image_url, ivDynamic_1, 5.0f);
                    GlideManager.loadRoundImg(lastDynamicImageListList.get(i).file_image_url, ivPhoto_1, 5.0f);
                } else if (i == 1) {
                    GlideManager.loadRoundImg(lastDynamicImageListList.get(i).file_image_url, ivDynamic_2, 5.0f);
                    GlideManager.loadRoundImg(lastDynamicImageListList.get(i).file_image_url, ivPhoto_2, 5.0f);
                } else {
                    GlideManager.loadRoundImg(lastDynamicImageListList.get(i).file_image_url, ivDynamic_3, 5.0f);
                    GlideManager.loadRoundImg(lastDynamicImageListList.get(i).file_image_url, ivPhoto_3, 5.0f);
                }
            }
        } else llPhoto.setVisibility(View.GONE);

        // Each attribute is routed by file_type 200 to 207 to one text view. Height and weight are
        // wrapped as 身高…cm and 体重…kg. Unknown types are skipped, and if a type repeats, the later
        // entry wins.
        userAttInfoList = userPage.user_info.user_att_list;
        if (userAttInfoList.size() != 0) {
            for (int i = 0; i < userAttInfoList.size(); i++) {
                if (userAttInfoList.get(i).file_type == 200) tvSign.setText(userAttInfoList.get(i).file_value);
                else if (userAttInfoList.get(i).file_type == 201)
                    tvHeight.setText("身高" + userAttInfoList.get(i).file_value + "cm");
                else if (userAttInfoList.get(i).file_type == 202)
                    tvWeight.setText("体重" + userAttInfoList.get(i).file_value + "kg");
                else if (userAttInfoList.get(i).file_type == 203)
                    tvAddress.setText(userAttInfoList.get(i).file_value);
                else if (userAttInfoList.get(i).file_type == 204)
                    tvSocial.setText(userAttInfoList.get(i).file_value);
                else if (userAttInfoList.get(i).file_type == 205)
                    tvSpouse.setText(userAttInfoList.get(i).file_value);
                else if (userAttInfoList.get(i).file_type == 206)
                    tvDesc.setText(userAttInfoList.get(i).file_value);
                else if (userAttInfoList.get(i).file_type == 207)
                    tvEmotion.setText(userAttInfoList.get(i).file_value);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // friend_id comes from the launching intent and is compared with the stored user_id, which
        // defaults to an empty string. When they match, the viewer is on their own page, so the
        // add and block rows are hidden.
        friend_id = getIntent().getStringExtra("friend_id");
        String user_id = (String) SPUtil.get(this, "user_id", "");
        if (friend_id.equals(user_id)) {
            rlFriendAdd.setVisibility(View.GONE);
            rlFriendBlack.setVisibility(View.GONE);
        }
        // The layout is set to status 4 before the first request, and the reload listener re-runs
        // the same request.
        loadingLayout.setStatus(4);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                getTaPage();
            }
        });
        getTaPage();
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // The shared title bar is hidden; the page's own layout provides the back control,
        // rl_back.
        titleBarView.setVisibility(View.GONE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_chat_friend_detail;
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View view) {
        return false;
    }
}
