/*
 * Shows one group dining record loaded from the server by id: its creator, shop, dining time,
 * menu, prices, participants, comments and sign-up deadline. It also lets the user join, exit,
 * cancel, collect, comment, report, share, navigate to the shop and open the chat room. initView
 * reads the intent extras, builds the adapters and dialogs, and calls requestBureauEntity. On
 * success, requestBureauEntity stores mBureauEntity, fills the views, derives btAddDetailStatus
 * through updateButtonAddDetailStatus, restarts the one-minute countdown held in runThread and
 * mHandler, and reloads the comments. A join that needs payment first stores payID and opens
 * mPaySelectPicker, which pays through WeChat, AlipayHelper or the wallet. A successful exit or
 * payment reloads the record, while a successful cancel posts a sticky EventBus event and finishes
 * the screen.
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

import unnamed.ActivityEvent;
import unnamed.AlertDialogBuilder;
import unnamed.AlipayHelper;
import unnamed.AppApi;
import unnamed.CommentsAdapter;
import unnamed.ConfirmDialog2;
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
 * Title-bar views send taps to onClick through setTitleBar, and body views use the ButterKnife
 * method onViewClicked. Both read mBureauEntity, which stays null until the first successful load.
 */
public class BureauMXOneDetailActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {
    @BindView(R.id.tv_first_cha)
    public TextView tvFirstCha;
    @BindView(R.id.tv_hours)
    public TextView tvHours;
    @BindView(R.id.tv_minites)
    public TextView tvMinites;
    @BindView(R.id.tv_seconds)
    public TextView tvSeconds;
    @BindView(R.id.bt_fb_pinlun)
    public Button btFbPinlun;
    @BindView(R.id.et_pinlun)
    public EditText etPinLun;
    @BindView(R.id.tv_touxian)
    public TextView tvTouXian;
    @BindView(R.id.bottom_recyclerview)
    public RecyclerView bottRecyclerView;
    @BindView(R.id.rl_more)
    public RelativeLayout rlMoreRl;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.tv_aa_pay)
    public TextView tvAAPay;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.tv_maohao2)
    public TextView tvMaohao2;
    /**
     * Pay-method picker opened by joinBureau when the join must be paid first. Its payWay callback
     * pays the order in payID, which joinBureau stored, and does not use the payOrderNo it is
     * handed.
     */
    public PaySelectPicker mPaySelectPicker;
    /**
     * Set to true by updateButtonAddDetailStatus when userId equals the record's user_id. It is
     * never set back to false, so once true it stays true for this screen. The chat-room check and
     * joinUserAdapter read it.
     */
    public Boolean isCreater = false;
    /**
     * Passed to the PaySelectPicker constructor in initView.
     */
    public String from_type = "BureauDetailActivity";
    /**
     * Confirm dialog for joining a record whose shop_pay_mode is "1". It is built once in
     * initView, and setMoney is called with join_money before each show.
     */
    public PayNowDialog mPayNowDialog;
    /**
     * Custom title-bar layout inflated in setTitleBar. The four controls below are found inside
     * it, and all of them send taps to onClick.
     */
    public View viewTitles;
    public ImageView ivBackItems;
    public Button btCarefulCtd;
    public Button btShareCtd;
    public Button btBigPinju;
    /**
     * Created in initView and attached to each ShareAction. Only its onResult branch goes on to
     * call operIntegral.
     */
    public UMShareListener umShareListener;
    /**
     * Exit confirmation built once in initView. Its confirm calls doBureauState with "3" for the
     * currently loaded record.
     */
    public ConfirmDialog2 mutabExitDialog;
    /**
     * Set to "joinBureau" only when joinBureau opens the pay picker. The Alipay success callback
     * and onPayResult act only while it holds that value, so a pay result arriving while it is
     * empty does nothing here.
     */
    public String payWaysType = "";
    @BindView(R.id.iv_sexs)
    public ImageView ivSexs;
    @BindView(R.id.tv_nickname)
    public TextView tvNickName;
    @BindView(R.id.tv_ages)
    public TextView tvAges;
    @BindView(R.id.tv_titleRows)
    public TextView tvTitleRows;
    @BindView(R.id.tv_whichCTRows)
    public TextView tvWhichCtRows;
    @BindView(R.id.tv_whatTimeRows)
    public TextView tvWhatTimeRows;
    @BindView(R.id.tv_address_pj)
    public TextView tvAddressPj;
    @BindView(R.id.tv_whatorder)
    public TextView tvWhatorder;
    @BindView(R.id.tv_numb_pers)
    public TextView tvNumberPers;
    @BindView(R.id.tv_price_cfsum)
    public TextView tvPriceCfsum;
    @BindView(R.id.tv_price_everyone)
    public TextView tvPriceEveryone;
    @BindView(R.id.rv_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.bt_add_detail)
    public Button btAddDetail;
    @BindView(R.id.tv_thrid_cha)
    public TextView tvThirdCha;
    @BindView(R.id.iv_img_logo)
    public ImageView ivImgLogo;
    @BindView(R.id.iv_img_head)
    public ImageView ivImgHead;
    @BindView(R.id.iv_chat_room)
    public ImageView ivChatRoom;
    @BindView(R.id.iv_moremenu)
    public ImageView ivMoreMenu;
    /**
     * Comment list adapter. requestCommentsList replaces its data after each successful fetch.
     */
    public CommentsAdapter commentsAdapter;
    /**
     * Participant grid adapter. setData gets the join_user_list of each reload, and item clicks
     * index that same list.
     */
    public JoinUserAdapter joinUserAdapter;
    /**
     * Last record returned by requestBureauEntity. It is null until the first success and replaced
     * whole on each reload. doCfsInfo and undoCfsInfo write is_it_collection into it, so the next
     * tap on the collect button takes the opposite call.
     */
    public BureauEntity mBureauEntity;
    /**
     * Comment page sent to getCfsList. Nothing in this class changes it, so the first page is
     * always the one requested.
     */
    public int page_index = 1;
    /**
     * Built anew by openMap after every successful load. Before the first load it is null, and the
     * address tap checks for that.
     */
    public MapPickerDialog selectMapPicker;
    /**
     * Payment string cut out of the server reply in doCreatePayOrder and handed to AlipayHelper.
     */
    public String response_body;
    public String token;
    /**
     * Read from SPUtil under "user_id" with "" as the default. It is compared against the record's
     * user_id and against each participant's user_id.
     */
    public String userId;
    /**
     * Order id from the last payable joinBureau result. All three pay paths of mPaySelectPicker
     * send it.
     */
    public String payID;
    /**
     * The "from_page" extra. The value "bureau_qrcode" makes the next successful load act on the
     * join status at once, and that branch then sets it to "join_over" so later reloads skip it.
     */
    public String fromPageIn;
    /**
     * Expand state of the participant grid. rl_more toggles it, and every reload resets it to
     * false.
     */
    public Boolean isOpenMenus = false;
    public int totlePrices;
    /**
     * 0 初始状态
     * 1 用户是当前拼局的创建者,可以取消拼局
     * 2 用户未加入该拼局
     * 3 用户已在当前拼局,可以退出
     * 4 已满员
     */
    public int btAddDetailStatus = 0;
    /**
     * Runnable the minute tick keeps reposting. It holds the latest signUpRunnable and is null
     * after onDestroy, which makes handleMessage skip its view updates.
     */
    public Runnable runThread;

    /**
     * 报名倒计时
     */
    private void countDownTimeSignUp() {
        // Each run posts a repost of runThread and sends message 1. runThread is this same
        // runnable, so every run schedules the next one, giving one tick every 60 000 ms (1 * 60 *
        // 1000) until the callbacks are removed.
        Runnable signUpRunnable = new Runnable() {
            @Override
            public void run() {
                // runThread is read when the runnable runs, not when it is created, so the repost
                // always targets the runnable currently stored in the field.
                mHandler.postDelayed(runThread,
                        1 * 60 * 1000);
                mHandler.sendEmptyMessage(1);
            }
        };
        // The previous runnable's pending repost is removed before runThread is replaced. Without
        // this, each reload would leave the old chain queued alongside the new one.
        mHandler.removeCallbacks(runThread);
        runThread = signUpRunnable;
        // The first run happens on a new thread, but it only posts to mHandler. mHandler was
        // created with the activity's looper, so every later run and every view update happen on
        // that looper's thread.
        new Thread(signUpRunnable).start();
    }

    /**
     * 变更拼局状态 "0" 取消拼局 "3" 退出拼局
     */
    private void doBureauState(String bureau_id, String status) {
        // Status "0" cancels the bureau and "3" exits it. A non-"0" result code shows the
        // server's message.
        AppApi.getInstance()
                .doBureauState(bureau_id, status)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauStatusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauStatusEntity> info) {
                        // On success, status "0" announces the change and closes the screen, and
                        // status "3" reloads the record. Other status values do nothing after a
                        // success.
                        if (info.result_code.equals("0")) {
                            if (status.equals("0")) {
                                ToastUtil.show("\u5df2\u53d6\u6d88\u62fc\u5c40");
                                // The event is posted sticky with msg_type 1024 before finish, so
                                // a subscriber that registers later still receives it.
                                EventMsgObject mEventMsgObject = new EventMsgObject();
                                mEventMsgObject.msg_type = 1024;
                                mEventMsgObject.msg_desc = "\u53d6\u6d88\u62fc\u5c40\u4ee5\u540e\u5237\u65b0\u9996\u9875";
                                EventBus.getDefault().postSticky(mEventMsgObject);
                                finish();
                            } else if (status.equals("3")) {
                                ToastUtil.show("\u5df2\u9000\u51fa\u62fc\u5c40");
                                // Reloading after an exit redraws the button state,
                                // remaining-place count and participant grid from the server.
                                requestBureauEntity(bureau_id);
                            }
                        } else {
                            ToastUtil.show(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Adds the record to the user's collection; onClick passes cfs_type "201". On result_code "0"
     * it marks mBureauEntity as collected and swaps the tapped view's background. view must be a
     * Button because it is cast.
     */
    public void doCfsInfo(String cfs_type, String tab_info, String cfs_ref,
                          String msg_body, String msg_title, String msg_desc, View view) {
        AppApi.getInstance()
                .submitCfsInfo(mContext, cfs_type, tab_info, cfs_ref, msg_body, msg_title, msg_desc)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity info) {
                        if (info.result_code.equals("0")) {
                            ToastUtil.show("\u6536\u85cf\u6210\u529f");
                            mBureauEntity.is_it_collection = 1;//1收藏
                            ((Button) view).setBackgroundResource(R.mipmap.ic_already_good);
                        } else {
                            ToastUtil.show(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Fetches a payment string for payOrderNo and hands it to AlipayHelper. Success and failure
     * come back through the AlipayCallback below.
     */
    public void doCreatePayOrder(String payOrderNo) {
        AppApi.getInstance()
                .payByAlipay(BureauMXOneDetailActivity.this, payOrderNo)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity info) {
                        if (info.result_code.equals("0")) {
                            try {
                                String originalString = String.valueOf(info.result_info);
                                // result_info is turned into a string and its first and last
                                // characters are dropped. For example, "{k=abc}" becomes "k=abc",
                                // and the text after the first '=' ("abc") becomes response_body.
                                String cutString = originalString.substring(1, originalString.length() - 1);
                                // With no '=', indexOf gives -1, so substring(0) keeps the whole
                                // cut string. A value shorter than two characters throws, and the
                                // catch below shows the payment-failed toast.
                                int equalSignIndex = cutString.indexOf("=");
                                response_body = cutString.substring(equalSignIndex + 1);
                                String resultStr = response_body;
                                new AlipayHelper(mContext, new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // A success leads anywhere only when the payment came from
                                        // the join flow. Then it shows a toast, reloads the record
                                        // and opens PaystatusSucessActivity with msg_type -1 and
                                        // from_page "BureauDetail", the same steps as onPayResult.
                                        if (payWaysType.equals("joinBureau")) {
                                            ToastUtil.show("\u52a0\u5165\u6210\u529f");
                                            requestBureauEntity(mBureauEntity.bureau_id);
                                            Bundle intent = new Bundle();
                                            intent.putInt("msg_type", -1);
                                            intent.putString("from_page", "BureauDetail");
                                            FastUtil.startActivity(BureauMXOneDetailActivity.this, PaystatusSucessActivity.class, intent);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String... values) {
                                        ToastUtil.show("\u652f\u4ed8\u5931\u8d25");
                                    }
                                }).pay(resultStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("\u652f\u4ed8\u5931\u8d25");
                            }
                        } else {
                            showToast(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches signed payment parameters for payOrderNo and sends them as a PayReq through the
     * WeChat SDK. The outcome is not read here; onPayResult reacts to a PayResultEvent of type 21.
     */
    public void doCreateWechatOrder(String payOrderNo) {
        AppApi.getInstance()
                .payByWeixin(BureauMXOneDetailActivity.this, payOrderNo)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayListEntity> info) {
                        if (info.result_code.equals("0")) {
                            PayEntity cutString = info.result_info.PaymentInfo;
                            try {
                                // The request is built on a separate thread. It sets
                                // PayConfig.payType to 2, creates an IWXAPI for PayConfig.wxAppId,
                                // copies eight trimmed fields from the server's PaymentInfo into
                                // the PayReq, and then calls sendReq.
                                new Thread(new Runnable() {
                                    public void run() {
                                        PayConfig.payType = 2;
                                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                        PayReq payRequest = new PayReq();
                                        payRequest.timeStamp = cutString.timeStamp.trim();
                                        payRequest.packageValue = cutString.packages.trim();
                                        payRequest.sign = cutString.paySign.trim();
                                        payRequest.appId = cutString.appId.trim();
                                        payRequest.partnerId = cutString.partnerid.trim();
                                        payRequest.prepayId = cutString.prepayid.trim();
                                        payRequest.signType = cutString.signType.trim();
                                        payRequest.nonceStr = cutString.nonceStr.trim();
                                        api.sendReq(payRequest);
                                    }
                                }).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Pays payOrderNo from the wallet with the six-character password from PayPwdActivity. On
     * success it reloads and opens the success page without checking payWaysType, unlike the
     * Alipay path and onPayResult.
     */
    public void doPayByBalance(String payOrderNo, String password) {
        AppApi.getInstance()
                .payByBalance(BureauMXOneDetailActivity.this, payOrderNo, password)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity info) {
                        if (info.result_code.equals("0")) {
                            requestBureauEntity(mBureauEntity.bureau_id);
                            Bundle intent = new Bundle();
                            intent.putInt("msg_type", -1);
                            intent.putString("from_page", "BureauDetail");
                            FastUtil.startActivity(BureauMXOneDetailActivity.this, PaystatusSucessActivity.class, intent);
                        } else {
                            showToast(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Sends the join request. When pay_type_dining is "2" and shop_pay_mode is "1", it stores the
     * returned payId and opens the pay picker, and payment continues there. Otherwise it reloads
     * the record and shows the join toast at once.
     */
    private void joinBureau(String bureau_id, String pay_type, String is_auto_pay, String bonus_id,
                            int free_money, String join_tag) {
        AppApi.getInstance()
                .joinInBureau(bureau_id, pay_type, is_auto_pay, bonus_id, free_money, join_tag)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<JoinBureauEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<JoinBureauEntity> info) {
                        if (info.result_code.equals("0")) {
                            if (mBureauEntity.pay_type_dining.equals("2") &&
                                    mBureauEntity.shop_pay_mode.equals("1")) {
                                payID = info.result_info.payId;
                                // join_money is divided by 100 and turned into text for the
                                // picker. For example, 2550 gives "25.5" and 2500 gives "25.0",
                                // because double-to-string keeps one decimal place.
                                double mDouble = mBureauEntity.join_money;
                                mDouble = mDouble / 100;
                                String totlePrice = mDouble + "";
                                mPaySelectPicker.setTotalPrice(totlePrice);
                                mPaySelectPicker.show();
                                // Setting this marks the coming payment as part of a join, which
                                // the Alipay success callback and onPayResult check for.
                                payWaysType = "joinBureau";
                            } else {
                                requestBureauEntity(bureau_id);
                                ToastUtil.show("\u52a0\u5165\u6210\u529f");
                            }
                        } else {
                            ToastUtil.show(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Ticks once a minute while runThread is set. It redraws the sign-up countdown and re-derives
     * the button state once the time difference to tim_sign_up reaches 0. It reads
     * mBureauEntity, so ticks must not start before a successful load.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both the countdown text and the difference to tim_sign_up are computed from the
            // current time in "yyyy-MM-dd HH:mm:ss". This method reads mBureauEntity before
            // checking runThread.
            String nowDateTime = DateUtil2.getNowDate("yyyy-MM-dd HH:mm:ss");
            String wrapti_time1 = DateUtil2.getTimeDiffText(nowDateTime, mBureauEntity.tim_sign_up,
                    "yyyy-MM-dd HH:mm:ss");
            // Views change only while runThread is non-null. A message that arrives after
            // onDestroy has cleared it changes nothing.
            if (runThread != null) {
                tvMaohao2.setText(wrapti_time1);//报名倒计时
                long timeLong = DateUtil2.getTimeDiff(nowDateTime,
                        mBureauEntity.tim_sign_up, "yyyy-MM-dd HH:mm:ss");
                // Once the deadline has passed (difference 0 or less), the button state is derived
                // again. This turns a member of a full record from the exit state (3) into the
                // full state (4).
                if (timeLong <= 0) {
                    updateButtonAddDetailStatus(nowDateTime);
                }
            }
        }
    };


    /**
     * Loads the record by id and redraws the whole screen from it. On any result_code other than
     * "0" it only shows a failure toast and keeps the previous mBureauEntity and views.
     */
    private void requestBureauEntity(String bureau_id) {
        AppApi.getInstance()
                .getBureauInfo(bureau_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauInfoEntity> entity) {
                        if (entity.result_code.equals("0")) {
                            BureauEntity bureauEntity = entity.result_info.bureau_info;
                            // The field is replaced before any view is drawn, so the
                            // updateButtonAddDetailStatus call and the callbacks below read the
                            // new record.
                            mBureauEntity = bureauEntity;
                            //头像
                            GlideManager.loadRoundImg(bureauEntity.head_image_url, ivImgHead, 5);
                            // bureau_type is parsed as an int, so a non-numeric value throws here.
                            // Types 1 to 3 pick one of three logos, and any other value keeps the
                            // current image.
                            switch (Integer.parseInt(bureauEntity.bureau_type)) {
                                case 1:
                                    ivImgLogo.setImageResource(R.mipmap.ic_sy_ping);
                                    break;
                                case 2:
                                    ivImgLogo.setImageResource(R.mipmap.ic_tj_ping);
                                    break;
                                case 3:
                                    ivImgLogo.setImageResource(R.mipmap.ic_mx_ping);
                                    break;
                                default:
                                    break;
                            }
                            //性别 1男 2女
                            switch (bureauEntity.gender) {
                                case 0:
                                    ivSexs.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    ivSexs.setImageResource(R.mipmap.ic_sex_boys);
                                    break;
                                case 2:
                                    ivSexs.setImageResource(R.mipmap.ic_sex_girls);
                                    break;
                                default:
                                    break;
                            }
                            tvNickName.setText(bureauEntity.nick_name);
                            tvAges.setText(bureauEntity.age);
                            tvTouXian.setText(bureauEntity.user_level);
                            tvTitleRows.setText(bureauEntity.bureau_desc);
                            // An empty or null shop_name falls back to the chat_at_default string
                            // resource before the prefix is added.
                            String local_shop = TextUtils.isEmpty(bureauEntity.shop_name) ? getResources().getString(R.string.chat_at_default) : bureauEntity.shop_name;
                            tvWhichCtRows.setText("\u76f8\u805a\u4e8e" + local_shop);
                            tvWhatTimeRows.setText("\u5b9a\u4e8e" + bureauEntity.time_dining);
                            tvAddressPj.setText(bureauEntity.distance + "km");
                            // money and join_money are divided by 100 for display. For example,
                            // money 12800 shows as 128.0 after the prefix.
                            double mDouble = bureauEntity.money;
                            mDouble = mDouble / 100;
                            tvPriceCfsum.setText("\uffe5" + mDouble);
                            double mEveryone = bureauEntity.join_money;
                            mEveryone = mEveryone / 100;
                            tvPriceEveryone.setText("\uffe5" + mEveryone);

                            // Menu items are joined as name, "x" and count, separated by commas.
                            // For example, items A with 2 and B with 1 give "Ax2,Bx1", and an
                            // empty list leaves the text empty.
                            List<MenuEntity> menuList = entity.result_info.bureau_info.menu_detail_list;
                            String strings = "";
                            for (int i = 0; i < menuList.size(); i++) {
                                MenuEntity menuEntity = menuList.get(i);
                                if (i == 0) {
                                    strings = menuEntity.product_name + "x" + menuEntity.buy_num;
                                } else {
                                    strings = strings + "," + menuEntity.product_name + "x" + menuEntity.buy_num;
                                }
                            }
                            tvWhatorder.setText(strings);
                            String nowDateTime = DateUtil2.getNowDate("yyyy-MM-dd HH:mm:ss");
                            // The button state is derived before the countdown restarts and before
                            // the QR-code branch below, because that branch switches on the
                            // btAddDetailStatus set here.
                            updateButtonAddDetailStatus(nowDateTime);
                            countDownTimeSignUp();//报名倒计时

                            // Only the collected look is set here. The uncollected background
                            // comes from the layout or from undoCfsInfo.
                            if (bureauEntity.is_it_collection == 1) {
                                btCarefulCtd.setBackgroundResource(R.mipmap.ic_already_good);
                            }

                            int peopleAll = bureauEntity.num_total;
                            int peopleSizes = bureauEntity.join_user_list.size();
                            // several_people is shown as it comes. The value "0" replaces it with
                            // the full text and hides the two labels on either side of the number.
                            tvNumberPers.setText(bureauEntity.several_people + "");
                            tvFirstCha.setVisibility(View.VISIBLE);
                            tvThirdCha.setVisibility(View.VISIBLE);
                            if (bureauEntity.several_people.equals("0")) {
                                tvNumberPers.setText("\u5df2\u6ee1\u5458");
                                tvFirstCha.setVisibility(View.GONE);
                                tvThirdCha.setVisibility(View.GONE);
                            }

                            // The adapter receives isCreater as just set by
                            // updateButtonAddDetailStatus, together with the man, woman and total
                            // counts from the record.
                            joinUserAdapter.setData(bureauEntity.join_user_list, isCreater,
                                    bureauEntity.num_man, bureauEntity.num_women, bureauEntity.num_total);
                            joinUserAdapter.setShowAll(true);
                            // Each reload returns the grid to the state it has after initView:
                            // toggle off, setShowAll(true) and the matching text and icon.
                            isOpenMenus = false;
                            tvMore.setText("\u67e5\u770b\u66f4\u591a");
                            ivMoreMenu.setImageResource(R.mipmap.ic_more_adds);
                            // Comments are fetched again after every successful detail load.
                            requestCommentsList(bureauEntity.bureau_id);
                            //报名
                            if (fromPageIn.equals("bureau_qrcode")) {
                                switch (btAddDetailStatus) {
                                    case 1:
                                        ToastUtil.show("\u60a8\u662f\u5f53\u524d\u62fc\u5c40\u7684\u521b\u5efa\u8005");
                                        break;
                                    case 2:
                                        if (mBureauEntity.shop_pay_mode.equals("1")) {//餐前先付款
                                            mPayNowDialog.setMoney(mBureauEntity.join_money);
                                            mPayNowDialog.show();
                                        } else {
                                            new ConfirmDialog2(BureauMXOneDetailActivity.this)
                                                    .setTitle("\u63d0\u793a")
                                                    .setMessage("\u786e\u5b9a\u52a0\u5165\u8be5\u62fc\u5c40?")
                                                    .setNegativeText("\u53d6\u6d88")
                                                    .setPositiveText("\u786e\u5b9a")
                                                    .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            joinBureau(mBureauEntity.bureau_id,
                                                                    mBureauEntity.pay_type_dining, "3",
                                                                    "", 0, "");
                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    })
                                                    .show();
                                        }
                                        break;
                                    case 3:
                                        ToastUtil.show("\u60a8\u5df2\u5728\u5f53\u524d\u62fc\u5c40");
                                        break;
                                    case 4:
                                        ToastUtil.show("\u5f53\u524d\u62fc\u5c40\u5df2\u6ee1\u5458");
                                        break;
                                    default:
                                        break;
                                }
                                fromPageIn = "join_over";//二维码报名只处理一次
                            }
                            // Only state 98 shows the main button and the chat-room icon. In any
                            // other state both are hidden, so join, exit and cancel cannot be
                            // reached from this screen.
                            if (mBureauEntity.state == 98) {
                                btAddDetail.setVisibility(View.VISIBLE);
                                ivChatRoom.setVisibility(View.VISIBLE);
                            } else {
                                btAddDetail.setVisibility(View.GONE);
                                ivChatRoom.setVisibility(View.GONE);
                            }
                            // openMap only builds the picker; it opens when the address row is
                            // tapped.
                            openMap();
                        } else {
                            ToastUtil.show("\u8be6\u60c5\u83b7\u53d6\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //评论列表
    private void requestCommentsList(String cfsRef) {
        // Requests page page_index of the type "101" entries for cfsRef. A success replaces the
        // adapter's whole list, and any other result_code keeps the old one.
        String pageIndex = page_index + "";
        AppApi.getInstance()
                .getCfsList("101", cfsRef, pageIndex)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CfsListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CfsListEntity> info) {
                        if (info.result_code.equals("0")) {

                            CfsListEntity bean = info.result_info;
                            commentsAdapter.setComments(bean.cfs_list);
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
     * Posts the input text as a type "101" entry against cfs_ref. On success it clears the field
     * and fetches the list again; any other result_code is silent.
     */
    private void requestSubmitComments(String cfs_ref, String cfs_desc) {
        AppApi.getInstance()
                .submitCfsInfo(BureauMXOneDetailActivity.this, "101", "\u62fc\u5c40\u8bc4\u8bba",
                        cfs_ref, cfs_desc, "", "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity info) {
                        if (info.result_code.equals("0")) {
                            ToastUtil.show("\u8bc4\u8bba\u6210\u529f");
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
     * Maps the record to button text and btAddDetailStatus. For a full record (several_people
     * "0"), the creator and anyone with participate_fig 0 get state 4, and other users get state 3
     * while tim_sign_up is still ahead of nowDate, otherwise state 4. For a record that is not
     * full, the creator gets 1, participate_fig 0 gets 2 and others get 3. For example, a full
     * record viewed by a member ten minutes before tim_sign_up gives 3, and the same view after
     * tim_sign_up gives 4.
     */
    private void updateButtonAddDetailStatus(String nowDate) {
        if (mBureauEntity.several_people.equals("0")) {
            if (userId.equals(mBureauEntity.user_id)) {
                isCreater = true;
                btAddDetail.setText("\u5df2\u6ee1\u5458");
                btAddDetailStatus = 4;
            } else {
                if (mBureauEntity.participate_fig == 0) {
                    btAddDetail.setText("\u5df2\u6ee1\u5458");
                    btAddDetailStatus = 4;
                } else {
                    long b_end_time = DateUtil2.getTimeDiff(nowDate,
                            mBureauEntity.tim_sign_up, "yyyy-MM-dd HH:mm:ss");
                    if (b_end_time > 0) {//报名时间没有截止
                        btAddDetail.setText("\u9000\u51fa");
                        btAddDetailStatus = 3;
                    } else {
                        btAddDetail.setText("\u5df2\u6ee1\u5458");
                        btAddDetailStatus = 4;
                    }
                }

            }
        } else {
            if (userId.equals(mBureauEntity.user_id)) {
                isCreater = true;
                btAddDetail.setText("\u53d6\u6d88\u62fc\u5c40");
                btAddDetailStatus = 1;
            } else {
                if (mBureauEntity.participate_fig == 0) {
                    btAddDetail.setText("\u9a6c\u4e0a\u52a0\u5165");
                    btAddDetailStatus = 2;
                } else {
                    btAddDetail.setText("\u9000\u51fa");
                    btAddDetailStatus = 3;
                }
            }
        }
    }

    //支付
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent resultEvent) {
        // Only events of type 21 count, and only while the join payment flow is active. The steps
        // then match the Alipay success path: toast, reload and success page.
        if (resultEvent.getType() == 21) {
            if (payWaysType.equals("joinBureau")) {
                ToastUtil.show("\u52a0\u5165\u6210\u529f");
                requestBureauEntity(mBureauEntity.bureau_id);
                Bundle intent = new Bundle();
                intent.putInt("msg_type", -1);
                intent.putString("from_page", "BureauDetail");
                FastUtil.startActivity(BureauMXOneDetailActivity.this, PaystatusSucessActivity.class, intent);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The permissions are requested with request code 123 and initView goes on without waiting
        // for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionStrings = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            PermissionHelper.requestPermissions(this, permissionStrings, 123);
        }
        rlMoreRl.setVisibility(View.VISIBLE);
        // getExtras must be non-null, because getString is called on it directly. bureau_id starts
        // the load and from_page fills fromPageIn.
        Bundle intent = getIntent().getExtras();
        String bureau_id = intent.getString("bureau_id");
        String bureau_type = intent.getString("bureau_type");
        fromPageIn = intent.getString("from_page");
        // userId and token come from SPUtil with "" as the default. An empty userId matches no
        // creator or participant, so such a user is treated as a non-member.
        userId = (String) SPUtil.get(this, "user_id", "");
        token = (String) SPUtil.get(this, "token", "");
        //数据请求
        requestBureauEntity(bureau_id);

        //GridLayoutManager 网格布局显示
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        // Participants are laid out four per row in a vertical grid.
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager2);
        // Nested scrolling is turned off on both lists so they scroll with the surrounding page
        // rather than on their own.
        recyclerView.setNestedScrollingEnabled(false);
        joinUserAdapter = new JoinUserAdapter();
        recyclerView.setAdapter(joinUserAdapter);
        joinUserAdapter.setListener(new JoinUserAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes mBureauEntity.join_user_list directly, so the adapter must show
                // that list in the same order as setData received it.
                JoinUserInfoEntity bean = mBureauEntity.join_user_list.get(position);
                Intent mIntent = new Intent(BureauMXOneDetailActivity.this, FriendMainActivity.class);
                mIntent.putExtra("friend_id", bean.user_id);
                startActivity(mIntent);
            }

            @Override
            public void onItemLongClick(int position, View view) {
            }
        });

        //评论列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        bottRecyclerView.setLayoutManager(layoutManager2);
        commentsAdapter = new CommentsAdapter();
        bottRecyclerView.setAdapter(commentsAdapter);
        bottRecyclerView.setNestedScrollingEnabled(false);
        commentsAdapter.setListener(new CommentsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }
        });

        // Built once for shop_pay_mode "1". Its confirm joins with join_money as the free_money
        // argument, while the ConfirmDialog2 join paths pass 0.
        mPayNowDialog = new PayNowDialog(BureauMXOneDetailActivity.this, "\u9910\u524d\u4ed8\u6b3e"
                , "\u63d0\u793a\uff1a\u5012\u8ba1\u65f6\u7ed3\u675f\u524d\u53ef\u4ee5\u9000\u51fa,\u65f6\u95f4\u622a\u6b62\u540e\u4e0d\u80fd\u81ea\u884c\u9000\u51fa\uff0c\u8bda\u4fe1\u62fc\u5c40\uff0c\u4eba\u4eba\u9075\u5b88\uff01"
                , false, "\u7acb\u5373\u52a0\u5165", "\u53d6\u6d88", new PayNowDialog.PayNowListener() {
            @Override
            public void onConfirm() {
                joinBureau(mBureauEntity.bureau_id, mBureauEntity.pay_type_dining, "3",
                        "", mBureauEntity.join_money, "");
            }

            @Override
            public void onCancel() {

            }
        });

        mutabExitDialog = new ConfirmDialog2(this)
                .setTitle("\u63d0\u793a")
                .setMessage("\u786e\u5b9a\u9000\u51fa\u8be5\u62fc\u5c40?")
                .setNegativeText("\u53d6\u6d88")
                .setPositiveText("\u786e\u5b9a")
                .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        doBureauState(mBureauEntity.bureau_id, "3");
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        // The picker starts with "0.00" as its total. joinBureau sets the real amount before each
        // show.
        mPaySelectPicker = new PaySelectPicker(BureauMXOneDetailActivity.this, "0.00", from_type,
                new PaySelectPicker.PayWayListener() {
                    @Override
                    public void clickPayViewCancel() {
                    }

                    @Override
                    public void payWay(int payType, String bureau_id, String payOrderNo, int useWallet) {
                        // payType 1 first checks that WeChat is installed, 2 goes to
                        // doCreatePayOrder and 3 to the password screen. All three send payID.
                        if (payType == 1) {//微信
                            if (WeChatUtil.isWeChatInstalled(mContext)) {
                                doCreateWechatOrder(payID);
                            } else {
                                showToast("\u4eb2\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1");
                            }
                        } else if (payType == 2) {
                            doCreatePayOrder(payID);
                        } else if (payType == 3) {
                            //余额支付
                            PayPwdActivity.show(mContext, new PayPwdActivity.PwdResultCallback<String>() {
                                @Override
                                public void onResult(String result) {
                                    // Only a result exactly six characters long triggers the
                                    // balance payment; anything else is dropped without a message.
                                    if (result.length() == 6) {
                                        doPayByBalance(payID, result);
                                    }
                                }
                            });
                        }
                    }
                });

        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.show("\u5206\u4eab\u6210\u529f\u5566");
                // After each successful share, integral operation "300" is reported, and its reply
                // is not used.
                operIntegral();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.show("\u5206\u4eab\u5931\u8d25\u5566");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.show("\u5206\u4eab\u53d6\u6d88\u4e86");
            }
        };

    }

    /**
     * Calls operateIntegral with "300". _onNext does nothing with the reply and onError is not
     * overridden here.
     */
    public void operIntegral() {
        AppApi.getInstance().operateIntegral(mContext, "300")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity info) {
                    }
                });
    }

    //分享回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs every activity result forwarded to it so that platform share callbacks
        // reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Until the first load succeeds, only the back button works here, because every other case
        // below dereferences mBureauEntity.
        if (mBureauEntity == null && view.getId() != R.id.iv_back_items) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_items:
                finish();
                break;
            case R.id.bt_careful_ctd:
                // is_it_collection 0 adds the collection and any other value removes it. Both
                // calls receive the tapped view so their callbacks can swap its background.
                if (mBureauEntity.is_it_collection == 0) {
                    doCfsInfo("201", "\u62fc\u5c40\u6536\u85cf", mBureauEntity.bureau_id,
                            "\u62fc\u5c40\u6536\u85cf", "", "\u62fc\u5c40\u6536\u85cf", view);
                } else {
                    undoCfsInfo("201", mBureauEntity.bureau_id, view);
                }

                break;
            case R.id.bt_share_ctd:
                //分享
                UMImage image = new UMImage(this, R.drawable.ic_app_laucher_round);
                // The shared web page carries the current userId as a query parameter, and the
                // record's bureau_desc becomes its description.
                String tagURLs = "http://h5.example/html/share.html?user_id=" + userId;
                UMWeb web = new UMWeb(tagURLs);
                web.setTitle("\u5206\u4eab\u62fc\u5c40");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(mBureauEntity.bureau_desc);//描述

                new ShareAction(BureauMXOneDetailActivity.this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // The board checks the needed app before sharing: WeChat for the
                                // two WEIXIN targets and QQ for QQ and QZONE. A missing app only
                                // shows a toast.
                                if (!WeChatUtil.isWeChatInstalled(mContext) && (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    ToastUtil.show("\u4eb2\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1");
                                } else if (!WeChatUtil.isQqInstalled(mContext) && (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE)) {
                                    ToastUtil.show("\u4eb2\uff0c\u8bf7\u5148\u5b89\u88c5QQ");
                                } else {
                                    // A new ShareAction is started for the chosen platform with
                                    // the same web media and umShareListener, so each platform
                                    // reports back through the same listener.
                                    if (share_media == SHARE_MEDIA.QQ) {
                                        new ShareAction(BureauMXOneDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                                .setCallback(umShareListener).share();
                                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                        new ShareAction(BureauMXOneDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                                .setCallback(umShareListener).share();
                                    } else if (share_media == SHARE_MEDIA.QZONE) {
                                        new ShareAction(BureauMXOneDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                                .setCallback(umShareListener).share();
                                    } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                        new ShareAction(BureauMXOneDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                                .setCallback(umShareListener).share();
                                    }
                                }
                            }
                        }).open();
                break;
            case R.id.bt_big_pin: {
                Bundle intent = new Bundle();
                // PrintQrcodeActivity receives the record id, pay_type_dining and money.
                // bureau_type is sent as "3" whatever the loaded record's type is, and join_mode
                // is 1.
                intent.putString("bureau_id", mBureauEntity.bureau_id);
                intent.putString("pay_type_dining", mBureauEntity.pay_type_dining);
                intent.putString("bureau_type", "3");
                intent.putInt("money", mBureauEntity.money);
                intent.putInt("join_mode", 1);
                FastUtil.startActivity(BureauMXOneDetailActivity.this, PrintQrcodeActivity.class, intent);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API, then stops the countdown.
        UMShareAPI.get(this).release();
        //handler移除
        mHandler.removeMessages(1);
        mHandler.removeCallbacks(runThread);
        // A null runThread makes any tick still being delivered skip its view updates in
        // handleMessage.
        runThread = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The status and navigation bar colors are applied again on each focus change. Those two
        // window calls run only on Lollipop or later.
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_pinju_mxone_detail;
    }

    /**
     * Builds a new selectMapPicker. Type 1 opens the first map app, and any other type opens the
     * second, both at the shop's name and coordinates. If the chosen app is missing, a dialog
     * offers its download page in the browser.
     */
    public void openMap() {
        selectMapPicker = new MapPickerDialog(BureauMXOneDetailActivity.this, new MapPickerDialog.MapPickerListener() {
            @Override
            public void onMapSelected(int type) {
                if (type == 1) {
                    if (MapAppUtil.isGaodeInstalled()) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setPackage("com.autonavi.minimap");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // The shop name is URI-encoded, while shop_latitude and shop_longitude go
                        // into the URI as they are.
                        intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=com.yunmor.shiyuan" + "&poiname=" + Uri.encode(mBureauEntity.shop_name) + "&lat=" + mBureauEntity.shop_latitude + "&lon=" + mBureauEntity.shop_longitude + "&dev=0"));
                        mContext.startActivity(intent);
                    } else {
                        new AlertDialogBuilder.Builder(BureauMXOneDetailActivity.this)
                                .setMessage("\u60a8\u8fd8\u672a\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe,\u7acb\u5373\u4e0b\u8f7d\uff1f")
                                .setPositiveButton("\u4e0b\u8f7d", (di, i) -> startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/"))))
                                .setNegativeButton("\u53d6\u6d88", null)
                                .create();
                    }
                } else {
                    if (MapAppUtil.isBaiduInstalled()) {
                        Intent intent = new Intent();
                        // The marker URI uses the encoded shop name as both title and content and
                        // declares the coordinates as gcj02.
                        intent.setData(Uri.parse("baidumap://map/marker?location=" + mBureauEntity.shop_latitude + "," + mBureauEntity.shop_longitude + "&title=" + Uri.encode(mBureauEntity.shop_name) + "&content=" + Uri.encode(mBureauEntity.shop_name) + "&traffic=on&src=com.yunmor.shiyuan" + "&coord_type=gcj02"));
                        mContext.startActivity(intent);
                    } else {
                        new AlertDialogBuilder.Builder(BureauMXOneDetailActivity.this)
                                .setMessage("\u60a8\u8fd8\u672a\u5b89\u88c5\u767e\u5ea6\u5730\u56fe,\u7acb\u5373\u4e0b\u8f7d\uff1f")
                                .setNegativeButton("\u53d6\u6d88", null)
                                .setPositiveButton("\u4e0b\u8f7d", (di, i) -> startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/"))))
                                .create();
                    }
                }
            }
        });
    }

    /**
     * Body taps bound by ButterKnife. There is no null check here, so the comment, join, report
     * and chat paths assume a record is already loaded. The address tap is guarded by the
     * selectMapPicker check.
     */
    @OnClick({R.id.bt_fb_pinlun, R.id.bt_add_detail, R.id.iv_jubao, R.id.tv_jubao, R.id.ll_addresspj, R.id.iv_chat_room, R.id.rl_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_fb_pinlun:
                //发表评论
                if (etPinLun.getText().toString().length() == 0) {
                    ToastUtil.show("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
                    return;
                }
                String recommend = etPinLun.getText().toString();
                requestSubmitComments(mBureauEntity.bureau_id, recommend);
                break;
            case R.id.bt_add_detail:
                //按当前状态处理
                switch (btAddDetailStatus) {
                    case 1:
                        new ConfirmDialog2(BureauMXOneDetailActivity.this)
                                .setTitle("\u63d0\u793a")
                                .setMessage("\u786e\u5b9a\u53d6\u6d88\u8be5\u62fc\u5c40?")
                                .setNegativeText("\u53d6\u6d88")
                                .setPositiveText("\u786e\u5b9a")
                                .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //取消拼局
                                        doBureauState(mBureauEntity.bureau_id, "0");
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                })
                                .show();
                        break;
                    case 2:
                        // 选择是餐前还是餐后
                        if (mBureauEntity.shop_pay_mode.equals("1")) {//餐前先付款
                            mPayNowDialog.setMoney(mBureauEntity.join_money);
                            mPayNowDialog.show();
                        } else {
                            new ConfirmDialog2(BureauMXOneDetailActivity.this)
                                    .setTitle("\u63d0\u793a")
                                    .setMessage("\u786e\u5b9a\u52a0\u5165\u8be5\u62fc\u5c40?")
                                    .setNegativeText("\u53d6\u6d88")
                                    .setPositiveText("\u786e\u5b9a")
                                    .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            joinBureau(mBureauEntity.bureau_id,
                                                    mBureauEntity.pay_type_dining, "3",
                                                    "", 0, "");
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    })
                                    .show();
                        }
                        break;
                    case 3:
                        //请求退出
                        mutabExitDialog.show();
                        break;
                    default:
                        break;
                }

                break;
            case R.id.tv_jubao:
            // Both report views lead to the same confirmation, whose confirm calls
            // submitQuestionInfo.
            case R.id.iv_jubao:
                // 举报
                new ConfirmDialog2(BureauMXOneDetailActivity.this)
                        .setTitle("\u63d0\u793a")
                        .setMessage("\u786e\u5b9a\u4e3e\u62a5\u8be5\u62fc\u5c40?")
                        .setNegativeText("\u53d6\u6d88")
                        .setPositiveText("\u786e\u5b9a")
                        .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //确定
                                submitQuestionInfo();
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show();
                break;
            case R.id.ll_addresspj:
                //选择地图导航
                if (selectMapPicker != null) {
                    selectMapPicker.show();
                }
                break;
            case R.id.iv_chat_room:
                //是否在当前的拼局中
                boolean isRight = false;
                List<JoinUserInfoEntity> joinUserList = mBureauEntity.join_user_list;
                for (int i = 0; i < joinUserList.size(); i++) {
                    JoinUserInfoEntity bean = joinUserList.get(i);
                    if (userId.equals(bean.user_id)) {
                        isRight = true;
                    }
                }
                if (joinUserList.size() == 0) {
                    ToastUtil.show("\u56e0\u6ca1\u6709\u5176\u4ed6\u62fc\u53cb\u52a0\u5165\uff0c\u6682\u65f6\u65e0\u6cd5\u8fdb\u5165\u804a\u5929\u5ba4\u529f\u80fd\uff01");
                    return;
                }
                // Entry requires being the creator or appearing in join_user_list.
                if (!isCreater && !isRight) {
                    ToastUtil.show("\u60a8\u672a\u53c2\u52a0\u8be5\u62fc\u5c40\uff0c\u65e0\u6cd5\u8fdb\u5165\u804a\u5929\u5ba4");
                    return;
                }
                // chat_room_id must be non-null, because isEmpty is called on it; an empty id
                // stops here with a toast.
                if (mBureauEntity.chat_room_id.isEmpty()) {
                    ToastUtil.show("\u8be5\u804a\u5929\u5ba4\u672a\u521b\u5efa,\u65e0\u6cd5\u8fdb\u5165!");
                    return;
                }
                Bundle bundle = new Bundle();
                // ChatRoomActivity receives the room id under the key "userId", with chatType 3.
                bundle.putString("userId", mBureauEntity.chat_room_id);
                bundle.putInt("chatType", 3);
                FastUtil.startActivity(BureauMXOneDetailActivity.this, ChatRoomActivity.class, bundle);
                break;
            case R.id.rl_more:
                // Each tap flips isOpenMenus and sets the adapter, text and icon to match. The
                // true state calls setShowAll(false).
                isOpenMenus = !isOpenMenus;
                if (isOpenMenus) {
                    joinUserAdapter.setShowAll(false);
                    tvMore.setText("\u6536\u8d77\u66f4\u591a");
                    ivMoreMenu.setImageResource(R.mipmap.ic_more_subs);
                } else {
                    joinUserAdapter.setShowAll(true);
                    tvMore.setText("\u67e5\u770b\u66f4\u591a");
                    ivMoreMenu.setImageResource(R.mipmap.ic_more_adds);
                }
                break;
            default:
                break;
        }
    }


    public void submitQuestionInfo() {
        // Files a type "202" report against the current record id. A success shows a toast, and
        // any other code shows err_msg.
        AppApi.getInstance()
                .submitQuestionInfo(mContext, "202", "\u6211\u8981\u4e3e\u62a5", mBureauEntity.bureau_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity info) {
                        if (info.result_code.equals("0")) {
                            ToastUtil.show("\u4e3e\u62a5\u6210\u529f");
                        } else {
                            ToastUtil.show(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Reverses doCfsInfo: on result_code "0" it marks mBureauEntity as not collected and restores
     * the collect button's background on the tapped view, which must be a Button.
     */
    public void undoCfsInfo(String cfs_type, String cfs_ref, View view) {
        AppApi.getInstance()
                .undoCfsInfo(mContext, cfs_type, cfs_ref)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity info) {
                        if (info.result_code.equals("0")) {
                            ToastUtil.show("\u5df2\u53d6\u6d88\u6536\u85cf");
                            mBureauEntity.is_it_collection = 0;
                            ((Button) view).setBackgroundResource(R.mipmap.ic_ct_careful);
                        } else {
                            ToastUtil.show(info.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.c(false);
        titleBarView.c("");
        titleBarView.setBackgroundColor(getResources().getColor(R.color.colorMain));
        // The titlebar_pinju_detail layout fills the title bar at full width and height. Its four
        // controls are found here, so they exist only after setTitleBar has run.
        viewTitles = View.inflate(mContext, R.layout.titlebar_pinju_detail, null);
        titleBarView.a(
                titleBarView.new ViewAction(viewTitles),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        );
        ivBackItems = viewTitles.findViewById(R.id.iv_back_items);
        // Back, collect, share and the QR-code button all send taps to onClick, which tells them
        // apart by view id.
        ivBackItems.setOnClickListener(this);
        btCarefulCtd = viewTitles.findViewById(R.id.bt_careful_ctd);
        btCarefulCtd.setOnClickListener(this);

        btShareCtd = viewTitles.findViewById(R.id.bt_share_ctd);
        btShareCtd.setOnClickListener(this);

        btBigPinju = viewTitles.findViewById(R.id.bt_big_pin);
        btBigPinju.setOnClickListener(this);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View contentView) {
        helper.e(false)
                .a(bottom_bt, true);
        return true;
    }
}
