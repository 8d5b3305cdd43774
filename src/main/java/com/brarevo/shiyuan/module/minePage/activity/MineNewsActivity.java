/*
 * Lists the user's own posts page by page and opens NewsDetailActivity for a tapped row. It
 * supports pull-to-refresh, load-more, retry, deleting a post after a confirmation dialog, and
 * liking or unliking a post. A tap on a row's icon stores the row in goodsPosition; a like tap
 * also stores the post's dynamic_id and the wanted state in goodsState. The reply then calls
 * setItemData, which finds the row again by dynamic_id and changes its count. A PayResultEvent
 * either reloads the whole list (type 1) or applies a like change made on another screen (type 2).
 * A successful delete sets isDelete, and onDestroy then posts a reload event.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineNewsAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.DynamicEntity;
import com.brarevo.shiyuan.entity.reqlist.DynamicListEntity;
import com.brarevo.shiyuan.module.newsPage.NewsDetailActivity;
import com.brarevo.shiyuan.module.newsPage.NewsEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import androidx.annotation.NonNull;
import unnamed.PayResultEvent;
import unnamed.RefreshController;
import unnamed.RefreshListener;
import unnamed.TitleUtil;

public class MineNewsActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.mineNewsLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcNews;
    public MineNewsAdapter mAdapter;
    public int pageIndex = 1;
    /**
     * dynamic_id of the row whose like icon was tapped last; setItemData uses it to find that row
     * after the reply.
     */
    public String dynamic_id = "";
    /**
     * Like state the last tap asks for: "1" to like, "0" to unlike. setItemData adds or takes away
     * one from the count based on it.
     */
    public String goodsState = "";
    /**
     * Row index of the last delete or like tap. It is read only when the request is sent; the
     * replies find their row by the captured entity or by dynamic_id.
     */
    public int goodsPosition ;
    /**
     * Rows in the order they arrived; item clicks and goodsPosition index into this list.
     */
    public List<DynamicEntity> dynamicList = new ArrayList<>();
    /**
     * Becomes true after a successful delete and is never set back to false. While it is true,
     * onDestroy posts PayResultEvent(1).
     */
    public boolean isDelete = false;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_news;
    }

    /**
     * Left empty because TitleUtil builds the title, including the "发布" action, in initView.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // "发布" opens the post screen; a post sends PayResultEvent(1), which reloads this list.
        TitleUtil.initTitle(MineNewsActivity.this,"我的动态",false,true,"发布",v -> FastUtil.startActivity(MineNewsActivity.this, NewsEditActivity.class));
        mAdapter = new MineNewsAdapter();
        rcNews.setLayoutManager(new LinearLayoutManager(MineNewsActivity.this));
        rcNews.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MineNewsActivity.this,NewsDetailActivity.class);
                // The detail screen receives the post id and the source tag "my_dynamic_list".
                intent.putExtra("dynamic_id",dynamicList.get(position).dynamic_id);
                intent.putExtra("dynamic_id_from","my_dynamic_list");
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Only the index is stored here; the entity itself is read from the list when
                    // the user confirms the dialog.
                    case R.id.iv_news_delete:
                        goodsPosition = position;
                        deleteDialog();
                        break;
                    case R.id.iv_news_goods:
                        // The row's id and the wanted state are stored before the request, because
                        // the reply handler works only from these fields.
                        DynamicEntity item = (DynamicEntity) adapter.getItem(position);
                        goodsPosition = position;
                        dynamic_id = item.dynamic_id;
                        // 点赞请求
                        if (item.is_good.equals("0")){
                            // A row whose is_good is "0" gets liked, and any other value gets
                            // unliked; e.g. "1" leads to undoCfsInfo with goodsState "0".
                            goodsState = "1";
                            doCfsInfo();
                        }else{
                            goodsState = "0";
                            undoCfsInfo();
                        }
                        break;
                }
            }
        });
        refreshLayout.a(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshController refreshLayout) {
                pageIndex = 1;
                dynamicList.clear();
                mAdapter.notifyDataSetChanged();
                refreshLayout.s(true);
                getDynamicList(pageIndex+"");
            }

            @Override
            public void onLoadMore(@NonNull RefreshController refreshLayout) {
                // Raised before the request and kept on failure, so a retry asks for the same page
                // again.
                pageIndex += 1;
                getDynamicList(pageIndex+"");
            }
        });

        // Status 4 is set before the first request; replies later set 0 on success or 3 on error.
        loadingLayout.setStatus(4);
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                // Retry asks for the current page again without clearing, so its rows are
                // appended.
                getDynamicList(pageIndex+"");
            }
        });
        getDynamicList(pageIndex+"");
    }

    /**
     * Only the confirm button leads to deleteDynamicList; cancel leaves the list unchanged.
     */
    public void deleteDialog(){
        new ConfirmDialog2(MineNewsActivity.this).setTitle("提示")
            .setMessage("确定要删除这条回忆吗?")
            .setCancelText("取消")
            .setConfirmText("确定")
            .setListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // 我的回忆删除页面请求
                    deleteDynamicList();
                }
                @Override
                public void onCancel() {

                }
            })
            .show();
    }

    public void deleteDynamicList(){
        // The row is read when the user confirms. If a refresh empties the list before the reply
        // arrives, remove finds nothing and the list stays as it is.
        final DynamicEntity deleted = dynamicList.get(goodsPosition);
        AppApi.getInstance().getMyDynamicDetail(mContext,deleted.dynamic_id)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new FastObserver<BasisEntity>() {
                @Override
                public void _onNext(BasisEntity entity) {
                    ToastUtil.show("删除成功");
                    // Records that the list changed, so leaving this screen later posts a reload
                    // event.
                    isDelete = true;
                    // Removes the entity captured at tap time, then redraws the whole list.
                    dynamicList.remove(deleted);
                    mAdapter.notifyDataSetChanged();
                }
            });
    }

    public void getDynamicList(String page_number){
        AppApi.getInstance().getMyDynamicList(MineNewsActivity.this,page_number)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DynamicListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DynamicListEntity> entity) {
                        // Rows are appended. A page shorter than 10, e.g. 4 rows, gets
                        // refreshLayout.s(false), and so does an empty page.
                        if (entity.result_info.dynamic_list.size()>0){
                            dynamicList.addAll(entity.result_info.dynamic_list);
                            mAdapter.setNewData(dynamicList);
                            if (entity.result_info.dynamic_list.size()<10){
                                refreshLayout.s(false);
                            }
                        }else {
                            refreshLayout.s(false);
                            // The empty view is attached only when an empty page arrives and no
                            // rows are loaded, which means an empty first page. An empty later
                            // page leaves the rows already shown in place.
                            if (dynamicList.size()==0){
                                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
                                mAdapter.setEmptyView(view);
                            }
                        }
                        // Runs after every reply, whichever of refresh, load-more, retry or event
                        // reload sent the request.
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // dynamicList stays unchanged and pageIndex keeps its raised value.
                        super.onError(e);
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(3);
                    }
                });
    }
    public void doCfsInfo(){
        // Sends the id of row goodsPosition with fixed other arguments. On success, setItemData
        // changes the row in place instead of reloading the page.
        AppApi.getInstance().submitCfsInfo(mContext,"300","我要点赞",dynamicList.get(goodsPosition).dynamic_id,"我要点赞","5.0","我要点赞")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        ToastUtil.show("点赞成功");
                        setItemData();
                    }
                });
    }
    public void undoCfsInfo(){
        // Picks the row the same way as doCfsInfo; on success, setItemData takes the like back in
        // place.
        AppApi.getInstance().undoCfsInfo(mContext,"300",dynamicList.get(goodsPosition).dynamic_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        ToastUtil.show("已取消点赞");
                        setItemData();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicEvent(PayResultEvent mUpdateEvent) {
        // Type 1 restarts paging from page 1, the same way a pull-to-refresh does.
        if (mUpdateEvent.getType() == 1){
            pageIndex = 1;
            dynamicList.clear();
            mAdapter.notifyDataSetChanged();
            refreshLayout.s(true);
            getDynamicList(pageIndex+"");
        }else if (mUpdateEvent.getType() == 2){
            // Type 2 carries "dynamic_id" and "goodsState" in its bundle. The matching row is
            // changed the same way setItemData changes it, an id not in the list is ignored, and
            // any other type does nothing.
            int position = -1;

            String dynamicId = mUpdateEvent.getBundle().getString("dynamic_id");
            String state = mUpdateEvent.getBundle().getString("goodsState");
            // Placeholder only: the found row replaces it, or the method returns before it is
            // used.
            DynamicEntity item = new DynamicEntity();
            for (int i=0;i<dynamicList.size();i++){
                if (dynamicId.equals(dynamicList.get(i).dynamic_id)){
                    item = dynamicList.get(i);
                    position = i;
                    break;
                }
            }
            if (position == -1){
                return;
            }
            // State "0" lowers num_good by one and any other value raises it; e.g. an unlike turns
            // 6 into 5.
            if (state.equals("0")){
                item.num_good -=1;
            }else{
                item.num_good +=1;
            }
            item.is_good = state;
            mAdapter.getData().set(position,item);
            // Only this row is redrawn, with payload 902 passed to the adapter.
            mAdapter.notifyItemChanged(position,902);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, and only by a screen that deleted at least one post.
        if (isDelete){
            EventBus.getDefault().post(new PayResultEvent(1));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists from API 21 onward, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= 21) {
            MineNewsActivity.this.getWindow().setNavigationBarColor(MineNewsActivity.this.getResources().getColor(R.color.colorTabBackground));
        }
    }

    /**
     * Finds the row by dynamic_id rather than by goodsPosition, so a row that has moved still gets
     * the update, and a row no longer loaded is skipped.
     */
    public void setItemData(){
        DynamicEntity item2 = new DynamicEntity();
        int position = -1;
        for (int i=0;i<dynamicList.size();i++){
            if (dynamic_id.equals(dynamicList.get(i).dynamic_id)){
                item2 = dynamicList.get(i);
                position = i;
                break;
            }
        }
        if (position == -1){
            return;
        }

        // Example: a liked row with num_good 3 and goodsState "0" ends with num_good 2 and is_good
        // "0".
        if (goodsState.equals("0")){
            item2.num_good -=1;
        }else{
            item2.num_good +=1;
        }
        item2.is_good = goodsState;
        // The changed entity is written back at its index before only that row is redrawn.
        mAdapter.getData().set(position,item2);
        mAdapter.notifyItemChanged(position,902);
    }

    /**
     * Unlike the message screens, this screen passes bottom_bt to the helper and returns true.
     */
    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View bottomView) {
        helper.e(false);
        helper.a(bottom_bt,true);
        return true;
    }

}
