/*
 * Shows a friend's posts in a pull-to-refresh, load-more list and lets the user like or unlike
 * each one. initView reads friend_id, wires the adapter and refresh listeners and loads page 1,
 * and getDynamicList appends each page's items to dynamicList, which is set on the adapter. A like
 * tap stores the target post id, new state and position in fields and calls submit or undo;
 * setItemData changes the row only after that call succeeds. onDynamicEvent handles a
 * PayResultEvent on the main thread, reloading for type 1 and applying a like change made
 * elsewhere for type 2.
 */
package com.brarevo.shiyuan.module.chatPage.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.NewsAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.DynamicEntity;
import com.brarevo.shiyuan.entity.reqlist.DynamicListEntity;
import com.brarevo.shiyuan.module.newsPage.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import androidx.annotation.NonNull;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.PayResultEvent;
import unnamed.RefreshLayout;
import unnamed.TitleUtil;

public class FriendDynamicActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.mineNewsLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcNews;

    /**
     * Page last requested: load more increments it before requesting, and refresh and type-1
     * events reset it to 1.
     */
    public int pageIndex = 1;

    public String friend_id = "";
    /**
     * Pending like toggle, set on each tap and read by setItemData when the server answers; a
     * second tap before the reply replaces all three.
     */
    public String dynamic_id = "";
    public String goodsState = "";
    public int goodsPosition;

    public NewsAdapter mAdapter;

    /**
     * All loaded pages in order, set on the adapter, so click positions are used directly as
     * indexes here.
     */
    public List<DynamicEntity> dynamicList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_news;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        friend_id = getIntent().getStringExtra("friend_id");

        TitleUtil.initTitle(this,"好友动态",false,true);

        // The adapter shows dialog_null_view while it has no items.
        View emptyView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_null_view, null);
        mAdapter = new NewsAdapter();
        mAdapter.setEmptyView(emptyView);

        rcNews.setLayoutManager(new LinearLayoutManager(this));
        rcNews.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FriendDynamicActivity.this,NewsDetailActivity.class);
                // Looks up the post by the clicked position and tells the detail screen, through
                // dynamic_id_from, that it was opened from this friend's list.
                intent.putExtra("dynamic_id",dynamicList.get(position).dynamic_id);
                intent.putExtra("dynamic_id_from","ta_dynamic_list");
                startActivity(intent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the like icon reacts. is_good "0" makes the tap target "1" and submit, and
                // any other value targets "0" and undoes.
                if(view.getId() == R.id.iv_news_goods) {
                    DynamicEntity dynamicEntity = (DynamicEntity) adapter.getItem(position);
                    goodsPosition =  position;
                    dynamic_id = dynamicEntity.dynamic_id;
                    if(dynamicEntity.is_good.equals("0")){
                        goodsState = "1";
                        doCfsInfo();
                    }else{
                        goodsState = "0";
                        undoCfsInfo();
                    }
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index moves before the request, so onReload after a failure retries that
                // same page.
                pageIndex++;
                getDynamicList(pageIndex + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared before the request, so the append in getDynamicList does not
                // duplicate page 1.
                pageIndex = 1;
                dynamicList.clear();
                mAdapter.notifyDataSetChanged();
                refreshLayout.s(true);
                getDynamicList(pageIndex + "");
            }
        });

        loadingLayout.setStatus(4);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retries whichever page pageIndex currently holds.
                getDynamicList(pageIndex + "");
            }
        });

        getDynamicList(pageIndex + "");
    }

    /**
     * Takes the page as a string, and callers pass pageIndex + "", so page 2 is sent as "2".
     */
    public void getDynamicList(String pageIndex){
        AppApi.getInstance().getTaDynamicList(this, pageIndex,friend_id)
                .compose(this.<BasisEntity<DynamicListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DynamicListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<DynamicListEntity> basisListEntityBasisEntity) {
                        // A non-empty page is appended and the whole list is set on the adapter
                        // again; an empty page adds nothing to dynamicList.
                        if (basisListEntityBasisEntity.result_info.dynamic_list.size() > 0) {
                            dynamicList.addAll(basisListEntityBasisEntity.result_info.dynamic_list);
                            mAdapter.setNewData(dynamicList);
                        } else {
                            refreshLayout.s(false);
                            if(basisListEntityBasisEntity.result_info.dynamic_list.size()<10)
                                refreshLayout.s(false);
                        }
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(3);
                    }

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicEvent(PayResultEvent event) {
        // Type 1 repeats the pull-to-refresh reset: page 1, an emptied list, then a new request.
        if (event.getType() == 1) {
            pageIndex = 1;
            dynamicList.clear();
            mAdapter.notifyDataSetChanged();
            refreshLayout.s(true);
            getDynamicList(pageIndex + "");
        }
        // Type 2 carries dynamic_id and goodsState in the bundle, and unlike setItemData it
        // applies them even if is_good already matches. Example: num_good 5 with goodsState "1"
        // gives 6 and is_good "1". A post outside the loaded pages is ignored.
        if (event.getType() == 2) {
            String res_dynamic_id = event.getBundle().getString("dynamic_id");
            String res_goodsState = event.getBundle().getString("goodsState");
            DynamicEntity dynamic = new DynamicEntity();
            int itemPosition = -1;
            for (int i = 0; i < dynamicList.size(); i++){
                if(res_dynamic_id.equals(dynamicList.get(i).dynamic_id)){
                    itemPosition = i;
                    dynamic = dynamicList.get(i);
                    break;
                }
            }
            if (itemPosition == -1) {
                return;
            }
            if(res_goodsState.equals("0")){
                dynamic.num_good--;
            }else{
                dynamic.num_good++;
            }
            dynamic.is_good = res_goodsState;
            // Writes the item back at the found index and notifies only that row, passing 0x386 as
            // the change payload.
            mAdapter.getData().set(itemPosition, dynamic);
            mAdapter.notifyItemChanged(itemPosition, 0x386);
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationBar) {
        return false;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    //发送点赞
    public void doCfsInfo(){
        // Sends fixed arguments with the id of the post at goodsPosition. The row changes only in
        // _onNext, so a failed request leaves it as it was.
        AppApi.getInstance().submitCfsInfo(mContext,"300","我要点赞",dynamicList.get(goodsPosition).dynamic_id,"我要点赞","5.0","我要点赞")
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisListEntityBasisEntity) {
                        setItemData();
                    }

                });
    }

    //取消点赞
    public void undoCfsInfo(){
        // Undo counterpart, using goodsPosition the same way and leaving the row change to
        // setItemData on success.
        AppApi.getInstance().undoCfsInfo(mContext,"300",dynamicList.get(goodsPosition).dynamic_id)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisListEntityBasisEntity) {
                        setItemData();
                    }

                });

    }

    /**
     * Runs only after the server accepts the toggle. It finds the item by dynamic_id and writes it
     * back at that item's position, and adjusts the count locally without refetching. A row that
     * already shows goodsState (reloaded after the server applied it) is left alone.
     */
    public void setItemData(){
        DynamicEntity dynamic = new DynamicEntity();
        int itemPosition = -1;
        for (int i = 0; i < dynamicList.size(); i++){
            if(dynamic_id.equals(dynamicList.get(i).dynamic_id)){
                itemPosition = i;
                dynamic = dynamicList.get(i);
                break;
            }
        }
        // Example: a tap on a post with is_good "0" and num_good 3 sets goodsState "1", and
        // success makes the count 4. If a refresh already reloaded the post as is_good "1", the
        // check returns and the count stays 4 instead of going to 5.
        if (itemPosition == -1 || goodsState.equals(dynamic.is_good)) {
            return;
        }
        if(goodsState.equals("0")){
            dynamic.num_good--;
        }else{
            dynamic.num_good++;
        }
        dynamic.is_good = goodsState;
        mAdapter.getData().set(itemPosition, dynamic);
        mAdapter.notifyItemChanged(itemPosition, 0x386);
    }
}
