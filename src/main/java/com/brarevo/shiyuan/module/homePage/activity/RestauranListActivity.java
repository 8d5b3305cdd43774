/*
 * Shows a paged, pull-to-refresh list of restaurants. The list is filtered by the city and
 * coordinates stored in SPUtil, a recommendation flag, a cuisine type, a sort order and a search
 * keyword. loadData reads these fields on every refresh or page load. The tab menus and the search
 * popup change a field, reset to page 1 and refresh. Tapping an open restaurant does one of three
 * things, chosen by the msg_type_shop value from the launching Intent: it opens
 * RestaurantDetailActivity, asks through ConfirmDialog2, or posts sticky EventBus messages and
 * finishes. A successful share from a row's share board then calls operIntegral.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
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
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.CitiesEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;
import com.brarevo.shiyuan.entity.DictioniesEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.ShopListEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.GridMenuPopup;
import unnamed.PermissionHelper;
import unnamed.SearchPopupWindow;
import unnamed.WeChatUtil;

public class RestauranListActivity extends FastRefreshLoadActivity<ShopEntity>
        implements INavigationBar {

    /**
     * The search row is hidden while the search popup is open and shown again when that popup
     * dismisses.
     */
    @BindView(R.id.rl_search_param)
    public RelativeLayout rlSearchParam;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    /**
     * Anchor view for both the grid menu popup and the search popup.
     */
    @BindView(R.id.rl_sort_params)
    public RelativeLayout rlSortParams;
    /**
     * Each tab's current label is passed to the grid menu as its preselected entry.
     */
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

    /**
     * Title views are inflated in setTitleBar rather than bound by ButterKnife.
     */
    public View viewTitles;
    public ImageView ivBackItems;
    public TextView titleVis;

    /**
     * One popup serves all three tabs; indexSelect tells its callback which filter the chosen
     * index belongs to.
     */
    public GridMenuPopup popupGridMenus;
    public SearchPopupWindow popSearchView;
    /**
     * Takes "first_param", "second_param" or "third_param"; it is set in onViewClicked and read by
     * the menu callback and the cuisine response.
     */
    public String indexSelect; // 弹出菜单窗口名

    /**
     * Both flags are the selected menu index turned into a string, so the entry order built in
     * onViewClicked must stay aligned with these codes.
     */
    public String flagTuijian = "0"; // 0 全部；1 最热推荐；2 优惠活动
    public String flagSort = "0";    // 0 智能排序；1 距离最近；2 评价优先；3 销量最高
    /**
     * Empty means no cuisine filter; otherwise it holds the label at the selected index of
     * cookTypeList.
     */
    public String cookType = "";
    /**
     * Replaced by requestDictionary on every cuisine request; index 0 is always the all-cuisines
     * label.
     */
    public List<String> cookTypeList;

    public RestaurantsAdapter mAdapter;

    public CitiesEntity mCitiesEntity;
    /**
     * Read once in initView, so location values stored later are not seen until the activity is
     * created again.
     */
    public String locaCity;
    public String locaAddress;
    public String locaLatitude;
    public String locaLogtitude;
    /**
     * Empty means no keyword; cleared when the search popup dismisses.
     */
    public String findWord = "";

    /**
     * Posted as the payload of the product event when the user confirms in the dialog; nothing in
     * this class adds entries to it.
     */
    public List<BuyCarEntity> carInfoList = new ArrayList<>();
    /**
     * Last tapped restaurant, used by the dialog's cancel path to fill the detail bundle.
     */
    public ShopEntity mShopEntity;
    /**
     * Both types start at -1; msgTypePro keeps -1 when msg_type_shop is 1001 or 1011, because the
     * product extras are not read then.
     */
    public int msgTypeShop = -1;
    public int msgTypePro = -1;
    public String msgDescShop = "";
    public String msgDescPro = "";

    /**
     * Builds the adapter, keeps it in mAdapter and installs the share callback. That callback
     * opens a share board limited to QQ, QZone, WeChat and WeChat Moments.
     */
    @Override
    public BaseQuickAdapter<ShopEntity, BaseViewHolder> getAdapter() {
        mAdapter = new RestaurantsAdapter();
        mAdapter.setListener(new RestaurantsAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(ShopEntity item, int poi, View view) {

                // The user id comes from SPUtil with an empty default and is appended to the
                // shared page's query string.
                String userId = (String) SPUtil.get(RestauranListActivity.this, "user_id", "");
                // The launcher icon is the thumbnail and the tapped restaurant's name is the
                // description.
                UMImage thumb = new UMImage(RestauranListActivity.this, R.drawable.ic_app_laucher_round);
                UMWeb web = new UMWeb("http://apph5.shareapp.example/html/share.html?user_id=" + userId);
                web.setTitle("分享餐厅");
                web.setThumb(thumb);
                web.setDescription(item.shop_name);

                // Picking a platform on the board does not share directly; it runs the callback
                // below, which checks the app is installed and then starts a separate ShareAction.
                new ShareAction(RestauranListActivity.this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // A missing WeChat blocks only the two WeChat targets, and a
                                // missing QQ blocks only QQ and QZone. For example, with QQ absent
                                // but WeChat present, choosing WEIXIN passes both checks and
                                // shares.
                                if (!WeChatUtil.isWeChatInstalled(mContext)) {
                                    if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                        ToastUtil.show("亲，请先安装微信");
                                        return;
                                    }
                                }

                                if (!WeChatUtil.isQQInstalled(mContext)) {
                                    if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                                        ToastUtil.show("亲，请先安装QQ");
                                        return;
                                    }
                                }

                                // Each branch shares the same web media to the chosen platform;
                                // umShareListener is read at click time, so initView must already
                                // have assigned it.
                                if (share_media == SHARE_MEDIA.QQ) {
                                    new ShareAction(RestauranListActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                    new ShareAction(RestauranListActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.QZONE) {
                                    new ShareAction(RestauranListActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    new ShareAction(RestauranListActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(web)
                                            .setCallback(umShareListener)
                                            .share();
                                }
                            }
                        })
                        .open();
            }
        });
        return mAdapter;
    }

    /**
     * A grid with one span lays the rows out as a plain vertical list.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_restauran_list;
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View titleView) {
        return false;
    }

    /**
     * Replaces the bar's default content with a custom layout whose back icon finishes the
     * activity.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorTitleBackground));
        viewTitles = View.inflate(mContext, R.layout.titlebar_comm_back, null);
        // -1 for both dimensions is LayoutParams.MATCH_PARENT, so the custom view fills the title
        // bar.
        titleBar.a(titleBar.new ViewAction(viewTitles), new LinearLayout.LayoutParams(-1, -1));

        ivBackItems = viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleVis = viewTitles.findViewById(R.id.tv_comm_title);
        titleVis.setText("选择餐厅");
    }

    /**
     * Requests runtime permissions on Android 6.0 and later with request code 123. It then reads
     * the message extras and stored location and builds the two popups and the share listener.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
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
            PermissionHelper.requestPermissions(this, permissions, 123);
        }

        // The launching Intent must carry extras; a missing int key reads as 0, which falls
        // through to the default branch of onItemClicked.
        Bundle bundle = getIntent().getExtras();
        msgTypeShop = bundle.getInt("msg_type_shop");
        msgDescShop = bundle.getString("msg_desc_shop");

        if (msgTypeShop != 1001 && msgTypeShop != 1011) {
            msgTypePro = bundle.getInt("msg_type_pro");
            msgDescPro = bundle.getString("msg_desc_pro");
        }

        // The stored city name gets "市" appended before it is sent, for example "深圳" becomes
        // "深圳市".
        locaCity = (String) SPUtil.get(this, "selected_city", "") + "市";
        locaAddress = (String) SPUtil.get(this, "amap_address", "");
        locaLatitude = (String) SPUtil.get(this, "amap_latitude", "");
        locaLogtitude = (String) SPUtil.get(this, "amap_longitude", "");

        // 弹出菜单
        popupGridMenus = new GridMenuPopup(this, new GridMenuPopup.OnMenuSelectListener() {
            @Override
            public void onMenuSelected(String name, int select) {
                // select is the index of the chosen entry in the list shown. For example, choosing
                // "距离最近" on the third tab gives select 1, so flagSort becomes "1".
                if (indexSelect.equals("first_param")) {
                    tvFirstParam.setText(name);
                    flagTuijian = select + "";
                } else if (indexSelect.equals("second_param")) {
                    tvSecondParam.setText(name);
                    // Index 0 is the all-cuisines entry and maps to an empty filter. Other indexes
                    // read the label from cookTypeList, which lines up because requestDictionary
                    // showed that same list.
                    if (select != 0) {
                        cookType = cookTypeList.get(select);
                    } else {
                        cookType = "";
                    }
                } else if (indexSelect.equals("third_param")) {
                    tvThirdParam.setText(name);
                    flagSort = select + "";
                }

                // Resetting the page before onRefresh makes the filtered list restart from its
                // first page instead of appending.
                mDefaultPage = 1;
                onRefresh(mRefreshLayout);

                popupGridMenus.dismiss();

                // After a choice, all three tabs go back to the plain text colour and the down
                // arrow.
                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
            }

            @Override
            public void onDismiss() {
                // Also runs when the menu closes without a choice, so no tab is left highlighted.
                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
            }
        });

        // 搜索
        popSearchView = new SearchPopupWindow(this, new SearchPopupWindow.OnSearchListener() {
            @Override
            public void onSearch(String keywords) {
                // The keyword is stored and the list reloads from page 1.
                findWord = keywords;
                mDefaultPage = 1;
                onRefresh(mRefreshLayout);
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing findWord here does not reload the list; the next refresh or load-more
                // request runs without a keyword.
                popSearchView.etSearch.setText("");
                rlSearchParam.setVisibility(View.VISIBLE);
                findWord = "";
            }
        });

        // Only a successful share awards points through operIntegral; errors and cancels just show
        // a toast.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.show("分享成功啦");
                operIntegral(); // 操作积分
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.show("分享失败啦");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.show("分享取消了");
            }
        };
    }

    /**
     * Assigned in initView; the share board callback in getAdapter reads it.
     */
    public UMShareListener umShareListener;

    /**
     * Runs on every focus change, so the status bar colour is applied again when focus returns,
     * for example after a popup closes; setStatusBarColor needs Lollipop, hence the version check.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 设置状态栏底色颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    /**
     * Sends every filter field plus the page number; longitude is passed before latitude. The
     * subscription is bound to DESTROY, so a reply after the activity is destroyed is not
     * delivered.
     */
    @Override
    public void loadData(final int page) {
        AppApi.getInstance().getShopList(locaCity, flagTuijian, cookType, flagSort, findWord, locaLogtitude, locaLatitude, page)
                .compose(this.<BasisEntity<ShopListEntity>>
                        bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<ShopListEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BasisEntity<ShopListEntity> basisEntity) {
                        List<ShopEntity> items = basisEntity.result_info.shop_info;
                        mStatusManager.g();
                        // A null shop_info becomes an empty list, so the library's success handler
                        // always receives a list for its paging logic.
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(
                                getIHttpRequestControl(), items, null);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A restaurant with state 2 only shows a toast. Otherwise msgTypeShop picks the path: 1007 or
     * 1017 opens the detail page, 1004 or 1014 asks first, and any other value posts the
     * restaurant back and closes.
     */
    @Override
    public void onItemClicked(BaseQuickAdapter<ShopEntity, BaseViewHolder> adapter, View view, final int position) {
        final ShopEntity item = adapter.getItem(position);
        this.mShopEntity = item;
        if (item.state == 2) {
            ToastUtil.show("该餐厅已打烊...");
        } else {
            if (msgTypeShop == 1007 || msgTypeShop == 1017) {
                // The detail page gets the restaurant's fields plus both message types and
                // descriptions, so it can carry on the same flow.
                Bundle bundle = new Bundle();
                bundle.putString("shop_name", mShopEntity.shop_name);
                bundle.putString("shop_id", mShopEntity.shop_id);
                bundle.putString("shop_latitude", mShopEntity.shop_latitude);
                bundle.putString("shop_longitude", mShopEntity.shop_longitude);
                bundle.putString("avg_score", mShopEntity.avg_score);
                bundle.putString("from_type", "RestauranList");
                bundle.putInt("msg_type_shop", msgTypeShop);
                bundle.putString("msg_desc_shop", msgDescShop);
                bundle.putInt("msg_type_pro", msgTypePro);
                bundle.putString("msg_desc_pro", msgDescPro);
                FastUtil.startActivity(RestauranListActivity.this, RestaurantDetailActivity.class, bundle);
            } else if (msgTypeShop == 1004 || msgTypeShop == 1014) {
                // Confirm posts two sticky events and finishes: the restaurant under msgTypeShop,
                // then carInfoList under msgTypePro. Cancel opens the detail page with the same
                // bundle as the 1007 path.
                new ConfirmDialog2(RestauranListActivity.this).setTitle("提示")
                        .setContent("餐厅已选好，本次是否继续添加菜品?").setCancelText("下次再点").setConfirmText("继续点餐")
                        .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                EventMsgObject eventMsgObject = new EventMsgObject();
                                eventMsgObject.msg_type = msgTypeShop;
                                eventMsgObject.object = item;
                                eventMsgObject.msg_desc = msgDescShop;
                                // Sticky posting keeps the event so a subscriber that registers
                                // after this activity finishes still receives it.
                                EventBus.getDefault().postSticky(eventMsgObject);

                                EventMsgObject eventMsgObjectPro = new EventMsgObject();
                                eventMsgObjectPro.msg_type = msgTypePro;
                                eventMsgObjectPro.msg_desc = msgDescPro;
                                eventMsgObjectPro.object = carInfoList;
                                EventBus.getDefault().postSticky(eventMsgObjectPro);

                                finish();
                            }

                            @Override
                            public void onCancel() {
                                Bundle bundle = new Bundle();
                                bundle.putString("shop_name", mShopEntity.shop_name);
                                bundle.putString("shop_id", mShopEntity.shop_id);
                                bundle.putString("shop_latitude", mShopEntity.shop_latitude);
                                bundle.putString("shop_longitude", mShopEntity.shop_longitude);
                                bundle.putString("avg_score", mShopEntity.avg_score);
                                bundle.putString("from_type", "RestauranList");
                                bundle.putInt("msg_type_shop", msgTypeShop);
                                bundle.putString("msg_desc_shop", msgDescShop);
                                bundle.putInt("msg_type_pro", msgTypePro);
                                bundle.putString("msg_desc_pro", msgDescPro);
                                FastUtil.startActivity(RestauranListActivity.this, RestaurantDetailActivity.class, bundle);
                            }
                        }).show();
            } else {
                // Only the restaurant event is posted here; the product type and description are
                // not sent on this path.
                EventMsgObject eventMsgObject = new EventMsgObject();
                eventMsgObject.msg_type = msgTypeShop;
                eventMsgObject.object = item;
                eventMsgObject.msg_desc = msgDescShop;
                EventBus.getDefault().postSticky(eventMsgObject);

                finish();
            }
        }

    }

    /**
     * The search icon or row hides the search row and opens the search popup below the tab row.
     * Each tab highlights itself, resets the other two and sets indexSelect so the menu callback
     * updates the right filter.
     */
    @OnClick({R.id.iv_search, R.id.rl_search_param, R.id.tv_first_param,
            R.id.tv_second_param, R.id.tv_third_param,})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
            case R.id.rl_search_param:
                rlSearchParam.setVisibility(View.GONE);
                popSearchView.show(rlSortParams);
                break;
            case R.id.tv_first_param:
            case R.id.iv_first_downup:
                tvFirstParam.setTextColor(getResources().getColor(R.color.colorMain));
                ivFirstDownup.setImageResource(R.mipmap.ic_menus_up);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);
                ArrayList<String> list1 = new ArrayList<>();
                list1.add("全部");
                list1.add("最热推荐");
                list1.add("优惠活动");
                // The entry order must match the flagTuijian codes, because the selected index
                // becomes the flag.
                popupGridMenus.show(rlSortParams, list1, tvFirstParam.getText().toString());
                indexSelect = "first_param";
                break;
            case R.id.tv_second_param:
            case R.id.iv_second_downup:
                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.colorMain));
                ivSecondDownup.setImageResource(R.mipmap.ic_menus_up);
                tvThirdParam.setTextColor(getResources().getColor(R.color.color333333));
                ivThirdDownup.setImageResource(R.mipmap.ic_custom_down);

                // This tab does not open the menu directly; requestDictionary shows it once the
                // cuisine list arrives. Its response handler checks indexSelect, so a reply that
                // comes after another tab has been opened is dropped.
                requestDictionary();
                indexSelect = "second_param";
                break;
            case R.id.tv_third_param:
            case R.id.iv_third_downup:
                tvFirstParam.setTextColor(getResources().getColor(R.color.color333333));
                ivFirstDownup.setImageResource(R.mipmap.ic_custom_down);
                tvSecondParam.setTextColor(getResources().getColor(R.color.color333333));
                ivSecondDownup.setImageResource(R.mipmap.ic_custom_down);
                tvThirdParam.setTextColor(getResources().getColor(R.color.colorMain));
                ivThirdDownup.setImageResource(R.mipmap.ic_menus_up);
                ArrayList<String> list3 = new ArrayList<>();
                list3.add("智能排序");
                list3.add("距离最近");
                list3.add("评价优先");
                list3.add("销量最高");
                // The entry order must match the flagSort codes, because the selected index
                // becomes the flag.
                popupGridMenus.show(rlSortParams, list3, tvThirdParam.getText().toString());
                indexSelect = "third_param";
                break;
        }
    }

    /**
     * 获取菜系字典
     */
    private void requestDictionary() {
        // Both lists are rebuilt on every request and start with the all entry, so dictionary
        // entries begin at index 1.
        final List<String> selectList = new ArrayList<>();
        selectList.add("全部菜系");
        final List<String> idList = new ArrayList<>();
        idList.add("");

        // Fetches the "CAIXI" dictionary; the subscription is bound to DESTROY like the other
        // requests.
        AppApi.getInstance().getDictionList("CAIXI")
                .compose(this.<BasisEntity<DictionListEntity>>
                        bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DictionListEntity>>() {

                    @Override
                    public void _onError(Throwable throwable) {
                        super._onError(throwable);
                    }

                    @Override
                    public void _onNext(BasisEntity<DictionListEntity> basisEntity) {
                        // Ignores the reply if the user has since opened the first or third tab,
                        // so their menu is not replaced.
                        if (!"second_param".equals(indexSelect)) return;
                        List<DictioniesEntity> itemList = basisEntity.result_info.diction_list;

                        // idList is filled in step with selectList, so index i in both refers to
                        // the same dictionary entry.
                        for (int i = 0; i < itemList.size(); i++) {
                            DictioniesEntity item = itemList.get(i);
                            selectList.add(item.value);
                            idList.add(item.diction_id);
                        }

                        // With two dictionary entries the menu holds three items, and choosing
                        // index 2 sets cookType to the second entry's value.
                        cookTypeList = selectList;
                        popupGridMenus.show(rlSortParams, selectList, tvSecondParam.getText().toString());
                    }
                });
    }

    /**
     * Reports a point operation with code "300" after a successful share; the reply is ignored and
     * the request is bound to DESTROY.
     */
    public void operIntegral() {
        AppApi.getInstance().operateIntegral(mContext, "300")
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                    }
                });
    }

}
