/*
 * Runs the app under Robolectric through ordering and payment, checking what the screens show and
 * what the backend then holds. Each test makes its own user straight in the backend's user map, so
 * balances and orders never mix between tests. Orders come about in one of two ways: signed form
 * posts that act as the app would (call, orderEarlier, eatenOrder), or taps through the real
 * screens (openRestaurant, addDish, checkout). Detail-screen tests then go main screen, my orders,
 * detail, pay picker, password screen, in that order, because each helper finds its screen with
 * next or the latest dialog.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.minePage.MinePageFragment;
import com.brarevo.shiyuan.module.minePage.order.OrderActivity;
import com.brarevo.shiyuan.module.minePage.order.OrderDetailActivity;
import com.brarevo.shiyuan.module.minePage.order.subFragment.OrderAllFragment;
import com.brarevo.shiyuan.module.minePage.order.subFragment.OrderUnPayFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Looper;
import android.widget.EditText;

import com.brarevo.shiyuan.module.homePage.activity.PayPwdActivity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;

import androidx.appcompat.app.AlertDialog;

import com.brarevo.shiyuan.module.homePage.HomePageFragment;
import com.brarevo.shiyuan.module.homePage.activity.PaystatusSucessActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurOrderRemarkActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantOrdersActivity;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantOrderFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantsListFragment;

import android.content.DialogInterface;
import android.view.View;

import com.brarevo.shiyuan.module.minePage.activity.MineBureauActivity;
import com.brarevo.shiyuan.module.minePage.set.SetPwdActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.brarevo.shiyuan.module.minePage.order.OrderCommentActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import android.content.pm.PackageInfo;

import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;


import backend.Backend;
import backend.Orders;
import backend.Restaurants;
import backend.User;
import cn.jpush.android.api.JPushInterface;

/**
 * Orders and payment: check out the cart, the remark, the pay flow, my orders,
 * the order detail, the review.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {
    /**
     * Counter behind the generated user ids and names; it is static, so it keeps counting across
     * the tests of a run.
     */
    private static int userSeq;

    /** The session's push alias, chat login and sticky events would reach the next test. */
    @After
    public void resetServices() {
        // Runs after every test, so the chat, push and event bus state of one signed-in user is
        // gone before the next test starts its main screen.
        EMClient.resetAll();
        JPushInterface.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A new signed-in user of its own with a balance (fen) and a pay password ("" for none). */
    private static User newUser(int balance, String payPwd) {
        User u = new User();
        // Ids are picked and stored under the backend's lock, so the id check and the put cannot
        // be split by another thread using the same map.
        synchronized (backend) {
            // Counts past ids already in the map, so a preloaded user such as U0001 is never
            // overwritten; the first free id is UO001, UO002 and so on.
            do u.user_id = String.format("UO%03d", ++userSeq); while (backend.users.containsKey(u.user_id));
            u.nick_name = "订餐人" + userSeq;
            u.token = "ordertoken" + userSeq;
            u.user_account_info.account_id = "A" + u.user_id;
            u.user_account_info.balance = balance;
            // Stores the password encrypted, as the payment call expects it; an empty argument
            // leaves pay_pwd empty, which the password-screen test uses as "no password set".
            u.pay_pwd = payPwd.isEmpty() ? "" : unnamed.SecurityUtil.encrypt(payPwd);
            backend.users.put(u.user_id, u);
        }
        return u;
    }

    /** A signed call to the backend as the app makes it; answers the envelope. */
    private static JsonObject call(User u, String op, Map<String, Object> params) throws Exception {
        // Copied into an insertion-ordered map, so the caller's map is left as is and the fields
        // go out in the order they were given.
        Map<String, Object> p = new LinkedHashMap<>(params);
        p.put("operation_type", op);
        p.put("version_id", "1.0");
        p.put("user_id", u.user_id);
        p.put("token", u.token);
        // The signature is computed over every field put so far, with the token as key; sign is
        // added last, so it is not part of its own input.
        p.put("sign", Backend.sign(p, u.token));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (body.length() > 0) body.append('&');
            // Builds an x-www-form-urlencoded body, e.g. a=1&b=x%2Cy, with every value turned into
            // text by String.valueOf, so ints such as money_total go as digits.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        // Each operation has its own path under index/ on the backend's base URL.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "index/" + op).openConnection();
        // Asking for output makes HttpURLConnection send a POST instead of its default GET.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // For an HTTP error status getInputStream throws, so a failing backend ends the test there
        // instead of producing a JSON envelope.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads until read reports the end of the stream with -1.
            for (int n; (n = in.read(buf)) > 0; ) text.write(buf, 0, n);
        }
        // The envelope holds result_code ("0" on success), err_msg on refusal and result_info with
        // the payload.
        return JsonParser.parseString(text.toString("UTF-8")).getAsJsonObject();
    }

    /**
     * Turns alternating keys and values into an ordered map, e.g. ("a", 1, "b", "x") into {a=1,
     * b=x}; keys must be Strings and an odd count throws.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An order made earlier (O1's calls): dishes put in the cart, then the menu; answers its result_info. */
    private static JsonObject orderEarlier(User u, String shopId, String... productAndNum) throws Exception {
        // Arguments come in pairs of product id and count; with none given, cart stays null and
        // the cart_list read below throws.
        StringBuilder carts = new StringBuilder();
        JsonObject cart = null;
        // Every oper_type 1 call adds to the cart; only the last answer is kept, because its
        // cart_list already holds the whole cart for the shop.
        for (int i = 0; i < productAndNum.length; i += 2) {
            cart = call(u, "do_user_shop_cart", params("oper_type", "1", "shop_id", shopId, "product_id", productAndNum[i], "buy_num", productAndNum[i + 1]));
        }
        // Joins all cart ids with commas, e.g. C1,C2, the form create_menu_info takes in
        // cart_list.
        cart.getAsJsonObject("result_info").getAsJsonArray("cart_list")
                .forEach(l -> carts.append(carts.length() == 0 ? "" : ",").append(l.getAsJsonObject().get("cart_id").getAsString()));
        // No voucher, discount or group id, pay mode 1 and a fixed future dining time, so the
        // order is plain and stays unpaid.
        JsonObject menu = call(u, "create_menu_info", params("pay_vouchers_id", "", "pay_vouchers_real", "", "cart_list", carts.toString(),
                "bureau_id", "", "shop_active_id", "", "shop_pay_mode", "1", "shop_id", shopId, "time_dining", "2030-01-01 12:00",
                "from_type", "0", "remark", ""));
        // The whole envelope is the assertion message, so a refusal shows its err_msg.
        assertEquals(menu.toString(), "0", menu.get("result_code").getAsString());
        return menu.getAsJsonObject("result_info");
    }

    private static OrderActivity openMyOrders(MainActivity main) {
        // The mine page is the third of the main screen's fragments; its order entry opens the
        // orders screen that next returns.
        MinePageFragment mine = (MinePageFragment) main.fragments[2];
        click(mine.getView().findViewById(R.id.tv_mine_order));
        return next(OrderActivity.class);
    }

    @Test
    public void myOrdersListTheUnpaidAndAllOrdersAndOpenTheDetail() throws Exception {
        // No balance and no pay password are needed, because these orders are never paid.
        User u = newUser(0, "");
        // The older order: two of P0101 at 2800 fen each, i.e. 56.0 yuan, as checked on its detail
        // below.
        String first = orderEarlier(u, "S0002", "P0101", "2").get("menu_id").getAsString();
        String second = orderEarlier(u, "S0001", "P0003", "1").get("menu_id").getAsString();
        OrderActivity orders = openMyOrders(startMain(u));
        OrderUnPayFragment unpaid = (OrderUnPayFragment) orders.xtabFragments.get(0);
        // The unpaid tab lists newest first, so the second order comes at position 0.
        waitFor("the unpaid orders", () -> unpaid.adapter.getData().size() == 2);
        assertEquals(second, unpaid.adapter.getData().get(0).menu_id);
        assertEquals(first, unpaid.adapter.getData().get(1).menu_id);
        // The all tab's fragment gets its adapter only once the tab is selected, hence the null
        // check in the wait.
        orders.tabLayout.getTabAt(1).select();
        OrderAllFragment all = (OrderAllFragment) orders.xtabFragments.get(1);
        waitFor("all orders", () -> all.adapter != null && all.adapter.getData().size() == 2);
        // Row 1 is the older, two-dish order from S0002.
        unpaid.rcUnPay.getChildAt(1).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor("the order", () -> "待支付".equals(detail.tvState.getText().toString()));
        assertEquals("56.0", detail.tvPrice.getText().toString());
        assertEquals("2", detail.tvProductNum.getText().toString());
        assertEquals("关闭", detail.btLeftOpera.getText().toString());
        assertEquals("立即支付", detail.btRighttOpera.getText().toString());
        assertTrue(detail.tvTimeLocation.getText().toString().contains("粤港茶餐厅"));
    }

    /** Pays with the picker shown last: the chosen way, then Pay. */
    private static void choosePayWay(int id) {
        // The cast fails unless the dialog shown last is the pay picker, so this may only be
        // called right after a pay button.
        PaySelectPicker picker = (PaySelectPicker) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        click(picker.findViewById(id));
        click(picker.btPay);
    }

    /** Types the pay password on the password screen the app opened. */
    private static void enterPayPassword(String digits) {
        PayPwdActivity pwd = next(PayPwdActivity.class);
        ((EditText) pwd.etPayPwd.getChildAt(0)).setText(digits);
        // Running the main looper's queue lets the typed digits reach the screen's handling of a
        // full password.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OrderDetailActivity openDetail(User u, String menuId) {
        // Starts a fresh main screen for the user each time, so a detail can be opened again after
        // an earlier one has finished.
        OrderActivity orders = openMyOrders(startMain(u));
        OrderAllFragment all = (OrderAllFragment) orders.xtabFragments.get(1);
        orders.tabLayout.getTabAt(1).select();
        // Waits until the all tab holds the given order.
        waitFor("the order in the list", () -> all.adapter != null && all.adapter.getData().stream().anyMatch(o -> o.menu_id.equals(menuId)));
        // Taps the row whose order matches; the child index equals the adapter position only while
        // all rows are laid out from position 0.
        for (int i = 0; i < all.adapter.getData().size(); i++) {
            if (all.adapter.getData().get(i).menu_id.equals(menuId)) all.rcAll.getChildAt(i).performClick();
        }
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // payMoney is filled once the detail has loaded, so the checks on it come after this.
        waitFor("the order", () -> detail.payMoney != null);
        return detail;
    }

    @Test
    public void payAnOrderFromItsDetailByBalance() throws Exception {
        // The password given here must match the one typed later, or the payment is refused.
        User u = newUser(10000, "123456");
        JsonObject menu = orderEarlier(u, "S0001", "P0002", "1");
        String menuId = menu.get("menu_id").getAsString();
        OrderDetailActivity detail = openDetail(u, menuId);
        click(detail.btRighttOpera);
        choosePayWay(R.id.stv_pay_balance);
        enterPayPassword("123456");
        waitFor("the payment", () -> detail.isFinishing());
        assertEquals("支付成功，祝您用餐愉快", ShadowToast.getTextOfLatestToast());
        // P0002 costs 3800 fen, so 10000 − 3800 = 6200 fen stay.
        assertEquals(10000 - 3800, u.user_account_info.balance);
        // Payment state "1" is the paid state; "0" stays while unpaid, as the refusal tests check.
        assertEquals("1", backend.payments.get(menu.get("pay_id").getAsString()).state);
        JsonObject info = call(u, "get_menu_info", params("menu_id", menuId)).getAsJsonObject("result_info").getAsJsonObject("menu_info");
        assertEquals("1", info.get("state_pay").getAsString());
        assertEquals("98", info.get("state_deal").getAsString());
        // One bill of type 2 for this user and amount stands for the balance payment.
        assertTrue(backend.bills.stream().anyMatch(b -> b.get("user_id").getAsString().equals(u.user_id) && b.get("amount").getAsInt() == 3800
                && b.get("bill_type").getAsInt() == 2));
    }

    /** From the main screen to a restaurant's page, as the home tab's restaurant list opens it. */
    private static RestaurantDetailActivity openRestaurant(MainActivity main, String shopId) {
        // The home fragment's second tab lists the restaurants.
        HomePageFragment home = (HomePageFragment) main.fragments[0];
        home.tabLayout.getTabAt(1).select();
        RestaurantsListFragment list = (RestaurantsListFragment) home.fragments.get(1);
        // The list loads from the backend, so the test waits until the wanted shop is there before
        // tapping its row.
        waitFor("the restaurants", () -> list.restaurantsAdapter != null
                && list.restaurantsAdapter.getData().stream().anyMatch(s -> s.shop_id.equals(shopId)));
        // Row index equals adapter position here, as in openDetail.
        for (int i = 0; i < list.restaurantsAdapter.getData().size(); i++) {
            if (list.restaurantsAdapter.getData().get(i).shop_id.equals(shopId)) list.mRecyclerView.getChildAt(i).performClick();
        }
        RestaurantDetailActivity page = next(RestaurantDetailActivity.class);
        menuTab(page);
        // addDish relies on the cart counts, so it waits until the page's first cart load sets the
        // flag to "2".
        waitFor("the cart", () -> page.isFirstGetCar.equals("2"));
        return page;
    }

    /** Taps a dish's plus button n times and waits for the cart to follow. */
    private static void addDish(RestaurantDetailActivity page, String productId, int n) {
        RestaurantOrderFragment menu = menuTab(page);
        // A product id not on the menu adds nothing and no error is raised.
        for (int i = 0; i < menu.foodList.size(); i++) {
            if (!menu.foodList.get(i).shop_product_id.equals(productId)) continue;
            for (int k = 0; k < n; k++) {
                // Each tap waits for both the badge count and the summed cart lines to rise by one
                // before the next, so taps never overlap with a cart update.
                int before = page.shopCarBuyNum;
                click(menu.rcFood.getChildAt(i).findViewById(R.id.iv_plus));
                waitFor("the cart", () -> page.shopCarBuyNum == before + 1
                        && page.carInfoList.stream().mapToInt(c -> c.buy_num).sum() == before + 1);
            }
        }
    }

    @Test
    public void checkOutTheCartWithARemarkAndPayByBalance() throws Exception {
        User u = newUser(50000, "654321");
        // Large balance, so a discounted order of 171 yuan fits.
        RestaurantDetailActivity page = openRestaurant(startMain(u), "S0001");
        addDish(page, "P0001", 2);
        addDish(page, "P0003", 1);
        // The save button opens a list dialog; picking its first entry leads on to the order
        // confirmation.
        click(page.btCarSave);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The dialog's choice starts the next screen from the queue, so the looper is run before
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        RestaurantOrdersActivity orders = next(RestaurantOrdersActivity.class);
        assertEquals("3", orders.tvContentNumb.getText().toString());
        // Two of P0001 and one of P0003 come to 19100 fen, shown as ￥191.0.
        assertEquals("￥191.0", orders.tvContentMoney.getText().toString());
        waitFor("the discount", () -> !orders.shopActiveId.isEmpty());
        // AC0101 takes 2000 fen off at this sum: 19100 − 2000 = 17100, shown as ￥171.0.
        assertEquals("￥171.0", orders.tvPriTotle.getText().toString());
        assertEquals("(已优惠￥20.0)", orders.tvTotleYh.getText().toString());

        click(orders.tvRemarkContents);
        RestaurOrderRemarkActivity remark = next(RestaurOrderRemarkActivity.class);
        // Tapping rows 1 and 6 of the remark presets joins them with a comma in the remark field.
        click(remark.rvRecyclerView.getChildAt(1));
        click(remark.rvRecyclerView.getChildAt(6));
        assertEquals("少放辣,不吃葱", remark.etRemarkTitle.getText().toString());
        // The counter counts characters against a limit of 50: three, a comma and three make 7.
        assertEquals("7/50", remark.tvNumCompare.getText().toString());
        click(remark.btnSubmitRemark);
        assertTrue(remark.isFinishing());
        assertEquals("少放辣,不吃葱", orders.tvRemarkContents.getText().toString());

        // Submitting creates the order and then shows the pay picker with the discounted sum.
        click(orders.btSubmitOrder);
        waitFor("the pay picker", () -> orders.mPaySelectPicker != null && orders.mPaySelectPicker.isShowing());
        assertEquals("171.0", orders.mPaySelectPicker.tvPrice.getText().toString());
        choosePayWay(R.id.stv_pay_balance);
        enterPayPassword("654321");
        PaystatusSucessActivity done = next(PaystatusSucessActivity.class);
        assertTrue(orders.isFinishing());
        // 50000 − 17100 = 32900 fen left after paying the discounted total.
        assertEquals(50000 - 17100, u.user_account_info.balance);
        // state_type 2 lists the paid orders; the only one is this order, with its full total, the
        // 2000 fen discount and the remark.
        JsonObject menu = call(u, "get_my_menu_list", params("state_type", "2", "page_index", "1", "page_size", "10"))
                .getAsJsonObject("result_info").getAsJsonArray("menu_list").get(0).getAsJsonObject();
        assertEquals(19100, menu.get("money_total").getAsInt());
        assertEquals(2000, menu.get("money_discount").getAsInt());
        assertEquals("少放辣,不吃葱", menu.get("remark").getAsString());
        // Placing the order empties the shop's cart.
        assertEquals(0, Restaurants.cart(backend, u, "S0001").size());

        click(done.btnToSee);
        OrderActivity myOrders = next(OrderActivity.class);
        OrderAllFragment all = (OrderAllFragment) myOrders.xtabFragments.get(1);
        waitFor("the paid order", () -> all.adapter != null && all.adapter.getData().size() == 1);
        assertEquals("1", all.adapter.getData().get(0).state_pay);
    }
    @Test
    public void aRefusedPaymentAtCheckoutLeavesTheOrderToPayInMyOrders() {
        // The test types a different password from the one set here, so the payment is refused.
        User u = newUser(50000, "654321");
        RestaurantDetailActivity page = openRestaurant(startMain(u), "S0002");
        addDish(page, "P0101", 1);
        click(page.btCarSave);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RestaurantOrdersActivity orders = next(RestaurantOrdersActivity.class);
        // P0101 alone is below the shop's discount, so the discount line stays hidden and 28.0 is
        // paid in full.
        waitFor("no discount", () -> orders.tvPriceYh.getVisibility() == View.GONE);
        assertEquals("￥28.0", orders.tvPriTotle.getText().toString());
        click(orders.btSubmitOrder);
        waitFor("the pay picker", () -> orders.mPaySelectPicker != null && orders.mPaySelectPicker.isShowing());
        choosePayWay(R.id.stv_pay_balance);
        // Wrong password: the app turns to my orders with the failure text instead of the success
        // screen.
        enterPayPassword("123456");
        OrderActivity myOrders = next(OrderActivity.class);
        assertEquals("支付失败，您可以在本页继续操作", ShadowToast.getTextOfLatestToast());
        // Nothing is taken; the order waits in the unpaid tab with its 2800 fen.
        assertEquals(50000, u.user_account_info.balance);
        OrderUnPayFragment unpaid = (OrderUnPayFragment) myOrders.xtabFragments.get(0);
        waitFor("the order to pay", () -> unpaid.adapter.getData().size() == 1);
        assertEquals(2800, unpaid.adapter.getData().get(0).money_actual);
    }

    /**
     * Reads one order's fields as the detail screen loads them.
     */
    private static JsonObject menuInfo(User u, String menuId) throws Exception {
        return call(u, "get_menu_info", params("menu_id", menuId)).getAsJsonObject("result_info").getAsJsonObject("menu_info");
    }

    @Test
    public void closeAnUnpaidOrderThenDeleteIt() throws Exception {
        User u = newUser(0, "");
        String menuId = orderEarlier(u, "S0002", "P0102", "1").get("menu_id").getAsString();
        OrderDetailActivity detail = openDetail(u, menuId);
        // For an unpaid order the left button closes it after the confirm dialog.
        click(detail.btLeftOpera);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the close", detail::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        // A closed order has state_deal "2".
        assertEquals("2", menuInfo(u, menuId).get("state_deal").getAsString());

        // Opened again, the closed order's right button deletes it.
        OrderDetailActivity closed = openDetail(u, menuId);
        assertEquals("删除", closed.btRighttOpera.getText().toString());
        click(closed.btRighttOpera);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the delete", closed::isFinishing);
        // After deletion the backend no longer knows the order.
        assertEquals("订单不存在", call(u, "get_menu_info", params("menu_id", menuId)).get("err_msg").getAsString());
    }

    @Test
    public void closingAPaidOrderRefundsItToTheBalance() throws Exception {
        User u = newUser(5000, "111111");
        JsonObject menu = orderEarlier(u, "S0002", "P0101", "1");
        // Pays straight through the backend; the password travels encrypted, as the app sends it.
        assertEquals("0", call(u, "pay_by_balance", params("pay_id", menu.get("pay_id").getAsString(),
                "pay_pwd", unnamed.SecurityUtil.encrypt("111111"))).get("result_code").getAsString());
        // 5000 − 2800 = 2200 fen after paying one P0101.
        assertEquals(2200, u.user_account_info.balance);
        OrderDetailActivity detail = openDetail(u, menu.get("menu_id").getAsString());
        assertEquals("待到店", detail.tvState.getText().toString());
        click(detail.btRighttOpera);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the close", detail::isFinishing);
        // Closing the paid order puts all 2800 fen back and sets state_pay to "3".
        assertEquals(5000, u.user_account_info.balance);
        assertEquals("3", menuInfo(u, menu.get("menu_id").getAsString()).get("state_pay").getAsString());
    }

    @Test
    public void cancellingAGroupOrderLeadsToMyBureaus() throws Exception {
        User u = newUser(0, "");
        // Two of P0002 in the cart of S0001.
        call(u, "do_user_shop_cart", params("oper_type", "1", "shop_id", "S0001", "product_id", "P0002", "buy_num", "2"));
        // oper_type 2 with an empty product answers the cart's lines, from which the first cart id
        // is taken.
        String cartId = call(u, "do_user_shop_cart", params("oper_type", "2", "shop_id", "S0001", "product_id", "", "buy_num", ""))
                .getAsJsonObject("result_info").getAsJsonArray("cart_list").get(0).getAsJsonObject().get("cart_id").getAsString();
        // A group id and from_type "2" make this a group order instead of a plain one.
        JsonObject menu = call(u, "create_menu_info", params("pay_vouchers_id", "", "pay_vouchers_real", "", "cart_list", cartId,
                "bureau_id", "B-test", "shop_active_id", "", "shop_pay_mode", "1", "shop_id", "S0001", "time_dining", "2030-01-01 12:00",
                "from_type", "2", "remark", "")).getAsJsonObject("result_info");
        String menuId = menu.get("menu_id").getAsString();
        OrderDetailActivity detail = openDetail(u, menuId);
        assertEquals("条件拼详情", detail.tvTitle.getText().toString());
        assertEquals("取消拼局", detail.btLeftOpera.getText().toString());
        // For a group order the left button leads to my groups instead of cancelling here.
        click(detail.btLeftOpera);
        next(MineBureauActivity.class);
        // The backend also refuses do_type 1 for a group order, pointing to my groups.
        assertEquals("拼局订单请在我的拼局中取消", call(u, "do_menu_state", params("do_type", "1", "menu_id", menuId,
                "shop_product_id", "", "buy_num", "")).get("err_msg").getAsString());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
        // The password typed later differs from "123456", so the payment must be refused.
        User u = newUser(10000, "123456");
        JsonObject menu = orderEarlier(u, "S0002", "P0101", "1");
        OrderDetailActivity detail = openDetail(u, menu.get("menu_id").getAsString());
        click(detail.btRighttOpera);
        choosePayWay(R.id.stv_pay_balance);
        enterPayPassword("654321");
        waitFor("the refusal", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10000, u.user_account_info.balance);
        // Payment and order both stay at "0", unpaid.
        assertEquals("0", backend.payments.get(menu.get("pay_id").getAsString()).state);
        assertEquals("0", menuInfo(u, menu.get("menu_id").getAsString()).get("state_pay").getAsString());
    }

    @Test
    public void withoutAPayPasswordThePasswordScreenLeadsToSettingOne() throws Exception {
        // No pay password, so the password screen offers setting one.
        User u = newUser(10000, "");
        OrderDetailActivity detail = openDetail(u, orderEarlier(u, "S0002", "P0101", "1").get("menu_id").getAsString());
        click(detail.btRighttOpera);
        choosePayWay(R.id.stv_pay_balance);
        PayPwdActivity pwd = next(PayPwdActivity.class);
        assertEquals(View.VISIBLE, pwd.btSetPwd.getVisibility());
        // Confirming the dialog opens the screen that sets a pay password.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        next(SetPwdActivity.class);
    }

    /** An order paid by balance at a shop, at which the guest has arrived (the shop's check-in). */
    private static String eatenOrder(User u, String shopId, String productId) throws Exception {
        // One of the product, paid from the balance, then marked as arrived, the state in which a
        // review is allowed.
        JsonObject menu = orderEarlier(u, shopId, productId, "1");
        // pay_pwd already holds the encrypted password, the form the payment call takes; the
        // answer is not checked, so callers give the user a password and enough balance.
        call(u, "pay_by_balance", params("pay_id", menu.get("pay_id").getAsString(), "pay_pwd", u.pay_pwd));
        Orders.arrive(backend, menu.get("menu_id").getAsString());
        return menu.get("menu_id").getAsString();
    }

    /** A picture in the app's files, as the gallery hands it over. */
    private static LocalMedia picture(String name, int color) throws Exception {
        // An 8×8 PNG of one color in the app's cache directory, so the upload sends a real image
        // file.
        java.io.File file = new java.io.File(app().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path and mime type are what the review screen reads from a gallery result.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        return media;
    }

    @Test
    public void reviewAnEatenOrderWithStarsTextAndPictures() throws Exception {
        User u = newUser(10000, "123456");
        OrderDetailActivity detail = openDetail(u, eatenOrder(u, "S0002", "P0102"));
        assertEquals("已到店", detail.tvState.getText().toString());
        assertEquals("立即评论", detail.btRighttOpera.getText().toString());
        click(detail.btRighttOpera);
        OrderCommentActivity comment = next(OrderCommentActivity.class);
        // The fourth star gives the score "4" checked in the stored review.
        click(comment.ivStar_4);
        comment.etContent.setText("叉烧包很香");
        click(comment.rcCommentImg.getChildAt(0));
        // The first image slot starts the gallery for a result; the test answers it instead of the
        // gallery.
        Intent gallery = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // The result carries two pictures in the gallery library's own intent format.
        shadowOf(comment).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picture("a.png", Color.RED), picture("b.png", Color.BLUE)))));
        shadowOf(Looper.getMainLooper()).idle();
        // The image list then holds one item beyond the two pictures.
        assertEquals(3, comment.newsEditAdapter.getItemCount());
        click(comment.tvNewsRelease);
        waitFor("the review", comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // The newest review of S0002 is the one just sent, with both pictures stored as
        // attachments.
        JsonObject review = Restaurants.cfsList(backend, "102", "S0002").get(0);
        assertEquals("叉烧包很香", review.get("content").getAsString());
        assertEquals("4", review.get("score").getAsString());
        assertEquals(u.user_id, review.get("user_id").getAsString());
        assertEquals(2, review.getAsJsonArray("att_list").size());
        // The attachment URL must serve the uploaded PNG back.
        String url = review.getAsJsonArray("att_list").get(0).getAsJsonObject().get("file_value").getAsString();
        HttpURLConnection image = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, image.getResponseCode());
        assertEquals("image/png", image.getContentType());
    }

    @Test
    public void onlyAGuestWhoHasEatenThereMayReviewAndOncePerMeal() throws Exception {
        User u = newUser(10000, "123456");
        // The same map is sent four times, with only the score changed between calls.
        Map<String, Object> review = params("shop_id", "S0001", "score", "5", "content", "好吃", "image_url_list", "");
        orderEarlier(u, "S0001", "P0001", "1");
        // A placed but unpaid, not arrived order is not enough for a review.
        assertEquals("到店用餐后才能评论", call(u, "submit_menu_comment", review).get("err_msg").getAsString());
        eatenOrder(u, "S0001", "P0001");
        // After one eaten meal, a score of 0 is outside the 1 to 5 range and refused.
        review.put("score", "0");
        assertEquals("请选择1到5星的评分", call(u, "submit_menu_comment", review).get("err_msg").getAsString());
        review.put("score", "5");
        assertEquals("0", call(u, "submit_menu_comment", review).get("result_code").getAsString());
        // The one eaten meal has had its review, so a second one is refused.
        assertEquals("到店用餐后才能评论", call(u, "submit_menu_comment", review).get("err_msg").getAsString());
    }

    private static void install(String packageName) {
        // Registers a package with the shadow package manager, so the app finds it installed; the
        // signature is only filled in, its bytes mean nothing here.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void alipayAndWeChatPayLeaveTheOrderUnpaidHere() throws Exception {
        User u = newUser(0, "");
        JsonObject menu = orderEarlier(u, "S0002", "P0101", "1");
        OrderDetailActivity detail = openDetail(u, menu.get("menu_id").getAsString());
        click(detail.btRighttOpera);
        // Choosing Alipay ends in the failure toast and the detail stays open.
        choosePayWay(R.id.stv_pay_ali);
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.btRighttOpera);
        choosePayWay(R.id.stv_pay_wechat);
        // Without the WeChat package the app asks for it to be installed and calls no backend.
        assertEquals("亲，请先安装微信", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        // Backend calls made from here on are the ones checked, so earlier calls do not count.
        int calls = backend.calls().size();
        click(detail.btRighttOpera);
        choosePayWay(R.id.stv_pay_wechat);
        // With the package installed, the app asks the backend for a WeChat order.
        waitFor("the WeChat order", () -> backend.calls().subList(calls, backend.calls().size()).contains("pay_by_weixin"));
        Backend.Payment payment = backend.payments.get(menu.get("pay_id").getAsString());
        assertEquals("weixin", payment.channel);
        assertEquals("0", payment.state);
        assertEquals("0", menuInfo(u, menu.get("menu_id").getAsString()).get("state_pay").getAsString());
        // The order is still unpaid, so the detail stays open.
        assertFalse(detail.isFinishing());

        // Billing says paid: the test, as WeChat Pay, gives the backend the notice that can't come here.
        backend.settle(payment, "weixin");
        // After the notice the order shows as paid, waiting for the guest, with close on the
        // right.
        OrderDetailActivity paid = openDetail(u, menu.get("menu_id").getAsString());
        assertEquals("待到店", paid.tvState.getText().toString());
        assertEquals("关闭", paid.btRighttOpera.getText().toString());
    }

    /**
     * Answers the refusal text of an envelope.
     */
    private static String err(JsonObject envelope) {
        return envelope.get("err_msg").getAsString();
    }

    @Test
    public void discountsAndVouchersFollowTheShopsRulesAndTheSum() throws Exception {
        User u = newUser(0, "");
        // 9999 fen is one below S0001's threshold, so no activity is found; at 10000 AC0101 takes
        // 2000 off.
        JsonObject below = call(u, "get_active_discount_money", params("shop_id", "S0001", "money_total", 9999)).getAsJsonObject("result_info");
        assertFalse(below.has("shop_active_id"));
        JsonObject full = call(u, "get_active_discount_money", params("shop_id", "S0001", "money_total", 10000)).getAsJsonObject("result_info");
        assertEquals("AC0101", full.get("shop_active_id").getAsString());
        assertEquals(2000, full.get("money_discount").getAsInt());
        // At S0004, 5000 fen get 600 off.
        JsonObject rate = call(u, "get_active_discount_money", params("shop_id", "S0004", "money_total", 5000)).getAsJsonObject("result_info");
        assertEquals(600, rate.get("money_discount").getAsInt());

        // Two of P0003 in the cart, yet cart_list below still starts empty.
        call(u, "do_user_shop_cart", params("oper_type", "1", "shop_id", "S0001", "product_id", "P0003", "buy_num", "2"));
        Map<String, Object> order = params("pay_vouchers_id", "", "pay_vouchers_real", "", "cart_list", "", "bureau_id", "",
                "shop_active_id", "", "shop_pay_mode", "1", "shop_id", "S0001", "time_dining", "2030-01-01 12:00", "from_type", "0", "remark", "");
        // An empty cart_list is refused.
        assertEquals("请先选择菜品", err(call(u, "create_menu_info", order)));
        order.put("cart_list", Restaurants.cart(backend, u, "S0001").get(0).get("cart_id").getAsString());
        order.put("shop_active_id", "AC0101");
        // With the cart line given, claiming AC0101 is refused.
        assertEquals("优惠活动已变化，请重新下单", err(call(u, "create_menu_info", order)));

        // A preloaded user who holds the vouchers V0001 and V0003.
        User seeded = backend.user("U0001");
        Map<String, Object> pay = params("pay_money", 4000, "pay_vouchers_id", "V0001", "pay_vouchers_real", "", "remark", "其他支付");
        // 4000 fen is below what V0001 needs.
        assertEquals("未达到优惠券的使用金额", err(call(seeded, "create_other_pay_info", pay)));
        pay.put("pay_vouchers_id", "V0003");
        assertEquals("优惠券已使用或已过期", err(call(seeded, "create_other_pay_info", pay)));
        pay.put("pay_vouchers_id", "V0001");
        // The same voucher id is unknown for another user, so vouchers belong to one user.
        assertEquals("优惠券不存在", err(call(u, "create_other_pay_info", pay)));
        // V0003 is listed under state "2" and not among the usable ones of state "1".
        JsonObject out = call(seeded, "get_my_voucher_list", params("state", "2", "page_index", "1", "page_size", "10")).getAsJsonObject("result_info");
        assertTrue(out.toString(), out.toString().contains("\"vouchers_id\":\"V0003\""));
        JsonObject usable = call(seeded, "get_my_voucher_list", params("state", "1", "page_index", "1", "page_size", "10")).getAsJsonObject("result_info");
        assertFalse(usable.toString().contains("V0003"));
    }
}
