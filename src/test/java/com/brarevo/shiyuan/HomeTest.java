/*
 * Drives the app's home tab and restaurant screens under Robolectric and checks each user action
 * against what the backend stores. It then checks the backend's rules through the app's own AppApi
 * calls, with no screens open. Each test makes its own user through newUser, screen tests enter
 * through startHome and restaurants, and asynchronous results are awaited with waitFor before
 * being asserted. closeScreens runs after every test. The helpers row, dish, tap and chooseItem
 * idle the main looper themselves, so rows are laid out and posted work has run before assertions.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.util.SPUtil;
import com.brarevo.shiyuan.adapter.PopCarAdapter;
import com.brarevo.shiyuan.adapter.RestaurantFoodAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.CfsEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.homePage.HomePageFragment;
import com.brarevo.shiyuan.module.homePage.activity.CitiesSelectActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantFoodActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantOrdersActivity;
import com.brarevo.shiyuan.module.homePage.fragment.BureauListFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantOrderFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantShopFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantsListFragment;
import com.brarevo.shiyuan.module.minePage.collect.CollectActivity;
import com.brarevo.shiyuan.module.minePage.collect.CollectCtFragment;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Restaurants;
import backend.User;
import cn.jpush.android.api.JPushInterface;
import unnamed.AppApi;
import unnamed.GridMenuPopup;
import unnamed.MapAppUtil;
import unnamed.RestaurantCommentFragment;

/**
 * Home and restaurants: city, the restaurant list, share, the restaurant page,
 * collect, reviews, menu and cart, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    /**
     * Shared by this class's tests and only changed while the backend's lock is held.
     */
    private static int userSeq;

    /**
     * Closes the screens left open, as leaving the app does (they unregister from EventBus and
     * the shop page empties its static cart copy), drops sticky city choices and resets the
     * share, chat and push stand-ins the start signed into, so nothing reaches the next test.
     */
    @After
    public void closeScreens() {
        destroyScreens();
        EventBus.getDefault().removeAllStickyEvents();
        ShareAction.reset();
        EMClient.resetAll();
        JPushInterface.reset();
    }

    /** A new signed-in user of its own, so tests share no collections, carts or points. */
    private static User newUser() {
        User u = new User();
        synchronized (backend) {
            // Skips ids already taken. The first call gives UH001 and the thousandth gives UH1000.
            do u.user_id = String.format("UH%03d", ++userSeq); while (backend.users.containsKey(u.user_id));
            u.nick_name = "食客" + userSeq;
            u.token = "hometoken" + userSeq;
            // The whole user id is prefixed, so UH001 gets the account id AUH001.
            u.user_account_info.account_id = "A" + u.user_id;
            backend.users.put(u.user_id, u);
        }
        return u;
    }

    /** From the app's start with a saved session to the main screen's home tab. */
    private static HomePageFragment startHome(User u) {
        // Casts fragments[0] to the home fragment, so a different first tab would throw
        // ClassCastException.
        return (HomePageFragment) startMain(u).fragments[0];
    }

    private static RestaurantsListFragment restaurants(HomePageFragment home) {
        // Tab 1's fragment is the restaurant list. Its adapter may still be null or empty right
        // after selection, hence the wait.
        home.tabLayout.getTabAt(1).select();
        RestaurantsListFragment list = (RestaurantsListFragment) home.fragments.get(1);
        waitFor("the restaurants", () -> list.restaurantsAdapter != null && !list.restaurantsAdapter.getData().isEmpty());
        return list;
    }

    /** The shop names a restaurant list shows. */
    private static List<String> names(RestaurantsListFragment list) {
        List<String> names = new ArrayList<>();
        for (ShopEntity s : list.restaurantsAdapter.getData()) names.add(s.shop_name);
        return names;
    }

    @Test
    public void aChosenCityReachesBothHomeListsAndTheLocatedOneComesBack() {
        HomePageFragment home = startHome(newUser());
        RestaurantsListFragment list = restaurants(home);
        // Before any choice, home shows the located city, whose list has no Shanghai restaurant.
        assertEquals("北京市", home.cityNameView.getText().toString());
        assertFalse(names(list).contains("湘里人家"));
        click(home.cityNameView);
        CitiesSelectActivity cities = next(CitiesSelectActivity.class);
        waitFor("the cities", () -> cities.adapter != null);
        assertEquals(backend.cities.size(), cities.adapter.getCount());
        // Typing filters the city list, and shang leaves exactly one city.
        cities.mEtCityName.setText("shang");
        assertEquals(1, cities.adapter.getCount());
        // Picking finishes the screen at once and saves the city without its 市 suffix. Both home
        // lists then show the name with the suffix.
        cities.sortListView.performItemClick(null, 0, 0);
        assertTrue(cities.isFinishing());
        assertEquals("上海", SPUtil.get(app(), "selected_city", ""));
        assertEquals("上海市", home.cityNameView.getText().toString());
        assertEquals("上海市", ((BureauListFragment) home.fragments.get(0)).cityName);
        waitFor("the Shanghai restaurants", () -> names(list).equals(Collections.singletonList("湘里人家")));

        // Reopening the picker shows the located city, which can be tapped to switch back; the
        // list then reloads with Beijing's shops.
        click(home.cityNameView);
        CitiesSelectActivity again = next(CitiesSelectActivity.class);
        waitFor("the located city", () -> again.adapter != null && "北京".equals(again.tvCurCityName.getText().toString()));
        click(again.tvCurCityName);
        assertEquals("北京", SPUtil.get(app(), "selected_city", ""));
        waitFor("the Beijing restaurants", () -> names(list).contains("川味小馆"));
    }

    /** The row of a list at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out the row before its holder is looked up. A
        // row that is not laid out gives null and a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an option of a filter grid that is showing. */
    private static void pick(GridMenuPopup popup, String option) {
        assertTrue("the filter grid is shown", popup.isShowing());
        // The grid is the first child of the popup's content. Options are matched against the
        // adapter's items with equals, so the items must be the option strings themselves.
        GridView grid = (GridView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (option.equals(grid.getAdapter().getItem(i))) {
                // performItemClick with a null view runs the grid's item listener for that
                // position.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static void waitForNames(RestaurantsListFragment list, String... names) {
        // Order matters, because list equals compares position by position.
        waitFor(Arrays.toString(names), () -> names(list).equals(Arrays.asList(names)));
    }

    @Test
    public void restaurantsAreFilteredSortedAndSearchedAsAsked() {
        RestaurantsListFragment list = restaurants(startHome(newUser()));
        // The default order of the four Beijing shops.
        waitForNames(list, "川味小馆", "粤港茶餐厅", "樱花日料", "辣妹子湘菜");
        click(list.tvThirdParam);
        pick(list.sortPopup, "距离最近");
        waitForNames(list, "樱花日料", "辣妹子湘菜", "川味小馆", "粤港茶餐厅");
        // After sorting by distance, the nearest shop has a distance of 1.
        assertEquals(1, list.restaurantsAdapter.getItem(0).distance);
        click(list.tvFirstParam);
        // The offers filter leaves two shops, still in distance order.
        pick(list.sortPopup, "优惠活动");
        waitForNames(list, "樱花日料", "川味小馆");
        click(list.tvFirstParam);
        // 全部 clears the filter, and the distance order stays in force.
        pick(list.sortPopup, "全部");
        waitForNames(list, "樱花日料", "辣妹子湘菜", "川味小馆", "粤港茶餐厅");
        click(list.tvSecondParam);
        // The cuisine grid is filled asynchronously, so the test waits for it to show before
        // picking.
        waitFor("the cuisines", () -> list.sortPopup.isShowing());
        pick(list.sortPopup, "湘菜");
        waitForNames(list, "辣妹子湘菜");
        // The only remaining shop is closed, so tapping it shows a toast instead of opening its
        // page.
        row(list.mRecyclerView, 0).performClick();
        assertEquals("该餐厅已打烊...", ShadowToast.getTextOfLatestToast());
        click(list.tvSecondParam);
        waitFor("the cuisines", () -> list.sortPopup.isShowing());
        pick(list.sortPopup, "全部菜系");
        waitForNames(list, "樱花日料", "辣妹子湘菜", "川味小馆", "粤港茶餐厅");
        click(list.ivSearch);
        waitFor("the search box", () -> list.searchPopup.isShowing());
        list.searchPopup.etSearch.setText("水煮鱼");
        // Searching by a dish name lists the shop that serves it.
        list.searchPopup.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForNames(list, "川味小馆");
    }

    /** From the home tab's restaurant list into a shop's page. */
    private static RestaurantDetailActivity openShop(HomePageFragment home, String name) {
        RestaurantsListFragment list = restaurants(home);
        waitFor(name, () -> names(list).contains(name));
        // The index is taken after the wait, so it matches the order on screen.
        row(list.mRecyclerView, names(list).indexOf(name)).performClick();
        RestaurantDetailActivity detail = next(RestaurantDetailActivity.class);
        // The shop page's data arrives asynchronously, and mShopEntity is null until then.
        waitFor("the shop", () -> detail.mShopEntity != null);
        return detail;
    }

    /** The next intent the app started that has no component (a call, a map app ...). */
    private static Intent nextImplicitIntent() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && intent.getComponent() != null) intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("an intent was started", intent);
        return intent;
    }

    /** Picks an item of the list dialog shown last. */
    private static void chooseItem(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks by position with a null view; idling runs whatever the click posts, such as
        // starting an activity.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager, which changes what the share and
        // map choices do.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void sharingARestaurantFromTheListOrItsPageEarnsPoints() {
        User u = newUser();
        HomePageFragment home = startHome(u);
        RestaurantsListFragment list = restaurants(home);
        waitFor("the shops", () -> names(list).contains("粤港茶餐厅"));
        int row = names(list).indexOf("粤港茶餐厅");
        // WeChat is not installed, so picking it only shows a toast and earns no points.
        click(row(list.mRecyclerView, row).findViewById(R.id.bt_img_share));
        assertTrue(ShareAction.pickOnBoard(SHARE_MEDIA.WEIXIN));
        assertEquals("亲，请先安装微信", ShadowToast.getTextOfLatestToast());
        // With QQ installed the share succeeds, adds 10 points and carries the shop name as its
        // description.
        install("com.tencent.mobileqq");
        click(row(list.mRecyclerView, row).findViewById(R.id.bt_img_share));
        assertTrue(ShareAction.pickOnBoard(SHARE_MEDIA.QQ));
        waitFor("the points", () -> u.user_account_info.integral == 10);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        assertEquals("粤港茶餐厅", ShareAction.getLastShare().description);

        // A share from the shop page adds another 10, bringing the total to 20.
        RestaurantDetailActivity detail = openShop(home, "川味小馆");
        click(detail.findViewById(R.id.bt_share_ctd));
        assertTrue(ShareAction.pickOnBoard(SHARE_MEDIA.QZONE));
        waitFor("more points", () -> u.user_account_info.integral == 20);
        assertEquals("川味小馆", ShareAction.getLastShare().description);
    }

    @Test
    public void theShopPageShowsPhotosOffersAndInfoCallsAndNavigates() {
        RestaurantDetailActivity detail = openShop(startHome(newUser()), "川味小馆");
        assertEquals("川味小馆", detail.tvCtName.getText().toString());
        assertEquals(2, detail.imgAdapter.getItemCount());
        assertEquals("新店开业，满100减20", detail.tvCtMarquee.getText().toString());
        assertEquals("满100减20", detail.tvYhLabelOne.getText().toString());
        // The address line joins the shop name with its distance in km to one decimal.
        assertEquals("相聚于川味小馆 距离6.0km", detail.icCtAddress.getText().toString());
        click(detail.icCtMobileCall);
        Intent call = nextImplicitIntent();
        // Calling uses ACTION_CALL with a tel: URI holding the shop's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // Tab 2 is the info tab; mapChooser is set once its data has loaded.
        detail.ct_tab.getTabAt(2).select();
        RestaurantShopFragment info = (RestaurantShopFragment) detail.xtabFragments.get(2);
        waitFor("the shop info", () -> info.mapChooser != null);
        assertEquals("朝阳区建国路88号川味小馆", info.tvAddresShop.getText().toString());
        assertEquals("10:00--22:00", info.tvOpenTimer.getText().toString());
        PackageInfo amap = new PackageInfo();
        amap.packageName = MapAppUtil.AMAP_PACKAGE;
        shadowOf(app().getPackageManager()).installPackage(amap);
        // Choice 0 opens the installed map app, passing the shop's coordinates in the data URI.
        click(info.tvAddresShop);
        chooseItem(0);
        Intent map = nextImplicitIntent();
        assertEquals(MapAppUtil.AMAP_PACKAGE, map.getPackage());
        assertTrue(map.getDataString().contains("lat=39.9080&lon=116.4700"));
        // Choice 1 names a map app that is not installed, so a dialog offers to download it
        // instead.
        click(info.tvAddresShop);
        chooseItem(1);
        assertEquals("您还未安装百度地图,立即下载？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aCollectedShopShowsOnItsPageAndInMyCollectionsUntilUncollected() {
        User u = newUser();
        System.out.println("STEP 1 " + System.currentTimeMillis());
        HomePageFragment home = startHome(u);
        System.out.println("STEP 2 " + System.currentTimeMillis());
        RestaurantDetailActivity detail = openShop(home, "樱花日料");
        System.out.println("STEP 3 " + System.currentTimeMillis());
        assertEquals(0, detail.mShopEntity.is_rest_collection);
        System.out.println("STEP 4 " + System.currentTimeMillis());
        // The first click collects the shop, which is checked on screen, in the toast and in the
        // backend's records.
        click(detail.btCarefulCtd);
        System.out.println("STEP 5 " + System.currentTimeMillis());
        waitFor("the collection", () -> detail.mShopEntity.is_rest_collection == 1);
        System.out.println("STEP 6 " + System.currentTimeMillis());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        System.out.println("STEP 7 " + System.currentTimeMillis());
        assertTrue(Restaurants.cfsHas(backend, u, "202", "S0004"));
        System.out.println("STEP 8 " + System.currentTimeMillis());
        // Opening the shop again fetches its state anew, so a 1 shows that the collection was
        // stored.
        assertEquals(1, openShop(home, "樱花日料").mShopEntity.is_rest_collection);
        System.out.println("STEP 9 " + System.currentTimeMillis());

        MainActivity main = (MainActivity) home.getActivity();
        System.out.println("STEP 11 " + System.currentTimeMillis());
        // Tab 2's collect entry opens the collections screen, whose tab 1 lists collected shops.
        main.tabLayout.getTabAt(2).select();
        System.out.println("STEP 12 " + System.currentTimeMillis());
        click(main.fragments[2].getView().findViewById(R.id.tv_mine_collect));
        System.out.println("STEP 13 " + System.currentTimeMillis());
        CollectActivity collections = next(CollectActivity.class);
        System.out.println("STEP 14 " + System.currentTimeMillis());
        collections.tabLayout.getTabAt(1).select();
        System.out.println("STEP 15 " + System.currentTimeMillis());
        CollectCtFragment shops = (CollectCtFragment) collections.xtabFragments.get(1);
        System.out.println("STEP 16 " + System.currentTimeMillis());
        waitFor("my collected shop", () -> shops.shops.size() == 1);
        System.out.println("STEP 17 " + System.currentTimeMillis());
        assertEquals("樱花日料", shops.shops.get(0).shop_name);
        System.out.println("STEP 18 " + System.currentTimeMillis());

        // The first shop page is still open, and its button now takes the collection back.
        click(detail.btCarefulCtd);
        System.out.println("STEP 20 " + System.currentTimeMillis());
        waitFor("the uncollection", () -> detail.mShopEntity.is_rest_collection == 0);
        System.out.println("STEP 21 " + System.currentTimeMillis());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        System.out.println("STEP 22 " + System.currentTimeMillis());
        assertFalse(Restaurants.cfsHas(backend, u, "202", "S0004"));
        System.out.println("STEP 23 " + System.currentTimeMillis());
    }

    @Test
    public void theReviewsTabShowsTheShopsReviewsNewestFirstWithTheirPhotos() {
        RestaurantDetailActivity detail = openShop(startHome(newUser()), "川味小馆");
        detail.ct_tab.getTabAt(1).select();
        RestaurantCommentFragment reviews = (RestaurantCommentFragment) detail.xtabFragments.get(1);
        // The stored reviews in the backend's order. The first page shows at most 10, so the count
        // waited for is min(size, 10).
        List<JsonObject> stored = Restaurants.cfsList(backend, "102", "S0001");
        waitFor("the reviews", () -> reviews.mQuickAdapter.getData().size() == Math.min(stored.size(), 10));
        CfsEntity first = reviews.mQuickAdapter.getItem(0);
        // The first row matches the backend's first review, so the screen keeps the backend's
        // order, and the nickname comes from the backend's user.
        assertEquals(stored.get(0).get("content").getAsString(), first.content);
        assertEquals(backend.user(first.user_id).nick_name, first.nick_name);
        int withPhoto = -1;
        // withPhoto ends as the last index whose att_list is not empty.
        for (int i = 0; i < stored.size(); i++) if (stored.get(i).getAsJsonArray("att_list").size() > 0) withPhoto = i;
        View row = row(reviews.mRecyclerView, withPhoto);
        // The photo area of a review with attachments is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_resta_comment).getVisibility());
        assertEquals("综合评分 " + detail.mShopEntity.avg_score + "分",
                ((TextView) reviews.getView().findViewById(R.id.tv_score)).getText().toString());
    }

    /** The shown row of a dish on the menu tab. */
    private static RestaurantFoodAdapter.ItemViewHolder dish(RestaurantOrderFragment menu, String name) {
        for (int i = 0; i < menu.foodList.size(); i++) {
            if (name.equals(menu.foodList.get(i).product_name)) {
                // Scrolls by the dish's index in foodList and idles so the row is bound before its
                // holder is cast.
                menu.rcFood.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return (RestaurantFoodAdapter.ItemViewHolder) menu.rcFood.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no dish " + name);
    }

    /** A finger's tap on a view inside a list (the list's touch listeners see it). */
    private static void tap(RecyclerView list, View view) {
        Rect r = new Rect();
        // The view's centre in the list's coordinates, so the list's touch handling routes the
        // down and up events to this child.
        view.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(view, r);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Events from obtain are recycled once dispatched.
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's cart at a shop as the backend holds it: product id to quantity. */
    private static Map<String, Integer> cart(User u, String shopId) {
        Map<String, Integer> cart = new HashMap<>();
        synchronized (backend) {
            // Read under the backend's lock so the cart is not changed mid-read; a repeated
            // product id would keep the last line's quantity.
            for (JsonObject line : Restaurants.cart(backend, u, shopId)) cart.put(line.get("product_id").getAsString(), line.get("buy_num").getAsInt());
        }
        return cart;
    }

    @Test
    public void theMenuFillsTheCartFromTheListTheDishPageAndTheCartPopupAndClearsIt() {
        User u = newUser();
        RestaurantDetailActivity detail = openShop(startHome(u), "川味小馆");
        RestaurantOrderFragment menu = menuTab(detail);
        // This shop's menu has two categories and three dishes.
        assertEquals(Arrays.asList("招牌菜", "主食"), Arrays.asList(menu.typeList.get(0).one_dir_name, menu.typeList.get(1).one_dir_name));
        assertEquals(3, menu.foodList.size());

        // Each plus is awaited before the next, since each one goes to the backend.
        click(dish(menu, "水煮鱼").ivPlus);
        waitFor("one fish in the cart", () -> detail.shopCarBuyNum == 1);
        click(dish(menu, "水煮鱼").ivPlus);
        waitFor("two fish in the cart", () -> detail.shopCarBuyNum == 2);
        // Two fish at 88.0 each make 176.0, held in the backend as one line of quantity 2.
        assertEquals("176.0", detail.tvCarTotalPrice.getText().toString());
        assertEquals(Collections.singletonMap("P0001", 2), cart(u, "S0001"));

        // A tap, not a click, on the dish image opens the dish page.
        tap(menu.rcFood, dish(menu, "宫保鸡丁").ivFood);
        RestaurantFoodActivity food = next(RestaurantFoodActivity.class);
        // The dish page shows the same cart total as the shop page.
        waitFor("the cart on the dish page", () -> "176.0".equals(food.tvCarTotalPrice.getText().toString()));
        assertEquals("宫保鸡丁", food.tvTitle.getText().toString());
        assertEquals("0", food.tvNum.getText().toString());
        click(food.findViewById(R.id.iv_ct_food_add));
        waitFor("the chicken in the cart", () -> detail.shopCarBuyNum == 3);
        // One chicken at 38.0 raises the total to 214.0, and the menu's row shows the new quantity
        // too.
        assertEquals("214.0", food.tvCarTotalPrice.getText().toString());
        assertEquals("1", dish(menu, "宫保鸡丁").tvNum.getText().toString());
        click(food.findViewById(R.id.iv_ct_food_back));

        click(detail.llBuyCar);
        waitFor("the cart popup", () -> detail.popupShopCar.isShowing());
        assertEquals(2, detail.carDialogList.size());
        // The popup's content holds its list of cart lines as child 1.
        RecyclerView lines = (RecyclerView) ((ViewGroup) detail.popupShopCar.getContentView()).getChildAt(1);
        // Minus on the first line removes one fish: 214.0 - 88.0 = 126.0, leaving one of each
        // dish.
        click(((PopCarAdapter.ViewHolder) lines.findViewHolderForAdapterPosition(0)).ivMinus);
        waitFor("one fish less", () -> detail.shopCarBuyNum == 2);
        assertEquals("126.0", detail.tvCarTotalPrice.getText().toString());
        Map<String, Integer> expected = new HashMap<>();
        expected.put("P0001", 1);
        expected.put("P0002", 1);
        assertEquals(expected, cart(u, "S0001"));
        // The backend keeps the total in hundredths, so 126.0 is 12600.
        assertEquals(12600, Restaurants.cartTotal(backend, u, "S0001"));

        // Saving and choosing item 0 opens the order screen, whose intent carries both lines.
        click(detail.btCarSave);
        chooseItem(0);
        RestaurantOrdersActivity order = next(RestaurantOrdersActivity.class);
        assertEquals(2, ((List<?>) order.getIntent().getSerializableExtra("productList")).size());

        // Child 1 of the content's first child asks for confirmation; confirming empties the cart
        // on screen, on the menu and in the backend.
        click(((ViewGroup) ((ViewGroup) detail.popupShopCar.getContentView()).getChildAt(0)).getChildAt(1));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the emptied cart", () -> detail.shopCarBuyNum == 0 && cart(u, "S0001").isEmpty());
        assertEquals("0.0", detail.tvCarTotalPrice.getText().toString());
        assertEquals("0", dish(menu, "水煮鱼").tvNum.getText().toString());
    }

    /** Signs the user in (the saved session the app's calls carry) without the screens. */
    private static void signIn(User u) {
        // The app's calls read these two saved values, so later AppApi calls act as this user.
        SPUtil.put(app(), "user_id", u.user_id);
        SPUtil.put(app(), "token", u.token);
    }

    /** The backend's answer to one of the app's calls. */
    private static <E extends BasisEntity> E answer(Observable<E> call) {
        AtomicReference<E> got = new AtomicReference<>();
        // Stores each emitted answer, and the wait ends on the first one that is not null; if the
        // call errors, nothing is stored.
        call.subscribe(got::set);
        waitFor("the answer", () -> got.get() != null);
        return got.get();
    }

    private static void assertRefused(String message, BasisEntity<?> answer) {
        // A refusal is a result_code of 1 with exactly this err_msg.
        assertEquals("1", answer.result_code);
        assertEquals(message, answer.err_msg);
    }

    @Test
    public void aDishCannotGoPastItsLimitAndEachUserHasTheirOwnCart() {
        User u = newUser();
        RestaurantDetailActivity detail = openShop(startHome(u), "川味小馆");
        RestaurantOrderFragment menu = menuTab(detail);
        // Each of the ten additions is awaited; count copies n so the lambda captures an
        // effectively final value.
        for (int n = 1; n <= 10; n++) {
            int count = n;
            click(dish(menu, "水煮鱼").ivPlus);
            waitFor(n + " fish", () -> detail.shopCarBuyNum == count);
        }
        // An eleventh addition is refused with a toast, and both the screen and the backend stay
        // at 10.
        click(dish(menu, "水煮鱼").ivPlus);
        waitFor("the refusal", () -> "该菜品最多点10份".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, detail.shopCarBuyNum);
        assertEquals(Collections.singletonMap("P0001", 10), cart(u, "S0001"));

        AppApi api = AppApi.getInstance();
        // A fresh user sees an empty cart at the same shop, so carts are kept per user.
        signIn(newUser());
        assertTrue(answer(api.doUserShopCart(app(), "2", "S0001", "", "")).result_info.cart_list.isEmpty());
        // An unknown product and a negative quantity are both refused.
        assertRefused("菜品不存在", answer(api.doUserShopCart(app(), "1", "S0001", "P0101", "1")));
        assertRefused("数量不正确", answer(api.doUserShopCart(app(), "1", "S0001", "P0001", "-1")));
    }

    @Test
    public void collectionsAreOnePerUserAndReviewsNeedTextAndAScoreUpToFive() {
        User u = newUser();
        signIn(u);
        AppApi api = AppApi.getInstance();
        // A second collect of the same shop is refused, and the shop's info reports it as
        // collected.
        assertEquals("0", answer(api.submitCfsInfo(app(), "202", "餐厅收藏", "S0002", "餐厅收藏", "", "餐厅收藏")).result_code);
        assertRefused("已经收藏过了", answer(api.submitCfsInfo(app(), "202", "餐厅收藏", "S0002", "餐厅收藏", "", "餐厅收藏")));
        assertEquals(1, answer(api.getShopObjectInfo("S0002", "", "")).result_info.shop_info.is_rest_collection);
        // Taking a collection back works once; a second attempt finds nothing to take back.
        assertEquals("0", answer(api.undoCfsInfo(app(), "202", "S0002")).result_code);
        assertRefused("没有可取消的记录", answer(api.undoCfsInfo(app(), "202", "S0002")));
        assertRefused("餐厅不存在", answer(api.submitCfsInfo(app(), "202", "餐厅收藏", "S9999", "餐厅收藏", "", "")));

        // A review needs content and a score between 0 and 5, so a score of 6 is refused.
        assertRefused("请输入评论内容", answer(api.submitCfsInfo(app(), "102", "餐厅评价", "S0005", "", "3.0", "")));
        assertRefused("评分应在0到5之间", answer(api.submitCfsInfo(app(), "102", "餐厅评价", "S0005", "太辣了", "6", "")));
        // The count is taken first so the shop's total_comments can be checked to grow by exactly
        // one.
        int before = Restaurants.cfsCount(backend, "102", "S0005");
        assertEquals("0", answer(api.submitCfsInfo(app(), "102", "餐厅评价", "S0005", "太辣了", "2.0", "")).result_code);
        ShopEntity shop = answer(api.getShopObjectInfo("S0005", "", "")).result_info.shop_info;
        assertEquals(String.valueOf(before + 1), shop.total_comments);
        // The new review comes first on page 1.
        assertEquals("太辣了", answer(api.getCfsList("102", "S0005", "1")).result_info.cfs_list.get(0).content);
    }

    @Test
    public void sharingPointsStopAtTheDailyLimit() {
        User u = newUser();
        signIn(u);
        // All six calls answer 0, but only five add 10 each, so the total is 50.
        for (int i = 0; i < 6; i++) assertEquals("0", answer(AppApi.getInstance().operateIntegral(app(), "300")).result_code);
        assertEquals(50, u.user_account_info.integral);
        synchronized (backend) {
            // One bill of 10 with bill_type 1 per counted share, so five for this user.
            assertEquals(5, backend.bills.stream().filter(bill -> u.user_id.equals(bill.get("user_id").getAsString())
                    && bill.get("bill_type").getAsInt() == 1 && bill.get("amount").getAsInt() == 10).count());
        }
        // An operation code the backend does not support is refused with its code in the message.
        assertRefused("不支持的积分操作：999", answer(AppApi.getInstance().operateIntegral(app(), "999")));
    }
}
