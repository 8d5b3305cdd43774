/*
 * Loads one bureau record by id and renders it: the creator header, a grid of joined users, a
 * comments list, a sign-up countdown, and one action button for cancelling, joining or leaving.
 * initView reads the extras and calls requestBureauEntity. Each successful load replaces
 * mBureauEntity, recomputes isCreater and btAddDetailStatus, restarts the countdown, reloads
 * comments and rebuilds the map picker. Click handlers read that shared state. Join, exit and
 * cancel calls go to the server, and join and exit then reload the details. Content views are
 * routed through the ButterKnife method onViewClicked; title bar views are routed through onClick.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauInfoEntity;
import com.brarevo.shiyuan.entity.BureauStatusEntity;
import com.brarevo.shiyuan.entity.CfsListEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.JoinUserInfoEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatRoomActivity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendMainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppApi;
import unnamed.CommentsAdapter;
import unnamed.ConfirmDialog2;
import unnamed.CustomInputDialog;
import unnamed.DateUtil2;
import unnamed.JoinBureauEntity;
import unnamed.JoinUserAdapter;
import unnamed.MapAppUtil;
import unnamed.MapPickerDialog;
import unnamed.WeChatUtil;
import unnamed.AlertDialogBuilder;
import unnamed.PermissionHelper;
import unnamed.ActivityEvent;

public class BureauDetailActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {

    /**
     * ButterKnife injects the views below from the layout returned by getContentLayout. Of the
     * countdown views, only tvMaohao2 receives text in this class.
     */
    @BindView(R.id.iv_img_head)
    public ImageView ivImgHead;
    @BindView(R.id.iv_img_logo)
    public ImageView ivImgLogo;
    @BindView(R.id.tv_nickname)
    public TextView tvNickName;
    @BindView(R.id.iv_sexs)
    public ImageView ivSexs;
    @BindView(R.id.tv_ages)
    public TextView tvAges;
    @BindView(R.id.tv_aa_pay)
    public TextView tvAAPay;
    @BindView(R.id.tv_touxian)
    public TextView tvTouXian;
    @BindView(R.id.tv_titleRows)
    public TextView tvTitleRows;
    @BindView(R.id.tv_whichCTRows)
    public TextView tvWhichCtRows;
    @BindView(R.id.tv_whatTimeRows)
    public TextView tvWhatTimeRows;
    @BindView(R.id.tv_address_pj)
    public TextView tvAddressPj;
    @BindView(R.id.tv_numb_pers)
    public TextView tvNumberPers;
    @BindView(R.id.tv_first_cha)
    public TextView tvFirstCha;
    @BindView(R.id.tv_thrid_cha)
    public TextView tvThirdCha;
    @BindView(R.id.iv_chat_room)
    public ImageView ivChatRoom;
    @BindView(R.id.bt_add_detail)
    public Button btAddDetail;
    @BindView(R.id.et_pinlun)
    public EditText etPinLun;
    @BindView(R.id.bt_fb_pinlun)
    public Button btFbPinlun;
    @BindView(R.id.rv_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.bottom_recyclerview)
    public RecyclerView bottRecyclerView;
    @BindView(R.id.tv_hours)
    public TextView tvHours;
    @BindView(R.id.tv_maohao2)
    public TextView tvMaohao2;
    @BindView(R.id.tv_minites)
    public TextView tvMinites;
    @BindView(R.id.tv_seconds)
    public TextView tvSeconds;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.navigation_gap)
    public View navigationBarGap;
    /**
     * Read from SPUtil under "token" in initView, with an empty string as the default.
     */
    public String token;
    /**
     * Stays null until the first successful detail response, and each reload replaces it. onClick
     * guards against null, but onViewClicked, the dialogs and the countdown handler assume it is
     * already set.
     */
    public BureauEntity mBureauEntity;

    /**
     * These title bar views come from the custom layout inflated in setTitleBar, not from
     * ButterKnife.
     */
    public ImageView ivBackItems;//标题栏的

    public Button btCarefulCtd;
    public Button btShareCtd;
    public Button btBigPinju;
    public View viewTitles;

    /**
     * Read from SPUtil under "user_id", defaulting to an empty string. It is compared with the
     * bureau's user_id to detect the creator, and with the joined list to allow chat access.
     */
    public String userId;

    /**
     * Nothing in this class changes it, so comments are always requested as page 1.
     */
    public int page_index = 1;

    /**
     * Confirming calls doBureauState with state "3", the exit state.
     */
    public ConfirmDialog2 mutabExitDialog;//退出

    /**
     * Null until openMap runs after the first successful load. Each later load builds a new one.
     */
    public MapPickerDialog selectMapPicker;

    /**
     * A successful share shows a toast and then calls operIntegral.
     */
    public UMShareListener umShareListener;

    /**
     * Join prompt whose confirm calls joinBureau. Its pay-mode and tip text are set again before
     * every show.
     */
    public CustomInputDialog mMutabCustomDialog;

    public CommentsAdapter commentsAdapter;

    public JoinUserAdapter joinUserAdapter;

    /**
     * Only ever set to true, by updateButtonAddDetailStatus when userId equals the bureau's
     * creator id.
     */
    public Boolean isCreater = false;

    /**
     * Value 4 is also used, meaning full with no action. The initial 0 matches no case in
     * onViewClicked, so the button does nothing before the first load.
     */
    public int btAddDetailStatus = 0; //1=取消拼局 2=加入 3=退出
    /**
     * The countdown runnable currently in use. It is the token passed to removeCallbacks, and
     * handleMessage treats a null value as "stopped".
     */
    public Runnable runThread;
    /**
     * Taken from the "from_page" extra and must not be null, because .equals is called on it.
     * "bureau_qrcode" triggers a one-time automatic join prompt.
     */
    public String fromPageIn;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Asks for these permissions with request code 123 on API 23 and later. The detail request
        // below does not wait for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            PermissionHelper.requestPermissions(this, perms, 123);
        }

        userId = (String) SPUtil.get(this, "user_id", "");
        token = (String) SPUtil.get(this, "token", "");

        // Joined users appear in a four-column vertical grid. Nested scrolling is turned off so
        // the list scrolls with the surrounding page instead of on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        //设置适配器
        joinUserAdapter = new JoinUserAdapter();
        recyclerView.setAdapter(joinUserAdapter);
        joinUserAdapter.setListener(new JoinUserAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // The position indexes mBureauEntity.join_user_list, the same list passed to
                // joinUserAdapter.setData, so grid positions map to list entries.
                JoinUserInfoEntity joinUserInfoEntity = mBureauEntity.join_user_list.get(position);
                Intent intent = new Intent(BureauDetailActivity.this, FriendMainActivity.class);
                intent.putExtra("friend_id", joinUserInfoEntity.user_id);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(int position, View v) {

                JoinUserInfoEntity joinUserInfoEntity = mBureauEntity.join_user_list.get(position);

            }
        });

        // Comments appear in a plain vertical list, also without nested scrolling.
        LinearLayoutManager bottManager = new LinearLayoutManager(this);
        bottManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottRecyclerView.setLayoutManager(bottManager);
        commentsAdapter = new CommentsAdapter();
        bottRecyclerView.setAdapter(commentsAdapter);
        bottRecyclerView.setNestedScrollingEnabled(false);
        commentsAdapter.setListener(new CommentsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });

        // getExtras must be non-null. bureau_id drives every request on this screen, and the
        // detail request starts before the dialogs below are built.
        Bundle bundle = getIntent().getExtras();
        String bureauId = bundle.getString("bureau_id");
        String bureauType = bundle.getString("bureau_type");
        fromPageIn = bundle.getString("from_page");

        requestBureauEntity(bureauId);

//提示框
        mMutabCustomDialog = new CustomInputDialog(this, "餐前付款", false, "确定加入", "取消", new CustomInputDialog.InputListener() {
            @Override
            public void onConfirm() {

                // Sends the bureau's own pay_type_dining and money, "1" as the third argument and
                // empty strings for the uuId and payNumber parameters.
                joinBureau(mBureauEntity.bureau_id,mBureauEntity.pay_type_dining,"1","",mBureauEntity.money,"");
            }

            @Override
            public void onCancel() {

            }
        });

        mutabExitDialog = new ConfirmDialog2(this)
                .setTitleText("提示")
                .setMessageText("确定退出该拼局?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override

                    public void onConfirm() {

                        // After the exit call succeeds, doBureauState shows a toast and reloads
                        // the details.
                        doBureauState(mBureauEntity.bureau_id, "3");
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                ToastUtil.show("分享成功啦");

                operIntegral();//发送积分

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                ToastUtil.show("分享失败啦");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {


                ToastUtil.show("分享取消了");
            }
        };

    }


    /**
     * 取消拼局,个人退出
     */
    private void doBureauState(String bureauId, String state) {

        // Only state "0" (creator cancels) and "3" (member exits) get special handling on success;
        // any other state is accepted silently. bindUntilEvent(DESTROY) disposes the subscription
        // when the activity is destroyed, so the callbacks do not touch destroyed views.
        AppApi.getInstance().doBureauState(bureauId, state).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<BureauStatusEntity>>() {

            @Override
            public void _onNext(BasisEntity<BureauStatusEntity> bureauStatusEntBasisEntity_) {

                // Non-zero result codes show the server's message.
                if (bureauStatusEntBasisEntity_.result_code.equals("0")) {

                    // A cancel posts a sticky event with msg_type 1024, so a subscriber that
                    // registers later still receives it. It then closes this screen instead of
                    // reloading.
                    if (state.equals("0")) {

                        ToastUtil.show("已取消拼局");
                        EventMsgObject eventMsgObject = new EventMsgObject();
                        eventMsgObject.msg_type = 1024;
                        eventMsgObject.msg_desc = "取消拼局以后刷新首页";
                        EventBus.getDefault().postSticky(eventMsgObject);
                        finish();

                    } else if (state.equals("3")) {

                        ToastUtil.show("已退出拼局");
                        // An exit reloads the details so the button, join list and seat count come
                        // from the server's copy.
                        requestBureauEntity(bureauId);
                    }

                } else {

                    ToastUtil.show(bureauStatusEntBasisEntity_.err_msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

        });
    }


    /**
     * 拼局加入
     */
    private void joinBureau(String bureauId, String payType, String isTrue, String uuId, int money, String payNumber) {

        // Joins the bureau. A zero result code reloads the details; any other code shows the
        // server's err_msg.
        AppApi.getInstance().joinInBureau(bureauId, payType, isTrue, uuId, money, payNumber).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<JoinBureauEntity>>() {

            @Override
            public void _onNext(BasisEntity<JoinBureauEntity> joinBureauEntityBasisEntity_) {

                if (joinBureauEntityBasisEntity_.result_code.equals("0")) {
                    ToastUtil.show("加入成功");
                    requestBureauEntity(bureauId);

                } else {

                    ToastUtil.show(joinBureauEntityBasisEntity_.err_msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

        });
    }


    /**
     * 拼局详情请求
     */
    private void requestBureauEntity(String bureauId) {

        // Central refresh, called from initView and after a join or exit. A zero result code
        // redraws the whole screen from the new record; any other code shows a generic failure
        // toast instead of err_msg.
        AppApi.getInstance().getBureauInfo(bureauId).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<BureauInfoEntity>>() {

            @Override
            public void _onNext(BasisEntity<BureauInfoEntity> bureauInfoEntityBasisEntity) {

                if (bureauInfoEntityBasisEntity.result_code.equals("0")) {

                    // The record is stored in the field before any view work, so
                    // updateButtonAddDetailStatus, choseGrender and the countdown handler all read
                    // the new record.
                    BureauEntity mBureauEntity_ = bureauInfoEntityBasisEntity.result_info.bureau_info;
                    mBureauEntity = mBureauEntity_;

                    GlideManager.loadRoundImg(mBureauEntity_.head_image_url, ivImgHead, 5.0F);

                    // bureau_type must be a numeric string, because it goes through
                    // Integer.parseInt. Values other than 1, 2 and 3 leave the logo unchanged.
                    int bureauType = Integer.parseInt(mBureauEntity_.bureau_type);

                    switch (bureauType) {

                        case 1:

                            ivImgLogo.setImageResource(R.mipmap.ic_sy_ping);
                            break;
                        case 2:

                            ivImgLogo.setImageResource(R.mipmap.ic_tj_ping);
                            break;
                        case 3:

                            ivImgLogo.setImageResource(R.mipmap.ic_mx_ping);
                            break;

                    }

                    // Gender 0 hides the icon. Values 1 and 2 only set the image and do not make
                    // the view visible again.
                    int gender = mBureauEntity_.gender;
                    switch (gender) {

                        case 0:

                            ivSexs.setVisibility(View.GONE);
                            break;

                        case 1:
                            //男

                            ivSexs.setImageResource(R.mipmap.ic_sex_boys);
                            break;
                        case 2:
                            //女

                            ivSexs.setImageResource(R.mipmap.ic_sex_girls);
                            break;

                    }

                    // Only pay_type_dining "1" changes this label; any other value keeps the
                    // layout's text.
                    if (mBureauEntity.pay_type_dining.equals("1")) {

                        tvAAPay.setText("我请客");
                    }

                    tvNickName.setText(mBureauEntity_.nick_name);
                    tvAges.setText(mBureauEntity_.age);
                    tvTouXian.setText(mBureauEntity_.user_level);

                    tvTitleRows.setText(mBureauEntity_.bureau_desc);

                    String shopName = mBureauEntity_.shop_name;
                    // A null or empty shop name falls back to the chat_at_default string resource.
                    if (TextUtils.isEmpty(shopName)) {

                        shopName = getResources().getString(R.string.chat_at_default);
                    }

                    tvWhichCtRows.setText("相聚于" + shopName);

                    tvWhatTimeRows.setText("定于" + mBureauEntity_.time_dining);
                    tvAddressPj.setText(mBureauEntity_.distance + "km");

                    // Only the collected state is applied here. After that, doCfsInfo and
                    // undoCfsInfo switch the icon and the flag.
                    if (mBureauEntity_.is_it_collection == 1) {

                        btCarefulCtd.setBackgroundResource(R.mipmap.ic_already_good);
                    }

                    //按钮状态判定
                    String formatedTime = DateUtil2.getNowTime("yyyy-MM-dd HH:mm:ss");

                    // Must run before joinUserAdapter.setData and the QR-code check, because it is
                    // what sets isCreater.
                    updateButtonAddDetailStatus(formatedTime);
                    //更新倒计时间
                    countDownTimeSignUp();


                    int num_total = mBureauEntity_.num_total;
                    List<JoinUserInfoEntity> mJoinUserList = mBureauEntity_.join_user_list;
                    mJoinUserList.size();


                    // several_people is a String. "0" means full: the count text becomes the full
                    // label and both hint views are hidden; any other value shows them.
                    tvNumberPers.setText(mBureauEntity_.several_people + "");
                    tvFirstCha.setVisibility(View.VISIBLE);
                    tvThirdCha.setVisibility(View.VISIBLE);

                    if (mBureauEntity_.several_people.equals("0")) {

                        tvNumberPers.setText("已满员");
                        tvFirstCha.setVisibility(View.GONE);
                        tvThirdCha.setVisibility(View.GONE);
                    }

                    // The adapter receives the joined list plus the creator flag and the male,
                    // female and total quotas.
                    joinUserAdapter.setData(mJoinUserList, isCreater, mBureauEntity_.num_man, mBureauEntity_.num_women, mBureauEntity_.num_total);

                    joinUserAdapter.notifyDataSetChanged();

                    // Comments are reloaded on every detail load, not just the first.
                    requestCommentsList(mBureauEntity_.bureau_id);

                    //判断加入人员是否满员
                    if (fromPageIn.equals("bureau_qrcode")) {

                        if (isCreater) {

                            ToastUtil.show("您是当前拼局的创建者");
                        } else {

                            if (mBureauEntity.several_people.equals("0")) {

                                ToastUtil.show("拼局已满员");
                            } else {

                                if (mBureauEntity.participate_fig == 0) {
                                    if(choseGrender()){
                                        // shop_pay_mode "1" labels the dialog as pay-before-meal;
                                        // any other value labels it as pay-after-meal.
                                        if (mBureauEntity.shop_pay_mode.equals("1")) {

                                            mMutabCustomDialog.setPayModeText("餐前付款");
                                        } else {

                                            mMutabCustomDialog.setPayModeText("餐后付款");
                                        }

                                        mMutabCustomDialog.setTipText("提示：倒计时结束前可以退出，时间截止后后不能自行退出，诚信拼局，人人遵守！");

                                        mMutabCustomDialog.show();
                                    }

                                } else {

                                    ToastUtil.show("您已在当前拼局");
                                }
                            }
                        }

                        // Set whichever branch ran, so later reloads after a join or exit never
                        // show the automatic prompt again.
                        fromPageIn = "join_over";
                    }


                    // Only state 98 shows the action button and the chat room icon; every other
                    // state hides both.
                    if (mBureauEntity.state == 98) {

                        btAddDetail.setVisibility(View.VISIBLE);
                        ivChatRoom.setVisibility(View.VISIBLE);
                    } else {

                        btAddDetail.setVisibility(View.GONE);
                        ivChatRoom.setVisibility(View.GONE);
                    }

                    // The picker is rebuilt on each load. Its callback reads mBureauEntity when a
                    // map is chosen.
                    openMap();
                } else {

                    ToastUtil.show("详情获取失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

        });
    }


    /**
     * 拼局加入选择性别
     */
    private Boolean choseGrender() {

        // Decides whether the current user may take a seat. It returns true when the quotas do not
        // restrict gender, or when the user's gender still has room. Otherwise it shows a toast
        // and returns false.
        Boolean flage = false;
        // The stored gender must be a numeric string. The default "0" falls into the default case,
        // which asks the user to complete their profile.
        int gender = Integer.parseInt((String) SPUtil.get(this,"gender","0"));
        int num_man = 0;
        int num_women = 0;
        // Counts joined users by gender: "1" counts as a man and any other value counts as a
        // woman.
        for (int i=0;i<mBureauEntity.join_user_list.size();i++){

            JoinUserInfoEntity joinUserInfoEntity = mBureauEntity.join_user_list.get(i);
            if (joinUserInfoEntity.gender.equals("1")){

                num_man = num_man +1;
            }else {

                num_women = num_women + 1;
            }
        }

        // Quotas that do not add up to the total mean there is no gender limit. For example, total
        // 4 with num_man 0 and num_women 0 gives 0 ≠ 4, so the result is true.
        if (mBureauEntity.num_total != mBureauEntity.num_man + mBureauEntity.num_women){

            flage = true;
        }else {

            // Example: total 4, num_man 2, num_women 2, and a join list of two "1" entries and one
            // "2" entry. A man gets 2 > 2, which is false, so a toast shows. A woman gets 2 > 1,
            // so the result is true.
            switch (gender){

                case 1:

                   if (mBureauEntity.num_man>num_man){

                       flage = true;
                   }else {

                       ToastUtil.show("拼局要求当前性别为：女");

                   }

                    break;

                case 2:

                    if (mBureauEntity.num_women>num_women){

                        flage = true;
                    }else {

                        ToastUtil.show("拼局要求当前性别为：男");

                    }

                    break;

                default:

                    ToastUtil.show("提示：请前往[个人设置页面]设置您的性别，年龄等信息!");
                    break;
            }
        }

        return flage;
    }

    /**
     * 拼局评论列表请求
     */
    private void requestCommentsList(String adObjectID) {

        // Category "101" with the bureau id selects this bureau's comments. The same key is used
        // when submitting.
        String pageIndex = page_index + "";

        AppApi.getInstance().getCfsList("101", adObjectID, pageIndex).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<CfsListEntity>>() {

            @Override
            public void _onNext(BasisEntity<CfsListEntity> cfsListEntityBasisEntity) {

                if (cfsListEntityBasisEntity.result_code.equals("0")) {

                    CfsListEntity cfsListEntity = cfsListEntityBasisEntity.result_info;

                    // The adapter is refilled from the response and then told to redraw.
                    commentsAdapter.fillFromList(cfsListEntity.cfs_list);

                    commentsAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

        });
    }


    /**
     * 评论区提交
     */
    private void requestSubmitComments(String adObjectID, String commentString) {

        // Uses category "101" and the bureau id, matching requestCommentsList, with a fixed title
        // and empty values for the last two parameters.
        AppApi.getInstance().submitCfsInfo(this, "101", "拼局评论", adObjectID, commentString, "", "").compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {

            @Override
            public void _onNext(BasisEntity BasisEntityBasisEntity) {

                // Only success is handled. A non-zero code leaves the input text in place and
                // shows nothing.
                if (BasisEntityBasisEntity.result_code.equals("0")) {

                    ToastUtil.show("评论成功");

                    // Clears the input box and reloads the comments so the new entry comes from
                    // the server.
                    etPinLun.setText("");

                    requestCommentsList(mBureauEntity.bureau_id);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

        });
    }


    /**
     * 更新加入按钮状态
     */
    private void updateButtonAddDetailStatus(String formatedTime) {

        // Sets the button text and btAddDetailStatus from three inputs: whether the bureau is
        // full, whether the user is the creator, and participate_fig. Example: in a full bureau, a
        // member whose deadline has not passed gets "exit" (3), while the same member after the
        // deadline gets "full" (4).
        if (mBureauEntity.several_people.equals("0")) {

            //now - 报名截止时间 > 0 退出
            if (userId.equals(mBureauEntity.user_id)) {

                isCreater = true;
                btAddDetail.setText("已满员");
                btAddDetailStatus = 4;
            } else {

                if (mBureauEntity.participate_fig == 0) {

                    btAddDetail.setText("已满员");
                    btAddDetailStatus = 4;
                } else {

                   // getTimeDiff compares now with tim_sign_up. A positive value keeps the exit
                   // option, while zero or less, the deadline case that mHandler also checks,
                   // shows full.
                   Long isTrue = DateUtil2.getTimeDiff(formatedTime,mBureauEntity.tim_sign_up,"yyyy-MM-dd HH:mm:ss");
                   if (isTrue>0){


                       btAddDetail.setText("退出");
                       btAddDetailStatus = 3;//退出

                   }else {

                       btAddDetail.setText("已满员");
                       btAddDetailStatus = 4;
                   }
                }
            }
        } else {

            // In a bureau that is not full, the creator can cancel (1), a non-member can join (2),
            // and a member can exit (3). No deadline check is made here.
            if (userId.equals(mBureauEntity.user_id)) {

                isCreater = true;
                btAddDetail.setText("取消拼局");
                btAddDetailStatus = 1;//取消拼局
            } else {

                if (mBureauEntity.participate_fig == 0) {

                    btAddDetail.setText("马上加入");
                    btAddDetailStatus = 2;//马上加入
                } else {

                    btAddDetail.setText("退出");
                    btAddDetailStatus = 3;//退出
                }
            }
        }

    }


    /**
     * ButterKnife routes these content-view ids here. Both report views share one case.
     */
    @OnClick({R.id.iv_jubao, R.id.bt_add_detail, R.id.tv_jubao, R.id.ll_addresspj, R.id.bt_fb_pinlun, R.id.iv_chat_room})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.bt_add_detail:

                // Acts on the status set by the last updateButtonAddDetailStatus call.
                switch (btAddDetailStatus) {

                    case 1://取消拼局

                        //取消拼局
                        new ConfirmDialog2(this)
                                .setTitleText("提示")
                                .setMessageText("确定取消该拼局?")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .setListener(new ConfirmDialog2.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                        // "0" is the cancel state. On success, doBureauState posts
                                        // the refresh event and finishes.
                                        doBureauState(mBureauEntity.bureau_id, "0");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();

                        break;
                    case 2://加入


                        // choseGrender shows its own toast when it returns false, so no message is
                        // needed here.
                        if (choseGrender()){
                            if (mBureauEntity.shop_pay_mode.equals("1")) {

                                mMutabCustomDialog.setPayModeText("餐前付款");
                            } else {

                                mMutabCustomDialog.setPayModeText("餐后付款");
                            }
                            mMutabCustomDialog.setTipText("提示：倒计时结束前可以退出，时间截止后后不能自行退出，诚信拼局，人人遵守！");
                            mMutabCustomDialog.show();
                        }
                        break;
                    case 3://退出


                        mutabExitDialog.show();

                        break;

                    // A full bureau gives no action, and neither does the initial 0 in the default
                    // case.
                    case 4://已满员

                        break;


                    default:
                }

                break;

            // Access order: first an empty join list blocks everyone, even the creator. Next, a
            // user who is neither creator nor in the list is blocked. Last, an empty chat_room_id
            // blocks entry.
            case R.id.iv_chat_room://聊天室

                //根据条件判断提示我是否可以进入聊天室
                List<JoinUserInfoEntity> joinUserInfo = mBureauEntity.join_user_list;

                Boolean isHave = false;


                for (int i = 0; i < joinUserInfo.size(); i++) {

                    JoinUserInfoEntity joinUserInfoEntity = joinUserInfo.get(i);
                    if (userId.equals(joinUserInfoEntity.user_id)) {

                        isHave = true;

                        break;
                    }
                }


                if (joinUserInfo.size() == 0) {

                    ToastUtil.show("因没有其他拼友加入，暂时无法进入聊天室功能！");
                    return;
                } else if ((!isCreater) && (!isHave)) {

                    ToastUtil.show("您未参加该拼局，无法进入聊天室");
                    return;
                }

                //获取到聊天室的id
                if (mBureauEntity.chat_room_id.isEmpty()) {

                    ToastUtil.show("该聊天室未创建,无法进入!");
                    return;
                }

                // The chat room id is passed under the "userId" key with chatType 3.
                Bundle bundle = new Bundle();
                bundle.putString("userId", mBureauEntity.chat_room_id);
                bundle.putInt("chatType", 3);
                FastUtil.startActivity(this, ChatRoomActivity.class, bundle);

                break;

            case R.id.bt_fb_pinlun:

                // Only zero-length text is rejected; whitespace-only text is still submitted.
                if (etPinLun.getText().toString().length() == 0) {

                    ToastUtil.show("请输入评论内容");
                    return;
                }

                String commentString = etPinLun.getText().toString();//评论内容

                requestSubmitComments(mBureauEntity.bureau_id, commentString);

                break;
            case R.id.iv_jubao:
            case R.id.tv_jubao:


                // The report is sent only after the user confirms this dialog.
                new ConfirmDialog2(this)
                        .setTitleText("提示")
                        .setMessageText("确定举报该拼局?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                                submitQuestionInfo();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();


                break;

            case R.id.ll_addresspj:

                // Stays null until the first successful load, so taps before then do nothing.
                if (selectMapPicker != null) {
                    selectMapPicker.showPicker();
                }
                break;
        }
    }


    /**
     * 拼局举报
     */
    public void submitQuestionInfo() {

        // Submits category "202" for this bureau. Failure shows the server's err_msg.
        AppApi.getInstance().submitQuestionInfo(mContext, "202", "我要举报", mBureauEntity.bureau_id).compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {

            @Override
            public void _onNext(BasisEntity BasisEntityBasisEntity) {

                if (BasisEntityBasisEntity.result_code.equals("0")) {

                    ToastUtil.show("举报成功");
                } else {

                    ToastUtil.show(BasisEntityBasisEntity.err_msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }


    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that constructs the activity, which is the main thread. Each tick updates the countdown text
     * and rechecks the button once the deadline passes. msg.what is not inspected; only message 1
     * is sent.
     */
    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            String formatedTime = DateUtil2.getNowTime("yyyy-MM-dd HH:mm:ss");

            String time = DateUtil2.getCountDownText(formatedTime, mBureauEntity.tim_sign_up, "yyyy-MM-dd HH:mm:ss");
            // onDestroy sets runThread to null, so a tick that still arrives after destruction
            // does nothing.
            if (null != runThread) {

                // getCountDownText produces the remaining time from now to tim_sign_up.
                tvMaohao2.setText(time);

                Long status = DateUtil2.getTimeDiff(formatedTime,mBureauEntity.tim_sign_up,"yyyy-MM-dd HH:mm:ss");
                // When the sign-up deadline is reached or passed, the button is recomputed. For
                // example, a member of a full bureau loses the exit option.
                if (status <= 0L){

                    updateButtonAddDetailStatus(formatedTime);
                }

            }
        }

    };

    //每分钟刷新一次报名倒计时
    private void countDownTimeSignUp() {

        // The first run happens at once on a new thread. run() re-posts runThread to mHandler for
        // 60 seconds later and sends message 1, so every view update happens in handleMessage on
        // the main looper. Later runs execute on that looper once a minute.
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                // It posts the runThread field rather than this runnable, so clearing or replacing
                // the field controls the chain.
                mHandler.postDelayed(runThread, 60*1000);

                mHandler.sendEmptyMessage(1);

            }
        };

        // Removes the previous chain before swapping in the new runnable, so repeated reloads do
        // not leave several timers running.
        mHandler.removeCallbacks(runThread);
        runThread = timer;

        new Thread(timer).start();
    }

    @Override

    public void onClick(View view) {

        // Title bar views exist before the detail loads. Back always works, and the other buttons
        // are ignored until mBureauEntity is set.
        if (mBureauEntity == null && view.getId() != R.id.iv_back_items) return;

        switch (view.getId()) {

            case R.id.iv_back_items:

                finish();

                break;
            case R.id.bt_careful_ctd://拼局关注

                // is_it_collection 0 submits a collection under key "201"; otherwise the
                // collection is undone. Each success flips the flag so the next tap does the
                // opposite.
                if (mBureauEntity.is_it_collection == 0) {

                    doCfsInfo("201", "拼局收藏", mBureauEntity.bureau_id, "拼局收藏", "", "拼局收藏", view);
                } else {

                    undoCfsInfo("201", mBureauEntity.bureau_id, view);
                }

                break;
            case R.id.bt_share_ctd:

                // The share item uses the app icon as thumbnail, a web page carrying the user's id
                // as a query parameter, and bureau_desc as the description.
                UMImage image = new UMImage(this, R.drawable.ic_app_laucher_round);//资源文件
                UMWeb web = new UMWeb("http://h5.mealshare.example/html/share.html" + "?user_id=" + userId);
                web.setTitle("分享拼局");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(mBureauEntity.bureau_desc);//描述

                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new com.umeng.socialize.utils.ShareBoardlistener() {
                    @Override
                    public void onclick(com.umeng.socialize.shareboard.SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The WEIXIN targets and the QQ targets each require their client to be
                        // installed, otherwise a toast shows and nothing is shared. The chosen
                        // platform then gets its own ShareAction reporting to umShareListener.
                        if (!WeChatUtil.isWeChatInstalled(mContext) && (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            ToastUtil.show("亲，请先安装微信");
                            return;
                        } else if (!WeChatUtil.isQQInstalled(mContext) && (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE)) {
                            ToastUtil.show("亲，请先安装QQ");
                            return;
                        }
                        if (share_media == SHARE_MEDIA.QQ) {
                            new ShareAction(BureauDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(BureauDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.QZONE) {
                            new ShareAction(BureauDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(BureauDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                        }
                    }
                }).open();

                break;
            case R.id.bt_big_pin:

                //将当前的分享生成二维码
                Bundle bundle = new Bundle();
                // PrintQrcodeActivity receives the bureau's id, pay type and money, a fixed
                // bureau_type "1" and join_mode 0.
                bundle.putString("bureau_id", mBureauEntity.bureau_id);
                bundle.putString("pay_type_dining", mBureauEntity.pay_type_dining);
                bundle.putString("bureau_type", "1");
                bundle.putInt("money", mBureauEntity.money);
                bundle.putInt("join_mode", 0);
                FastUtil.startActivity(BureauDetailActivity.this, PrintQrcodeActivity.class, bundle);


                break;
        }

    }

    @Override
    public int getContentLayout() {

        return R.layout.activity_pinju_detail_temp;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(this);

        // On API 21 and later, the status bar and navigation bar colors are reapplied on every
        // focus change.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }


    /**
     * 拼局收藏
     */
    public void doCfsInfo(String cfsKey, String cfsTitle, String targetID, String subjectId, String callerId, String cfsDesc, View v) {

        // v is the title bar button that was tapped, cast to Button. On success, the flag and the
        // icon are updated together so the next tap undoes the collection.
        AppApi.getInstance().submitCfsInfo(mContext, cfsKey, cfsTitle, targetID, subjectId, callerId, cfsDesc).compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {

            @Override
            public void _onNext(BasisEntity o) {

                if (o.result_code.equals("0")) {

                    ToastUtil.show("收藏成功");
                    mBureauEntity.is_it_collection = 1;

                    ((Button) v).setBackgroundResource(R.mipmap.ic_already_good);

                } else {

                    ToastUtil.show(o.err_msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    /**
     * 拼局取消收藏
     */
    public void undoCfsInfo(String cfsKey, String targetID, View v) {

        // Undoes the collection under the same key. On success, the flag is set back to 0 and the
        // outline icon returns.
        AppApi.getInstance().undoCfsInfo(mContext, cfsKey, targetID).compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {

            @Override
            public void _onNext(BasisEntity o) {

                if (o.result_code.equals("0")) {

                    ToastUtil.show("已取消收藏");
                    mBureauEntity.is_it_collection = 0;//未收藏状态
                    ((Button) v).setBackgroundResource(R.mipmap.ic_ct_careful);
                } else {

                    ToastUtil.show(o.err_msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so the outcome reaches umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 地图选择
     */
    public void openMap() {

        // Builds the picker shown from the address row. Both choices read the current
        // mBureauEntity at the moment of selection.
        selectMapPicker = new MapPickerDialog(this, new MapPickerDialog.MapPickerListener() {
            @Override
            public void onMapSelected(int parm) {

                // parm 1 picks the first map app through its URI scheme and package; any other
                // value picks the second app.
                if (parm == 1) {//选中高德

                    if (MapAppUtil.isAmapInstalled()) {//验证手机当前是否存在高德

                        Intent intentAMap = new Intent(Intent.ACTION_VIEW);
                        intentAMap.setPackage("com.autonavi.minimap");
                        intentAMap.addCategory(Intent.CATEGORY_DEFAULT);
                        // The shop name is encoded; the coordinates are placed into the URI as they are.
                        intentAMap.setData(Uri.parse("androidamap://viewMap?sourceApplication=com.example.mealapp&poiname=" +
                                Uri.encode(mBureauEntity.shop_name) +
                                "&lat=" + mBureauEntity.shop_latitude +
                                "&lon=" + mBureauEntity.shop_longitude +
                                "&dev=0"));
                        // The intent names an explicit package, so it is started only after the
                        // isAmapInstalled check. Otherwise a download dialog is shown.
                        mContext.startActivity(intentAMap);
                    } else {

                        // The positive button opens the map app's download page in the browser.
                        new AlertDialogBuilder.Builder(BureauDetailActivity.this)
                                .setMessage("您还未安装高德地图,立即下载？")
                                .setPositiveButton("下载", (dialog, which) -> {
                                    Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/"));
                                    startActivity(intentMore);
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }

                } else {

                    //选中百度
                    if (MapAppUtil.isBaiduMapInstalled()) {


                        // The intent has no action or package, only the URI. The coordinates are
                        // sent as latitude,longitude with coord_type gcj02, and the shop name is
                        // used as both title and content.
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("baidumap://map/marker?location="
                                + mBureauEntity.shop_latitude
                                + ","
                                + mBureauEntity.shop_longitude
                                + "&title="
                                + Uri.encode(mBureauEntity.shop_name)
                                + "&content="
                                + Uri.encode(mBureauEntity.shop_name)
                                + "&traffic=on&src=com.example.mealapp&coord_type=gcj02"));
                        mContext.startActivity(intent);
                    } else {

                        // The same download prompt as the first map app, pointing at the second
                        // app's page.
                        new AlertDialogBuilder.Builder(BureauDetailActivity.this)
                                .setMessage("您还未安装百度地图,立即下载？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("下载", (dialog, which) -> {
                                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/"));
                                    startActivity(mapIntent);
                                }).show();

                    }
                }

            }
        });
    }

    /**
     * 分享成功后的积分操作
     */
    public void operIntegral() {

        // Reports operation "300" after a successful share. The response is ignored, and errors go
        // to FastObserver's default handling.
        AppApi.getInstance().operateIntegral(mContext, "300").compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {

            @Override
            public void _onNext(BasisEntity o) {

            }

        });
    }

    @Override
    public void onDestroy() {

        // Releases the share API. It then removes any pending tick message and runnable, and sets
        // runThread to null so handleMessage skips any tick still in flight.
        super.onDestroy();
        UMShareAPI.get(this).release();

        mHandler.removeMessages(1);
        mHandler.removeCallbacks(runThread);

        runThread = null;

    }

    /**
     * Replaces the title content with the titlebar_pinju_detail layout on a colorMain background.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {

        titleBar.c(false);
        titleBar.c("");

        titleBar.setBackgroundColor(getResources().getColor(R.color.colorMain));

        viewTitles = View.inflate(mContext, R.layout.titlebar_pinju_detail, null);

        titleBar.a(titleBar.new ViewAction(viewTitles), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The back, collect, share and QR buttons are looked up from the inflated view and sent to
        // onClick, not to onViewClicked.
        ivBackItems = viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(this);

        btCarefulCtd = viewTitles.findViewById(R.id.bt_careful_ctd);
        btCarefulCtd.setOnClickListener(this);

        btShareCtd = viewTitles.findViewById(R.id.bt_share_ctd);
        btShareCtd.setOnClickListener(this);

        btBigPinju = viewTitles.findViewById(R.id.bt_big_pin);
        btBigPinju.setOnClickListener(this);

    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View view) {
        navigationViewHelper.e(false);

        navigationViewHelper.a(bottom_bt,true);
        return true;
    }

}
