/*
 * Builds a two-pane menu: a category list (rcType) beside a flat food list (rcFood), kept in step
 * with each other. loadTypes fetches the shop's categories, and buildOrderLists flattens them into
 * one type row per category and one food row per product, each food row carrying its category id
 * and name. Tapping a category scrolls the food list to that category's first product through
 * scrollFood, which hands off to the scroll listener via pendingScroll and selectedPosition when
 * one jump is not enough. Scrolling the food list updates the sticky header text, highlights the
 * category by name and moves the header with translationY. Both adapters are created in initView
 * before the asynchronous response can reach buildOrderLists, which uses them.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.RestaurantFoodAdapter;
import com.brarevo.shiyuan.adapter.RestaurantTypeAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.OneDirEntity;
import com.brarevo.shiyuan.entity.OneDirListEntity;
import com.brarevo.shiyuan.entity.ProductsEntity;
import com.brarevo.shiyuan.entity.RestaurantOrderEntity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantFoodActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppApi;
import unnamed.FragmentLifecycleEvent;
import unnamed.PayResultEvent;

public class RestaurantOrderFragment extends FastTitleFragment {
    /**
     * Static reference to the fragment last passed through initView; onDestroy sets it back to
     * null.
     */
    public static RestaurantOrderFragment instance;

    @BindView(R.id.rc_order_list_type)
    public RecyclerView rcType;
    @BindView(R.id.rc_order_list_food)
    public RecyclerView rcFood;


    @BindView(R.id.stick_header)
    public View stickView;
    @BindView(R.id.tv_header)
    public TextView tvStickyHeaderView;
    public RestaurantTypeAdapter typeAdapter;
    public RestaurantFoodAdapter foodAdapter;


    @BindView(R.id.ll_order)
    public LinearLayout llOrder;

    public LinearLayoutManager foodLayoutManager;
    /**
     * Set by scrollFood when the target row lies below the visible range; the next onScrolled call
     * consumes it to finish aligning that row to the top.
     */
    public boolean pendingScroll;

    /**
     * Food-list index of the first product in the last tapped category, read by the scroll
     * listener when pendingScroll is set.
     */
    public int selectedPosition;
    public String shopId;


    public static RestaurantOrderFragment newInstance(String shopId) {
        Bundle arg = new Bundle();
        arg.putString("shop_id", shopId);
        RestaurantOrderFragment fragment = new RestaurantOrderFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_restaurant_detail_order;
    }

    /**
     * typeList holds one entry per category in server order, and foodList one entry per product
     * grouped in that same category order; both are replaced on every load.
     */
    public List<RestaurantOrderEntity> typeList;
    public List<RestaurantOrderEntity> foodList;

    @Override
    public void initView(Bundle savedInstanceState) {
        shopId = getArguments().getString("shop_id");
        instance = this;
        rcType.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new RestaurantTypeAdapter();

        // Blank 55dp footer, so the category list ends with that much empty space after its last
        // row.
        View foodype = new View(mContext);
        foodype.setMinimumHeight(SizeUtil.dp2px(55));
        typeAdapter.addFooterView(foodype);
        typeAdapter.bindToRecyclerView(rcType);
        ((SimpleItemAnimator) rcType.getItemAnimator()).setSupportsChangeAnimations(false);
        rcType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**food滚动停止后再切换分类*/
                if (rcFood.getScrollState() == 0) {
                    // The adapter reads this flag; any touch on the food list clears it again.
                    typeAdapter.skipNextSelect = true;
                    typeAdapter.selectPosition(position);
                    tvStickyHeaderView.setText(typeList.get(position).one_dir_name);
                    // The tapped row's tag is its category id, matched against one_dir_id to find
                    // that category's first food row. Example: categories A (3 products) and B (2)
                    // give food indices 0–2 for A and 3–4 for B, so tapping B stops at i = 3. A
                    // category with no products finds no match, and nothing scrolls.
                    String dirId = view.getTag().toString();
                    for (int i = 0; i < foodList.size(); i++) {
                        if (foodList.get(i).one_dir_id.equals(dirId)) {
                            selectedPosition = i;
                            scrollFood(selectedPosition);
                            return;
                        }
                    }
                }
            }
        });

        foodLayoutManager = new LinearLayoutManager(mContext);
        rcFood.setLayoutManager(foodLayoutManager);
        ((SimpleItemAnimator) rcFood.getItemAnimator()).setSupportsChangeAnimations(false);
        rcFood.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                switch (view.getId()) {
                    case R.id.iv_food:
                        // Rows built in buildOrderLists carry no shop id, so it is stamped on
                        // before the row is passed to the detail screen.
                        RestaurantOrderEntity etf = (RestaurantOrderEntity) adapter.getItem(position);
                        etf.shop_id = shopId;
                        Intent in = new Intent(mContext, RestaurantFoodActivity.class);
                        in.putExtra("food_item", etf);
                        mContext.startActivity(in);
                        mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                }
            }
        });
        loadTypes();
        setupFoodList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductBuyNumEvent(PayResultEvent event) {
        // Only event code 9 is handled; its extras hold the product id and the new buy count.
        if (event.getCode() == 9) {
            updateProductNum(event.getExtras().getString("product_id"), event.getExtras().getInt("product_buy_num"));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        foodAdapter = null;
        typeAdapter = null;
    }

    /**
     * Brings row Position to the top of the food list. At or above the first visible row,
     * scrollToPosition already puts it at the top. If it is visible, its child index is Position
     * minus first, and scrolling by that child's top offset lifts it up; with first = 4 and
     * Position = 6, child 2 is used. Below the visible range, scrollToPosition only brings it into
     * view, so pendingScroll lets onScrolled finish the alignment.
     */
    private void scrollFood(int Position) {
        int firstVisibleItemPosition = foodLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = foodLayoutManager.findLastVisibleItemPosition();
        if (Position <= firstVisibleItemPosition) {
            rcFood.scrollToPosition(Position);
        } else if (Position <= lastVisibleItemPosition) {
            int top = rcFood.getChildAt(Position - firstVisibleItemPosition).getTop();
            rcFood.scrollBy(0, top);
        } else {
            rcFood.scrollToPosition(Position);
            pendingScroll = true;
        }
    }

    private void loadTypes() {
        // Bound to the DESTROY event, so the response is dropped once the fragment is destroyed.
        AppApi.getInstance().getDirProductList(this.shopId).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<OneDirListEntity>>() {
            @Override
            public void _onNext(BasisEntity<OneDirListEntity> bean) {
                // A missing level anywhere in the response leaves both lists as they were.
                if (bean == null || bean.result_info == null || bean.result_info.one_dir_list == null) {
                    return;
                }
                List<OneDirEntity> one_dir_list = bean.result_info.one_dir_list;
                buildOrderLists(one_dir_list);
            }
        });
    }

    /**
     * Food rows copy their category's id, name, icon and weight so a food row alone can drive the
     * category lookup. Every buy count starts at 0, and each product's product_list must be
     * non-null.
     */
    private void buildOrderLists(List<OneDirEntity> dirList) {
        List<RestaurantOrderEntity> foodLists = new ArrayList<>();
        List<RestaurantOrderEntity> typeLists = new ArrayList<>();
        for (int i = 0; i < dirList.size(); i++) {
            OneDirEntity dir = dirList.get(i);
            RestaurantOrderEntity type = new RestaurantOrderEntity();
            type.one_dir_id = dir.one_dir_id;
            type.one_dir_name = dir.one_dir_name;
            type.icon_image_url = dir.icon_image_url;
            type.order_weight_value = dir.order_weight_value;
            for (int j = 0; j < dir.product_list.size(); j++) {
                ProductsEntity product = dir.product_list.get(j);
                RestaurantOrderEntity food = new RestaurantOrderEntity();
                food.one_dir_id = dir.one_dir_id;
                food.one_dir_name = dir.one_dir_name;
                food.icon_image_url = dir.icon_image_url;
                food.order_weight_value = dir.order_weight_value;
                food.num = 0;
                food.shop_product_id = product.shop_product_id;
                food.product_name = product.product_name;
                food.product_name_sub = product.product_name_sub;
                food.production_base = product.production_base;
                food.product_model = product.product_model;
                food.weight_total = product.weight_total;
                food.key_words_list = product.key_words_list;
                food.title_image_url = product.title_image_url;
                food.special_desc = product.special_desc;
                food.product_desc = product.product_desc;
                food.buy_num_min = product.buy_num_min;
                food.buy_num_max = product.buy_num_max;
                food.num_inventory = product.num_inventory;
                food.num_saled = product.num_saled;
                food.product_price_original = product.product_price_original;
                food.product_price_now = product.product_price_now;
                foodLists.add(food);
            }
            typeLists.add(type);
        }

        // The new lists replace the old ones wholesale, so counts set by earlier events are lost
        // on reload.
        foodList = foodLists;
        typeList = typeLists;
        typeAdapter.setData(typeList);
        foodAdapter.setOrderList(foodList);
        // The header starts on the first category; an empty category list leaves the header text
        // unchanged.
        if (typeList.size() > 0)
            tvStickyHeaderView.setText(typeList.get(0).one_dir_name);
    }


    /**
     * Zeroes every buy count, then hands the same list back to the adapter so each row redraws.
     * This needs foodList to be loaded first.
     */
    public void resetFoodNums() {
        for (int i = 0; i < foodList.size(); i++) {
            foodList.get(i).num = 0;
        }
        foodAdapter.setOrderList(foodList);
    }

    public void updateProductNum(String product_id, int buyNum) {
        RestaurantOrderEntity temp = new RestaurantOrderEntity();
        if (foodList == null || foodList.size() <= 0) {
            return;
        }
        // Only the first row whose shop_product_id matches is updated.
        int i = 0;
        for (; i < foodList.size(); i++) {
            if (product_id.equals(foodList.get(i).shop_product_id)) {
                temp = foodList.get(i);
                break;
            }
        }
        // -1 marks a product that is not in the list
        if (i >= foodList.size()) {
            i = -1;
        }
        if (i != -1) {
            // temp is the same object held in foodList, so the count is stored in both lists. Only
            // that row is notified, with 902 as the change payload.
            temp.num = buyNum;
            foodAdapter.getData().set(i, temp);
            foodAdapter.notifyItemChanged(i, 902);
        }
    }


    public void setupFoodList() {
        foodAdapter = new RestaurantFoodAdapter();
        View foodView = new View(mContext);
        // Blank 58dp footer, so the food list ends with that much empty space after its last
        // product.
        foodView.setMinimumHeight(SizeUtil.dp2px(58));
        foodAdapter.addFooterView(foodView);
        foodAdapter.bindToRecyclerView(rcFood);
        rcFood.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to RecyclerView itself; the listener only
                // clears the category adapter's skip flag.
                typeAdapter.skipNextSelect = false;
                return false;
            }
        });
        rcFood.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingScroll) {
                    // The flag is cleared first, so onScrolled calls caused by the smooth scroll
                    // below take the sticky-header branch. n is the target's index among the
                    // laid-out children and is skipped if it is not laid out.
                    pendingScroll = false;
                    int n = selectedPosition - foodLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    View stickyInfoView;
                    // Probes the row 5px below the list's top at the header's horizontal middle.
                    // Its content description is taken as the current category name, which sets
                    // the header text and selects the category by name.
                    stickyInfoView = recyclerView.findChildViewUnder(stickView.getMeasuredWidth() / 2, 5);
                    if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                        tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                        typeAdapter.selectByName(String.valueOf(stickyInfoView.getContentDescription()));
                    }

                    // Probes the row just below the sticky header. A row tagged 2 pushes the
                    // header up while its top is still positive: with a 40px header and a row top
                    // of 25, translationY becomes −15. A row tagged 3 resets it to 0. Other tags,
                    // or none, leave the header where it was, and a tag that is not an Integer
                    // fails the cast.
                    stickyInfoView = recyclerView.findChildViewUnder(stickView.getMeasuredWidth() / 2, stickView.getMeasuredHeight() + 1);

                    if (stickyInfoView != null && stickyInfoView.getTag() != null) {
                        int tagInt = (int) stickyInfoView.getTag();
                        int dealtY = stickyInfoView.getTop() - stickView.getMeasuredHeight();
                        if (tagInt == 2) {
                            if (stickyInfoView.getTop() > 0) {
                                stickView.setTranslationY(dealtY);
                            } else {
                                stickView.setTranslationY(0);
                            }
                        } else if (tagInt == 3) {
                            stickView.setTranslationY(0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }
}
