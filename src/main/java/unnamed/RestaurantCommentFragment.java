package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.RestaurantCommentAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.CfsEntity;
import com.brarevo.shiyuan.entity.CfsListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews tab of a restaurant: the shop's average score above its reviews, paged ten at a time.
 */
public class RestaurantCommentFragment extends FastRefreshLoadFragment<CfsEntity> {
    /** cfs type of restaurant reviews (bureau comments are "101"). */
    public static final String CFS_TYPE_SHOP_COMMENT = "102";

    public String shopId;
    public String shopScore;

    public static RestaurantCommentFragment newInstance(String shopId, String shopScore) {
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        args.putString("avg_score", shopScore);
        RestaurantCommentFragment fragment = new RestaurantCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_restaurant_comment;
    }

    @Override
    public BaseQuickAdapter<CfsEntity, BaseViewHolder> getAdapter() {
        return new RestaurantCommentAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle args = getArguments();
        shopId = args.getString("shop_id");
        shopScore = args.getString("avg_score");
        TextView tvScore = getView() != null ? (TextView) getView().findViewById(R.id.tv_score) : null;
        if (tvScore != null) {
            tvScore.setText("综合评分 " + (shopScore == null ? "0" : shopScore) + "分");
        }
    }

    @Override
    public void loadData(final int page) {
        AppApi.getInstance().getCfsList(CFS_TYPE_SHOP_COMMENT, shopId, String.valueOf(page))
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CfsListEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BasisEntity<CfsListEntity> response) {
                        List<CfsEntity> comments = response.result_info == null ? null : response.result_info.cfs_list;
                        if (comments == null) {
                            comments = new ArrayList<>();
                        }
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), comments, null);
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<CfsEntity, BaseViewHolder> adapter, View view, int position) {
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }
}
