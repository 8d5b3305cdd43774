/*
 * Shows a paged, refreshable list of bureaus filtered by city, three dropdown parameters and a
 * search keyword, and lets the user open, collect, uncollect or share each entry. initView reads
 * the stored city and location and builds both popups and the share listener. Each popup choice,
 * search or event-bus message writes the filter fields, sets mDefaultPage to 1 and calls
 * onRefresh; loadData then sends whatever those fields hold. The adapter's care and share
 * callbacks drive collectBureau, uncollectBureau and the share board, and a successful share calls
 * recordShare.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.HomePageAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauListEntity;
import com.brarevo.shiyuan.entity.CitiesEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.module.homePage.activity.BureauDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXOneDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauTJDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PermissionHelper;
import unnamed.WeChatUtil;
import unnamed.FragmentLifecycleEvent;
import unnamed.SearchPopupWindow;
import unnamed.GridMenuPopup;
import unnamed.AppApi;

/**
 * mDefaultPage, mRefreshLayout, mStatusManager and mContext are not declared here; they come from
 * the base class, which also supplies the refresh and load-more handling that ends in loadData.
 */
public class BureauListFragment extends FastRefreshLoadFragment<BureauEntity> {

    /**
     * Set only when a 1021 event arrives carrying a CitiesEntity; until then the city comes from
     * preferences through cityName.
     */
    public CitiesEntity city;
    /**
     * Sent as the city argument of every list request and always ends with "市"; for example a
     * stored "杭州" becomes "杭州市", and an empty stored city gives just "市".
     */
    public String cityName;

    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_first_param)
    public TextView tvFirstParam;
    @BindView(R.id.iv_first_downup)
    public ImageView ivFirstDownup;
    @BindView(R.id.tv_second_param)
    public TextView tvSecondParam;
    @BindView(R.id.iv_second_downup)
    public ImageView ivSecondDownup;
    @BindView(R.id.tv_third_param)
    public TextView tvThirdParam;
    @BindView(R.id.iv_third_downup)
    public ImageView ivThirdDownup;
    @BindView(R.id.rl_search_param)
    public RelativeLayout rlSearchParam;
    @BindView(R.id.rl_sort_params)
    public RelativeLayout rlSortParams;
    /**
     * Created in getAdapter, which also attaches the care and share listener to it.
     */
    public HomePageAdapter adapter;
    public GridMenuPopup paramPopup;
    public SearchPopupWindow searchPopup;
    /**
     * Names the dropdown that opened paramPopup ("first_param", "second_param" or "third_param");
     * onViewClicked sets it and the popup's selection callback reads it to decide which filter to
     * update.
     */
    public String currentParam;

    /**
     * The three filter values start as "0" and then hold the selected position as a string, so
     * they reach the server as indexes, not as labels.
     */
    public String secondParamValue = "0";
    public String thirdParamValue = "0";
    public String firstParamValue = "0";
    /**
     * Empty means no keyword; the search popup sets it and clears it again when it closes.
     */
    public String searchKeyword = "";
    /**
     * These three are read once in initView; the longitude and latitude go with every list
     * request, while the address is only stored here.
     */
    public String amapAddress;
    public String amapLatitude;
    public String amapLongitude;

    /**
     * Arguments are an empty Bundle, so nothing is passed in; the fragment reads its state from
     * preferences and events instead.
     */
    public static BureauListFragment newInstance() {
        Bundle bundle = new Bundle();
        BureauListFragment fragment = new BureauListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_pinju_list;
    }

    @Override
    public BaseQuickAdapter<BureauEntity, BaseViewHolder> getAdapter() {
        // A new adapter is built on each call and kept in the field, so the listener is attached
        // to the same instance the list uses.
        adapter = new HomePageAdapter();

        adapter.setListener(new HomePageAdapter.OnCareShareListener() {
            @Override
            public void onCare(BureauEntity entity, int position, View v) {
                // is_it_collection decides the direction: 0 collects, anything else uncollects.
                // The request callbacks flip the flag, so the next tap on the same item takes the
                // other branch.
                if (entity.is_it_collection == 0) {
                    showProgressDialog();
                    // The literal arguments are passed unchanged to submitCfsInfo, with the bureau
                    // id as the collected object; the progress dialog shown above is closed in
                    // both the success and error callbacks.
                    collectBureau("201", "拼局收藏", entity.bureau_id, "拼局收藏", "5", "拼局收藏", v, entity);
                } else {
                    showProgressDialog();
                    uncollectBureau("201", entity.bureau_id, v, entity);
                }
            }

            @Override
            public void onShare(BureauEntity entity, int position, View v) {
                // The share link carries the stored user id, which defaults to an empty string
                // when none is saved.
                String string = (String) SPUtil.get(getActivity(), "user_id", "");
                UMImage image = new UMImage(getActivity(), R.drawable.ic_app_laucher_round);//资源文件
                UMWeb web = new UMWeb("http://share.app.example/html/share.html?user_id=" + string);
                web.setTitle("分享拼局");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(entity.bureau_desc);//描述
                // The share board offers four platforms; the click callback checks that the
                // matching app is installed and then starts a separate share of the same web page
                // for the chosen platform.
                new ShareAction(getActivity()).
                        setDisplayList(SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).
                        setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                // A missing app ends the click with a toast and no share, so
                                // shareListener is never called in that case.
                                if (!WeChatUtil.isWeChatInstalled(mContext) &&
                                        (share_media == SHARE_MEDIA.WEIXIN
                                                || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    ToastUtil.show("亲，请先安装微信");
                                    return;
                                }

                                if (!WeChatUtil.isQQInstalled(mContext)
                                        && (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE)) {
                                    ToastUtil.show("亲，请先安装QQ");
                                    return;
                                }

                                // The four branches differ only in platform and all report to
                                // shareListener, which is assigned in initView and must exist
                                // before a share starts.
                                if (share_media == SHARE_MEDIA.QQ) {
                                    new ShareAction(getActivity()).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.QQ)
                                            .setCallback(shareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                    new ShareAction(getActivity()).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.QZONE) {
                                    new ShareAction(getActivity()).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.QZONE)
                                            .setCallback(shareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    new ShareAction(getActivity()).withMedia(web)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(shareListener)
                                            .share();
                                }

                            }
                        }).open();
            }
        });

        return adapter;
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
    public RecyclerView.LayoutManager getLayoutManager() {
        // A one-column vertical grid lays items out as a plain vertical list.
        return new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<BureauEntity, BaseViewHolder> adapter, View view, int position) {

        // Detail screens get the id, the type and "bureau_list" as the from_page marker.
        BureauEntity entity = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("bureau_id", entity.bureau_id);
        bundle.putString("bureau_type", entity.bureau_type);
        bundle.putString("from_page", "bureau_list");
        // bureau_type is parsed as an int: "1" and "2" each open their own detail screen, "3" is
        // split further by join_mode, and any other number opens nothing. A non-numeric value
        // makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(entity.bureau_type)) {

            case 1:
                FastUtil.startActivity(getActivity(), BureauDetailActivity.class, bundle);
                break;
            case 2:
                FastUtil.startActivity(getActivity(), BureauTJDetailActivity.class, bundle);
                break;
            case 3:
                // For type 3, join_mode "1" opens BureauMXOneDetailActivity and any other number
                // opens BureauMXDetailActivity.
                if (Integer.parseInt(entity.join_mode) == 1) {
                    FastUtil.startActivity(getActivity(), BureauMXOneDetailActivity.class, bundle);
                } else {
                    FastUtil.startActivity(getActivity(), BureauMXDetailActivity.class, bundle);
                }
                break;
        }

    }

    @Override
    public void initView(Bundle state) {

        // The runtime permission request runs only on API 23 and above, with request code 123;
        // this class does not override a result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {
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
            PermissionHelper.requestPermissions(getActivity(), perms, 123);
        }

        // SPUtil.get returns an Object, so the suffix is added by string concatenation; the other
        // three values are cast to String and default to empty.
        cityName = SPUtil.get(getActivity(), "amap_city", "") + "市";
        amapAddress = (String) SPUtil.get(getActivity(), "amap_address", "");
        amapLatitude = (String) SPUtil.get(getActivity(), "amap_latitude", "");
        amapLongitude = (String) SPUtil.get(getActivity(), "amap_longitude", "");

        // One popup serves all three dropdowns; onViewClicked fills it with the option list and
        // sets currentParam before the user picks.
        paramPopup = new GridMenuPopup(getActivity(), new GridMenuPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(String value, int position) {
                if (currentParam.equals("first_param")) {
                    tvFirstParam.setText(value);
                    // The position the popup reports is stored as text, for example picking the
                    // third entry with position 2 gives "2".
                    firstParamValue = position + "";
                } else if (currentParam.equals("second_param")) {
                    tvSecondParam.setText(value);
                    secondParamValue = position + "";
                } else if (currentParam.equals("third_param")) {
                    tvThirdParam.setText(value);
                    thirdParamValue = position + "";
                }

                // The page counter goes back to 1 before the refresh, so the new filter loads from
                // the first page.
                mDefaultPage = 1;

                onRefresh(mRefreshLayout);

                // After any choice the popup closes and all three headers return to the grey text
                // and down arrow.
                paramPopup.dismiss();
                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
            }

            @Override
            public void onDismiss() {
                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
            }
        });

        // Submitting a search stores the keyword and reloads from page 1 with the other filters
        // unchanged.
        searchPopup = new SearchPopupWindow(getActivity(), new SearchPopupWindow.OnSearchListener() {
            @Override
            public void onSearch(String value) {
                searchKeyword = value;
                mDefaultPage = 1;
                onRefresh(mRefreshLayout);
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup clears its input and the keyword and shows the search bar
                // again; the cleared keyword takes effect on the next load.
                searchPopup.etSearch.setText("");
                rlSearchParam.setVisibility(View.VISIBLE);
                searchKeyword = "";
            }
        });


        // Assigned here rather than at declaration, so shares started from onShare depend on
        // initView having run.
        shareListener = new UMShareListener() {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform) {

                ToastUtil.show("分享成功啦");
                // Only a successful share calls recordShare; errors and cancels just show a toast.
                recordShare();
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

                ToastUtil.show("分享失败啦");
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform) {

                ToastUtil.show("分享取消了");
            }
        };
    }

    @Override
    public void loadData(final int page) {

        // Token and user id are read from preferences on every page load and default to empty
        // strings.
        String userId = (String) SPUtil.get(getActivity(), "user_id", "");
        String token = (String) SPUtil.get(getActivity(), "token", "");

        // The request carries the city, the three filter values, the keyword, the location and the
        // page, and the binding drops the response once the fragment is destroyed.
        AppApi.getInstance().getBureauList(token, userId, cityName, firstParamValue, secondParamValue, thirdParamValue, searchKeyword,amapLongitude,amapLatitude, page)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauListEntity>>(getIHttpRequestControl()) {

                    @Override
                    public void _onNext(BasisEntity<BureauListEntity> value) {

                        // The list comes from result_info.bureau_list of the wrapped response.
                        List<BureauEntity> data = value.result_info.bureau_list;

                        mStatusManager.showContent();

                        // A null list is replaced by an empty one, so the success handler always
                        // receives a list.
                        if (data == null) {
                            data = new ArrayList<>();
                        }

                        // The rows are handed to the shared request handler together with this
                        // fragment's request control, with null as the third argument.
                        FastManager.getInstance().getHttpRequestControl()
                                .httpRequestSuccess(getIHttpRequestControl(), data, null);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates to the base class and returns its view unchanged.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onDestroy() {
        // No cleanup of its own; the request bindings above end with DESTROY.
        super.onDestroy();
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            // Runs only when the fragment becomes visible, not when it is hidden.
            StatusBarUtil.c(mContext);
        }
    }

    @OnClick({R.id.iv_search, R.id.tv_first_param, R.id.tv_second_param, R.id.tv_third_param, R.id.rl_search_param})
    public void onViewClicked(View view) {
        // Each dropdown case fills this with the options for its popup.
        ArrayList<String> list;
        switch (view.getId()) {
            case R.id.iv_search:
            case R.id.rl_search_param:
                // The search bar is hidden while the popup is open and shown again by the popup's
                // dismiss listener.
                rlSearchParam.setVisibility(View.GONE);
                searchPopup.show(rlSortParams);
                break;
            case R.id.iv_first_downup:
            case R.id.tv_first_param:

                // The tapped header is highlighted with colorMain and an up arrow while the other
                // two are reset, so only one header looks active.
                tvFirstParam.setTextColor(getResources().getColor(R.color.colorMain));
                ivFirstDownup.setImageResource(R.mipmap.ic_menus_up);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);

                list = new ArrayList<>();
                list.add("不限");
                list.add("男");
                list.add("女");
                // The options and the header's current label are passed along with the anchor view
                // rlSortParams.
                paramPopup.show(rlSortParams, list, tvFirstParam.getText().toString());
                // currentParam is set after show; the selection callback reads it only when the
                // user picks, so which header to update is fixed by then.
                currentParam = "first_param";
                break;
            case R.id.iv_second_downup:
            case R.id.tv_second_param:

                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.colorMain));
                ivSecondDownup.setImageResource(R.mipmap.ic_menus_up);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);

                list = new ArrayList<>();
                list.add("全部");
                list.add("随缘拼");
                list.add("条件拼");
                list.add("明星拼");
                // Four options here, so secondParamValue can range from "0" to "3".
                paramPopup.show(rlSortParams, list, tvSecondParam.getText().toString());
                currentParam = "second_param";
                break;
            case R.id.iv_third_downup:
            case R.id.tv_third_param:

                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.colorMain));
                ivThirdDownup.setImageResource(R.mipmap.ic_menus_up);

                list = new ArrayList<>();
                list.add("全部");
                list.add("TA请客");
                list.add("AA制");
                // Three options, so thirdParamValue can range from "0" to "2".
                paramPopup.show(rlSortParams, list, tvThirdParam.getText().toString());
                currentParam = "third_param";
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflushDatePage(EventMsgObject event) {
        switch (event.msg_type) {
            case 1024:

                mDefaultPage = 1;

                onRefresh(mRefreshLayout);
                break;

            case 1022:

                mDefaultPage = 1;

                onRefresh(mRefreshLayout);
                break;

            case 1021:

                // The event object is cast to CitiesEntity, so a 1021 message must carry one; the
                // new name gets the same "市" suffix as the stored city.
                city = (CitiesEntity) event.object;
                cityName = city.name + "市";

                mDefaultPage = 1;

                onRefresh(mRefreshLayout);
                break;
        }
    }

    /**
     * Set once in initView and shared by every share started from the adapter.
     */
    public UMShareListener shareListener;


    /**
     * Sends one request with the literal "300"; the response body is ignored.
     */
    public void recordShare() {

        AppApi.getInstance().operateIntegral(mContext, "300")
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {

                    @Override
                    public void _onNext(BasisEntity basisEntity) {

                    }
                });
    }


    /**
     * Submits a collect request and, on result_code "0", marks the entity collected and swaps the
     * button image; any other code shows the server's err_msg.
     */
    public void collectBureau(String type, String subject, String object, String title,
                              String q_id, String answer, final View view, final BureauEntity careEntity) {
        AppApi.getInstance().submitCfsInfo(mContext, type, subject, object, title, q_id, answer).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        dismissProgressDialog();
                        // Only "0" counts as success; the flag and the button change only on that
                        // path.
                        if (entity.result_code.equals("0")) {
                            ToastUtil.show("收藏成功");

                            // The view from the adapter is cast to Button, so the care callback
                            // must pass a Button.
                            Button btn = (Button) view;

                            // Updating the shared entity keeps the flag in step with the button,
                            // so onCare picks uncollect on the next tap.
                            careEntity.is_it_collection = 1;
                            btn.setBackgroundResource(R.mipmap.ic_beurea_collect);
                        } else {

                            ToastUtil.show(entity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the dialog opened in onCare is closed,
                        // so a failed request does not leave it on screen.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Mirrors collectBureau: sends an undo request for the same type and bureau id, and on success
     * sets the flag to 0 and shows the uncollected image.
     */
    public void uncollectBureau(String type, String q_id, final View view,
                                final BureauEntity entity) {

        AppApi.getInstance().undoCfsInfo(mContext, type, q_id)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entityValue) {
                        dismissProgressDialog();
                        if (entityValue.result_code.equals("0")) {

                            Button btn = (Button) view;

                            // Resetting the flag makes the next tap in onCare take the collect
                            // branch again.
                            entity.is_it_collection = 0;

                            ToastUtil.show("已取消收藏");
                            btn.setBackgroundResource(R.mipmap.ic_beurea_uncollect);
                        } else {

                            ToastUtil.show(entityValue.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed after the base error handling, as in collectBureau.
                        dismissProgressDialog();
                    }
                });
    }
}
