/*
 * Shows one restaurant's page: it reads the shop id and the caller's context from the launching
 * Intent, builds three tab fragments in a ViewPager, fetches the shop details from the server and
 * renders the name, score stars, images, discount labels, address and call button. It also tracks
 * a shopping cart for this shop. A quantity change arrives as a PayResultEvent of type 8 and is
 * sent to the cart endpoint with rec_type "1". On success, changeShopCarStatus updates the badge
 * count and the total locally, using the product fields stored from that event. The checkout
 * button acts on from_type: it posts sticky EventBus messages back to a creation flow, opens an
 * order-type picker, or starts another activity. The static carFirst holds the cart from the first
 * fetch and is cleared when the cart is cleared or the activity is destroyed.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ActiveEntity;
import com.brarevo.shiyuan.entity.AttiesEntity;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.BuyCarListEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.ShopObjectEntity;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantOrderFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantShopFragment;
import com.brarevo.shiyuan.util.common.MyTextView;
import com.brarevo.shiyuan.util.common.PointBadgeView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.RestaurantCommentFragment;
import unnamed.ShopCarPopup;
import unnamed.PayResultEvent;
import unnamed.OrderTypePicker;
import unnamed.ConfirmDialog2;
import unnamed.TabPagerAdapter;
import unnamed.WeChatUtil;
import unnamed.ActivityEvent;
import unnamed.ShopImageAdapter;
import unnamed.AppApi;

/**
 * 餐厅详情页
 */
public class RestaurantDetailActivity extends FastTitleActivity implements INavigationBar {

    /**
     * 基本信息
     */
    @BindView(R.id.rl_buy_car)
    public LinearLayout llBuyCar;
    @BindView(R.id.tv_ct_name)
    public TextView tvCtName;
    @BindView(R.id.tv_ct_score)
    public TextView tvCtScore;
    @BindView(R.id.tv_ct_food_type)
    public TextView tvCtFoodType;
    /**
     * The five star images start as laid out and are turned yellow from the left by setStar, based
     * on the shop's average score.
     */
    @BindView(R.id.iv_ct_star_1)
    public ImageView ivCtStar1;
    @BindView(R.id.iv_ct_star_2)
    public ImageView ivCtStar2;
    @BindView(R.id.iv_ct_star_3)
    public ImageView ivCtStar3;
    @BindView(R.id.iv_ct_star_4)
    public ImageView ivCtStar4;
    @BindView(R.id.iv_ct_star_5)
    public ImageView ivCtStar5;
    /**
     * The three impression labels are hidden on each successful load and are not filled anywhere
     * in this class.
     */
    @BindView(R.id.tv_ct_impression_1)
    public TextView tvCtLabelOne;
    @BindView(R.id.tv_ct_impression_2)
    public TextView tvCtLabelTwo;
    @BindView(R.id.tv_ct_impression_3)
    public TextView tvCtLabelThree;
    /**
     * Shows the shop's bureau_count after a "拼局数:" prefix.
     */
    @BindView(R.id.tv_ct_pinju)
    public TextView tvCtPinju;
    /**
     * 图片展示
     */
    @BindView(R.id.rc_ct_base_img)
    public RecyclerView ctBaseImgRc;
    /**
     * Receives only the att_list values whose file_type is "100", as a horizontal image strip.
     */
    public ShopImageAdapter imgAdapter;
    /**
     * 跑马灯提示
     */
    @BindView(R.id.tv_ct_marquee)
    public MyTextView tvCtMarquee;
    /**
     * 优惠活动
     */
    @BindView(R.id.tv_yh_discount)
    public TextView tvYhDiscount;
    /**
     * The three label slots are filled in order by active_list entries of type 1; entries of any
     * other type write tvYhDiscount instead.
     */
    @BindView(R.id.tv_yh_labelone)
    public TextView tvYhLabelOne;
    @BindView(R.id.tv_yh_labeltwo)
    public TextView tvYhLabelTwo;
    @BindView(R.id.tv_yh_labelthree)
    public TextView tvYhLabelThree;
    /**
     * 拨打电话
     */
    @BindView(R.id.ic_ct_mobile)
    public ImageView icCtMobileCall;
    /**
     * 地址
     */
    @BindView(R.id.ic_ct_address)
    public TextView icCtAddress;
    /**
     * 默认,上方无图时
     */
    @BindView(R.id.ic_default_img)
    public ImageView ivDefaultImg;
    /**
     * 导航栏兼容高度
     */
    @BindView(R.id.navigation_gap)
    public View navigationBarGap;
    /**
     * 加载页状态
     */
    @BindView(R.id.restaDetailLoading)
    public LoadingLayout loadingLayout;
    /**
     * 收藏
     */
    @BindView(R.id.bt_careful_ctd)
    public Button btCarefulCtd;
    /**
     * 购物车金额
     */
    @BindView(R.id.tv_car_total)
    public TextView tvCarTotalPrice;

    /**
     * Badge showing shopCarBuyNum; it is hidden whenever the count drops to zero or the cart is
     * cleared.
     */
    @BindView(R.id.point_buy_car)
    public PointBadgeView tvCarPoint;
    /**
     * 下单
     */
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    /**
     * 下方操作
     */
    @BindView(R.id.bt_car_save)
    public Button btCarSave;

    /**
     * ViewPager
     */
    @BindView(R.id.ct_tab)
    public TabLayout ct_tab;
    /**
     * Pages are the order, comment and shop fragments, in the same order as the tab titles.
     */
    @BindView(R.id.ct_viewpager)
    public ViewPager ct_viewPager;
    /**
     * getCount reads the size of the title list while getItem indexes the fragment list, so the
     * two lists must stay the same length.
     */
    public TabPagerAdapter mPageAdapter;
    public List<Fragment> xtabFragments;
    public List<String> xtabTitleName;

    /**
     * Becomes true after the first successful shop-info response; from then on onError no longer
     * switches the page to the failed state, so a failed reload keeps the content already
     * rendered.
     */
    public boolean isFirstLoading = false;
    /**
     * Static, so it is shared by every instance of this activity; filled on the first cart fetch
     * and cleared by car_clear and onDestroy.
     */
    public static List<BuyCarEntity> carFirst = new ArrayList<>();
    /**
     * Null until the first successful shop-info response; sharing, favoriting and checkout read
     * it.
     */
    public ShopEntity mShopEntity;
    public List<ActiveEntity> mActiveList;
    public List<AttiesEntity> mAttList;


    @BindView(R.id.ct_toolbar)
    public Toolbar toolbar;
    public String shop_id = "";
    public String shop_name = "";
    /**
     * Despite the names, these hold the user's stored coordinates read in initView, not the
     * shop's, and they are sent with the shop-info request.
     */
    public String shop_latitude = "";
    public String shop_longitude = "";
    /**
     * Overwritten in initView by the "from_type" extra; it decides which message fields are read
     * and what checkout does.
     */
    public String from_type = "pinList";

    /**
     * msgType/msgDesc are read only for "pinRelease", and the Shop/Pro pairs only for
     * "RestauranList"; at checkout they are copied into EventMsgObject messages.
     */
    public int msgType;
    public String msgDesc;
    public int msgTypeShop;
    public String msgDescShop;
    public int msgTypePro;
    public String msgDescPro;

    /**
     * 订单相关
     */
    public OrderTypePicker mSelectOrderTypePicker;
    /**
     * "1" until the first rec_type "2" cart response, then "2"; later "2" responses fill the popup
     * instead of recomputing the badge and total.
     */
    public String isFirstGetCar = "1";
    /**
     * Unit count across all cart lines, changed by one per plus or minus flag.
     */
    public int shopCarBuyNum = 0;
    /**
     * Running total with the server's prices divided by 100; plus and minus steps add unrounded
     * amounts, and only the displayed text is rounded by getPrice.
     */
    public double shopCarTotalPrice = 0;
    /**
     * cart_id of the first entry returned by a rec_type "1" response, or "" when the cart becomes
     * empty or is cleared.
     */
    public String shopCarId = "";
    public ShopCarPopup popupShopCar;
    /**
     * carInfoList mirrors the server cart and is handed to the ordering screens; carDialogList is
     * the copy shown in the popup and is edited locally by notifyChange.
     */
    public List<BuyCarEntity> carInfoList = new ArrayList<>();
    public List<BuyCarEntity> carDialogList = new ArrayList<>();

    /**
     * Set from the latest type-8 event and read later by changeShopCarStatus when the server
     * answers, so each response uses whatever the most recent event stored; the price and count
     * are strings that get parsed there.
     */
    public String product_flag;
    public String product_id;
    public String product_price;
    public String product_buy_num;

    @Override
    public int getContentLayout() {
        return R.layout.activity_restaurant_detail_temp;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    /**
     * Registers the order button as the bottom view for navigation-bar handling; returning true
     * reports that this activity handles the navigation bar.
     */
    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View contentView) {
        helper.e(false);
        helper.setBottomView(bottom_bt,true);
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //---------------------获取上一页面传来的值--------------------------------//
        Bundle receiveBundle = getIntent().getExtras();
        // shop_id and from_type must be in the extras: shop_id feeds every request, and equals is
        // called on from_type below.
        shop_id = receiveBundle.getString("shop_id");
        shop_name = receiveBundle.getString("shop_name");
        String shop_score = receiveBundle.getString("avg_score");
        // Coordinates come from SharedPreferences under the "amap_" keys and default to "" when
        // nothing is stored.
        shop_longitude = (String) SPUtil.get(mContext, "amap_longitude", "");
        shop_latitude = (String) SPUtil.get(mContext, "amap_latitude", "");
        from_type = receiveBundle.getString("from_type");
        if (from_type.equals("pinRelease")) {//拼单创建流程中
            msgType = receiveBundle.getInt("msg_type");
            msgDesc = receiveBundle.getString("msg_desc");
        }
        // The value "RestauranList" must match what callers put in the extras exactly.
        if (from_type.equals("RestauranList")) {
            msgTypeShop = receiveBundle.getInt("msg_type_shop");
            msgDescShop = receiveBundle.getString("msg_desc_shop");

            msgTypePro = receiveBundle.getInt("msg_type_pro");
            msgDescPro = receiveBundle.getString("msg_desc_pro");
        }

        //---------------------初始化ViewPager ------------------------------//
        xtabFragments = new ArrayList<>();
        // Every fragment gets shop_id; the comment fragment also gets the score, and the shop
        // fragment gets the user's coordinates.
        xtabFragments.add(RestaurantOrderFragment.newInstance(shop_id));
        xtabFragments.add(RestaurantCommentFragment.newInstance(shop_id,shop_score));
        xtabFragments.add(RestaurantShopFragment.newInstance(shop_id, shop_longitude, shop_latitude));
        //title数据
        xtabTitleName = new ArrayList<>();
        xtabTitleName.add("点餐");
        xtabTitleName.add("评价");
        xtabTitleName.add("商家");

        // The adapter serves fragments and titles straight from the two lists by position.
        mPageAdapter = new TabPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return xtabTitleName.size();
            }

            @Override
            public Fragment getItem(int position) {
                return xtabFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return xtabTitleName.get(position);
            }
        };

        // With only three pages, a limit of 3 keeps every fragment alive while the user switches
        // tabs.
        ct_viewPager.setOffscreenPageLimit(3);
        ct_viewPager.setAdapter(mPageAdapter);
        ct_tab.setupWithViewPager(ct_viewPager);


        //---------------------初始化Base Data ------------------------------//
        imgAdapter = new ShopImageAdapter();
        // Lays out the shop images as a horizontal strip.
        LinearLayoutManager ctBaseImgLayout = new LinearLayoutManager(this);
        ctBaseImgLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        ctBaseImgRc.setLayoutManager(ctBaseImgLayout);
        ctBaseImgRc.setAdapter(imgAdapter);

        //------------------ 获取餐厅详情并渲染界面 -----------------------------------//
        // 4: 加载中
        loadingLayout.setStatus(4);

        // The reload button of the failed state reruns the same request.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestShopInfo();
            }
        });
        requestShopInfo();

        /**
         * 创建拼单或者立即下单选取器
         */
        mSelectOrderTypePicker = new OrderTypePicker(this, new OrderTypePicker.OnOrderTypeSelectListener() {
            @Override
            public void onSelect(int orderType) {
                // Type 1 opens RestaurantOrdersActivity with from_type "0"; any other value opens
                // BureauCreaterActivity with "shopDetail". Both carry mShopEntity and the current
                // carInfoList as extras, and the bundle goes separately to FastUtil.startActivity.
                if (orderType == 1) {
                    Intent intent = new Intent(RestaurantDetailActivity.this, RestaurantOrdersActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //put值
                    intent.putExtra("shopInfo", mShopEntity);
                    intent.putExtra("productList", (Serializable) carInfoList);
                    Bundle bundle = new Bundle();
                    bundle.putString("from_type", "0");
                    FastUtil.startActivity(RestaurantDetailActivity.this, bundle, intent);
                } else {
                    Intent intent = new Intent(RestaurantDetailActivity.this, BureauCreaterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //put值
                    intent.putExtra("shopInfo", mShopEntity);
                    intent.putExtra("productList", (Serializable) carInfoList);
                    Bundle bundle = new Bundle();
                    bundle.putString("from_type", "shopDetail");
                    FastUtil.startActivity(RestaurantDetailActivity.this, bundle, intent);
                }

            }
        });


        // On a new instance this is still "1", so the first cart fetch (rec_type "2") runs here,
        // and its response sets the badge and total.
        if (isFirstGetCar.equals("1")) {
            doUserShopCar("2", "","");
        }

        /**
         * 购物车详情弹窗
         */
        popupShopCar = new ShopCarPopup(mContext, llBuyCar, new ShopCarPopup.OnMenuClickListener() {
            @Override
            public void onMenuClick(int menuType) {
                // Only menu type 1 (clear) is handled: the user confirms, then the clear request
                // (rec_type "3") is sent, and its success runs changeShopCarStatus("car_clear").
                if (menuType == 1) {
                    new ConfirmDialog2(mContext).setTitleText("提示").setMessageText("确定要清空购物车吗?").setCancelText("取消").setConfirmText("确定").setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            doUserShopCar("3", "","");
                        }
                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }
            }
        });

        // Created here and passed to every platform ShareAction in onViewClicked; a successful
        // share also calls operIntegral.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.show("分享成功啦");
                //添加积分
                operIntegral();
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
     * Sends "300" to the integral endpoint and ignores the response; binding to DESTROY drops the
     * subscription when the activity is destroyed.
     */
    public void operIntegral() {
        AppApi.getInstance().operateIntegral(mContext, "300").compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>() {
            @Override
            public void _onNext(BasisEntity entity) {

            }
        });
    }

    //--------------------网络请求开始-----------------------//

    /**
     * 请求餐厅详情页的接口
     */
    private void requestShopInfo() {
        // Requests the shop details with the shop id and the user's coordinates; the reply fills
        // the header, images, favorite state and discounts, and wires the call button.
        AppApi.getInstance().getShopObjectInfo(shop_id, shop_longitude, shop_latitude).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<ShopObjectEntity>>() {

            @Override
            @SuppressLint("SetTextI18n")
            public void _onNext(BasisEntity<ShopObjectEntity> entity) {
                // Only result_code "0" renders; any other code shows err_msg and leaves the
                // loading status as it was.
                if (entity.result_code.equals("0")) {
                    isFirstLoading = true;
                    mShopEntity = entity.result_info.shop_info;
                    mActiveList = mShopEntity.active_list;
                    mAttList = mShopEntity.att_list;
                    //渲染页面

                    tvCtName.setText(mShopEntity.shop_name);
                    tvCtScore.setText(mShopEntity.avg_score + "分");
                    tvCtPinju.setText("拼局数:" + mShopEntity.bureau_count);
                    tvCtFoodType.setText(mShopEntity.cooking_name);
                    // avg_score arrives as a string and is parsed here; for example "3.7" lights
                    // three stars.
                    setStar(Double.parseDouble(mShopEntity.avg_score));

                    //隐藏标签
                    tvCtLabelOne.setVisibility(View.GONE);
                    tvCtLabelTwo.setVisibility(View.GONE);
                    tvCtLabelThree.setVisibility(View.GONE);


                    //------------处理 att_list --------------------//
                    // 1.显示红包文字 mAttList
                    // 2.放图片资源 mAttList
                    List<String> ctImg = new ArrayList<>();
                    // file_type "200" sets the marquee text, so the last such entry wins, and
                    // "100" adds an image. A non-empty list with no "100" entries passes an empty
                    // list to the adapter, and the default image stays hidden.
                    if (mAttList.size() > 0) {
                        for (int i = 0; i < mAttList.size(); i++) {
                            AttiesEntity ae = mAttList.get(i);
                            if (ae.file_type.equals("200")) {
                                tvCtMarquee.setText(ae.file_value);
                            } else if (ae.file_type.equals("100")) {
                                ctImg.add(ae.file_value);
                            }
                        }
                        imgAdapter.setImageList(ctImg);
                    } else {
                        //隐藏图片轮播条，显示默认图片
                        ctBaseImgRc.setVisibility(View.GONE);
                        ivDefaultImg.setVisibility(View.VISIBLE);
                    }

                    //-------------处理是否已经收藏-----------//
                    if(mShopEntity.is_rest_collection == 0){
                        btCarefulCtd.setBackgroundResource(R.mipmap.ic_ct_careful);
                    }else{
                        btCarefulCtd.setBackgroundResource(R.mipmap.ic_already_good);
                    }


                    //-------------处理 active_list ---------------//
                    if (mActiveList.size() > 0) {
                        int labelIndex = 0;
                        for (int i = 0; i < mActiveList.size(); i++) {
                            if (mActiveList.get(i).active_type == 1) {
                                // The label slot comes from how many type-1 entries came before
                                // this one, so a fourth type-1 entry is not shown.
                                if (labelIndex == 0) {
                                    tvYhLabelOne.setVisibility(View.VISIBLE);
                                    tvYhLabelOne.setText("满" + (mActiveList.get(i).value_limit / 100) + "减" + ((mActiveList.get(i).value_youhui / 100)));
                                } else if (labelIndex == 1) {
                                    tvYhLabelTwo.setVisibility(View.VISIBLE);
                                    tvYhLabelTwo.setText("满" + (mActiveList.get(i).value_limit / 100) + "减" + ((mActiveList.get(i).value_youhui / 100)));
                                } else if (labelIndex == 2) {
                                    tvYhLabelThree.setVisibility(View.VISIBLE);
                                    tvYhLabelThree.setText("满" + (mActiveList.get(i).value_limit / 100) + "减" + ((mActiveList.get(i).value_youhui / 100)));
                                }
                                labelIndex++;
                            } else {
                                tvYhDiscount.setVisibility(View.VISIBLE);
                                tvYhDiscount.setText(mActiveList.get(i).value_youhui / 10 + "折");
                            }
                        }
                    }

                    // The distance value is shown with ".0km" appended as literal text.
                    String icCtAddVal = "相聚于" + mShopEntity.shop_name + " 距离" + mShopEntity.distance + ".0km";
                    icCtAddress.setText(icCtAddVal);

                    // ACTION_CALL places the call directly rather than opening the dialer; Android
                    // allows this only with the CALL_PHONE permission.
                    String telUri = "tel:" + mShopEntity.contact_mobile;
                    icCtMobileCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse(telUri));
                            startActivity(intent);
                        }
                    });

                    // 0: 加载成功
                    loadingLayout.setStatus(0);

                } else {
                    ToastUtil.show(entity.err_msg);
                }
            }

            // Before any success the page shows the failed state with its reload button; after one
            // success, errors are left to the base observer.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isFirstLoading) {
                    // 3: 加载失败
                    loadingLayout.setStatus(3);
                }
            }
        });
    }

    /**
     * 处理星星数
     * @param avg_score
     */
    public void setStar(Double avg_score){
        // Half-open ranges: 1 to below 2 lights one star, and so on up to 5 or more, which lights
        // all five. A score below 1 changes nothing. Stars are only set to yellow here and never
        // reset.
        if (1 <= avg_score && avg_score < 2) {
            ivCtStar1.setImageResource(R.mipmap.ic_ct_star_yellow);
        } else if (2 <= avg_score && avg_score < 3) {
            ivCtStar1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar2.setImageResource(R.mipmap.ic_ct_star_yellow);
        } else if (3 <= avg_score && avg_score < 4) {
            ivCtStar1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar2.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar3.setImageResource(R.mipmap.ic_ct_star_yellow);
        } else if (4 <= avg_score && avg_score < 5) {
            ivCtStar1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar2.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar3.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar4.setImageResource(R.mipmap.ic_ct_star_yellow);
        } else if (5 <= avg_score) {
            ivCtStar1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar2.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar3.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar4.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivCtStar5.setImageResource(R.mipmap.ic_ct_star_yellow);
        }
    }

    /**
     * 收藏餐厅
     */
    public void doCfsInfo(String cfs_type, String cfs_title, String project_id, String use_tag, String cover_image, String cfs_desc, final View button){
        // On success it sets is_rest_collection to 1 and swaps the icon on the clicked view (cast
        // to Button), so the next click takes the undo path.
        AppApi.getInstance().submitCfsInfo(mContext, cfs_type, cfs_title, project_id, use_tag, cover_image, cfs_desc).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>(){
            @Override
            public void _onNext(BasisEntity entity){
                if (entity.result_code.equals("0")) {
                    mShopEntity.is_rest_collection = 1;
                    ((Button)button).setBackgroundResource(R.mipmap.ic_already_good);
                    ToastUtil.show("收藏成功");
                } else {
                    ToastUtil.show(entity.err_msg);
                }
            }
        });
    }
    /**
     * 取消收藏餐厅
     */
    public void undoCfsInfo(String oper_type, String id_value, final View button){
        // Mirror of doCfsInfo: on success it sets is_rest_collection back to 0 and restores the
        // unfavorited icon on the clicked button.
        AppApi.getInstance().undoCfsInfo(mContext, oper_type, id_value).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity>(){
            @Override
            public void _onNext(BasisEntity entity){
                if (entity.result_code.equals("0")) {
                    ToastUtil.show("已取消收藏");
                    mShopEntity.is_rest_collection = 0;
                    ((Button)button).setBackgroundResource(R.mipmap.ic_ct_careful);
                } else {
                    ToastUtil.show(entity.err_msg);
                }
            }
        });
    }

    /**
     * 获取购物车信息接口
     */
    public void doUserShopCar(String rec_type, String product_id, final String buy_num) {

        // rec_type "1" updates one product's quantity, "2" fetches the cart and "3" clears it.
        // Every response and error dismisses the progress dialog shown by onBusEvent and by the
        // cart tap.
        AppApi.getInstance().doUserShopCart(mContext, rec_type, shop_id, product_id, buy_num).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<BuyCarListEntity>>() {
            @Override
            public void _onNext(BasisEntity<BuyCarListEntity> entity) {
                dismissProgressDialog();
                if (entity.result_code.equals("0")) {
                    // The server list replaces carInfoList. The badge and total, however, change
                    // incrementally through product_flag rather than being recomputed from the
                    // list.
                    if (rec_type.equals("1")) {
                        //添加或减去
                        if (entity.result_info.cart_list.size() > 0) {
                            shopCarId = entity.result_info.cart_list.get(0).cart_id;
                            carInfoList.clear();
                            carInfoList.addAll(entity.result_info.cart_list);
                        } else {//全部都被删除了
                            shopCarId = "";
                            carInfoList.clear();
                        }
                        changeShopCarStatus(product_flag);

                    } else if (rec_type.equals("2")) {
                        //获取
                        dismissProgressDialog();
                        // The first fetch sums units and buy_num × product_price_now, then divides
                        // by 100 and rounds. For example, lines of 2 × 1550 and 1 × 800 give a
                        // badge of 5 and a total of 39.0.
                        if (isFirstGetCar.equals("1")) {
                            isFirstGetCar = "2";
                            if (entity.result_info.cart_list.size() > 0) {
                                carFirst.addAll(entity.result_info.cart_list);
                                carInfoList.addAll(entity.result_info.cart_list);
                                for (int i = 0; i < carInfoList.size(); i++) {
                                    shopCarBuyNum += carInfoList.get(i).buy_num;
                                    // Concatenating with "" and parsing back turns the line amount
                                    // into a double before it is added.
                                    shopCarTotalPrice += Double.parseDouble(carInfoList.get(i).buy_num * carInfoList.get(i).product_price_now + "");
                                }
                                tvCarPoint.setVisibility(View.VISIBLE);
                                tvCarPoint.setNumber(shopCarBuyNum);
                                shopCarTotalPrice = getPrice(shopCarTotalPrice / 100);
                                tvCarTotalPrice.setText(shopCarTotalPrice + "");
                            }
                        } else {//点击购物车
                            // Later fetches only refresh the popup; the count and total are left
                            // as they are.
                            carDialogList.clear();
                            carDialogList.addAll(entity.result_info.cart_list);
                            popupShopCar.showCarList(carDialogList);
                        }

                    } else if (rec_type.equals("3")) {
                        //清空
                        changeShopCarStatus("car_clear");
                    }
                } else {
                    ToastUtil.show(entity.err_msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 刷新购物车列表
     */
    public void notifyChange(String product_id, int buy_num) {
        // Matches popup entries by product_id: a nonzero count replaces buy_num and a zero count
        // removes the entry, then the popup is redrawn.
        for (int i = 0; i < carDialogList.size(); i++) {
            if (product_id.equals(carDialogList.get(i).product_id)) {
                if (buy_num != 0) {
                    carDialogList.get(i).buy_num = buy_num;
                } else {
                    carDialogList.remove(i);
                }
            }
        }
        popupShopCar.updateCarList(carDialogList);
    }


    //-----------------------网络请求结束--------------------//
    @OnClick({R.id.iv_back_items, R.id.bt_careful_ctd, R.id.bt_share_ctd, R.id.rl_buy_car, R.id.bt_car_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_share_ctd://点击分享
                // The stored user_id is added as a query parameter to the shared page address,
                // with the shop name as the description.
                String user_id = (String) SPUtil.get(RestaurantDetailActivity.this, "user_id", "");
                UMImage thumb = new UMImage(this, R.drawable.ic_app_laucher_round);
                UMWeb web = new UMWeb("http://h5.restaurant.example/html/share.html?user_id=" + user_id);
                web.setTitle("分享餐厅");//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(mShopEntity.shop_name);//描述
                // The board offers four platforms. Picking a WeChat or QQ target whose app is not
                // installed shows a toast and stops; otherwise the page is shared to the chosen
                // platform with umShareListener.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (!WeChatUtil.isWeChatInstalled(mContext)) {
                            if ((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                ToastUtil.show("亲，请先安装微信");
                                return;
                            }
                        }
                        if (!WeChatUtil.isQQInstalled(mContext)) {
                            if ((share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE)) {
                                ToastUtil.show("亲，请先安装QQ");
                                return;
                            }
                        }
                        if (share_media == SHARE_MEDIA.QQ) {
                            new ShareAction(RestaurantDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN) {
                            new ShareAction(RestaurantDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.QZONE) {
                            new ShareAction(RestaurantDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
                        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            new ShareAction(RestaurantDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                        }
                    }
                }).open();
                break;
            case R.id.bt_careful_ctd://收藏
                // Toggles the favorite state based on the current is_rest_collection value.
                if (mShopEntity.is_rest_collection == 0) {
                    doCfsInfo("202", "餐厅收藏",mShopEntity.shop_id, "餐厅收藏", "", "餐厅收藏", view);
                } else {
                    undoCfsInfo("202",mShopEntity.shop_id,view);
                }
                break;
            case R.id.iv_back_items://关闭当前页
                finish();
                break;
            case R.id.rl_buy_car:
                // An empty count stops with a toast. Otherwise the tap toggles the popup, and
                // opening it refetches the cart; isFirstGetCar is already "2" by then, so the
                // reply fills the popup.
                if (shopCarBuyNum == 0) {
                    showToast("购物车空空如也");
                    return;
                }
                if (popupShopCar.isShowing()) {
                    popupShopCar.dismiss();
                } else {
                    showProgressDialog();
                    doUserShopCar("2", "","");
                }
                break;
            case R.id.bt_car_save:
                // Checkout needs at least one cart line returned by the server.
                if (carInfoList.size() == 0) {
                    ToastUtil.show("请点餐!");
                    return;
                }
                // Inside the group-order creation flow, the cart goes back as a sticky event so
                // the waiting screen can read it after this activity finishes.
                if (from_type.equals("pinRelease")) {//拼单创建流程中
                    EventMsgObject eventMsg = new EventMsgObject();
                    eventMsg.msg_type = msgType;
                    eventMsg.msg_desc = msgDesc;
                    //随eventMsg对象一起传递的购物车list
                    eventMsg.object = carInfoList;
                    EventBus.getDefault().postSticky(eventMsg);

                    finish();
                } else if (from_type.equals("pinList")) {//点餐后进入立即下单/再拼单环节
                    mSelectOrderTypePicker.showPicker();//底部是下单取消弹窗
                } else if (from_type.equals("RestauranList")) {

                    EventMsgObject eventMsg = new EventMsgObject();
                    eventMsg.msg_type = msgTypeShop;
                    eventMsg.msg_desc = msgDescShop;
                    //随eventMsg对象一起传递的餐厅商家类型
                    eventMsg.object = mShopEntity;
                    EventBus.getDefault().postSticky(eventMsg);

                    EventMsgObject eventMsgPro = new EventMsgObject();
                    eventMsgPro.msg_type = msgTypePro;
                    eventMsgPro.msg_desc = msgDescPro;
                    //随eventMsg对象一起传递的商品列表类型
                    eventMsgPro.object = carInfoList;
                    EventBus.getDefault().postSticky(eventMsgPro);

                    Bundle bundle = new Bundle();
                    bundle.putString("from_type", "step_detail");
                    switch (msgTypeShop) {
                        case 1004:
                            FastUtil.startBackActivity(this, BureauCreaterActivity.class, bundle);
                            break;
                        case 1007:
                            FastUtil.startBackActivity(this, BureauCreaterActivity.class, bundle);
                            break;
                        case 1014:
                            FastUtil.startBackActivity(this, BureauEditorsActivity.class, bundle);
                            break;
                        case 1017:
                            FastUtil.startBackActivity(this, BureauEditorsActivity.class, bundle);
                            break;
                    }
                }

                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(this);
        // setStatusBarColor and setNavigationBarColor exist from API 21. They are reapplied on
        // every focus change, so the colors return after anything that covered the window.
        if (Build.VERSION.SDK_INT >= 21 ){
            Window window = getWindow();

            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
            //设置导航栏（底部）颜色
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }


    /**
     * 根据传值设置购物车状态
     * @param flag
     */
    public void changeShopCarStatus(String flag) {
        // The product_* flags come from the order list and the car_* flags from the popup. Each
        // step moves the count by one unit and the total by product_price/100; for example, "1550"
        // changes it by 15.5.
        switch (flag) {
            case "product_plus":
            case "product_plus_food":
                //购物车中数量增加
                shopCarBuyNum++;
                tvCarPoint.setVisibility(View.VISIBLE);
                tvCarPoint.setNumber(shopCarBuyNum);
                shopCarTotalPrice += Double.parseDouble(product_price) / 100;
                tvCarTotalPrice.setText(getPrice(shopCarTotalPrice) + "");

                // The food variants also broadcast the new count as a type-9 event and push the
                // totals to RestaurantFoodActivity's static instance when one exists.
                if(flag.equals("product_plus_food")){
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id",product_id);
                    bundle.putInt("product_buy_num",Integer.parseInt(product_buy_num));
                    EventBus.getDefault().post(new PayResultEvent(9, bundle));

                    if(RestaurantFoodActivity.restaurantFoodActivity != null){
                        RestaurantFoodActivity.restaurantFoodActivity.changeShopCar(shopCarBuyNum,shopCarTotalPrice);
                    }
                }
                break;
            case "product_minus":
            case "product_minus_food":
                //购物车中数量减少
                shopCarBuyNum--;
                // At zero the badge is hidden, but the total is still reduced below.
                if (shopCarBuyNum == 0) {
                    //清空
                    tvCarPoint.setNumber(shopCarBuyNum);
                    tvCarPoint.setVisibility(View.GONE);
                }
                tvCarPoint.setNumber(shopCarBuyNum);
                shopCarTotalPrice -= Double.parseDouble(product_price) / 100;
                tvCarTotalPrice.setText(getPrice(shopCarTotalPrice) + "");

                if(flag.equals("product_minus_food")){
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id",product_id);
                    bundle.putInt("product_buy_num",Integer.parseInt(product_buy_num));
                    EventBus.getDefault().post(new PayResultEvent(9, bundle));

                    if(RestaurantFoodActivity.restaurantFoodActivity != null){
                        RestaurantFoodActivity.restaurantFoodActivity.changeShopCar(shopCarBuyNum,shopCarTotalPrice);
                    }
                }
                break;
            case "car_plus":
                //购物车弹窗中添加
                shopCarBuyNum++;
                //修改下方加减按钮值
                notifyChange(product_id, Integer.parseInt(product_buy_num));
                //刷新购物车按钮数和总金额
                tvCarPoint.setVisibility(View.VISIBLE);
                tvCarPoint.setNumber(shopCarBuyNum);
                shopCarTotalPrice += Double.parseDouble(product_price) / 100;
                tvCarTotalPrice.setText(getPrice(shopCarTotalPrice) + "");

                Bundle bundle = new Bundle();
                bundle.putString("product_id",product_id);
                bundle.putInt("product_buy_num",Integer.parseInt(product_buy_num));
                // A type-9 event carries the product id and new count, so listeners can update
                // their plus and minus controls.
                EventBus.getDefault().post(new PayResultEvent(9, bundle));
                break;
            case "car_minus":
                //购物车弹窗中移除
                shopCarBuyNum--;
                if (shopCarBuyNum == 0) {
                    tvCarPoint.setVisibility(View.GONE);
                }
                //修改下方加减按钮值
                notifyChange(product_id, Integer.parseInt(product_buy_num));

                //刷新购物车按钮数和总金额
                tvCarPoint.setNumber(shopCarBuyNum);
                shopCarTotalPrice -= Double.parseDouble(product_price) / 100;
                tvCarTotalPrice.setText(getPrice(shopCarTotalPrice) + "");

                Bundle bundle2 = new Bundle();
                bundle2.putString("product_id",product_id);
                bundle2.putInt("product_buy_num",Integer.parseInt(product_buy_num));
                EventBus.getDefault().post(new PayResultEvent(9, bundle2));
                break;
            case "car_clear":
                // Resets every cart field, the popup and the static carFirst, then zeroes the
                // order fragment's counts through its static instance, which must be set by then.
                shopCarId = "";
                shopCarBuyNum = 0;
                shopCarTotalPrice = 0;
                carInfoList.clear();
                tvCarPoint.setNumber(shopCarBuyNum);
                tvCarTotalPrice.setText(getPrice(shopCarTotalPrice) + "");
                tvCarPoint.setVisibility(View.GONE);
                popupShopCar.dismiss();
                carFirst.clear();
                RestaurantOrderFragment.instance.resetFoodNums();//ui归零
                break;
            default:break;


        }
    }

    /**
     * new BigDecimal(double) keeps the double's exact binary value, so HALF_UP to two places acts
     * on that value and not on the decimal text shown.
     */
    public Double getPrice(Double price) {
        BigDecimal b = new BigDecimal(price);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Assigned in initView before any share button can be clicked.
     */
    public UMShareListener umShareListener;

    /**
     * EventBus delivers these on the main thread. Type 8 is a quantity change from a product
     * control; type 24 closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(PayResultEvent event) {
        if (event.getType() == 8) {
            product_flag = event.getBundle().getString("product_flag");
            product_id = event.getBundle().getString("product_id");
            product_price = event.getBundle().getString("product_price");
            product_buy_num = event.getBundle().getString("product_buy_num");

            // The dialog stays up until the cart response or an error dismisses it in
            // doUserShopCar.
            showProgressDialog();//显示loading圈
            doUserShopCar("1", product_id,product_buy_num);

        } else if (event.getType() == 24) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its callbacks fire after the user returns from
        // the target app.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static cart snapshot, then releases the share SDK's resources.
        carFirst.clear();

        UMShareAPI.get(this).release();
    }
}
