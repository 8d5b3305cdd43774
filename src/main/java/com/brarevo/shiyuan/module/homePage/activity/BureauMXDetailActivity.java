/*
 * Shows one bureau, loaded by id from the intent extras, and lets the user act on it: join or add
 * to it through pay dialogs, pay by WeChat, Alipay or account balance, favourite, share, report,
 * comment, enter its chat room, or open its venue in a map app. initView reads the extras and the
 * stored user id, builds the lists and dialogs, and calls requestBureauEntity. That reply fills
 * mBureauEntity and the views, then restarts the sign-up countdown, loads the comments and
 * rebuilds the map picker. A join goes from a pay dialog to joinBureau; when payment is needed it
 * stores payID and opens mPaySelectPicker, and the chosen method ends in a reload and the payment
 * success page. mBureauEntity, isCreater, payID and payWaysType are shared across these callbacks,
 * and nearly every handler expects mBureauEntity to be loaded first.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder;
import unnamed.AlipayHelper;
import unnamed.AppApi;
import unnamed.ActivityEvent;
import unnamed.CommentsAdapter;
import unnamed.ConfirmDialog2;
import unnamed.DateUtil2;
import unnamed.JoinBureauEntity;
import unnamed.JoinUserListAdapter;
import unnamed.MapAppUtil;
import unnamed.MapPickerDialog;
import unnamed.PayConfig;
import unnamed.PayMoneyDialog;
import unnamed.PayResultEvent;
import unnamed.PayStartDialog;
import unnamed.PermissionHelper;
import unnamed.WeChatUtil;

public class BureauMXDetailActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {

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
    @BindView(R.id.tv_aa_pay)
    public TextView tvAAPay;
    @BindView(R.id.tv_price_start)
    public TextView tvPriceStart;
    @BindView(R.id.tv_price_fd)
    public TextView tvPriceFd;
    @BindView(R.id.tv_10_font)
    public TextView tvTemFont;
    @BindView(R.id.tv_whatorder)
    public TextView tvWhatorder;
    @BindView(R.id.rv_recyclerview)
    public RecyclerView recyclerView;
    /**
     * Lists the participants from mBureauEntity.join_user_list. It is created in initView, and its
     * item clicks index into that same list, so the adapter data and mBureauEntity must stay in
     * step.
     */
    public JoinUserListAdapter mJoinUserListAdapter;
    @BindView(R.id.bt_more_list)
    public TextView btMoreList;
    @BindView(R.id.iv_more_list)
    public ImageView ivMoreList;

    @BindView(R.id.et_pinlun)
    public EditText etPinLun;
    @BindView(R.id.bt_fb_pinlun)
    public Button btFbPinlun;
    @BindView(R.id.bottom_recyclerview)
    public RecyclerView bottRecyclerView;
    /**
     * Shows the comments; requestCommentsList replaces its whole data on each successful load.
     */
    public CommentsAdapter commentsAdapter;

    @BindView(R.id.bt_add_detail)
    public Button btAddDetail;
    @BindView(R.id.iv_chat_room)
    public ImageView ivChatRoom;

    @BindView(R.id.rl_mxpinlun)
    public RelativeLayout rlMxPinlun;
    @BindView(R.id.rl_downupmore)
    public RelativeLayout rlDownupmore;
    @BindView(R.id.rl_inside_more)
    public RelativeLayout rlInsideMore;
    @BindView(R.id.ll_mxtop)
    public LinearLayout llMxTop;
    @BindView(R.id.ll_mxbottom)
    public LinearLayout llMxBottom;
    /**
     * Page number sent to the comments request as a string; it starts at 1.
     */
    public int page_index = 1;
    // 底部布局
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    /**
     * Set to true once a load finds that the current user is the bureau's creator. The join button
     * then cancels the bureau instead of opening a pay dialog, and the chat room can be entered.
     */
    public Boolean isCreater = false;
    /**
     * Latest bureau from requestBureauEntity; null until the first successful reply, which is why
     * onClick ignores every button but back until then. Most other handlers read it without a
     * check.
     */
    public BureauEntity mBureauEntity;
    @BindView(R.id.tv_numb_pers)
    public TextView tvNumbPers;
    @BindView(R.id.tv_currentpm)
    public TextView tvCurrentpm;
    /**
     * The three title-bar buttons are looked up in setTitleBar from the inflated title layout
     * rather than bound by ButterKnife.
     */
    public Button btCarefulCtd;
    public Button btShareCtd;
    public Button btBigPinju;
    @BindView(R.id.tv_hours)
    public TextView tvHours;
    @BindView(R.id.tv_minites)
    public TextView tvMinites;
    @BindView(R.id.tv_seconds)
    public TextView tvSeconds;
    @BindView(R.id.tv_maohao2)
    public TextView tvMaohao2;

    /**
     * Built by openMap after each successful load, so the address row does nothing before the
     * first one.
     */
    public MapPickerDialog selectMapPicker;
    public ImageView ivBackItems;
    /**
     * Value of the from_page extra. "bureau_qrcode" makes the first load offer joining, after
     * which the field is overwritten with "join_over" so later reloads do not offer again.
     */
    public String fromPageIn;
    public PayStartDialog mPayStartDialog;
    public PayMoneyDialog mPayMoneyDialog;
    /**
     * Amount in hundredths last computed on the PayMoneyDialog path: join_money plus
     * join_money_step times the chosen count.
     */
    public int totlePrices;
    public PaySelectPicker mPaySelectPicker;
    /**
     * Passed to PaySelectPicker as its from-type argument.
     */
    public String from_type = "BureauDetailActivity";

    public String token;
    public String userId;
    /**
     * Payment id returned by a successful joinBureau; whichever method is picked in
     * mPaySelectPicker sends this id.
     */
    public String payID;
    /**
     * Set to "joinBureau" when the picker opens after a join. The Alipay success callback and
     * onPayResultEvent report success and reload only while it holds that value.
     */
    public String payWaysType = "";

    public UMShareListener umShareListener;
    /**
     * Order string cut out of the Alipay order reply in doCreatePayOrder.
     */
    public String response_body;
    public View viewTitles;

    /**
     * Each message recomputes the time left from now until mBureauEntity.tim_sign_up, both in
     * yyyy-MM-dd HH:mm:ss, and writes the result into tvMaohao2.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String date = DateUtil2.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            String remaining_time = DateUtil2.getCountDown(date, mBureauEntity.tim_sign_up, "yyyy-MM-dd HH:mm:ss");
            // onDestroy clears runThread, so a message still queued at that point does not touch
            // the view.
            if (runThread != null) {
                tvMaohao2.setText(remaining_time);
            }
        };
    };

    /**
     * The runnable currently scheduled for the countdown; holding it lets a reload or onDestroy
     * remove the chain before it posts again.
     */
    public Runnable runThread;

    /**
     * Refreshes the sign-up countdown once a minute.
     */
    private void countDownTimeSignUp() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Posting itself again before sending message 1 keeps a one-minute chain going.
                // The first run happens on the new thread, and later runs happen on mHandler's
                // thread.
                mHandler.postDelayed(runThread, 60 * 1000);
                mHandler.sendEmptyMessage(1);
            }
        };
        // The previous chain is removed and runThread is assigned before start(), so the first
        // run already sees this runnable.
        mHandler.removeCallbacks(runThread);
        runThread = runnable;
        new Thread(runnable).start();
    }

    /**
     * Changes the bureau state: "0" cancels it, "3" leaves it.
     */
    private void doBureauState(final String bureau_id, final String state) {
        // bindUntilEvent(DESTROY) drops the reply if the activity is destroyed first, so none of
        // the reply handlers on this page touch a destroyed activity's views.
        AppApi.getInstance().doBureauState(bureau_id, state)
                .compose(this.<BasisEntity<BureauStatusEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauStatusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauStatusEntity> bureauStatusEntity) {
                        // result_code "0" marks success in every reply handled on this page;
                        // otherwise the server's err_msg is shown.
                        if (bureauStatusEntity.result_code.equals("0")) {
                            // A successful call with any state other than "0" or "3" shows
                            // nothing.
                            if (state.equals("0")) {
                                ToastUtil.show("\u5df2\u53d6\u6d88\u62fc\u5c40");
                                EventMsgObject eventMsgObject = new EventMsgObject();
                                // Type 1024 is posted sticky, so a subscriber that registers after
                                // this page has finished still receives it; msg_desc only
                                // describes the message.
                                eventMsgObject.msg_type = 1024;
                                eventMsgObject.msg_desc = "\u53d6\u6d88\u62fc\u5c40\u4ee5\u540e\u5237\u65b0\u9996\u9875";
                                EventBus.getDefault().postSticky(eventMsgObject);
                                // The page closes because the bureau it shows has just been
                                // cancelled.
                                BureauMXDetailActivity.this.finish();
                            } else if (state.equals("3")) {
                                ToastUtil.show("\u5df2\u9000\u51fa\u62fc\u5c40");
                                // After leaving, the page reloads so the buttons and participant
                                // list match the new membership.
                                requestBureauEntity(bureau_id);
                            }
                        } else {
                            ToastUtil.show(bureauStatusEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Joins the bureau; for pay type "2" the payment picker is opened.
     */
    private void joinBureau(String bureau_id, String pay_type, String join_type,
                            String balance_pay, int totle_price, String verify_code) {
        // join_type, balance_pay and verify_code come from the callers, which always send "0" and
        // two empty strings.
        AppApi.getInstance().joinInBureau(bureau_id, pay_type, join_type, balance_pay, totle_price, verify_code)
                .compose(this.<BasisEntity<JoinBureauEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<JoinBureauEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<JoinBureauEntity> joinBureauEntityEntity) {
                        if (joinBureauEntityEntity.result_code.equals("0")) {
                            // The branch tests mBureauEntity.pay_type_dining, not the pay_type
                            // argument; both callers pass that same field. Type "2" needs a
                            // payment, and any other type joins directly.
                            if (mBureauEntity.pay_type_dining.equals("2")) {
                                payID = joinBureauEntityEntity.result_info.payId;
                                // totle_price here is still the int parameter, because the String
                                // local of the same name only comes into scope on the next line.
                                // For 1600 this gives 16.0, and the picker shows "16.0".
                                double priceHaha = (double) totle_price;
                                String totle_price = priceHaha / 100 + "";
                                mPaySelectPicker.setTotalPrice(totle_price);
                                mPaySelectPicker.show();
                                // Marks the pending payment as a join, so the success handlers
                                // know to reload and open the success page.
                                payWaysType = "joinBureau";
                            } else {
                                // No payment is needed, so the join is already complete; the page
                                // reloads to show the new participant and button state.
                                requestBureauEntity(bureau_id);
                                ToastUtil.show("\u52a0\u5165\u6210\u529f");
                            }

                        } else {
                            ToastUtil.show(joinBureauEntityEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads the bureau details and fills the page.
     */
    private void requestBureauEntity(final String bureau_id) {
        // Called at start-up and again after joining, leaving, commenting-free payment success, so
        // each call refreshes the whole page from the server.
        AppApi.getInstance().getBureauInfo(bureau_id)
                .compose(this.<BasisEntity<BureauInfoEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauInfoEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauInfoEntity> bureauInfoEntityEntity) {
                        // Any non-zero result_code only shows a failure toast; the views and
                        // mBureauEntity keep their previous content.
                        if (bureauInfoEntityEntity.result_code.equals("0")) {
                            BureauInfoEntity bureauInfoEntity = bureauInfoEntityEntity.result_info;
                            BureauEntity bureauEntity = bureauInfoEntity.bureau_info;
                            // Stored before the views are filled, because the code below, the
                            // countdown handler, the dialogs and every click handler read
                            // mBureauEntity.
                            mBureauEntity = bureauEntity;
                            GlideManager.loadRoundImg(bureauEntity.head_image_url, ivImgHead, 5.0F);
                            // bureau_type must parse as an int; values other than 1 to 3 leave the
                            // logo as it was.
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
                            }
                            // Gender 0 hides the icon; unlisted values leave it as it was.
                            switch (bureauEntity.gender) {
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

                            // Only pay type "1" changes this label; otherwise the layout's text
                            // stays.
                            if (mBureauEntity.pay_type_dining.equals("1")) {
                                tvAAPay.setText("\u6211\u8bf7\u5ba2");
                            }
                            tvNickName.setText(bureauEntity.nick_name);
                            tvAges.setText(bureauEntity.age);
                            tvTouXian.setText(bureauEntity.user_level);

                            tvTitleRows.setText(bureauEntity.bureau_desc);

                            String shop_name = bureauEntity.shop_name;

                            // TextUtils.isEmpty is true for null as well as "", so either falls
                            // back to a string resource and the venue line always has a name.
                            if (TextUtils.isEmpty(shop_name)) {
                                shop_name = mContext.getResources().getString(R.string.chat_at_default);
                            }

                            tvWhichCtRows.setText("\u76f8\u805a\u4e8e" + shop_name);
                            tvWhatTimeRows.setText("\u5b9a\u4e8e" + bureauEntity.time_dining);
                            // distance is shown as given, with "km" appended.
                            tvAddressPj.setText(bureauEntity.distance + "km");
                            // Money fields hold hundredths: join_money 1550 shows as 15.5 after
                            // the currency sign, and a step of 200 shows as 2.0.
                            tvPriceStart.setText("\uffe5" + bureauEntity.join_money / 100.0);
                            tvPriceFd.setText("\uffe5" + bureauEntity.join_money_step / 100.0);
                            tvTemFont.setText(bureauEntity.num_total + "");

                            // Builds the ordered items as name, "x", count, joined by commas:
                            // [(A,2),(B,1)] gives "Ax2,Bx1", and an empty list gives "".
                            // Concatenating haha uses AtomicReference.toString, which yields the
                            // current value.
                            AtomicReference<String> haha = new AtomicReference<>("");
                            List<MenuEntity> menuEntityList = bureauInfoEntityEntity.result_info.bureau_info.menu_detail_list;
                            for (int i = 0; i < menuEntityList.size(); i++) {
                                MenuEntity menu = menuEntityList.get(i);
                                if (i == 0) {
                                    haha.set(menu.product_name + "x" + menu.buy_num);

                                } else {
                                    haha.set(haha + "," + menu.product_name + "x" + menu.buy_num);
                                }
                            }
                            tvWhatorder.setText(haha.get());
                            // The rank label is made visible only in the branch below for a user
                            // who already takes part.
                            tvNumbPers.setText("NO." + bureauEntity.ranking);
                            // Restarted on every load, now that tim_sign_up is known.
                            countDownTimeSignUp();
                            // Only the collected state sets the icon here; otherwise the icon from
                            // the title layout or from the last undo stays.
                            if (bureauEntity.is_it_collection == 1) {
                                btCarefulCtd.setBackgroundResource(R.mipmap.ic_already_good);
                            }

                            int needcount = bureauEntity.num_total;
                            int currentCount = bureauEntity.join_user_list.size();
                            // Three cases drive the main button: the creator gets cancel, a user
                            // with participate_fig 0 gets the first-join dialog, and a user
                            // already taking part gets the add-on dialog with the rank shown.
                            if (userId.equals(bureauEntity.user_id)) {
                                isCreater = true;
                                btAddDetail.setText("\u53d6\u6d88\u62fc\u5c40");
                                tvCurrentpm.setVisibility(View.GONE);
                                tvNumbPers.setVisibility(View.GONE);
                            } else if (mBureauEntity.participate_fig == 0) {
                                btAddDetail.setText("\u7acb\u5373\u53c2\u4e0e\u7ade\u4ef7");
                                tvCurrentpm.setVisibility(View.GONE);
                                tvNumbPers.setVisibility(View.GONE);
                            } else {
                                btAddDetail.setText("\u7acb\u5373\u8ffd\u52a0");
                                tvCurrentpm.setVisibility(View.VISIBLE);
                                tvNumbPers.setVisibility(View.VISIBLE);
                            }
                            // true is the mode used for the normal page; bt_more_list passes false
                            // for the expanded list.
                            mJoinUserListAdapter.setData(bureauEntity.join_user_list, true);
                            // Comments load only after the details, using the bureau_id returned
                            // by the server.
                            requestCommentsList(bureauEntity.bureau_id);

                            // opened from a QR code: offer to join right away, only once
                            if (fromPageIn.equals("bureau_qrcode")) {
                                // The creator, and a bureau whose several_people is "0", get a
                                // toast instead of a dialog. Otherwise the same dialog choice is
                                // made as in bt_add_detail.
                                if (isCreater) {
                                    ToastUtil.show("\u60a8\u662f\u5f53\u524d\u62fc\u5c40\u7684\u521b\u5efa\u8005");

                                } else {
                                    if (mBureauEntity.several_people.equals("0")) {
                                        ToastUtil.show("\u5f53\u524d\u62fc\u5c40\u5df2\u6ee1\u5458");
                                    } else {
                                        if (mBureauEntity.participate_fig == 0) {
                                            // A first join starts the dialog at count 0 with both
                                            // join_money and the step amount.
                                            mPayMoneyDialog.setJoinMoney(mBureauEntity.join_money)
                                                    .setStepMoney(mBureauEntity.join_money_step)
                                                    .setCount(0);
                                            mPayMoneyDialog.show();
                                        } else {
                                            // A user already taking part gets only the step
                                            // amount, starting at count 1.
                                            mPayStartDialog.setStepMoney(mBureauEntity.join_money_step)
                                                    .setCount(1);
                                            mPayStartDialog.show();
                                        }
                                    }
                                }
                                // Overwritten whichever branch ran, so reloads after paying or
                                // leaving skip this block.
                                fromPageIn = "join_over";
                            }

                            // Only state 98 shows the join button and the chat icon; rl_downupmore
                            // applies the same test when it restores the page.
                            if (mBureauEntity.state == 98) {
                                btAddDetail.setVisibility(View.VISIBLE);
                                ivChatRoom.setVisibility(View.VISIBLE);

                            } else {
                                btAddDetail.setVisibility(View.GONE);
                                ivChatRoom.setVisibility(View.GONE);
                            }
                            // Rebuilt on every load so the map links use the current shop name and
                            // coordinates.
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

    /**
     * Loads the comments of the bureau.
     */
    private void requestCommentsList(String bureau_id) {
        // Category "101" is the same one requestSubmitComments posts under, so this reads the
        // comments that method writes.
        String page = page_index + "";
        AppApi.getInstance().getCfsList("101", bureau_id, page)
                .compose(this.<BasisEntity<CfsListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CfsListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CfsListEntity> cfsListEntityEntity) {
                        // A non-zero result_code leaves the current list unchanged and shows no
                        // message.
                        if (cfsListEntityEntity.result_code.equals("0")) {
                            CfsListEntity cfsListEntity = cfsListEntityEntity.result_info;
                            // setData replaces the list, and notifyDataSetChanged then redraws
                            // every row.
                            commentsAdapter.setData(cfsListEntity.cfs_list);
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
     * Adds the bureau to the favourites.
     */
    public void doCfsInfo(String cfs_category, String cfs_type, String id,
                          String content, String remarks, String good_category, final View view) {
        // onClick passes category "201" and the bureau id; view is the button that was tapped.
        AppApi.getInstance().submitCfsInfo(mContext, cfs_category, cfs_type, id, content, remarks, good_category)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        // On success both the cached flag and the icon change, so the next tap on
                        // the same button takes the undo path in onClick.
                        if (basisEntity.result_code.equals("0")) {
                            ToastUtil.show("\u6536\u85cf\u6210\u529f");
                            mBureauEntity.is_it_collection = 1;
                            ((Button) view).setBackgroundResource(R.mipmap.ic_already_good);

                        } else {
                            ToastUtil.show(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Removes the bureau from the favourites.
     */
    public void undoCfsInfo(String cfscs_category, String cfs_id, final View view) {
        // Uses the same category "201" as doCfsInfo, with the bureau id as cfs_id.
        AppApi.getInstance().undoCfsInfo(mContext, cfscs_category, cfs_id)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        if (basisEntity.result_code.equals("0")) {
                            ToastUtil.show("\u5df2\u53d6\u6d88\u6536\u85cf");
                            // Resetting the flag to 0 makes the next tap add the favourite again.
                            mBureauEntity.is_it_collection = 0;
                            ((Button) view).setBackgroundResource(R.mipmap.ic_ct_careful);

                        } else {
                            ToastUtil.show(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Posts a comment on the bureau.
     */
    private void requestSubmitComments(String bureau_id, String pinlunContent) {
        // Posted under category "101", the one requestCommentsList reads, with empty remarks and
        // good category.
        AppApi.getInstance().submitCfsInfo(this, "101", "\u62fc\u5c40\u8bc4\u8bba", bureau_id, pinlunContent, "", "")
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        // On success the input is cleared and page page_index of the comments is
                        // reloaded; a failure code shows nothing.
                        if (basisEntity.result_code.equals("0")) {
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
     * Reports the bureau.
     */
    public void submitQuestionInfo() {
        // Code "202" is sent together with the loaded bureau's id, after the user confirms in
        // onViewClicked.
        AppApi.getInstance().submitQuestionInfo(mContext, "202", "\u6211\u8981\u4e3e\u62a5", mBureauEntity.bureau_id)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        // The success toast is shown only when the server returns result_code "0".
                        if (basisEntity.result_code.equals("0")) {
                            ToastUtil.show("\u4e3e\u62a5\u6210\u529f");
                        } else {
                            ToastUtil.show(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Called after a successful share.
     */
    public void operIntegral() {
        // Sent with code "300" after a share succeeds; the reply is ignored whatever its
        // result_code.
        AppApi.getInstance().operateIntegral(mContext, "300")
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {

                    }
                });
    }

    /**
     * Pays the order with Alipay.
     */
    public void doCreatePayOrder(String payId) {
        AppApi.getInstance().payByAlipay(this, payId)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        if (basisEntity.result_code.equals("0")) {
                            try {
                                // result_info prints as {key=value}; the value is the order string
                                String mMD = String.valueOf(basisEntity.result_info);
                                // For "{data=abc=def}" the braces are stripped to "data=abc=def",
                                // and everything after the first "=" gives "abc=def", so any "="
                                // inside the order string survives.
                                String modemessage = mMD.substring(1, mMD.length() - 1);
                                // If there is no "=", indexOf returns -1 and substring(0) keeps
                                // the whole text.
                                int i = modemessage.indexOf("=");
                                response_body = modemessage.substring(i + 1);

                                String response = response_body;
                                AlipayHelper alipayHelper = new AlipayHelper(
                                        mContext, new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Success only acts for a join payment; for any other
                                        // payWaysType the callback does nothing.
                                        if (payWaysType.equals("joinBureau")) {
                                            ToastUtil.show("\u52a0\u5165\u6210\u529f");
                                            requestBureauEntity(mBureauEntity.bureau_id);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("msg_type", -1);
                                            bundle.putString("from_page", "BureauDetail");
                                            // The success page gets msg_type -1 and from_page
                                            // "BureauDetail", the same bundle as the balance and
                                            // payment-event paths.
                                            FastUtil.startActivity(BureauMXDetailActivity.this, PaystatusSucessActivity.class, bundle);
                                        }

                                    }

                                    @Override
                                    public void onFailure(String... resultInfo) {
                                        // A failed or cancelled Alipay payment only shows a toast;
                                        // the page is not reloaded.
                                        ToastUtil.show("\u652f\u4ed8\u5931\u8d25");
                                    }
                                });
                                alipayHelper.pay(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("\u652f\u4ed8\u5931\u8d25");
                                return;
                            }

                        } else {
                            showToast(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Pays the order with WeChat Pay.
     */
    public void doCreateWechatOrder(String payId) {
        // Asks the server to prepare a WeChat payment for payId; the signed fields come back in
        // PaymentInfo.
        AppApi.getInstance().payByWeixin(this, payId)
                .compose(this.<BasisEntity<PayListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<PayListEntity> payListEntityEntity) {
                        if (payListEntityEntity.result_code.equals("0")) {
                            PayListEntity payListEntity = payListEntityEntity.result_info;
                            // Each field of PaymentInfo is trimmed before it goes into the PayReq.
                            final PayEntity payInfo = payListEntity.PaymentInfo;
                            try {
                                // The request is built and sent on a separate thread; no result
                                // comes back to this method, and onPayResultEvent is this class's
                                // handler for payment result events.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // payType 2 is stored in the static PayConfig before
                                        // sending, and PayConfig.wxAppId is the app id used to
                                        // create the API.
                                        PayConfig.payType = 2;
                                        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, PayConfig.wxAppId);
                                        PayReq request = new PayReq();
                                        request.timeStamp = payInfo.timeStamp.trim();
                                        request.packageValue = payInfo.packages.trim();
                                        request.sign = payInfo.paySign.trim();
                                        request.appId = payInfo.appId.trim();
                                        request.partnerId = payInfo.partnerid.trim();
                                        request.prepayId = payInfo.prepayid.trim();
                                        request.signType = payInfo.signType.trim();
                                        request.nonceStr = payInfo.nonceStr.trim();
                                        msgApi.sendReq(request);
                                    }
                                }).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(payListEntityEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Pays the order from the account balance.
     */
    public void doPayByBalance(String payId, String payPass) {
        // payPass is the six-character password collected by PayPwdActivity in the picker
        // callback.
        AppApi.getInstance().payByBalance(this, payId, payPass)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        // On success the page reloads and the success page opens; unlike the other
                        // two methods, this path does not check payWaysType.
                        if (basisEntity.result_code.equals("0")) {
                            requestBureauEntity(mBureauEntity.bureau_id);
                            Bundle bundle = new Bundle();
                            bundle.putInt("msg_type", -1);
                            bundle.putString("from_page", "BureauDetail");
                            FastUtil.startActivity(BureauMXDetailActivity.this, PaystatusSucessActivity.class, bundle);
                        } else {
                            showToast(basisEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runtime permissions exist from API 23; on older versions they are granted at install, so
        // the request is skipped there.
        if (Build.VERSION.SDK_INT >= 23) {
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
                    Manifest.permission.WRITE_APN_SETTINGS};
            PermissionHelper.requestPermissions(this, mPermissionList, 123);
        }

        // The extras supply the bureau id to load and from_page, which decides whether the join
        // offer appears on the first load.
        Bundle bundle = this.getIntent().getExtras();
        String bureau_id = bundle.getString("bureau_id");
        String bureau_type = bundle.getString("bureau_type");
        fromPageIn = bundle.getString("from_page");

        // The stored user_id is compared with the creator's and participants' ids to decide
        // creator and member rights; it defaults to "".
        userId = (String) SPUtil.get(BureauMXDetailActivity.this, "user_id", "");
        token = (String) SPUtil.get(BureauMXDetailActivity.this, "token", "");

        // The request starts before the adapters and dialogs below exist. Its reply uses them, so
        // it relies on being delivered after initView returns.
        requestBureauEntity(bureau_id);

        LinearLayoutManager layoutTopManager = new LinearLayoutManager(this);
        layoutTopManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutTopManager);
        recyclerView.setNestedScrollingEnabled(false);
        mJoinUserListAdapter = new JoinUserListAdapter();
        mJoinUserListAdapter.setOnItemClickListener(new JoinUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes mBureauEntity.join_user_list, the list given to the adapter,
                // and the participant's user_id opens their friend page.
                JoinUserInfoEntity joinUserInfoEntity = mBureauEntity.join_user_list.get(position);
                Intent intent = new Intent(BureauMXDetailActivity.this, FriendMainActivity.class);
                intent.putExtra("friend_id", joinUserInfoEntity.user_id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mJoinUserListAdapter);


        LinearLayoutManager layoutBottomManager = new LinearLayoutManager(this);
        layoutBottomManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottRecyclerView.setLayoutManager(layoutBottomManager);
        commentsAdapter = new CommentsAdapter();
        bottRecyclerView.setAdapter(commentsAdapter);
        bottRecyclerView.setNestedScrollingEnabled(false);
        commentsAdapter.setOnItemClickListener(new CommentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });

        // Used for a first join: it is opened with count 0, and its confirm sends join_money plus
        // the chosen steps.
        mPayMoneyDialog = new PayMoneyDialog(this, "\u63d0\u793a\uff1a\u52a0\u5165\u7ade\u62cd\u6210\u529f\u540e\u4e0d\u80fd\u81ea\u884c\u9000\u51fa\uff0c\u7ade\u62cd\u5931\u8d25\u540e\u81ea\u52a8\u9000\u6b3e\u5230\u60a8\u7684\u4f59\u989d\uff0c\u8bda\u4fe1\u62fc\u5c40\uff0c\u4eba\u4eba\u9075\u5b88\uff01", false, "\u7acb\u5373\u652f\u4ed8", "\u53d6\u6d88",
                new PayMoneyDialog.PayMoneyListener() {

                    @Override
                    public void onConfirm(int paymentUser, int amount) {
                        // Worked example: join_money 1000, step 200 and amount 3 give 1000 + 200 *
                        // 3 = 1600 hundredths, which the picker later shows as 16.0.
                        totlePrices = mBureauEntity.join_money + (mBureauEntity.join_money_step * amount);
                        joinBureau(mBureauEntity.bureau_id, mBureauEntity.pay_type_dining, "0", "", totlePrices, "");
                    }

                    @Override
                    public void onCancel(int paymentUser, int amount) {

                    }
                });

        // Used when the user already takes part: it is opened with count 1, and its confirm sends
        // only the steps, with no join_money.
        mPayStartDialog = new PayStartDialog(this, "\u63d0\u793a\uff1a\u52a0\u5165\u7ade\u62cd\u6210\u529f\u540e\u4e0d\u80fd\u81ea\u884c\u9000\u51fa\uff0c\u7ade\u62cd\u5931\u8d25\u540e\u81ea\u52a8\u9000\u6b3e\u5230\u60a8\u7684\u4f59\u989d\uff0c\u8bda\u4fe1\u62fc\u5c40\uff0c\u4eba\u4eba\u9075\u5b88\uff01", false, "\u7acb\u5373\u8ffd\u52a0", "\u53d6\u6d88",
                new PayStartDialog.PayStartListener() {

                    @Override
                    public void onConfirm(int paymentUser, int amount) {
                        // A step of 200 and an amount of 2 give 400, the add-on amount sent to
                        // joinBureau.
                        int prices = mBureauEntity.join_money_step * amount;
                        joinBureau(mBureauEntity.bureau_id, mBureauEntity.pay_type_dining, "0", "", prices, "");
                    }

                    @Override
                    public void onCancel(int paymentUser, int amount) {

                    }
                });
        // The picker starts at "0.00"; joinBureau sets the real total before showing it.
        mPaySelectPicker = new PaySelectPicker(this, "0.00", from_type,
                new PaySelectPicker.PayWayListener() {
                    @Override
                    public void payWay(int paymentWays, String paymentNumbers, String balance, int code) {
                        // 1: WeChat, 2: Alipay, 3: balance
                        if (paymentWays == 1) {
                            if (WeChatUtil.isWxInstalled(mContext)) {
                                // WeChat Pay needs the app installed; without it only a toast is
                                // shown and nothing is paid.
                                doCreateWechatOrder(payID);
                            } else {
                                showToast("\u4eb2\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1");
                            }
                        } else if (paymentWays == 2) {
                            // Alipay needs no install check here; doCreatePayOrder handles its own
                            // failures with a toast.
                            doCreatePayOrder(payID);
                        } else if (paymentWays == 3) {
                            PayPwdActivity.show(mContext, new PayPwdActivity.PwdResultCallback<String>() {
                                @Override
                                public void onResult(String targetResult) {
                                    // Only a six-character result starts a balance payment; any
                                    // other length ends silently.
                                    if (targetResult.length() == 6) {
                                        doPayByBalance(payID, targetResult);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void clickPayViewCancel() {
                    }
                });

        // Shared by all four platform share actions built in onClick.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A successful share also reports code "300" through operIntegral.
                ToastUtil.show("\u5206\u4eab\u6210\u529f\u5566");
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.getMsgType() == 21) {
            if (payWaysType.equals("joinBureau")) {
                ToastUtil.show("\u52a0\u5165\u6210\u529f");
                requestBureauEntity(mBureauEntity.bureau_id);
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type", -1);
                bundle.putString("from_page", "BureauDetail");
                FastUtil.startActivity(this, PaystatusSucessActivity.class, bundle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library receives every activity result so it can finish share flows that
        // return to this activity; the super call keeps the base class's handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // Before the first load only the back button works, since every other case reads
        // mBureauEntity.
        if (mBureauEntity == null && v.getId() != R.id.iv_back_items) return;
        switch (v.getId()) {
            case R.id.iv_back_items:
                this.finish();
                break;

            case R.id.bt_careful_ctd:
                // is_it_collection 0 adds the favourite, and any other value removes it; both
                // calls pass the tapped button so its icon can change.
                if (mBureauEntity.is_it_collection == 0) {
                    doCfsInfo("201", "\u62fc\u5c40\u6536\u85cf", mBureauEntity.bureau_id, "\u62fc\u5c40\u6536\u85cf", "", "\u62fc\u5c40\u6536\u85cf", v);
                } else {
                    undoCfsInfo("201", mBureauEntity.bureau_id, v);
                }
                break;

            case R.id.bt_share_ctd:
                UMImage image;
                image = new UMImage(BureauMXDetailActivity.this, R.drawable.ic_app_laucher_round);
                // The shared link carries the current userId, and its description is the
                // bureau_desc.
                UMWeb web2 = new UMWeb("http://h5.app.example/html/share.html?user_id=" + userId);
                web2.setTitle("\u5206\u4eab\u62fc\u5c40");
                web2.setThumb(image);
                web2.setDescription(mBureauEntity.bureau_desc);
                // The board offers QQ, QZone, WeChat and WeChat Moments; the callback runs when
                // the user picks one.
                ShareAction sh = new ShareAction(BureauMXDetailActivity.this).setDisplayList(
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A platform whose app is missing stops with a toast before any share is
                        // built.
                        if (!WeChatUtil.isWxInstalled(mContext)
                                && (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            ToastUtil.show("\u4eb2\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1");
                            return;
                        }
                        if (!WeChatUtil.isQqInstalled(mContext)
                                && (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE)) {
                            ToastUtil.show("\u4eb2\uff0c\u8bf7\u5148\u5b89\u88c5QQ");
                            return;
                        }

                        // Each branch shares the same web link to the picked platform, with
                        // umShareListener as the callback.
                        if (share_media == SHARE_MEDIA.QQ) {
                            new ShareAction(BureauMXDetailActivity.this)
                                    .setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(web2)
                                    .setCallback(umShareListener)
                                    .share();

                        } else if (share_media == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(BureauMXDetailActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web2)
                                    .setCallback(umShareListener)
                                    .share();

                        } else if (share_media == SHARE_MEDIA.QZONE) {
                            new ShareAction(BureauMXDetailActivity.this)
                                    .setPlatform(SHARE_MEDIA.QZONE)
                                    .withMedia(web2)
                                    .setCallback(umShareListener)
                                    .share();

                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(BureauMXDetailActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(web2)
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                });
                sh.open();
                break;

            case R.id.bt_big_pin:
                // Opens the QR code page with bureau type "3", join_mode 0, and the bureau's id,
                // pay type and money.
                Bundle bundle = new Bundle();

                bundle.putString("bureau_id", mBureauEntity.bureau_id);
                bundle.putString("pay_type_dining", mBureauEntity.pay_type_dining);

                bundle.putString("bureau_type", "3");
                bundle.putInt("money", mBureauEntity.money);
                bundle.putInt("join_mode", 0);
                FastUtil.startActivity(this, PrintQrcodeActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the share API and removing message 1 and the runnable stops both the share
        // state and the countdown. Clearing runThread also makes a late message skip its view
        // update.
        UMShareAPI.get(this).release();
        mHandler.removeMessages(1);
        mHandler.removeCallbacks(runThread);
        runThread = null;
    }

    @OnClick({R.id.bt_more_list, R.id.bt_add_detail, R.id.bt_fb_pinlun, R.id.iv_jubao,
            R.id.iv_chat_room, R.id.tv_jubao, R.id.rl_downupmore, R.id.ll_addresspj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_more_list:
                // false switches the adapter to the mode used for the expanded participant list;
                // the other sections are hidden and only rl_downupmore is shown.
                mJoinUserListAdapter.setData(mBureauEntity.join_user_list, false);

                llMxTop.setVisibility(View.GONE);
                llMxBottom.setVisibility(View.GONE);
                rlMxPinlun.setVisibility(View.GONE);
                ivChatRoom.setVisibility(View.GONE);
                rlDownupmore.setVisibility(View.VISIBLE);
                rlInsideMore.setVisibility(View.GONE);

                break;
            case R.id.bt_add_detail:
                // The creator confirms first and then cancels with state "0"; any other user gets
                // the dialog that matches participate_fig, as in the QR flow.
                if (isCreater) {
                    ConfirmDialog2 finishOrderDailog = new ConfirmDialog2(BureauMXDetailActivity.this);
                    finishOrderDailog.setTitle("\u63d0\u793a").setMessage("\u786e\u5b9a\u53d6\u6d88\u8be5\u62fc\u5c40?")
                            .setNegativeText("\u53d6\u6d88").setPositiveText("\u786e\u5b9a")
                            .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    doBureauState(mBureauEntity.bureau_id, "0");
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .show();
                } else {

                    if (mBureauEntity.participate_fig == 0) {
                        mPayMoneyDialog.setJoinMoney(mBureauEntity.join_money)
                                .setStepMoney(mBureauEntity.join_money_step)
                                .setCount(0);
                        mPayMoneyDialog.show();
                    } else {
                        mPayStartDialog.setStepMoney(mBureauEntity.join_money_step)
                                .setCount(1);
                        mPayStartDialog.show();
                    }
                }
                break;
            case R.id.bt_fb_pinlun:
                // Empty input stops here with a toast; text made only of spaces is still sent.
                if (etPinLun.getText().toString().length() == 0) {
                    ToastUtil.show("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
                    return;
                }
                String content = etPinLun.getText().toString();
                requestSubmitComments(mBureauEntity.bureau_id, content);
                break;
            case R.id.iv_jubao:
            case R.id.tv_jubao:
                // Both report views share one confirm dialog, which sends the report for the
                // loaded bureau.
                ConfirmDialog2 finishOrderDailog = new ConfirmDialog2(BureauMXDetailActivity.this);
                finishOrderDailog.setTitle("\u63d0\u793a").setMessage("\u786e\u5b9a\u4e3e\u62a5\u8be5\u62fc\u5c40?")
                        .setNegativeText("\u53d6\u6d88").setPositiveText("\u786e\u5b9a")
                        .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitQuestionInfo();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
                break;
            case R.id.iv_chat_room:

                // isMy becomes true when userId matches any participant's user_id; the loop stops
                // at the first match.
                boolean isMy = false;
                List<JoinUserInfoEntity> userInfoEntityList = mBureauEntity.join_user_list;
                // is the current user one of the participants?
                for (int i = 0; i < userInfoEntityList.size(); i++) {
                    JoinUserInfoEntity userInfoEntity = userInfoEntityList.get(i);
                    if (userId.equals(userInfoEntity.user_id)) {
                        isMy = true;
                        break;
                    }
                }

                // An empty participant list blocks the chat even for the creator. Otherwise the
                // creator or a participant may enter, provided chat_room_id is not empty.
                if (userInfoEntityList.size() == 0) {
                    ToastUtil.show("\u56e0\u6ca1\u6709\u5176\u4ed6\u62fc\u53cb\u52a0\u5165\uff0c\u6682\u65f6\u65e0\u6cd5\u8fdb\u5165\u804a\u5929\u5ba4\u529f\u80fd\uff01");

                } else if (isCreater || isMy) {

                    if (mBureauEntity.chat_room_id.isEmpty()) {
                        ToastUtil.show("\u8be5\u804a\u5929\u5ba4\u672a\u521b\u5efa,\u65e0\u6cd5\u8fdb\u5165!");
                        return;
                    }
                    Bundle bundleChat = new Bundle();
                    // The room id travels under the key "userId", with chatType 3.
                    bundleChat.putString("userId", mBureauEntity.chat_room_id);
                    bundleChat.putInt("chatType", 3);
                    FastUtil.startActivity(this, ChatRoomActivity.class, bundleChat);

                } else {
                    ToastUtil.show("\u60a8\u672a\u53c2\u52a0\u8be5\u62fc\u5c40\uff0c\u65e0\u6cd5\u8fdb\u5165\u804a\u5929\u5ba4");
                }

                break;


            case R.id.rl_downupmore:
                // Restores the normal page: adapter mode true, every section visible again, and
                // the chat icon only for state 98.
                mJoinUserListAdapter.setData(mBureauEntity.join_user_list, true);

                llMxTop.setVisibility(View.VISIBLE);
                llMxBottom.setVisibility(View.VISIBLE);
                rlMxPinlun.setVisibility(View.VISIBLE);
                ivChatRoom.setVisibility(mBureauEntity.state == 98 ? View.VISIBLE : View.GONE);
                rlDownupmore.setVisibility(View.GONE);
                rlInsideMore.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_addresspj:
                // The picker exists only after a successful load, so taps before that do nothing.
                if (selectMapPicker != null) {
                    selectMapPicker.show();
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(this);

        // setStatusBarColor and setNavigationBarColor exist from API 21; the colors are reapplied
        // on each focus change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_pinju_mxdetail;
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View view) {
        navigationViewHelper.e(false);
        navigationViewHelper.a(bottom_bt, true);
        return true;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.c(false);
        titleBarView.c("");
        titleBarView.setBackgroundColor(getResources().getColor(R.color.colorMain));
        // The custom title layout fills the bar, since -1 is MATCH_PARENT for both sides. Its
        // buttons are then looked up from viewTitles and routed to onClick.
        viewTitles = View.inflate(mContext, R.layout.titlebar_pinju_detail, null);
        titleBarView.a(titleBarView.new ViewAction(viewTitles), new LinearLayout.LayoutParams(-1, -1));

        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(this);

        btCarefulCtd = (Button) viewTitles.findViewById(R.id.bt_careful_ctd);
        btCarefulCtd.setOnClickListener(this);

        btShareCtd = (Button) viewTitles.findViewById(R.id.bt_share_ctd);
        btShareCtd.setOnClickListener(this);

        btBigPinju = (Button) viewTitles.findViewById(R.id.bt_big_pin);
        btBigPinju.setOnClickListener(this);

    }

    public void openMap() {
        // which is the picked entry: 1 opens Amap, and every other value takes the Baidu Maps
        // path.
        selectMapPicker = new MapPickerDialog(
                this, new MapPickerDialog.PickListener() {
            @Override
            public void onPick(int which) {
                // 1: Amap, otherwise Baidu Maps
                if (which == 1) {
                    // The Amap intent is limited to that app's package and carries the encoded
                    // shop name, latitude and longitude.
                    if (MapAppUtil.isAmapInstalled()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        StringBuffer stringBuffer = new StringBuffer("androidamap://viewMap?sourceApplication=")
                                .append("com.example.app")
                                .append("&poiname=" + Uri.encode(mBureauEntity.shop_name))
                                .append("&lat=" + mBureauEntity.shop_latitude)
                                .append("&lon=" + mBureauEntity.shop_longitude)
                                .append("&dev=" + 0);
                        intent.setPackage("com.autonavi.minimap");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(stringBuffer.toString()));
                        mContext.startActivity(intent);
                    } else {
                        // A missing app leads to a dialog whose positive button opens the app's
                        // web page through ACTION_VIEW; the negative button only closes it.
                        new AlertDialogBuilder.Builder(BureauMXDetailActivity.this)
                                .setMessage("\u60a8\u8fd8\u672a\u5b89\u88c5\u9ad8\u5fb7\u5730\u56fe,\u7acb\u5373\u4e0b\u8f7d\uff1f")
                                .setPositiveButton("\u4e0b\u8f7d", (dialogInterface, i) ->
                                        startActivity(new Intent("android.intent.action.VIEW",
                                                Uri.parse("http://www.autonavi.com/"))))
                                .setNegativeButton("\u53d6\u6d88", null)
                                .show();

                    }
                } else {
                    if (MapAppUtil.isBaiduInstalled()) {
                        // The marker link passes latitude then longitude, and the encoded shop
                        // name as both title and content.
                        Intent intentBd = new Intent();
                        // The coordinates are sent with coord_type=gcj02. shop_name goes into the
                        // URI encoded, both here and in the Amap link.
                        intentBd.setData(Uri.parse("baidumap://map/marker?location="
                                + mBureauEntity.shop_latitude + "," + mBureauEntity.shop_longitude
                                + "&title=" + Uri.encode(mBureauEntity.shop_name)
                                + "&content=" + Uri.encode(mBureauEntity.shop_name)
                                + "&traffic=on&src=com.example.app&coord_type=gcj02"));
                        mContext.startActivity(intentBd);
                    } else {
                        new AlertDialogBuilder.Builder(BureauMXDetailActivity.this)
                                .setMessage("\u60a8\u8fd8\u672a\u5b89\u88c5\u767e\u5ea6\u5730\u56fe,\u7acb\u5373\u4e0b\u8f7d\uff1f")
                                .setNegativeButton("\u53d6\u6d88", null)
                                .setPositiveButton("\u4e0b\u8f7d", (dialogInterface, i) ->
                                        startActivity(new Intent("android.intent.action.VIEW",
                                                Uri.parse("http://map.baidu.com/zt/client/index/")))).show();
                    }
                }
            }
        });

    }


}
