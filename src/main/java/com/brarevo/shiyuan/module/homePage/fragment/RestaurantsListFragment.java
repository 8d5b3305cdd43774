/*
 * Shows a paged, refreshable list of restaurants for one city, narrowed by three filter menus and
 * a keyword search, and lets the user open a restaurant or share it. Tapping a filter header sets
 * currentParam and opens the one shared sortPopup. Its selection callback reads currentParam to
 * decide whether sortType, cuisineId or sortMode changes, then resets to page 1 and refreshes.
 * Refreshing calls loadData, which sends every current query field. City and location come from
 * preferences in initView, and a city event can replace the city later. A successful share through
 * shareListener is reported back to the server.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.brarevo.shiyuan.adapter.RestaurantsAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.CitiesEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;
import com.brarevo.shiyuan.entity.DictioniesEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.ShopListEntity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppApi;
import unnamed.FragmentLifecycleEvent;
import unnamed.GridMenuPopup;
import unnamed.PermissionHelper;
import unnamed.SearchPopupWindow;
import unnamed.WeChatUtil;

/**
 * 餐厅列表页
 */
public class RestaurantsListFragment extends FastRefreshLoadFragment<ShopEntity> {

    /**
     * The arguments bundle is empty; nothing is passed in and all state is set up in initView.
     */
    public static RestaurantsListFragment newInstance() {
        Bundle args = new Bundle();
        RestaurantsListFragment fragment = new RestaurantsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.iv_first_downup)
    public ImageView ivFirstDownup;
    @BindView(R.id.iv_second_downup)
    public ImageView ivSecondDownup;
    @BindView(R.id.iv_third_downup)
    public ImageView ivThirdDownup;
    @BindView(R.id.rl_search_param)
    public RelativeLayout rlSearchParam;
    @BindView(R.id.tv_first_param)
    public TextView tvFirstParam;
    @BindView(R.id.tv_second_param)
    public TextView tvSecondParam;
    @BindView(R.id.tv_third_param)
    public TextView tvThirdParam;
    @BindView(R.id.rl_sort_params)
    public RelativeLayout rlSortParams;

    /**
     * Created in getAdapter, where the share-button listener is attached to it.
     */
    public RestaurantsAdapter restaurantsAdapter;

    // 查询参数相关
    public String cityName;
    public String sortType = "0";     // 第一个筛选项的下标
    public String sortMode = "0";       // 排序方式的下标
    /**
     * An empty string means no cuisine filter; choosing position 0 of the cuisine menu sets it
     * back to empty.
     */
    public String cuisineId = "";     // 菜系ID
    public String searchKeyword = ""; // 搜索关键字
    public CitiesEntity selectedCity; // 选定的城市
    /**
     * Starts as null and is filled by showCuisinePicker in the same order as the cuisine menu
     * entries. Index 0 holds an empty id for the "all" entry, so a menu position maps straight to
     * an id.
     */
    public List<String> categoryIds;  // 菜系id集合，供第二个筛选项使用

    // 用户地理位置
    public String address;
    /**
     * Read once from preferences in initView and sent unchanged with every list request.
     */
    public String latitude;
    public String longitude;

    // 筛选弹框
    public GridMenuPopup sortPopup;
    public SearchPopupWindow searchPopup;

    // 标明点击哪一个条件
    public String currentParam;

    // 当前选中的店铺
    public ShopEntity selectedShop;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_restaurants_list;
    }

    @Override
    public BaseQuickAdapter<ShopEntity, BaseViewHolder> getAdapter() {
        // Each tap on a share button builds a web page to share from the stored user id, with the
        // app icon as thumbnail and the shop name as description. It then opens a share board
        // limited to four targets.
        restaurantsAdapter = new RestaurantsAdapter();
        restaurantsAdapter.setListener(new RestaurantsAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(ShopEntity shopEntity, int position, View view) {
                String userId = (String) SPUtil.get(getActivity(), "user_id", "");
                UMImage shareImage = new UMImage(getActivity(), R.drawable.ic_app_laucher_round);//资源文件
                UMWeb shopShare = new UMWeb("http://share.example/html/share.html?user_id=" + userId);//跳转链接地址
                shopShare.setTitle("分享餐厅");
                shopShare.setThumb(shareImage);
                shopShare.setDescription(shopEntity.shop_name);


                new ShareAction(getActivity())
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                                // Both install checks run before anything is sent. A WeChat target
                                // without WeChat installed, or a QQ target without QQ installed,
                                // shows a toast and stops.
                                boolean weChatAvailable = WeChatUtil.isWeChatInstalled(mContext);
                                if (!weChatAvailable && (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    ToastUtil.show("亲，请先安装微信");
                                    return;
                                }

                                boolean qqShareAvailable = WeChatUtil.isQQInstalled(mContext);
                                if (!qqShareAvailable && (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE)) {
                                    ToastUtil.show("亲，请先安装QQ");
                                    return;
                                }

                                // Each branch starts a fresh share to the chosen platform with the
                                // same content. Results go to shareListener, which is assigned in
                                // initView, so the share board depends on initView having run
                                // first.
                                if (share_media == SHARE_MEDIA.QQ) {
                                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(shopShare)
                                            .setCallback(shareListener).share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(shopShare)
                                            .setCallback(shareListener).share();
                                } else if (share_media == SHARE_MEDIA.QZONE) {
                                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(shopShare)
                                            .setCallback(shareListener).share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(shopShare)
                                            .setCallback(shareListener).share();
                                }
                            }
                        }).open();
            }
        });
        return restaurantsAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A one-column vertical grid, which lays items out the same way as a plain vertical list.
        return new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Runtime permission requests apply only from Android 6.0 onward; earlier versions grant
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {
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
            PermissionHelper.requestPermissions(this.getActivity(), PERMISSIONS_STORAGE, 123);
        }

        // The city is sent to the server with 市 appended, the same form that reflushDatePage
        // builds from a chosen city.
        cityName = (String) SPUtil.get(getActivity(), "amap_city", "") + "市";
        address = (String) SPUtil.get(getActivity(), "amap_address", "");
        latitude = (String) SPUtil.get(getActivity(), "amap_latitude", "");
        longitude = (String) SPUtil.get(getActivity(), "amap_longitude", "");

        // 实例化筛选弹框
        sortPopup = new GridMenuPopup(getActivity(), new GridMenuPopup.OnSelectListener() {
            @Override
            public void onSelected(String selected, int selectedPosition) {
                // For the first and third menus, the position is stored directly as text. For
                // example, picking 距离最近, index 1 of the third menu, sets sortMode to "1".
                if (currentParam.equals("first_param")) {
                    tvFirstParam.setText(selected);
                    sortType = String.valueOf(selectedPosition);
                } else if (currentParam.equals("second_param")) {
                    tvSecondParam.setText(selected);
                    // For the cuisine menu, the position indexes categoryIds. Position 0 is the
                    // "all cuisines" entry and clears the filter rather than reading an empty id
                    // from the list.
                    if (selectedPosition != 0) {
                        cuisineId = categoryIds.get(selectedPosition);
                    } else {
                        cuisineId = "";
                    }
                } else if (currentParam.equals("third_param")) {
                    tvThirdParam.setText(selected);
                    sortMode = String.valueOf(selectedPosition);
                }

                // Paging goes back to the first page before the refresh, so the new filter applies
                // from the start of the list.
                mDefaultPage = 1;
                onRefresh(mRefreshLayout);

                // Then the menu closes and all three headers go back to the unselected colour and
                // down arrow, the same reset that onDismissed performs.
                sortPopup.dismiss();

                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
            }

            @Override
            public void onDismissed() {
                // Runs when the menu closes without a selection, so no header stays highlighted.
                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
            }
        });

        // 实例化搜索弹框
        searchPopup = new SearchPopupWindow(getActivity(), new SearchPopupWindow.OnSearchListener() {
            @Override
            public void onSearch(String text) {
                // A search resets paging and reloads with the typed keyword plus the current
                // filter values.
                searchKeyword = text;
                mDefaultPage = 1;
                onRefresh(mRefreshLayout);
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the search popup clears the input and the keyword and shows the search
                // bar again. The list is not reloaded, so results filtered by the old keyword stay
                // on screen until the next refresh.
                searchPopup.searchInput.setText("");
                rlSearchParam.setVisibility(View.VISIBLE);
                searchKeyword = "";
            }
        });

        // This one listener serves every share started from the adapter's share board. Only a
        // successful result triggers reportShareResult; errors and cancels just show a toast.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.show("分享成功啦");
                reportShareResult();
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

    @Override
    public void loadData(final int page) {
        // Sends every current query field with the requested page. The request is bound to the
        // fragment's destroy event, so no response is handled after the fragment is destroyed.
        AppApi.getInstance().getShopList(cityName, sortType, cuisineId, sortMode, searchKeyword, longitude, latitude, page)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<ShopListEntity>>(this.getIHttpRequestControl()) {

            @Override
            public void _onNext(BasisEntity<ShopListEntity> response) {
                List<ShopEntity> shopList = response.result_info.shop_info;
                mStatusManager.showContent();
                // A missing shop list becomes an empty one, so the request control always receives
                // a list.
                if (null == shopList) shopList = new ArrayList<ShopEntity>();
                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(RestaurantsListFragment.this.getIHttpRequestControl(), shopList, null);
            }
        });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<ShopEntity, BaseViewHolder> adapter, View view, int position) {
        // Shops in state 2 stop here with a toast saying the restaurant is closed. Any other state
        // opens the detail screen.
        selectedShop = adapter.getItem(position);
        if (selectedShop.state == 2) {
            ToastUtil.show("该餐厅已打烊...");
            return;

        }
        // The detail screen receives the shop's name, id, coordinates and average score, plus a
        // from_type of pinList.
        Bundle params = new Bundle();
        params.putString("shop_name", selectedShop.shop_name);
        params.putString("shop_id", selectedShop.shop_id);
        params.putString("shop_latitude", selectedShop.shop_latitude);
        params.putString("shop_longitude", selectedShop.shop_longitude);
        params.putString("avg_score", selectedShop.avg_score);
        params.putString("from_type", "pinList");
        FastUtil.startActivity(RestaurantsListFragment.this.getActivity(), RestaurantDetailActivity.class, params);
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    @OnClick({2131297648, 2131297812, 2131297856, 2131297289, 2131296902})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_first_downup:
            case R.id.tv_first_param:
                // Highlights the tapped header and resets the other two, so only one header ever
                // looks active.
                tvFirstParam.setTextColor(getResources().getColor(R.color.colorMain));
                ivFirstDownup.setImageResource(R.mipmap.ic_menus_up);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
                final ArrayList<String> firstParam = new ArrayList<>();
                firstParam.add("全部");
                firstParam.add("最热推荐");
                firstParam.add("优惠活动");
                // The current header text is passed as the preselected entry. currentParam is set
                // right after show and before any selection can arrive.
                sortPopup.show(rlSortParams, firstParam, tvFirstParam.getText().toString());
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
                // Unlike the other two menus, the cuisine menu opens only after its entries load,
                // inside showCuisinePicker.
                showCuisinePicker();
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
                final ArrayList<String> thirdParam = new ArrayList<>();
                thirdParam.add("智能排序");
                thirdParam.add("距离最近");
                thirdParam.add("评价优先");
                thirdParam.add("销量最高");
                sortPopup.show(rlSortParams, thirdParam, tvThirdParam.getText().toString());
                currentParam = "third_param";
                break;

            case R.id.iv_search:
            case R.id.rl_search_param:
                // The search bar stays hidden while the search popup is open; the popup's dismiss
                // listener shows it again.
                rlSearchParam.setVisibility(View.GONE);
                searchPopup.show(rlSortParams);
                break;
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible)
            StatusBarUtil.c(mContext);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflushDatePage(EventMsgObject message) {
        // Other message types are ignored. For this type, the payload is cast to CitiesEntity, its
        // name gets 市 appended to become cityName, and the list reloads from page 1.
        if (message.msg_type == 1021) {
            selectedCity = (CitiesEntity) message.object;
            cityName = selectedCity.name + "市";
            mDefaultPage = 1;
            onRefresh(mRefreshLayout);
        }
    }

    // 分享相关
    public UMShareListener shareListener;

    /**
     * Builds the cuisine menu from the server's CAIXI dictionary. Names and ids are filled in
     * parallel, each list starting with the "all" entry and an empty id, so menu index i matches
     * categoryIds index i. For example, a dictionary of two cuisines gives three menu entries, and
     * picking the second entry selects the first dictionary id.
     */
    private void showCuisinePicker() {
        final ArrayList<String> cuisineNames = new ArrayList<>();
        cuisineNames.add("全部菜系");
        final ArrayList<String> cuisineIds = new ArrayList<>();
        cuisineIds.add("");
        AppApi.getInstance().getDictionList("CAIXI")
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DictionListEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(BasisEntity<DictionListEntity> response) {
                        // If the user switched to another filter before the response arrived, the
                        // result is dropped. In that case categoryIds keeps its previous value and
                        // no menu opens over the other filter.
                        if (!"second_param".equals(currentParam)) return;
                        List<DictioniesEntity> userList = response.result_info.diction_list;
                        for (int i = 0; i < userList.size(); i++) {
                            DictioniesEntity user = userList.get(i);
                            cuisineNames.add(user.value);
                            cuisineIds.add(user.diction_id);
                        }
                        // categoryIds is replaced on each load, so its ids always match the names
                        // last shown.
                        categoryIds = cuisineIds;
                        sortPopup.show(rlSortParams, cuisineNames, tvSecondParam.getText().toString());
                    }
                });
    }

    /**
     * Called only from shareListener.onResult. It sends "300" through operateIntegral and ignores
     * the response.
     */
    public void reportShareResult() {
        AppApi.getInstance()
                .operateIntegral(mContext, "300")
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity response) {

                    }
                });
    }

}
