/*
 * Shows one group-dining event (a "bureau") and lets the current user act on it. It loads the
 * event from the server, fills the header, price, menu, member and comment views, and derives the
 * bottom button's mode from who the user is and whether seats remain. Most handlers read
 * mBureauEntity, which each successful load replaces, so they rely on a load having completed.
 * Paid actions run in two steps: a server call creates a payment and stores payID and payWaysType,
 * then the user picks WeChat, Alipay or balance in mPaySelectPicker, and the success path chosen
 * by payWaysType either reloads the event or refreshes its ranking. A Handler ticks once a minute
 * to show the sign-up countdown and re-evaluate the button once the deadline has passed.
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
import android.widget.RelativeLayout;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauInfoEntity;
import com.brarevo.shiyuan.entity.BureauStatusEntity;
import com.brarevo.shiyuan.entity.CfsListEntity;
import com.brarevo.shiyuan.entity.CreateOtherPayEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.JoinUserInfoEntity;
import com.brarevo.shiyuan.entity.MenuEntity;
import com.brarevo.shiyuan.entity.PayEntity;
import com.brarevo.shiyuan.entity.reqlist.PayListEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatRoomActivity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendMainActivity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder;
import unnamed.AppApi;
import unnamed.ActivityEvent;
import unnamed.AlipayHelper;
import unnamed.CommentsAdapter;
import unnamed.ConfirmDialog2;
import unnamed.CustomInputDialog;
import unnamed.DateUtil2;
import unnamed.JoinBureauEntity;
import unnamed.JoinUserAdapter;
import unnamed.MapAppUtil;
import unnamed.MapPickerDialog;
import unnamed.PayConfig;
import unnamed.PayNowDialog;
import unnamed.PayResultEvent;
import unnamed.PermissionHelper;
import unnamed.WeChatUtil;

/**
 * 拼局详情
 */
public class BureauTJDetailActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {
    @BindView(R.id.navigation_gap)
    public View navigationBarGap;
    /**
     * Arrow icon swapped together with tvMore's label whenever the member list is toggled, and
     * reset to the "add" icon on every reload.
     */
    @BindView(R.id.iv_moremenu)
    public ImageView ivMoreMenu;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    public String token;
    /**
     * Current user's id, read from SPUtil in initView. It is compared with mBureauEntity.user_id
     * to detect the creator and with each member's user_id to allow the chat room.
     */
    public String userId;
    /**
     * Member avatars in a four-column grid; its data, seat limits and isCreater flag are handed
     * over again on every successful load.
     */
    public JoinUserAdapter joinUserAdapter;
    public CommentsAdapter commentsAdapter;

    @BindView(R.id.iv_img_head)
    public ImageView ivImgHead;
    @BindView(R.id.iv_img_logo)
    public ImageView ivImgLogo;
    @BindView(R.id.iv_sexs)
    public ImageView ivSexs;
    @BindView(R.id.tv_nickname)
    public TextView tvNickName;
    @BindView(R.id.tv_ages)
    public TextView tvAges;
    @BindView(R.id.tv_second_label)
    public TextView tvSecondLabel;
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
    @BindView(R.id.tv_whatorder)//菜单
    public TextView tvWhatorder;
    @BindView(R.id.tv_first_cha)
    public TextView tvFirstCha;
    @BindView(R.id.tv_maohao2)
    public TextView tvMaohao2;
    @BindView(R.id.tv_seconds)
    public TextView tvSeconds;
    @BindView(R.id.tv_thrid_cha)
    public TextView tvThirdCha;
    @BindView(R.id.tv_numb_pers)
    public TextView tvNumberPers;

    @BindView(R.id.tv_address_pj)
    public TextView tvAddressPj;
    @BindView(R.id.tv_hours)
    public TextView tvHours;
    @BindView(R.id.tv_minites)
    public TextView tvMinites;
    @BindView(R.id.tv_price_cfsum)
    public TextView tvPriceCfsum;
    @BindView(R.id.tv_price_everyone)
    public TextView tvPriceEveryone;
    @BindView(R.id.rv_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.et_pinlun)
    public EditText etPinLun;
    @BindView(R.id.bt_fb_pinlun)
    public Button btFbPinlun;
    @BindView(R.id.rl_more)
    public RelativeLayout rlMoreRl;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.bottom_recyclerview)
    public RecyclerView bottRecyclerView;
    @BindView(R.id.bt_add_detail)
    public Button btAddDetail;
    @BindView(R.id.tv_reflush)
    public TextView tvReflush;
    @BindView(R.id.iv_chat_room)
    public ImageView ivChatRoom;
    /**
     * These title-bar buttons are not bound by ButterKnife; setTitleBar looks them up in the
     * inflated custom title layout and routes their clicks to onClick.
     */
    public Button btCarefulCtd;
    public Button btShareCtd;
    public Button btBigPinju;

    /**
     * Replaced wholesale by requestBureauEntity on each successful response. The collection flag
     * is also patched locally by doCfsInfo and undoCfsInfo, so the next favourite click toggles
     * the other way without a reload.
     */
    public BureauEntity mBureauEntity;//拼局实体
    public CustomInputDialog mParamsDialog;//不满足加入条件时的提示弹窗
    public PayNowDialog mPayNowDialog;//餐前付款立即加入拼局
    public ConfirmDialog2 mutabExitDialog;//退出拼局确认提示
    public UMShareListener umShareListener;
    public PaySelectPicker mPaySelectPicker;
    /**
     * Page number sent, as a string, with the comment-list request; it starts at 1.
     */
    public int page_index = 1;
    /**
     * Source page taken from the launching intent. The value "bureau_qrcode" makes the first
     * successful load act on the button mode automatically, after which it is overwritten with
     * "join_over" so later reloads skip that step.
     */
    public String fromPageIn;
    public Boolean isCreater = false;//是否是创建者
    public View viewTitles;
    public ImageView ivBackItems;
    public String from_type = "BureauDetailActivity";
    /**
     * Id of the payment created by doReflushPayOrder or joinBureau. Whichever method the user then
     * picks in mPaySelectPicker charges this id, so it has to be set before the picker is shown.
     */
    public String payID;
    public int totlePrices;
    /**
     * Alipay order string cut out of the server reply in doCreatePayOrder and handed to
     * AlipayHelper.
     */
    public String response_body;
    public String payWaysType = "";//支付用途：joinBureau 加入拼局，ReflushBureauList 刷新拼局
    public Boolean isOpenMenus = false;//其他成员是否展开
    public MapPickerDialog selectMapPicker;//地图选择

    /**
     * Stays 0 until the first load runs updateButtonAddDetailStatus; a button click in mode 0
     * matches no case in onViewClicked and does nothing.
     */
    public int btAddDetailStatus = 0;//1、取消拼局（新建者）2.马上加入'（参与则显示）3.退出显示（参与择显示）',4.已满员
    /**
     * Handles the content-view clicks bound by ButterKnife. Most branches read mBureauEntity, so
     * they expect the detail to have loaded.
     */
    @OnClick({R.id.tv_reflush, R.id.bt_add_detail, R.id.bt_fb_pinlun, R.id.rl_more, R.id.ll_addresspj, R.id.iv_chat_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reflush:
                // Only an event in state 98 (in progress, per the code's comments) can be
                // refreshed; requestBureauEntity also greys the refresh button for any other
                // state.
                if (mBureauEntity.state != 98){
                    //已取消或结束状态禁止刷新拼局
                    return;
                }
                // The refresh price comes from the dictionary entry "SHUAXIN": the first item's
                // value is parsed as an integer amount in hundredths of a yuan. A value of "500"
                // gives prices 500 and the text "...需要支付5.0元", leading to a paid refresh; "0" or a
                // negative value skips payment and only asks for confirmation. A non-"0" result
                // code shows nothing.
                AppApi.getInstance().getDictionList("SHUAXIN")
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<BasisEntity<DictionListEntity>>() {
                            @Override
                            public void _onNext(BasisEntity<DictionListEntity> data) {
                                if (data.result_code.equals("0")){
                                    DictionListEntity dicionInfo = data.result_info;
                                    String value = dicionInfo.diction_list.get(0).value;
                                    int prices = Integer.parseInt(value);
                                    if (prices > 0){
                                        String des = "刷新此拼局排行需要支付" + prices / 100.0 + "元,确认刷新?";
                                        // Confirming does not refresh yet: doReflushPayOrder only
                                        // creates a payment, and the refresh call is made later by
                                        // a payment success path.
                                        new ConfirmDialog2(BureauTJDetailActivity.this)
                                                .setTitle("提示")
                                                .setMessage(des)
                                                .setNegativeText("取消")
                                                .setPositiveText("确定")
                                                .setListener(new ConfirmDialog2.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //刷新拼局排行,刷新需要支付
                                                        doReflushPayOrder(prices);

                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                })
                                                .show();
                                    }else{
                                        new ConfirmDialog2(BureauTJDetailActivity.this)
                                                .setTitle("提示")
                                                .setMessage("确认刷新此拼局排行?")
                                                .setNegativeText("取消")
                                                .setPositiveText("确定")
                                                .setListener(new ConfirmDialog2.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //刷新拼局排行
                                                        doReflushBureauInfo();

                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                })
                                                .show();
                                    }
                                }

                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });

                break;
            // selectMapPicker is created by openMap at the end of each successful load, so before
            // the first load this click does nothing.
            case R.id.ll_addresspj:
                //打开地图选择
                if (selectMapPicker != null) {
                    selectMapPicker.show();
                }
                break;
            case R.id.rl_more:
                // isOpenMenus true is paired with setShowAll(false) and the "收起更多" label, false
                // with setShowAll(true) and "查看更多". requestBureauEntity resets to the false
                // pairing, so a reload always shows "查看更多" again.
                isOpenMenus = !isOpenMenus;
                if (isOpenMenus){
                    joinUserAdapter.setShowAll(false);
                    tvMore.setText("收起更多");
                    ivMoreMenu.setImageResource(R.mipmap.ic_more_subs);
                }else{
                    joinUserAdapter.setShowAll(true);
                    tvMore.setText("查看更多");
                    ivMoreMenu.setImageResource(R.mipmap.ic_more_adds);
                }
                break;
            case R.id.bt_add_detail://取消拼局（新建者）2.马上加入'（参与则显示）3.退出显示（参与择显示）',4.已满员
                // Mode 1 cancels the event (state "0") after confirmation, mode 2 starts the join
                // checks, mode 3 opens the exit confirmation built once in initView, and mode 4
                // ignores the click.
                switch (btAddDetailStatus){
                    case 1:
                        // On a successful cancel, doBureauState posts a sticky home-page event and
                        // closes this page.
                        new ConfirmDialog2(this)
                                .setTitle("提示")
                                .setMessage("确定取消该拼局?")
                                .setNegativeText("取消")
                                .setPositiveText("确定")
                                .setListener(new ConfirmDialog2.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //取消拼局
                                        doBureauState(mBureauEntity.bureau_id,"0");

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .show();
                        break;
                    case 2: // '（参与则显示）
                        joinBureauTj();
                        break;
                    case 3://退出显示（参与择显示）'
                        mutabExitDialog.show();
                        break;
                    case 4://已满员
                        break;
                }
                break;
            case R.id.bt_fb_pinlun:
                // An empty input only shows a prompt; whitespace-only text has a non-zero length
                // and is submitted as it is.
                if (etPinLun.getText().toString().length() == 0){
                    ToastUtil.show("请输入评论内容");
                }else{
                    String cfsCont = etPinLun.getText().toString();
                    requestSubmitComments(mBureauEntity.bureau_id,cfsCont);
                }
                break;
            case R.id.iv_chat_room:
                // Membership is found by scanning join_user_list for the current userId; the
                // creator is let through by isCreater whether or not they appear in the list.
                Boolean isInBureau = false;
                List<JoinUserInfoEntity> users = mBureauEntity.join_user_list;
                for (int i = 0;i < users.size();i++){
                    JoinUserInfoEntity cruUser = users.get(i);
                    if (userId.equals(cruUser.user_id)){
                        isInBureau = true;
                        break;
                    }
                }
                // The empty-list check runs before the creator test, so an empty member list
                // blocks everyone, creator included: a creator alone in their event gets the "no
                // other members" toast.
                if (users.size() == 0){
                    ToastUtil.show("因没有其他拼友加入，暂时无法进入聊天室功能！");
                    return;
                }else if (!isCreater && !isInBureau){
                    ToastUtil.show("您未参加该拼局，无法进入聊天室");
                    return;
                }
                // An empty chat_room_id means no room exists yet, so the user stays on this page.
                if (mBureauEntity.chat_room_id.isEmpty()){
                    ToastUtil.show("该聊天室未创建,无法进入!");
                    return;
                }
                Bundle  bundle = new Bundle();
                // The room id goes in under the key "userId", with chatType 3, as the extras
                // ChatRoomActivity receives.
                bundle.putString("userId",mBureauEntity.chat_room_id);
                bundle.putInt("chatType",3);
                FastUtil.startActivity(BureauTJDetailActivity.this, ChatRoomActivity.class, bundle);
                break;
        }
    }
    @Override
    public int getContentLayout() {
        return R.layout.activity_pinju_tjdetail_temp;
    }

    @Override
    public void initView(Bundle extras) {
        // On API 23 and above the listed permissions are requested through PermissionHelper with
        // request code 123; loading continues below without waiting for the user's answer.
        if(Build.VERSION.SDK_INT  >= 23){
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            PermissionHelper.requestPermissions(this,mPermissionList,123);
        }

        rlMoreRl.setVisibility(View.VISIBLE);
        // The launching intent has to carry extras: bureau_id selects the event to load and
        // from_page is kept in fromPageIn for the QR-code step.
        Bundle bundles = getIntent().getExtras();
        String bureau_id = bundles.getString("bureau_id");//拼局Id
        String bureau_type = bundles.getString("bureau_type");//拼局类型
        fromPageIn = bundles.getString("from_page");//从哪里跳转过来的

        //我的用户信息
        userId = (String) SPUtil.get(this,"user_id","");//用户Id
        // userId and token default to an empty string when nothing is stored. The detail request
        // started next is asynchronous, and its success callback uses joinUserAdapter,
        // commentsAdapter and the dialogs built further down in this method.
        token = (String) SPUtil.get(this,"token","");//存储的Token

        //请求拼局实体
        requestBureauEntity(bureau_id);


        // Members are laid out four per row in a vertical grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);// 创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        joinUserAdapter = new JoinUserAdapter();
        recyclerView.setAdapter(joinUserAdapter);
        joinUserAdapter.setListener(new JoinUserAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The clicked position indexes mBureauEntity.join_user_list, the same list passed
                // to the adapter in requestBureauEntity, and that member's user_id opens their
                // profile page as friend_id.
                JoinUserInfoEntity ju = mBureauEntity.join_user_list.get(position);
                Intent in = new Intent(BureauTJDetailActivity.this,FriendMainActivity.class);
                in.putExtra("friend_id",ju.user_id);
                startActivity(in);
            }

            @Override
            public void onItemLongClick(int position, View view) {

            }
        });//成员点击头像监听

        LinearLayoutManager pinglunContent = new LinearLayoutManager(this);
        pinglunContent.setOrientation(LinearLayoutManager.VERTICAL);
        bottRecyclerView.setLayoutManager(pinglunContent);
        commentsAdapter = new CommentsAdapter();
        bottRecyclerView.setAdapter(commentsAdapter);
        bottRecyclerView.setNestedScrollingEnabled(false);
        //评论list监听
        commentsAdapter.setListener(new CommentsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });

        //加入条件提示弹窗
        mParamsDialog = new CustomInputDialog(this, "餐前付款", true, "确定", "取消", new CustomInputDialog.Listener() {
            // Both callbacks of mParamsDialog are empty; joinBureauTj fills its pay-way label and
            // refusal text just before each show.
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        //立即加入拼局弹窗
        mPayNowDialog = new PayNowDialog(this, "餐前付款","提示：倒计时结束前可以退出,时间截止后不能自行退出，诚信拼局，人人遵守！", false, "立即加入", "取消", new PayNowDialog.Listener() {
            // Reached only through joinBureauTj for events with pay_type_dining "2" and
            // shop_pay_mode "1". Confirming sends join type "2", an empty star grade, join_money
            // as the amount and an empty password; the server response then decides whether the
            // pay picker opens.
            @Override
            public void onConfirm() {
                //加入拼局
                joinBureau(mBureauEntity.bureau_id,mBureauEntity.pay_type_dining,"2","",mBureauEntity.join_money,"");
            }
            @Override
            public void onCancel() {

            }
        });
        //退出拼局提示
        mutabExitDialog = new ConfirmDialog2(this)
                .setTitle("提示")
                .setMessage("确定退出该拼局?")
                .setNegativeText("取消")
                .setPositiveText("确定")
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    // Built once and reused for every exit. Confirming requests exit with state
                    // "3" and at once posts an event of type 1022 for the home page, without
                    // waiting for the exit request's result.
                    @Override
                    public void onConfirm() {
                        //退出拼局
                        doBureauState(mBureauEntity.bureau_id,"3");
                        //退出拼局以后通知刷新首页
                        EventMsgObject msg = new EventMsgObject();
                        msg.msg_type = 1022;
                        msg.msg_desc = "拼局详情退出拼局以后刷新首页";
                        // postSticky keeps the latest event of this class in EventBus, so a
                        // subscriber that registers later still receives it.
                        EventBus.getDefault().postSticky(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });



        // The picker starts with a "0.00" total that doReflushPayOrder and joinBureau replace
        // before showing it. All three pay methods charge the same payID.
        mPaySelectPicker = new PaySelectPicker(this, "0.00",from_type, new PaySelectPicker.PayWayListener() {
            @Override
            public void payWay(int payType,String payWays, String title, int flag) {

                // payType 1 pays by WeChat only if WeChat is installed, otherwise it shows a toast
                // and charges nothing; 2 pays by Alipay; 3 by balance.
                if (payType ==1){

                    if (WeChatUtil.isWeChatInstalled(mContext)){
                        doCreateWechatOrder(payID);
                    }else{
                        showToast("亲，请先安装微信");
                    }
                }else if (payType == 2){
                    doCreatePayOrder(payID);
                }else if (payType == 3){

                    PayPwdActivity.show(mContext, new PayPwdActivity.PwdResultCallback<String>() {
                        @Override
                        public void onResult(String data) {
                            // Balance payment needs the six-character password returned by
                            // PayPwdActivity; any other length is ignored, so nothing is charged.
                            if(data.length() ==6 ){
                                //密码输入满6位后用余额支付
                                doPayByBalance(payID,data);
                            }
                        }
                    });
                }

            }

            @Override
            public void clickPayViewCancel() {

            }
        });
        //分享回调
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            // A successful share shows a toast and reports it through operIntegral; errors and
            // cancels only show a toast.
            @Override
            public void onResult(final SHARE_MEDIA share_media) {
                ToastUtil.show("分享成功啦");
                operIntegral();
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
     * 接收支付结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentEvent(PayResultEvent event) {
        // Only result code 21 is handled and other codes are ignored. payWaysType, set when the
        // payment was created, decides between a join (toast, reload and success page) and a
        // ranking refresh (refresh call only).
        if (event.getResultCode() == 21) {
            if (payWaysType.equals("joinBureau")){
                ToastUtil.show("加入成功");
                requestBureauEntity(mBureauEntity.bureau_id);
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type", -1);
                bundle.putString("from_page", "BureauDetail");
                FastUtil.startActivity(BureauTJDetailActivity.this, PaystatusSucessActivity.class, bundle);
            }else if (payWaysType.equals("ReflushBureauList")){
                doReflushBureauInfo();//刷新拼局信息
            }
        }
    }


    /**
     * 刷新拼局排行
     */
    private void doReflushBureauInfo(){
        // Asks the server to refresh the event's ranking. It is called directly for free refreshes
        // and from each payment success path for paid ones; only a "0" result gives feedback.
        AppApi.getInstance().refreshBureauInfo(mBureauEntity.bureau_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity data) {
                        if (data.result_code.equals("0")){
                            ToastUtil.show("刷新成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Charges payID from the user's balance with the entered password. Unlike the Alipay path, the
     * refresh branch here also opens the success page, and the join branch shows no "加入成功" toast.
     */
    public void doPayByBalance(String payId,String payPwd) {
        AppApi.getInstance().payByBalance(this,payId,payPwd)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        // A non-"0" result shows the server's err_msg and leaves the page as it
                        // is.
                        if (entity.result_code.equals("0")){

                            if (payWaysType.equals("joinBureau")){
                                requestBureauEntity(mBureauEntity.bureau_id);
                                Bundle bundle = new Bundle();
                                bundle.putInt("msg_type", -1);
                                bundle.putString("from_page", "BureauDetail");
                                FastUtil.startActivity(BureauTJDetailActivity.this, PaystatusSucessActivity.class, bundle);
                            }else if (payWaysType.equals("ReflushBureauList")){
                                doReflushBureauInfo();//刷新拼局排行
                                Bundle bundle = new Bundle();
                                bundle.putInt("msg_type", -1);
                                bundle.putString("from_page", "BureauDetail");
                                FastUtil.startActivity(BureauTJDetailActivity.this, PaystatusSucessActivity.class, bundle);
                            }
                        }else{
                            showToast(entity.err_msg);
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }


    /**
     * 支付宝支付
     */
    public void doCreatePayOrder(String payId){
        // Asks the server for an Alipay order for payID and, on success, starts the Alipay SDK
        // through AlipayHelper.
        AppApi.getInstance().payByAlipay(this,payId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity data) {
                        if (data.result_code.equals("0")) {
                            try {
                                // The order string is cut from the reply's string form: the first
                                // and last characters are dropped and everything after the first
                                // "=" is kept. For example, a result printing as "{k=abc=1}"
                                // becomes "k=abc=1" and then "abc=1". Any exception here shows
                                // "支付失败".
                                String res = String.valueOf(data.result_info);
                                String ress = res.substring(1, res.length() - 1);
                                int index = ress.indexOf("=");
                                response_body = ress.substring(index + 1);
                                String strRet = response_body;
                                AlipayHelper ali = new AlipayHelper(mContext, new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onSuccess() {

                                        // Same two branches as onPaymentEvent, chosen by
                                        // payWaysType.
                                        if (payWaysType.equals("joinBureau")){
                                            ToastUtil.show("加入成功");
                                            requestBureauEntity(mBureauEntity.bureau_id);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("msg_type", -1);
                                            bundle.putString("from_page", "BureauDetail");
                                            FastUtil.startActivity(BureauTJDetailActivity.this, PaystatusSucessActivity.class, bundle);
                                        }else if (payWaysType.equals("ReflushBureauList")){
                                            doReflushBureauInfo();//刷新拼局信息
                                        }

                                    }

                                    @Override
                                    public void onFailure(String... msg) {
                                        ToastUtil.show("支付失败");
                                    }
                                });
                                ali.pay(strRet);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("支付失败");
                            }
                        }else{
                            showToast(data.err_msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * 微信支付
     */
    public void doCreateWechatOrder(String payId){
        // Asks the server to prepare a WeChat payment for payID; the WeChat request is then sent
        // from the success callback.
        AppApi.getInstance().payByWeixin(this,payId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayListEntity> data) {
                        if (data.result_code.equals("0")) {
                            PayListEntity pay_info = data.result_info;
                            final PayEntity pay = pay_info.PaymentInfo;
                            try {
                                // The reply's PaymentInfo fields are trimmed and copied into a
                                // PayReq, which is sent on a new background thread through a WXAPI
                                // built with PayConfig.wxAppId.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // PayConfig.payType is set to 2 before the request is
                                        // sent.
                                        PayConfig.payType = 2;
                                        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                        PayReq req = new PayReq();
                                        req.timeStamp = pay.timeStamp.trim();
                                        req.packageValue = pay.packages.trim();
                                        req.sign = pay.paySign.trim();
                                        req.appId = pay.appId.trim();
                                        req.partnerId = pay.partnerid.trim();
                                        req.prepayId = pay.prepayid.trim();
                                        req.signType = pay.signType.trim();
                                        req.nonceStr = pay.nonceStr.trim();
                                        wxapi.sendReq(req);
                                    }
                                }).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else{
                            showToast(data.err_msg);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }
    //刷新拼局排行支付订单
    private void doReflushPayOrder(int fee){
        // Creates a standalone payment for the refresh price, given in hundredths of a yuan.
        AppApi.getInstance().createOtherPayInfo(fee,"","","其他支付")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateOtherPayEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CreateOtherPayEntity> data) {
                        if(data.result_code.equals("0")){
                            CreateOtherPayEntity payEntity = data.result_info;
                            payID = payEntity.pay_id;
                            // The total is shown in yuan as a plain double string: fee 500 gives
                            // fe 500.0 and the label "5.0", fee 250 gives "2.5".
                            double fe = fee;
                            String priceSum = "" + fe / 100 ;
                            mPaySelectPicker.setTotalPrice(priceSum);
                            mPaySelectPicker.show();
                            // payWaysType is set after show(), before any pay method can be
                            // picked, so every success path sees "ReflushBureauList".
                            payWaysType = "ReflushBureauList";
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * 申请加入拼局
     */
    private void joinBureau(String bureau_id,String pay_type,String join_type
    ,String star_grade,int user_money,String payPwd){
        // Sends the join request; a non-"0" result shows the server's err_msg.
        AppApi.getInstance().joinInBureau(bureau_id,pay_type,join_type,star_grade,user_money,payPwd)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<JoinBureauEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<JoinBureauEntity> data) {
                        if(data.result_code.equals("0")){
                            JoinBureauEntity joinBureauInfo = data.result_info;
                            // For prepayment events (pay_type_dining "2" and shop_pay_mode "1")
                            // the reply's payId is stored and the picker opens for join_money,
                            // e.g. 3000 shown as "30.0"; the page reloads only from a payment
                            // success path. Other events reload at once with "加入成功".
                            if (mBureauEntity.pay_type_dining.equals("2") && mBureauEntity.shop_pay_mode.equals("1")){
                                payID = joinBureauInfo.payId;
                                double fe = mBureauEntity.join_money;
                                String priceSum = "" + fe / 100 ;
                                mPaySelectPicker.setTotalPrice(priceSum);
                                mPaySelectPicker.show();
                                payWaysType = "joinBureau";
                            }else{
                                ToastUtil.show("加入成功");
                                requestBureauEntity(mBureauEntity.bureau_id);
                            }
                        }else {
                            ToastUtil.show(data.err_msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }



    /**
     * 申请加入拼局操作
     */
    private void joinBureauTj(){
        // Age and gender are read from SPUtil as strings defaulting to "0"; either value being 0
        // means the profile is incomplete, and the join stops with a prompt.
        int age = Integer.parseInt((String)  SPUtil.get(this,"age","0"));
        int grend = Integer.parseInt((String)  SPUtil.get(this,"gender","0"));
        if (grend == 0 || age == 0){
            ToastUtil.show("提示：请前往[个人设置页面]设置您的性别，年龄等信息!");
            return;
        }
        // The age range is inclusive on both ends: with age_begin 20 and age_end 30, ages 20
        // through 30 pass. choseGrender must also find a seat for the user's gender before any
        // join dialog appears.
        if (age >= mBureauEntity.age_begin && age <= mBureauEntity.age_end && choseGrender(grend)){
            // Prepayment events confirm through mPayNowDialog showing join_money; all other events
            // confirm through a plain dialog.
            if (mBureauEntity.pay_type_dining.equals("2") && mBureauEntity.shop_pay_mode.equals("1")){
                mPayNowDialog.setMoney(mBureauEntity.join_money);
                mPayNowDialog.show();
            }else{
                //弹窗确认加入
                new ConfirmDialog2(this)
                        .setTitle("提示")
                        .setMessage("确定加入该拼局?")
                        .setNegativeText("取消")
                        .setPositiveText("确定")
                        .setListener(new ConfirmDialog2.ConfirmListener() {
                            // Non-prepayment joins send an amount of 0 with join type "2".
                            @Override
                            public void onConfirm() {
                                //加入拼局
                                joinBureau(mBureauEntity.bureau_id,mBureauEntity.pay_type_dining,"2","",0,"");
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            }
        }else{
            // The refusal text lists the age range and then, when neither num_man nor num_women is
            // set, only the total seats with gender "不限"; otherwise it lists the men's and women's
            // seats.
            String berData = "";
            if (mBureauEntity.num_man == 0 && mBureauEntity.num_women == 0){
                berData = "对不起，您不满足加入的要求：\n年龄：" + mBureauEntity.age_begin + "岁~" + mBureauEntity.age_end
                        + "岁\n性别：不限 人数：" + mBureauEntity.num_total + "人";
            }else{
                berData = "对不起，您不满足加入的要求：\n年龄：" + mBureauEntity.age_begin + "岁~" + mBureauEntity.age_end
                        + "岁\n性别：男" + mBureauEntity.num_man + "人\u00a0 女" + mBureauEntity.num_women + "人";
            }
            // The pay-way label follows shop_pay_mode: "1" shows before-meal payment, any other
            // value after-meal payment.
            if (mBureauEntity.shop_pay_mode.equals("1")) {
                mParamsDialog.setPayWay("餐前付款");
            } else {
                mParamsDialog.setPayWay("餐后付款");
            }
            mParamsDialog.setContent(berData);
            mParamsDialog.show();
        }

    }

    /**
     * Decides whether a seat is open for the user's gender. When num_man plus num_women differs
     * from num_total, seats are not split by gender and any user passes; otherwise the user passes
     * only if their gender's side still has room. Example: num_total 4, num_man 2, num_women 2,
     * joined one man and two women; a man (1) passes since 2 > 1, a woman (2) fails since 2 > 2 is
     * false.
     */
    private Boolean choseGrender(int grend){//判断人数满足不满足
        Boolean isChose = false;
        int menselect = 0;
        int womenselect = 0;
        // Members whose gender is the string "1" count as men; every other value, including an
        // empty one, counts as a woman.
        for (int i = 0;i < mBureauEntity.join_user_list.size(); i++){
            if (mBureauEntity.join_user_list.get(i).gender.equals("1")){
                menselect += 1;
            }else {
                womenselect += 1;
            }
        }
        if (mBureauEntity.num_total != mBureauEntity.num_man + mBureauEntity.num_women){
            isChose = true;
        }else{
            // A gender other than 1 or 2 leaves isChose false, so a split event refuses that user.
            if (grend == 1 ){//男性
                if (mBureauEntity.num_man > menselect){
                    isChose = true;
                }
            }else if (grend == 2){
                if (mBureauEntity.num_women > womenselect){
                    isChose = true;
                }
            }
        }
        return isChose;
    }


    /**
     * 操作加积分
     */
    public void operIntegral(){
        // Reports the share to the server with the code "300"; the response is not examined.
        AppApi.getInstance().operateIntegral(mContext,"300")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity data) {

                    }
                });
    }

    /**
     * 点击取消收藏，btBackground 为要改变背景的按钮
     */
    public void undoCfsInfo(String cfType,String loveId,View btBackground){
        // Removes the event from favourites. On success it clears is_it_collection and resets the
        // given view's background; the view is cast to Button, so callers pass the favourite
        // button.
        AppApi.getInstance().undoCfsInfo(mContext,cfType,loveId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity data) {
                        if (data.result_code.equals("0")){
                            ToastUtil.show("已取消收藏");
                            mBureauEntity.is_it_collection = 0;
                            Button bt = (Button)  btBackground;
                            bt.setBackgroundResource(R.mipmap.ic_ct_careful);
                        }else{
                            ToastUtil.show(data.err_msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * 点击加入收藏，btBackground 为要改变背景的按钮
     */
    public void doCfsInfo(String cfType,String cfTitle,String bureauId,String content,String remarks,String id, View btBackground){
        // Mirrors undoCfsInfo: on success it sets is_it_collection to 1 and shows the favourited
        // image on the given Button, and a failure shows the server's err_msg.
        AppApi.getInstance().submitCfsInfo(mContext,cfType,cfTitle,bureauId,content,remarks,id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity data) {
                        if (data.result_code.equals("0")){
                            ToastUtil.show("收藏成功");
                            mBureauEntity.is_it_collection = 1;
                            Button bt = (Button)  btBackground;
                            bt.setBackgroundResource(R.mipmap.ic_already_good);
                        }else{
                            ToastUtil.show(data.err_msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * 发表评论
     */
    private void requestSubmitComments(String bureauId,String conts){
        // Comments go through the same submit call as favourites, with type "101" and the event
        // id. Success clears the input and reloads the comment list; a non-"0" result shows
        // nothing.
        AppApi.getInstance().submitCfsInfo(this,"101","拼局评论",bureauId,conts,"","")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity data) {
                        if (data.result_code.equals("0")){
                            ToastUtil.show("评论成功");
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
     * 请求评论列表
     */
    private void requestCommentsList(String bureauId){
        // Fetches type-"101" entries for the event at page_index; only a "0" result updates the
        // list.
        AppApi.getInstance().getCfsList("101",bureauId,page_index + "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CfsListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CfsListEntity> data) {

                        if (data.result_code.equals("0")){
                            //请求成功
                            CfsListEntity cfListInfo = data.result_info;
                            // The adapter's data is replaced by this page's list, not appended to.
                            commentsAdapter.setData(cfListInfo.cfs_list);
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
     * 请求拼局实体
     */
    private void requestBureauEntity(String bureau_id){
        AppApi.getInstance().getBureauInfo(bureau_id)//请求拼局详情
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauInfoEntity> dataBI) {
                        // Main render path. On success it replaces mBureauEntity and refills each
                        // section in order: the button mode is computed before the member adapter,
                        // which receives isCreater, and before the QR-code step, which reads
                        // btAddDetailStatus. A non-"0" code shows "详情获取失败" and keeps the previous
                        // entity.
                        if (dataBI.result_code.equals("0")){
                            //请求拼局详情
                            BureauEntity bureauEntity = dataBI.result_info.bureau_info;
                            mBureauEntity = bureauEntity;
                            // Only the grey style is applied here; nothing on this path switches
                            // the refresh button back to another style.
                            if (bureauEntity.state != 98){
                                //如果不是进行中的拼局,刷新按钮置灰
                                tvReflush.setTextColor(getResources().getColor(R.color.color999999));
                                tvReflush.setBackgroundResource(R.drawable.shape_corner_button_grey);
                            }
                            //头像
                            GlideManager.loadRoundImg(bureauEntity.head_image_url, ivImgHead, 5);
                            /**
                             * 拼局类型 bureau_type
                             */
                            switch (Integer.parseInt(bureauEntity.bureau_type)){
                                // bureau_type is a numeric string; values 1, 2 and 3 each pick a
                                // logo, and any other number leaves the logo unchanged.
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

                            /**
                             * 根据gender性别，为1时 那么就是男孩图标，为2时就是女孩图标，为0时不显示
                             */
                            switch (bureauEntity.gender){
                                case 1:
                                    ivSexs.setImageResource(R.mipmap.ic_sex_boys);
                                    break;
                                case 2:
                                    ivSexs.setImageResource(R.mipmap.ic_sex_girls);
                                    break;
                                case 0:
                                    ivSexs.setVisibility(View.GONE);
                                    break;
                            }

                            //默认AA制, 1为我请客
                            tvAAPay.setText("AA制");
                            // pay_type_dining "1" shows "我请客"; every other value keeps the "AA制"
                            // label set just before.
                            if (bureauEntity.pay_type_dining.equals("1")){
                                tvAAPay.setText("我请客");
                            }
                            //年龄要求
                            String ageDemand = "年龄要求:" + bureauEntity.age_begin + "岁-" + bureauEntity.age_end +"岁";
                            tvSecondLabel.setText(ageDemand);
                            //昵称
                            tvNickName.setText(bureauEntity.nick_name);
                            //年龄
                            tvAges.setText(bureauEntity.age);
                            //等级
                            tvTouXian.setText(bureauEntity.user_level);
                            tvTitleRows.setText(bureauEntity.bureau_desc);
                            //店名为空时显示默认文字
                            String shopNames = TextUtils.isEmpty(bureauEntity.shop_name) ? getResources().getString(R.string.chat_at_default) : bureauEntity.shop_name;
                            // A null or empty shop_name falls back to the chat_at_default string
                            // resource.
                            tvWhichCtRows.setText("相聚于" + shopNames);
                            tvWhatTimeRows.setText("定于" + bureauEntity.time_dining);

                            //距离
                            tvAddressPj.setText(bureauEntity.distance + "km");

                            // money and join_money are in hundredths of a yuan and shown divided
                            // by 100 as doubles: 12800 becomes "￥128.0" and 3250 becomes "￥32.5".
                            double totalPrice = bureauEntity.money;
                            double everyPrice = bureauEntity.join_money;
                            //餐厅总价
                            tvPriceCfsum.setText("￥" + (totalPrice / 100));
                            //人均预算
                            tvPriceEveryone.setText("￥"+(everyPrice / 100));
                            //所点的菜
                            List<MenuEntity> shopNameDesList = dataBI.result_info.bureau_info.menu_detail_list;
                            // Menu items are joined as name + "x" + count separated by commas:
                            // items "A" with 2 and "B" with 1 give "Ax2,Bx1", and an empty menu
                            // gives an empty string.
                            String nameStrs = "";
                            for (int i = 0;i < shopNameDesList.size(); i++){
                                MenuEntity shopEn = shopNameDesList.get(i);
                                if (i == 0){
                                    nameStrs = shopEn.product_name + "x" + shopEn.buy_num ;
                                }else{
                                    nameStrs = nameStrs + "," + shopEn.product_name + "x" + shopEn.buy_num;
                                }
                            }
                            tvWhatorder.setText(nameStrs);

                            // The current time uses the same pattern as tim_sign_up so DateUtil2
                            // can compare the two.
                            String today = DateUtil2.getNow("yyyy-MM-dd HH:mm:ss");
                            //更新报名按钮状态
                            updateButtonAddDetailStatus(today);
                            // Restarts the minute countdown; any timer from an earlier load is
                            // removed first.
                            countDownTimeSignUp();//倒计时
                            // Only the favourited image is set here; for other values the button
                            // keeps whatever background it already has.
                            if (bureauEntity.is_it_collection  == 1){
                                //已经收藏
                                btCarefulCtd.setBackgroundResource(R.mipmap.ic_already_good);
                            }
                            int leftNum = bureauEntity.num_total;
                            int joinLen = bureauEntity.join_user_list.size();
                            //剩余几人
                            tvNumberPers.setText(bureauEntity.several_people + "");
                            tvFirstCha.setVisibility(View.VISIBLE);
                            tvThirdCha.setVisibility(View.VISIBLE);

                            // several_people is a string; "0" means no seats are left, so the
                            // count is replaced by "已满员" and the two labels around it are hidden.
                            if (bureauEntity.several_people.equals("0")){
                                tvNumberPers.setText("已满员");
                                tvFirstCha.setVisibility(View.GONE);
                                tvThirdCha.setVisibility(View.GONE);
                            }
                            // isCreater was just set by updateButtonAddDetailStatus. The list is
                            // reset to setShowAll(true) with isOpenMenus false, matching the
                            // "查看更多" label.
                            joinUserAdapter.setData(bureauEntity.join_user_list,isCreater,bureauEntity.num_man,bureauEntity.num_women,bureauEntity.num_total);
                            joinUserAdapter.setShowAll(true);
                            isOpenMenus = false;
                            tvMore.setText("查看更多");
                            ivMoreMenu.setImageResource(R.mipmap.ic_more_adds);
                            //评论列表
                            requestCommentsList(bureauEntity.bureau_id);
                            // For pages opened from a QR code, the freshly computed mode picks an
                            // automatic action: mode 2 goes straight into the join checks, modes
                            // 1, 3 and 4 only show a toast.
                            if (fromPageIn.equals("bureau_qrcode")){
                                //点击了二维码进来的
                                switch (btAddDetailStatus){
                                    case 1:
                                        ToastUtil.show("您是当前拼局的创建者");
                                        break;
                                    case 2:joinBureauTj();break;
                                    case 3:
                                        ToastUtil.show("您已在当前拼局");
                                        break;
                                    case 4://已满员
                                        ToastUtil.show("当前拼局已满员");
                                        break;
                                }
                                // Overwriting fromPageIn makes later reloads on this page, such as
                                // after joining or exiting, skip the automatic step.
                                fromPageIn = "join_over";
                            }
                            /**
                             * 拼局状态：98.进行中
                             */
                            if (mBureauEntity.state == 98){//进行中
                                // The bottom button and the chat-room icon are shown only while
                                // the event is in state 98.
                                btAddDetail.setVisibility(View.VISIBLE);
                                ivChatRoom.setVisibility(View.VISIBLE);
                            }else{
                                btAddDetail.setVisibility(View.GONE);
                                ivChatRoom.setVisibility(View.GONE);
                            }
                            // The map dialog is rebuilt on every load; its listener reads
                            // mBureauEntity when a map is chosen, so it always uses the latest
                            // event.
                            openMap();

                        }else{
                            //获取详情失败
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
     * 更新拼局底部报名状态
     * 1、取消拼局（新建者）2.马上加入'（参与则显示）3.退出显示（参与择显示）',4.已满员
     * @param today 当前时间
     */
    private void updateButtonAddDetailStatus(String today){


        // With no seats left, the creator and non-members get "已满员" (4), and a member gets "退出"
        // (3) until the sign-up deadline passes and then 4. With seats left, the creator gets
        // "取消拼局" (1), a non-member "马上加入" (2) and a member "退出" (3). isCreater is set to true here
        // and not reset to false.
        if (mBureauEntity.several_people.equals("0")){//需要判断是否是创建者
            if (userId.equals(mBureauEntity.user_id)){
                isCreater = true;
                btAddDetail.setText("已满员");
                btAddDetailStatus = 4;
            }else{
                if (mBureauEntity.participate_fig == 0){//未参与
                    btAddDetail.setText("已满员");
                    btAddDetailStatus = 4;
                }else{
                    // Time from now to tim_sign_up; as the branch comments say, a positive value
                    // means sign-up is still open.
                    long timeDiff = DateUtil2.getTimeDiff(today,mBureauEntity.tim_sign_up,"yyyy-MM-dd HH:mm:ss");
                    if (timeDiff > 0){//报名未截止
                        btAddDetail.setText("退出");
                        btAddDetailStatus = 3;
                    }else{//报名已截止,已参加但显示已满员
                        btAddDetail.setText("已满员");
                        btAddDetailStatus = 4;
                    }
                }

            }
        }else{
            if (userId.equals(mBureauEntity.user_id)){
                isCreater = true;
                btAddDetail.setText("取消拼局");
                btAddDetailStatus = 1;
            }else{
                if (mBureauEntity.participate_fig == 0){//未参与
                    btAddDetail.setText("马上加入");
                    btAddDetailStatus = 2;
                }else{
                    btAddDetail.setText("退出");
                    btAddDetailStatus = 3;
                }

            }
        }


    }


    /**
     * 报名倒计时
     */
    private void countDownTimeSignUp() {
        // The runnable first schedules itself again in one minute and then sends message 1, so the
        // display updates at once and then every 60,000 ms until its callbacks are removed.
        Runnable r=new Runnable() {
            @Override
            public void run() {

                mHandler.postDelayed(runThread, 1 * 60 * 1000);//每分钟循环发送消息
                mHandler.sendEmptyMessage(1);
            }
        };
        // Removing the previous runnable keeps repeated loads from stacking several minute loops
        // on the same handler.
        if (runThread != null){
            mHandler.removeCallbacks(runThread);
        }
        runThread = r;
        mHandler.post(r);
    }

    //告诉Handler处理消息的程序
    public Handler mHandler = new Handler(){
        // The handler is built as a field with the no-argument constructor, so it runs on the
        // thread that creates the activity. It does not check msg.what: every message recomputes
        // the countdown text from the current time and tim_sign_up.
        public void handleMessage(Message msg) {
            String today = DateUtil2.getNow("yyyy-MM-dd HH:mm:ss");
            String sendVlde = DateUtil2.formatCountdown(today,mBureauEntity.tim_sign_up,"yyyy-MM-dd HH:mm:ss");
            // Once onDestroy has cleared runThread, a message already queued skips every view
            // update.
            if (runThread != null){
                tvMaohao2.setText(sendVlde);
                long timeDiff = DateUtil2.getTimeDiff(today,mBureauEntity.tim_sign_up,"yyyy-MM-dd HH:mm:ss");

                // The button state is recomputed on every tick once the deadline is reached.
                if (timeDiff <= 0){//倒计时为0时更新按钮状态
                    /**
                     * 1、取消拼局（新建者）2.马上加入'（参与则显示）3.退出显示（参与则显示）',4.已满员
                     */
                    updateButtonAddDetailStatus(today);
                }
            }

        }
    };
    /**
     * Also acts as a marker: null means no countdown is running, and handleMessage and
     * countDownTimeSignUp both check it.
     */
    public Runnable runThread;//倒计时循环任务


    /**
     * 取消或退出拼局
     *
     * @param bureauId 拼局Id
     * @param state    0 取消拼局 3 退出拼局
     */
    private void doBureauState(String bureauId,String state) {
        // Sends the state change for the event; the state string is captured by the callback and
        // picks its branch.
        AppApi.getInstance().doBureauState(bureauId,state)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauStatusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauStatusEntity> data) {
                        if (data.result_code.equals("0")) {
                            // Cancelling tells the home page through a sticky event and closes
                            // this page. Exiting reloads the detail so the button and member list
                            // show the new state. Other result codes show the server's message.
                            if (state.equals("0")){
                                ToastUtil.show("已取消拼局");
                                EventMsgObject msg = new EventMsgObject();
                                msg.msg_type = 1024;
                                msg.msg_desc = "取消拼局以后刷新首页";
                                EventBus.getDefault().postSticky(msg);
                                // Cancelling closes the page right after the sticky event, since
                                // the event no longer has a detail view to show.
                                finish();
                            }else if (state.equals("3")){
                                ToastUtil.show("已退出拼局");
                                // Exiting reloads the detail, which recomputes the button mode and
                                // the member list.
                                requestBureauEntity(bureauId);
                            }

                        } else {
                            ToastUtil.show(data.err_msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK and then stops the countdown: queued message 1 and the pending
        // runnable are removed, and runThread is cleared so nothing touches the views afterwards.
        UMShareAPI.get(this).release();
        mHandler.removeMessages(1);//移除消息1
        mHandler.removeCallbacks(runThread);//移除线程
        runThread = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the share SDK so it can deliver share
        // outcomes to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View v) {
        navigationViewHelper.e(false);
        navigationViewHelper.a(bottom_bt, true);
        return true;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorMain));
        //自定义标题栏
        viewTitles = View.inflate(mContext, R.layout.titlebar_pinju_detail, null);
        // The title bar holds a custom layout; its back, favourite, share and QR buttons are
        // looked up below and all send clicks to onClick, so btCarefulCtd exists only after this
        // method has run.
        titleBar.a(titleBar.new ViewAction(viewTitles), new LinearLayout.LayoutParams(-1, -1));
        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(this);
        btCarefulCtd = (Button) viewTitles.findViewById(R.id.bt_careful_ctd);
        btCarefulCtd.setOnClickListener(this);
        btShareCtd = (Button) viewTitles.findViewById(R.id.bt_share_ctd);
        btShareCtd.setOnClickListener(this);
        btBigPinju = (Button) viewTitles.findViewById(R.id.bt_big_pin);
        btBigPinju.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both bar colours are applied on each focus change, after the StatusBarUtil call, on API
        // 21 and above.
        StatusBarUtil.b(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));//设置状态栏颜色
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public void onClick(View view) {
        // Handles title-bar clicks; the QR, favourite and share actions do nothing until
        // mBureauEntity has loaded.
        switch (view.getId()){
            case R.id.bt_big_pin:
                if (mBureauEntity == null){
                    break;
                }
                // Opens the QR page for this event with a fixed bureau_type "2" and join_mode 0,
                // plus the event id, pay_type_dining and total money in hundredths of a yuan.
                Bundle bundle = new Bundle();
                bundle.putString("bureau_id",mBureauEntity.bureau_id);
                bundle.putString("pay_type_dining",mBureauEntity.pay_type_dining);
                bundle.putString("bureau_type","2");
                bundle.putInt("money",mBureauEntity.money);
                bundle.putInt("join_mode",0);
                FastUtil.startActivity(BureauTJDetailActivity.this, PrintQrcodeActivity.class, bundle);
                break;
            case R.id.iv_back_items:
                finish();
                break;
                //收藏
            case R.id.bt_careful_ctd:
                if (mBureauEntity == null){
                    break;
                }
                // is_it_collection 0 adds a type-"201" favourite and any other value removes it;
                // the clicked view is the favourite button whose background the callbacks change.
                if (mBureauEntity.is_it_collection == 0){//加入收藏
                    doCfsInfo("201",
                            "拼局收藏",mBureauEntity.bureau_id,"拼局收藏","",
                            "拼局收藏",view);
                }else{//取消收藏
                    undoCfsInfo("201",mBureauEntity.bureau_id,view);
                }


                break;
            case R.id.bt_share_ctd:
                if (mBureauEntity == null){
                    break;
                }
                // The shared web link carries the sharer's userId as a query parameter, with the
                // app icon as thumbnail and the event description as text.
                UMImage image = new UMImage(BureauTJDetailActivity.this,R.drawable.ic_app_laucher_round);
                UMWeb web = new UMWeb("http://share.example/html/share.html?user_id="+ userId);
                web.setTitle("分享拼局");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(mBureauEntity.bureau_desc);//描述
                new ShareAction(BureauTJDetailActivity.this)
                        .setDisplayList(SHARE_MEDIA.QQ ,SHARE_MEDIA.QZONE , SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // WeChat and Moments need WeChat installed, and QQ and Qzone need
                                // QQ; a missing app stops the share with a toast.
                                if (!WeChatUtil.isWeChatInstalled(mContext) && (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)){
                                    ToastUtil.show("亲，请先安装微信");
                                    return;
                                }else if (!WeChatUtil.isQQInstalled(mContext) && (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE)){
                                    ToastUtil.show("亲，请先安装QQ");
                                    return;
                                }
                                // Each platform gets the same web link and umShareListener; only
                                // the target platform differs.
                                if (share_media == SHARE_MEDIA.QQ){//qq
                                    new ShareAction(BureauTJDetailActivity.this)
                                            .setPlatform(SHARE_MEDIA.QQ )
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                }else if (share_media == SHARE_MEDIA.WEIXIN){//微信
                                    new ShareAction(BureauTJDetailActivity.this)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                }else if (share_media == SHARE_MEDIA.QZONE){//qq空间
                                    new ShareAction(BureauTJDetailActivity.this)
                                            .setPlatform(SHARE_MEDIA.QZONE)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                }else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE){//微信朋友圈
                                    new ShareAction(BureauTJDetailActivity.this)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                }
                            }
                        }).open();

                break;
        }
    }

    /**
     * 创建地图选择弹窗（高德地图 / 百度地图）
     */
    public void openMap()
    {
        // The dialog only lets the user pick a map app; the chosen app is launched with the shop's
        // location.
        selectMapPicker = new MapPickerDialog(BureauTJDetailActivity.this,new MapPickerDialog.MapPickerListener() {
            @Override
            public void onMapSelected(int position) {
                // Position 1 opens Amap, any other position opens Baidu Map. The shop name is
                // URL-encoded in both links, and a missing app leads to a dialog offering the
                // download page in a browser.
                if (position == 1){

                    if (MapAppUtil.isAmapInstalled())
                    {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setPackage("com.autonavi.minimap");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // Amap's viewMap link carries shop_latitude and shop_longitude as they
                        // are, with the encoded shop name as poiname.
                        intent.setData(android.net.Uri.parse("androidamap://viewMap?sourceApplication=com.example.app" +
                                "&poiname=" + Uri.encode(mBureauEntity.shop_name) +
                                "&lat=" + mBureauEntity.shop_latitude +
                                "&lon=" + mBureauEntity.shop_longitude +
                                "&dev=0"));
                        mContext.startActivity(intent);
                    }else {
                        // The download choice opens the map's web page with ACTION_VIEW, and
                        // cancel only closes the dialog.
                        new AlertDialogBuilder.Builder(BureauTJDetailActivity.this).setMessage("您还未安装高德地图,立即下载？")
                                .setPositiveButton("下载", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/"))))
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }else {
                    if (MapAppUtil.isBaiduMapInstalled())
                    {
                        Intent in2 = new Intent();
                        // Baidu's marker link declares coord_type gcj02, so the shop coordinates
                        // are passed in that system; the encoded shop name fills both title and
                        // content.
                        in2.setData(android.net.Uri.parse("baidumap://map/marker?location="+ mBureauEntity.shop_latitude +","+  mBureauEntity.shop_longitude +"&title="+ Uri.encode(mBureauEntity.shop_name) +"&content=" +                           Uri.encode(mBureauEntity.shop_name) + "&traffic=on&src=com.example.app&coord_type=gcj02"));
                        mContext.startActivity(in2);
                    }else {
                        new AlertDialogBuilder.Builder(BureauTJDetailActivity.this).setMessage("您还未安装百度地图,立即下载？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("下载", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/"))))
                                .show();
                    }
                }
            }
        });
    }

}
