/*
 * Shows the stored user's bureau list in a refreshable, pageable list and lets the user act on
 * each entry. The base refresh/load fragment calls getAdapter, getLayoutManager and loadData, and
 * loadData fetches one page from AppApi and hands it to the HTTP request control. Adapter
 * callbacks open an editor or a confirmation dialog. A confirmed action goes through
 * submitBureauStatus, which on success resets mDefaultPage to 1 and calls onRefresh. An EventBus
 * message of type 1023 triggers the same reset and reload. A tap on an item opens a detail
 * activity chosen from bureau_type and join_mode.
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
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineBureauCrtAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauListEntity;
import com.brarevo.shiyuan.entity.BureauStatusEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.module.homePage.activity.BureauDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauEditorsActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXOneDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauTJDetailActivity;
import com.brarevo.shiyuan.module.minePage.order.OrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineBureauCreateFragment extends FastRefreshLoadFragment<BureauEntity> {

    /**
     * Assigned each time getAdapter runs; holds the adapter whose listener routes row actions back
     * into this fragment.
     */
    public MineBureauCrtAdapter adapter;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_minepj_create;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Attaches an empty arguments Bundle, so getArguments returns a Bundle even though nothing is
     * stored in it.
     */
    public static MineBureauCreateFragment newInstance() {
        Bundle args = new Bundle();
        MineBureauCreateFragment fragment = new MineBureauCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new adapter and stores it in the field before returning it, so the field points at
     * the last adapter built here.
     */
    @Override
    public BaseQuickAdapter<BureauEntity, BaseViewHolder> getAdapter() {
        adapter = new MineBureauCrtAdapter();

        adapter.setListener(new MineBureauCrtAdapter.OnBureauOperateListener() {
            @Override
            public void onEdit(BureauEntity bureau, int type) {
                // A bureau of type "2" cannot be edited in place, and the toast asks the user to
                // close or cancel it and create a new one. Any other type opens
                // BureauEditorsActivity with the id, the type and to_page "BureauEditor".
                if (bureau.bureau_type.equals("2")) {
                    ToastUtil.show("请关闭/取消该拼局，重新创建!");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bureau_id", bureau.bureau_id);
                    bundle.putString("to_page", "BureauEditor");
                    bundle.putString("bureau_type", bureau.bureau_type);
                    FastUtil.startActivity(getActivity(), BureauEditorsActivity.class, bundle);
                }


            }

            @Override
            public void onCancelGroup(BureauEntity bureau, int type) {
                // Nothing is sent until the user confirms; onCancel is empty, so dismissing the
                // dialog sends no request.
                new ConfirmDialog2(getActivity())
                        .setTitle("提示")
                        .setMessage("确定取消该拼局?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The cancel dialog sends status "0". The failed and success
                                // dialogs send "2" and "1", and delete sends "99", all through the
                                // same method.
                                submitBureauStatus(bureau.bureau_id, "0");
                            }

                            @Override
                            public void onCancel() {


                            }
                        }).show();
            }

            @Override
            public void onGroupFailed(BureauEntity bureau, int type) {
                new ConfirmDialog2(getActivity())
                        .setTitle("提示")
                        .setMessage("该拼局已拼局失败?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitBureauStatus(bureau.bureau_id, "2");
                            }

                            @Override
                            public void onCancel() {


                            }
                        }).show();
            }

            @Override
            public void onPay(BureauEntity bureau, int type) {
                // Opens OrderActivity without passing the bureau, so the tapped entry's id is not
                // carried over.
                FastUtil.startActivity(getActivity(), OrderActivity.class);
            }

            @Override
            public void onGroupSuccess(BureauEntity bureau, int type) {
                new ConfirmDialog2(getActivity())
                        .setTitle("提示")
                        .setMessage("该拼局已拼局成功?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitBureauStatus(bureau.bureau_id, "1");
                            }

                            @Override
                            public void onCancel() {


                            }
                        }).show();
            }


            @Override
            public void onDelete(BureauEntity bureau, int type) {
                new ConfirmDialog2(getActivity())
                        .setTitle("提示")
                        .setMessage("确定删除该拼局?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .setListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitBureauStatus(bureau.bureau_id, "99");
                            }

                            @Override
                            public void onCancel() {


                            }
                        }).show();
            }

        });

        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A vertical grid with one column, which lays the rows out like a plain vertical list.
        GridLayoutManager gm = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);

        return gm;
    }


    @Override
    public void loadData(int page) {

        // A missing preference falls back to an empty string, which is passed to the API
        // unchanged.
        String user_id = (String) SPUtil.get(getActivity(), "user_id", "");
        String token = (String) SPUtil.get(getActivity(), "token", "");

        String latitude = (String) SPUtil.get(getActivity(), "amap_latitude", "");
        String longitude = (String) SPUtil.get(getActivity(), "amap_longitude", "");

        // The request is bound to the DESTROY lifecycle event, so the subscription is dropped once
        // the fragment is destroyed and _onNext cannot run after that. The observer also receives
        // this fragment's request control from getIHttpRequestControl.
        AppApi.getInstance()
                .getMyBureauList(token, user_id, "1", longitude,latitude, page)
                .compose(this.<BasisEntity<BureauListEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauListEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BasisEntity<BureauListEntity> data) {

                        List<BureauEntity> bureau_list = data.result_info.bureau_list;

                        // The success layout is shown before the list is delivered.
                        mStatusManager.showSuccessLayout();

                        // A null list from the server is replaced with an empty one, so
                        // httpRequestSuccess always receives a list object.
                        if (bureau_list == null) {
                            bureau_list = new ArrayList<>();

                        }
                        // Results go through the request control held by FastManager, with this
                        // fragment's IHttpRequestControl as the target, instead of being set on
                        // the adapter directly.
                        FastManager.getInstance().getHttpRequestControl()
                                .httpRequestSuccess(MineBureauCreateFragment.this.getIHttpRequestControl(), bureau_list, null);

                    }

                });
    }


    /**
     * Pull-to-refresh and load-more are both switched on for the base fragment.
     */
    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onItemClicked(BaseQuickAdapter<BureauEntity, BaseViewHolder> adapter, View view, int position) {

        // The item is read from the adapter parameter, which shadows the field of the same name.
        BureauEntity bureau = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("bureau_id", bureau.bureau_id);
        bundle.putString("bureau_type", bureau.bureau_type);
        bundle.putString("from_page", "bureau_create");

        // bureau_type is parsed as an integer: 1, 2 and 3 each open a different detail screen, and
        // any other value opens nothing. Each target gets the id, the type and from_page
        // "bureau_create".
        switch (Integer.parseInt(bureau.bureau_type)) {

            case 1:
                FastUtil.startActivity(getActivity(), BureauDetailActivity.class, bundle);
                break;
            case 2:
                FastUtil.startActivity(getActivity(), BureauTJDetailActivity.class, bundle);
                break;
            case 3:

                // For type 3, a join_mode of 1 opens BureauMXOneDetailActivity, and any other
                // value, such as 2, opens BureauMXDetailActivity.
                if (Integer.parseInt(bureau.join_mode) == 1) {
                    FastUtil.startActivity(getActivity(), BureauMXOneDetailActivity.class, bundle);
                } else {
                    FastUtil.startActivity(getActivity(), BureauMXDetailActivity.class, bundle);
                }


                break;
            default:
                break;
        }



    }


    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflushDatePage(EventMsgObject msg) {
        // Runs on the main thread. Only msg_type 1023 reloads, and other types fall through the
        // switch with no effect.
        switch (msg.msg_type) {
            case 1023://刷新页面
                // Resets the page counter to 1 before onRefresh, so the reload begins at page 1.
                mDefaultPage = 1;
                onRefresh(mRefreshLayout);
                break;

        }
    }



    /**
     * Sends a new status for one bureau and, when result_code is "0", reloads the list from page
     * 1. Cancel ("0"), failed ("2"), success ("1") and delete ("99") all share this path. Unlike
     * the observer in loadData, its observer is built without the request control.
     */
    private void submitBureauStatus(String bureau_id, String status) {

        AppApi.getInstance()
                .doBureauState(bureau_id, status)
                .compose(this.<BasisEntity<BureauStatusEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauStatusEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauStatusEntity> data) {

                        // Only result_code "0" counts as success; any other code shows the server's
                        // message and does not reload.
                        if (data.result_code.equals("0")) {

                            // Only status "99" gets the deleted toast; every other status shares
                            // the general updated message.
                            if (status.equals("99")) {
                                ToastUtil.show("已删除该拼局");
                            } else {
                                ToastUtil.show("已更新拼局状态");
                            }

                            mDefaultPage = 1;

                            onRefresh(mRefreshLayout);
                        } else {

                            ToastUtil.show(data.err_msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is left to FastObserver's default handling, and no reload
                        // follows a failed request.
                        super.onError(e);


                    }
                });

    }
}
