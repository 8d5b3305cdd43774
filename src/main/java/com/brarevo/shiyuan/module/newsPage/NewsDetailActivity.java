/*
 * Shows one post by id. initView reads the id and the source list from the intent, sets up three
 * grids, and calls getDynamicInfo, which fetches the post and fills the header, photos, likers and
 * comments. requestState is shared across calls and tells each fetch whether to fill everything or
 * refresh only the likers or only the comments. Commenting, liking and unliking set requestState
 * and then fetch again. The like, unlike and comment requests read the post from
 * dynamicInfoList.get(0), so they need a successful full load first. Outcomes are posted on
 * EventBus as PayResultEvent: code 1 on destroy after a comment, and code 2 (sometimes also 3)
 * after a like change.
 */
package com.brarevo.shiyuan.module.newsPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.NewsCommentAdapter;
import com.brarevo.shiyuan.adapter.NewsFriendImgAdapter;
import com.brarevo.shiyuan.adapter.NewsImgAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.CommentEntity;
import com.brarevo.shiyuan.entity.DianzanEntity;
import com.brarevo.shiyuan.entity.DynamicAttEntity;
import com.brarevo.shiyuan.entity.DynamicInfoEntity;
import com.brarevo.shiyuan.entity.reqlist.DynamicInfoListEntity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppApi;
import unnamed.ActivityEvent;
import unnamed.ConfirmDialog2;
import unnamed.PayResultEvent;

public class NewsDetailActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    @BindView(R.id.iv_news_head_img)
    public ImageView ivHeadImg;             //头像
    @BindView(R.id.tv_news_nick)
    public TextView tvNick;                 //昵称
    @BindView(R.id.iv_news_sex)
    public ImageView ivSex;                 //性别
    @BindView(R.id.tv_news_age)
    public TextView tvAge;                  //年龄
    @BindView(R.id.tv_news_level)
    public TextView tvLevel;                //等级
    @BindView(R.id.tv_news_date)
    public TextView tvDate;                 //发布时间
    @BindView(R.id.tv_news_comment)
    public TextView tvComment;             //评论次数
    @BindView(R.id.tv_news_read)
    public TextView tvRead;                 //阅读次数
    @BindView(R.id.tv_news_goods)
    public TextView tvGoods;               //点赞次数
    @BindView(R.id.tv_news_title)
    public TextView tvTitle;               //动态标题
    @BindView(R.id.tv_news_address)
    public TextView tvAddress;             //动态地址
    @BindView(R.id.iv_news_report)
    public ImageView ivReport;             //动态举报
    @BindView(R.id.iv_news_goods)
    public ImageView ivGoods;              //动态点赞
    @BindView(R.id.et_news_comment)
    public EditText etComment;             //动态评论
    @BindView(R.id.bt_news_send)
    public Button btSend;                  //动态评论发送

    @BindView(R.id.rc_news_img)
    public RecyclerView rcNewsImg;                //动态图片
    @BindView(R.id.rc_news_friend_img)
    public RecyclerView rcNewsFriendImg;          //动态点赞好友头像
    @BindView(R.id.rc_news_friend_comment)
    public RecyclerView rcNewsFriendComment;      //动态好友评论
    @BindView(R.id.newsDetailLoading)
    public LoadingLayout loadingLayout;            //加载布局
    @BindView(R.id.navigation_gap)
    public View navigationBarGap;

    /**
     * Each adapter gets one of the lists below through setNewData, so later in-place changes to
     * that same list, followed by notifyDataSetChanged, redraw it.
     */
    public NewsImgAdapter newsImgAdapter;
    public NewsFriendImgAdapter newsFriendImgAdapter;
    public NewsCommentAdapter newsCommentAdapter;

    /**
     * Holds the post from the full fetch. The like, unlike and comment paths all read element 0,
     * so none of them may run before the first successful full load; get(0) on an empty list
     * throws.
     */
    public List<DynamicInfoEntity> dynamicInfoList = new ArrayList<>();      //基本信息列表
    public List<DynamicAttEntity> dynamicAttList = new ArrayList<>();        //图片列表
    public List<DianzanEntity> dianzanList = new ArrayList<>();              //点赞列表
    public List<CommentEntity> commentList = new ArrayList<>();              //评论列表

    /**
     * Set only after a comment succeeds; onDestroy posts PayResultEvent(1) when it is true.
     */
    public boolean isComment = false;
    public String dynamic_id = "";                 //动态的唯一标识,以此请求互联网
    /**
     * Compared with "my_dynamic_list" and "dynamic_list" to decide whether the report icon is
     * hidden and which events a like posts.
     */
    public String dynamic_id_from = "";            //从哪个list来
    /**
     * Holds the like state from before the click. "0" means the post was not liked, so a like is
     * sent; "1" means it was, so an unlike is sent. changeGoods reads it to pick the direction of
     * the count change.
     */
    public String goodsState = "";                 //点赞还是取消点赞
    /**
     * Keeps its last value. After a like or a comment, every later fetch, including a reload from
     * the loading layout, refreshes only that one section.
     */
    public String requestState = "all";            //是请求全部类型数据还是单个类型，all,点赞,评论

    @Override
    public void initView(Bundle savedInstanceState) {


        // dynamic_id is read once and later sent to both the fetch and the report request.
        dynamic_id = getIntent().getStringExtra("dynamic_id");

        dynamic_id_from = getIntent().getStringExtra("dynamic_id_from");

        // When opened with source "my_dynamic_list", the report icon is hidden.
        if (dynamic_id_from.equals("my_dynamic_list")) {
            ivReport.setVisibility(View.GONE);
        }

        newsImgAdapter = new NewsImgAdapter();
        // Photos are laid out in 3 columns, liker avatars in 7 and comments in a single column.
        GridLayoutManager gridLayoutmg = new GridLayoutManager(this, 3);
        rcNewsImg.setLayoutManager(gridLayoutmg);
        rcNewsImg.setAdapter(newsImgAdapter);

        newsFriendImgAdapter = new NewsFriendImgAdapter();
        GridLayoutManager gridLayoutmg2 = new GridLayoutManager(this, 7);
        rcNewsFriendImg.setLayoutManager(gridLayoutmg2);
        rcNewsFriendImg.setAdapter(newsFriendImgAdapter);

        newsCommentAdapter = new NewsCommentAdapter();
        GridLayoutManager gridLayoutmg3 = new GridLayoutManager(this, 1);
        rcNewsFriendComment.setLayoutManager(gridLayoutmg3);
        rcNewsFriendComment.setAdapter(newsCommentAdapter);

        // Tapping a commenter, or below a liker, opens FriendMainActivity with that entry's
        // user_id as "friend_id".
        newsCommentAdapter.setItemClickListener(new NewsCommentAdapter.CommentClickListener() {
            @Override
            public void onItemClick(CommentEntity info, int position) {
                Intent intent = new Intent(mContext, FriendMainActivity.class);
                intent.putExtra("friend_id", info.user_id);
                startActivity(intent);
            }
        });

        newsImgAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewsDetailActivity.this, NewsPhotoActivity.class);
                intent.putExtra("from_type", "NewsDetailActivity");
                // The whole attachment list is passed, and the tapped position is not forwarded;
                // the cast works because the field is an ArrayList.
                intent.putExtra("news_photo", (Serializable) dynamicAttList);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        newsFriendImgAdapter.setItemClickListener(new NewsFriendImgAdapter.FriendImgClickListener() {
            @Override
            public void onItemClick(DianzanEntity info, int position) {
                Intent intent = new Intent(mContext, FriendMainActivity.class);
                intent.putExtra("friend_id", info.user_id);
                startActivity(intent);
            }
        });

        // 4: loading
        loadingLayout.setStatus(4);
        // A reload runs getDynamicInfo again with whatever requestState holds at that moment.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getDynamicInfo();
            }
        });

        getDynamicInfo();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_news_detail_temp;
    }


    //获取列表信息
    public void getDynamicInfo() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback touches views after that.
        AppApi.getInstance().getDynamicInfo(this, dynamic_id, "111.111", "111.111").compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<DynamicInfoListEntity>>() {
            @Override
            public void _onNext(BasisEntity<DynamicInfoListEntity> entity) {
                // Full load: fills every header view from dynamic_info and appends the attachment,
                // liker and comment lists to the shared lists without clearing them first.
                if (requestState.equals("all")) {
                    DynamicInfoEntity info = entity.result_info.dynamic_info;

                    // This becomes element 0, which the like, unlike and comment requests read.
                    dynamicInfoList.add(info);

                    GlideManager.loadRoundImg(info.head_image_url, ivHeadImg, 5);
                    // The listener captures this info, so tapping the avatar opens the author's
                    // FriendMainActivity.
                    ivHeadImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, FriendMainActivity.class);
                            intent.putExtra("friend_id", info.user_id);
                            startActivity(intent);
                        }
                    });
                    tvNick.setText(info.nick_name);
                    // gender "1" picks the boys icon and any other value the girls icon; in the
                    // same way, is_good "1" picks the filled like icon.
                    ivSex.setImageResource(info.gender.equals("1") ? R.mipmap.ic_sex_boys : R.mipmap.ic_sex_girls);
                    tvAge.setText(info.age + "");
                    tvLevel.setText(info.user_level);
                    tvDate.setText(info.create_time);
                    tvComment.setText(info.num_comment + "");
                    tvRead.setText(info.num_read + "");
                    tvGoods.setText(info.num_good + "");
                    tvTitle.setText(info.dynamic_title);
                    tvAddress.setText(info.address);
                    ivGoods.setImageResource(info.is_good.equals("1") ? R.mipmap.news_like : R.mipmap.news_like_hui);

                    dynamicAttList.addAll(info.dynamic_att_list);
                    newsImgAdapter.setNewData(dynamicAttList);

                    dianzanList.addAll(info.dianzan_list);
                    newsFriendImgAdapter.setNewData(dianzanList);

                    commentList.addAll(info.comment_list);
                    newsCommentAdapter.setNewData(commentList);
                } else if (requestState.equals("点赞")) {
                    DynamicInfoEntity info = entity.result_info.dynamic_info;

                    dianzanList.clear();
                    dianzanList.addAll(info.dianzan_list);
                    newsFriendImgAdapter.notifyDataSetChanged();

                } else if (requestState.equals("评论")) {
                    DynamicInfoEntity info = entity.result_info.dynamic_info;

                    commentList.clear();
                    commentList.addAll(info.comment_list);
                    newsCommentAdapter.notifyDataSetChanged();
                    tvComment.setText(info.num_comment + "");
                }

                // 0: success
                loadingLayout.setStatus(0);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the layout is set to status 3 instead of 0, after super.onError has
                // run.
                loadingLayout.setStatus(3);
            }
        });
    }

    //评论接口
    public void doComment() {
        // Sends the comment text for the loaded post. onClick has already checked that the text is
        // non-empty and shown the progress dialog, which both callbacks dismiss.
        AppApi.getInstance().submitCfsInfo(mContext,
                "100",
                "我要评论",
                dynamicInfoList.get(0).dynamic_id,
                etComment.getText().toString(),
                "5.0",
                "我要评论")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity dynamicInfoEntity) {
                        dismissProgressDialog();

                        // Switches the next fetch to the comments-only branch, so the header is
                        // not filled again and the lists are not appended again.
                        requestState = "评论";

                        etComment.setText("");
                        ToastUtil.show("评论成功");

                        // Remembered so that onDestroy posts event 1 for subscribers.
                        isComment = true;

                        getDynamicInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }


    //点赞请求
    public void doCfsInfo() {
        // Like request. ivGoods was disabled in onClick; it is enabled again by changeGoods on
        // success or by onError on failure.
        AppApi.getInstance().submitCfsInfo(mContext,
                "300",
                "我要点赞",
                dynamicInfoList.get(0).dynamic_id,
                "我要点赞",
                "5.0",
                "我要点赞")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity dynamicInfoEntity) {
                        ToastUtil.show("点赞成功");

                        // The bundle carries the new state "1" and the dynamic_id from the intent.
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsState", "1");
                        bundle.putString("dynamic_id", dynamic_id);

                        // When opened from "dynamic_list", only event 2 is posted; from any other
                        // source, events 2 and 3 are both posted.
                        if (dynamic_id_from.equals("dynamic_list")) {
                            EventBus.getDefault().post(new PayResultEvent(2, bundle));
                        } else {
                            EventBus.getDefault().post(new PayResultEvent(2, bundle));
                            EventBus.getDefault().post(new PayResultEvent(3, bundle));
                        }

                        changeGoods();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ivGoods.setEnabled(true);
                    }
                });
    }

    //取消点赞请求
    public void undoCfsInfo() {
        // Unlike request, with the same disable and re-enable pairing on ivGoods as doCfsInfo.
        AppApi.getInstance().undoCfsInfo(mContext,
                "300",
                dynamicInfoList.get(0).dynamic_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity dynamicInfoEntity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsState", "0");
                        bundle.putString("dynamic_id", dynamic_id);

                        // All three branches post the same event 2, carrying state "0".
                        if (dynamic_id_from.equals("dynamic_list")) {
                            EventBus.getDefault().post(new PayResultEvent(2, bundle));
                        } else if (dynamic_id_from.equals("my_dynamic_list")) {
                            EventBus.getDefault().post(new PayResultEvent(2, bundle));
                        } else {
                            EventBus.getDefault().post(new PayResultEvent(2, bundle));
                        }

                        changeGoods();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ivGoods.setEnabled(true);
                    }
                });
    }

    // 改变点赞文字和图标
    public void changeGoods() {
        // goodsState "0" means a like was just sent: the icon turns filled, the cached is_good
        // becomes "1" and the count goes up, e.g. "12" becomes "13". Otherwise the count goes
        // down, "12" becomes "11". The count is parsed from tvGoods, so it relies on that view
        // holding the integer set from num_good.
        if (goodsState.equals("0")) {
            ivGoods.setImageDrawable(getResources().getDrawable(R.mipmap.news_like));
            dynamicInfoList.get(0).is_good = "1";
            tvGoods.setText(Integer.parseInt(tvGoods.getText().toString()) + 1 + "");
        } else {
            ivGoods.setImageDrawable(getResources().getDrawable(R.mipmap.news_like_hui));
            dynamicInfoList.get(0).is_good = "0";
            tvGoods.setText(Integer.parseInt(tvGoods.getText().toString()) - 1 + "");
        }

        // Enabling ivGoods here ends the click guard in onClick. The fetch that follows runs the
        // likers-only branch.
        ivGoods.setEnabled(true);
        requestState = "点赞";
        getDynamicInfo();
    }

    @OnClick({R.id.iv_back, R.id.bt_news_send, R.id.iv_news_goods, R.id.iv_news_report})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_news_send:
                // Empty text shows a toast instead of sending; text made only of spaces is still
                // sent.
                if (!etComment.getText().toString().equals("")) {
                    showProgressDialog();
                    doComment();
                } else {
                    showToast("请输入评论内容");
                }
                break;
            case R.id.iv_news_goods:
                // The request chosen depends on the cached is_good, which changeGoods flips after
                // each success. The icon stays disabled while a like or unlike request is pending.
                if (!ivGoods.isEnabled()) {
                    break;
                }
                ivGoods.setEnabled(false);
                if (dynamicInfoList.get(0).is_good.equals("0")) {
                    goodsState = "0";
                    doCfsInfo();
                } else {
                    goodsState = "1";
                    undoCfsInfo();
                }
                break;

            case R.id.iv_news_report:
                reportDialog();
                break;
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Event 1 carries no bundle and is posted only if a comment succeeded during this visit.
        if (isComment) {
            EventBus.getDefault().post(new PayResultEvent(1));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists from API 21 (LOLLIPOP) on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    public void reportDialog() {
        // Confirming calls submitQuestionInfo; cancelling does nothing.
        ConfirmDialog2 Dialog = new ConfirmDialog2(this);
        Dialog.setTitle("提示")
                .setMessage("确定要举报该动态吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitQuestionInfo();//提交举报
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }


    public void submitQuestionInfo() {

        // The report uses the dynamic_id from the intent, so unlike the like and comment calls it
        // does not depend on the full load.
        AppApi.getInstance().submitQuestionInfo(mContext,
                "201",
                "我要举报",
                dynamic_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity dynamicInfoEntity) {
                        dismissProgressDialog();
                        // result_code "0" counts as success; any other code shows the err_msg from
                        // the response.
                        if (dynamicInfoEntity.result_code.equals("0")) {
                            ToastUtil.show("举报成功");
                        } else {
                            ToastUtil.show(dynamicInfoEntity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View contentView) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }
}
