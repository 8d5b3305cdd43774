/*
 * Shows one dish from a restaurant and lets the user change how many of it are in the cart.
 * initView reads the dish from the intent, fills its image and texts, and asks the server for the
 * shop's cart. The reply sets the dish's count and the cart bar's badge and total. The plus and
 * minus buttons change the shown count and post a PayResultEvent with code 8 on the default
 * EventBus, carrying the dish id, its price and the new count for other code to act on.
 * changeShopCar is the public method that redraws the cart bar, and the static field lets other
 * code reach the live instance.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.BuyCarListEntity;
import com.brarevo.shiyuan.entity.RestaurantOrderEntity;
import com.brarevo.shiyuan.util.common.PointBadgeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PayResultEvent;

/**
 * 菜品详情页
 */
public class RestaurantFoodActivity extends FastTitleActivity implements INavigationBar {
    /**
     * Assigned in initView and cleared in onDestroy, so it holds the most recently initialized
     * instance while it lives, where other code can reach it.
     */
    public static RestaurantFoodActivity restaurantFoodActivity;
    /**
     * Dish passed in as the "food_item" extra; initView must set it before doUserShopCar or
     * onClick read its ids and prices.
     */
    public RestaurantOrderEntity foodEntity;
    @BindView(R.id.iv_ct_food_img)
    public ImageView ivImg;
    @BindView(R.id.tv_ct_food_title)
    public TextView tvTitle;
    @BindView(R.id.tv_ct_food_sale)
    public TextView tvSale;
    @BindView(R.id.tv_ct_food_price)
    public TextView tvPrice;
    @BindView(R.id.tv_ct_food_price_old)
    public TextView tvPriceOld;
    @BindView(R.id.tv_ct_food_num)
    public TextView tvNum;
    @BindView(R.id.tv_ct_food_guige)
    public TextView tvGuige;
    @BindView(R.id.tv_ct_food_remark)
    public TextView tvRemark;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.tv_car_total)
    public TextView tvCarTotalPrice;
    @BindView(R.id.point_buy_car)
    public PointBadgeView tvCarPoint;
    /**
     * Cart totals built up in doUserShopCar: the count sums buy_num over every cart entry, and the
     * price ends as a two-decimal value after dividing by 100.
     */
    public int shopCarBuyNum = 0;
    public double shopCarTotalPrice = 0;
    public List<BuyCarEntity> carInfoList = new ArrayList<>();

    /**
     * 更新购物车数量和总价
     */
    public void changeShopCar(int num,Double price) {
        // A zero count hides the badge instead of showing 0; price is rounded by getPrice and must
        // not be null, since unboxing it for BigDecimal would throw.
        if (num == 0) {
            tvCarPoint.setNumber(0);
            tvCarPoint.setVisibility(View.GONE);
        } else {
            tvCarPoint.setNumber(num);
            tvCarPoint.setVisibility(View.VISIBLE);
        }
        tvCarTotalPrice.setText(""+getPrice(price));
    }

    /**
     * 获取购物车
     */
    public void doUserShopCar(String type,String buyNum, String buyFlag){
        // The request is wrapped with bindUntilEvent(DESTROY), which ties the subscription to the
        // activity's destroy event.
        AppApi.getInstance().doUserShopCart(mContext,
                type,
                foodEntity.shop_id,
                buyNum,
                buyFlag)
                .compose(this.<BasisEntity<BuyCarListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BuyCarListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BuyCarListEntity> buyCarListEntityBasisEntity) {
                        // Closes the dialog opened in initView; onError does the same, so the
                        // dialog goes away however the request ends.
                        dismissProgressDialog();
                        // Only a result_code of "0" with a non-empty cart changes anything;
                        // otherwise the badge, the total and the dish count keep what the layout
                        // gave them.
                        if (buyCarListEntityBasisEntity.result_code.equals("0") && buyCarListEntityBasisEntity.result_info.cart_list.size() > 0) {
                            carInfoList.addAll(buyCarListEntityBasisEntity.result_info.cart_list);
                            for (int i = 0; i < carInfoList.size(); i++) {
                                // Only the entry whose product_id equals this dish's
                                // shop_product_id sets the count text, but every entry adds to the
                                // totals.
                                if(carInfoList.get(i).product_id.equals(foodEntity.shop_product_id)){
                                    tvNum.setText(""+carInfoList.get(i).buy_num);
                                }
                                shopCarBuyNum += carInfoList.get(i).buy_num;
                                // Each entry adds buy_num times product_price_now, turned into a
                                // double through its string form; for example, 2 at 1250 plus 1 at
                                // 800 sums to 3300.
                                shopCarTotalPrice += Double.parseDouble("" + (carInfoList.get(i).buy_num * carInfoList.get(i).product_price_now));
                            }
                            tvCarPoint.setVisibility(View.VISIBLE);
                            tvCarPoint.setNumber(shopCarBuyNum);
                            // The sum is divided by 100 and rounded, so 3300 becomes 33.0, and the
                            // field now keeps that rounded value.
                            shopCarTotalPrice = getPrice((shopCarTotalPrice/100));
                            tvCarTotalPrice.setText("" + shopCarTotalPrice);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    public Double getPrice(Double data){
        // new BigDecimal(double) keeps the double's exact binary value before HALF_UP rounds it to
        // two places: 1.125 is exact and gives 1.13, but a value whose decimal text ends in 5 may
        // sit just below it in binary and round down.
        BigDecimal b = new BigDecimal(data);
        double f = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        return f;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_restaurant_detail_food;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Stored for other code to reach; onDestroy clears it only while it still points at this
        // instance.
        restaurantFoodActivity = RestaurantFoodActivity.this;
        foodEntity = (RestaurantOrderEntity) getIntent().getSerializableExtra("food_item");
        GlideManager.loadImg(foodEntity.title_image_url, ivImg);
        tvTitle.setText(foodEntity.product_name);
        tvSale.setText("已售" + foodEntity.num_saled + "件");
        // Prices are divided by 100.0 for display, the same scale doUserShopCar applies to the
        // cart total.
        tvPrice.setText("" + foodEntity.product_price_now/100.0);
        tvPriceOld.setText("" + foodEntity.product_price_original/100.0);
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置画线
        tvRemark.setText("备注：" + foodEntity.product_desc);
        showProgressDialog();
        // Fetches the cart with type "2" and an empty count and flag; either callback closes the
        // progress dialog shown just before.
        doUserShopCar("2","","");
    }

    @OnClick({R.id.iv_ct_food_add,R.id.iv_ct_food_minus,R.id.iv_ct_food_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ct_food_back:
                finish();
                break;
            case R.id.iv_ct_food_add:
                // Reads the count back from tvNum, so that text must hold a plain integer; the
                // layout or the cart reply supplies its starting value.
                int num1 = Integer.parseInt(tvNum.getText().toString());
                tvNum.setText(""+(num1+1));
                Bundle bundle1 = new Bundle();
                bundle1.putString("product_flag", "product_plus_food");
                bundle1.putString("product_id", foodEntity.shop_product_id);
                // The price goes out unscaled, as product_price_now holds it, and the count goes
                // out as the new text, for example "3" after tapping plus at 2.
                bundle1.putString("product_price", "" + foodEntity.product_price_now);
                bundle1.putString("product_buy_num", tvNum.getText().toString());
                // Only the event carries the change; shopCarBuyNum, the badge and the total stay
                // as they were until someone calls changeShopCar.
                EventBus.getDefault().post(new PayResultEvent(8, bundle1));
                break;
            case R.id.iv_ct_food_minus:
                // At "0" the tap is ignored, so the count never goes below zero and no event is
                // posted.
                if(tvNum.getText().toString().equals("0")){
                    return;
                }
                int num2 = Integer.parseInt(tvNum.getText().toString());
                tvNum.setText(""+(num2-1));
                Bundle bundle2 = new Bundle();
                bundle2.putString("product_flag", "product_minus_food");
                bundle2.putString("product_id", foodEntity.shop_product_id);
                bundle2.putString("product_price", "" + foodEntity.product_price_now);
                bundle2.putString("product_buy_num", tvNum.getText().toString());
                EventBus.getDefault().post(new PayResultEvent(8, bundle2));
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so destroying an older screen does not
        // wipe a newer one's reference.
        if (restaurantFoodActivity == this) {
            restaurantFoodActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View v) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }
}
