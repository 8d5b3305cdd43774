/*
 * Shows a pull-to-refresh, load-more list of bureau entries, fetched page by page from
 * getMyBureauList. The base fragment calls getAdapter, getLayoutManager and loadData. Each
 * response list is passed to the HTTP request control's httpRequestSuccess together with this
 * fragment's control. A tap opens one of four detail screens, chosen from the entry's bureau_type
 * and join_mode. An event with msg_type 1023 restarts the list from page one.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineBureauJoinAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauListEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.module.homePage.activity.BureauDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXOneDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauTJDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//参与的事务
public class MineBureauJoinFragment extends FastRefreshLoadFragment<BureauEntity> {

    /**
     * The arguments bundle is empty; the fragment reads everything it needs from shared
     * preferences at load time.
     */
    public static MineBureauJoinFragment newInstance() {
        Bundle args = new Bundle();
        MineBureauJoinFragment fragment = new MineBureauJoinFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_minepj_jion;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Set each time getAdapter runs, so it refers to the adapter most recently created there.
     */
    public MineBureauJoinAdapter adapter;

    @Override
    public BaseQuickAdapter<BureauEntity, BaseViewHolder> getAdapter() {
        return adapter = new MineBureauJoinAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // One span in vertical orientation lays items out one per row, like a vertical list.
        return new GridLayoutManager(mContext, 1, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<BureauEntity, BaseViewHolder> adapter, View view, int position) {
        BureauEntity bean = adapter.getItem(position);
        Bundle mBundle = new Bundle();
        mBundle.putString("bureau_id", bean.bureau_id);
        mBundle.putString("bureau_type", bean.bureau_type);
        mBundle.putString("from_page", "bureau_join");  //我的参与
        // parseInt throws NumberFormatException if bureau_type is null or not numeric. Types other
        // than 1, 2 and 3 open nothing. The bundle carries the id, the type and the origin page to
        // the detail screen.
        switch (Integer.parseInt(bean.bureau_type)) {
            case 1:
                FastUtil.startActivity(getActivity(), BureauDetailActivity.class, mBundle); //跳转详情
                break;
            case 2:
                FastUtil.startActivity(getActivity(), BureauTJDetailActivity.class, mBundle); //跳转详情
                break;
            case 3:
                // join_mode is parsed only for type 3. A value of 1 opens
                // BureauMXOneDetailActivity, and any other number opens BureauMXDetailActivity.
                if (Integer.parseInt(bean.join_mode) == 1) {
                    FastUtil.startActivity(getActivity(), BureauMXOneDetailActivity.class, mBundle); //跳转详情
                } else {
                    FastUtil.startActivity(getActivity(), BureauMXDetailActivity.class, mBundle); //跳转详情
                }
                break;

        }
    }


    @Override
    public void loadData(int page) {
        // Missing preference values default to empty strings. The values are read again on every
        // page load, so a changed token or location is picked up.
        String user_id = (String) SPUtil.get(getActivity(), "user_id", "");
        String access_token = (String) SPUtil.get(getActivity(), "token", "");
        String amap_latitude = (String) SPUtil.get(getActivity(), "amap_latitude", "");
        String amap_longitude = (String) SPUtil.get(getActivity(), "amap_longitude", "");

        // The literal "2" is passed as a fixed argument. bindUntilEvent drops the subscription
        // when the fragment is destroyed, so a late response no longer reaches it.
        AppApi.getInstance().
                getMyBureauList(access_token,
                        user_id, "2", amap_longitude, amap_latitude, page)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauListEntity>>(getIHttpRequestControl()) {
                               @Override
                               public void _onNext(BasisEntity<BureauListEntity> bleResponse) {
                                   // A null bureau_list is replaced by an empty list before it
                                   // reaches httpRequestSuccess, whose last argument is always
                                   // null here.
                                   List<BureauEntity> list = bleResponse.result_info.bureau_list;
                                   mStatusManager.showSuccessLayout();
                                   if (list == null) list = new ArrayList<>();
                                   FastManager.getInstance().getHttpRequestControl().httpRequestSuccess
                                           (MineBureauJoinFragment.this.getIHttpRequestControl(), list, null);
                               }
                           }
                );
    }

    //订阅。刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflushDatePage(EventMsgObject msg) {
        // Only events with msg_type 1023 trigger a reload; all others are ignored. The page
        // counter is set back to 1 before onRefresh runs.
        if (msg.msg_type == 1023) {
            mDefaultPage = 1;
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
