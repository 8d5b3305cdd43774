/*
 * Runs the Mine tab and wallet features and the shop, agent and advertising applications through
 * the real app screens against the in-process backend, each test starting from the splash screen
 * with a freshly created user and its saved session. newUser writes a user into the backend,
 * openMine saves its session and walks to the Mine tab, and the remaining helpers open screens,
 * hand back activity results, answer dialogs and pickers, and feed photos. Assertions look at both
 * sides: what the screens show and what the backend's users, bills, payments and shops hold
 * afterwards. Shared statics (the user counter, the main controller and the app's shop draft)
 * carry state between helpers, and the draft is cleared before each test.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.util.SPUtil;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.MapsActivity;
import com.brarevo.shiyuan.module.SplashActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauDetailActivity;
import com.brarevo.shiyuan.module.minePage.MinePageFragment;
import com.brarevo.shiyuan.module.minePage.account.AccountActivity;
import com.brarevo.shiyuan.module.minePage.account.BillActivity;
import com.brarevo.shiyuan.module.minePage.account.BillDetailActivity;
import com.brarevo.shiyuan.module.minePage.account.BillScoreActivity;
import com.brarevo.shiyuan.module.minePage.account.RechargeActivity;
import com.brarevo.shiyuan.module.minePage.account.VoucherActivity;
import com.brarevo.shiyuan.module.minePage.account.VoucherOutActivity;
import com.brarevo.shiyuan.module.minePage.account.WithDrawActivity;
import com.brarevo.shiyuan.module.minePage.activity.LinkUsActivity;
import com.brarevo.shiyuan.module.minePage.activity.MemberActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBankActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBankEditActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineMsgActivity;
import com.brarevo.shiyuan.module.minePage.activity.MsgDetailActivity;
import com.brarevo.shiyuan.module.minePage.collect.CollectActivity;
import com.brarevo.shiyuan.module.minePage.collect.CollectCtFragment;
import com.brarevo.shiyuan.module.minePage.collect.CollectPinjuFragment;
import com.brarevo.shiyuan.module.minePage.set.SetHeadActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSignActivity;
import com.brarevo.shiyuan.module.minePage.shop.ShopActivity;
import com.brarevo.shiyuan.module.minePage.shop.ShopApplyActivity;
import com.brarevo.shiyuan.module.minePage.shop.ShopApplyDetailActivity;
import com.brarevo.shiyuan.module.minePage.shop.ShopApplyStateActivity;
import com.brarevo.shiyuan.module.minePage.shop.ShopDailiActivity;
import com.brarevo.shiyuan.module.minePage.shop.ShopTipActivity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Business;
import backend.Restaurants;
import backend.User;

/**
 * Mine and wallet (M1..M13) and the shop and agent applications (P1..P4), each from the app's
 * start with a fresh user of the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {
    /**
     * Counts users created by this class; it is not reset between tests, so each test gets new
     * ids, phone numbers and nicknames.
     */
    private static int users;
    /** The main screen of the test, opened by openMine. */
    private static ActivityController<MainActivity> main;

    /** A new signed-in user of the backend with this balance (fen). */
    private static User newUser(int balance) {
        // Ids run UM001, UM002, …; an id the backend already holds is skipped by counting on. With
        // the counter at 7 the user gets UM007, mobile 13700000007 and the seventh nickname; the
        // mobile uses the counter after any skips. The user map is changed while holding the
        // backend's lock, the same lock this class holds around other backend changes.
        User u = new User();
        synchronized (backend) {
            do u.user_id = String.format("UM%03d", ++users); while (backend.users.containsKey(u.user_id));
            u.token = "minetoken" + u.user_id;
            u.mobile = String.format("1370000%04d", users);
            u.nick_name = "食客" + users;
            u.gender = "1";
            u.birthday = "1990-06-01 00:00:00";
            u.user_level = "LV3";
            u.user_account_info.account_id = "A" + u.user_id;
            u.user_account_info.user_id = u.user_id;
            u.user_account_info.balance = balance;
            u.user_account_info.integral = 66;
            backend.users.put(u.user_id, u);
        }
        return u;
    }

    /** From the app's start with the user's saved session to the Mine tab, its header loaded. */
    private static MinePageFragment openMine(User u) {
        // Saves the markers and session the splash screen reads, so it goes straight on to the
        // main screen as that user; nextController fails if another screen starts instead.
        SPUtil.put(app(), "isFirst", "isFirst");
        SPUtil.put(app(), "user_id", u.user_id);
        SPUtil.put(app(), "token", u.token);
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = nextController(MainActivity.class);
        // Tab 2 is the Mine fragment; waiting for the nickname makes sure the profile reply has
        // arrived before the test reads the header or the saved balance.
        main.get().tabLayout.getTabAt(2).select();
        MinePageFragment mine = (MinePageFragment) main.get().fragments[2];
        waitFor("the profile", () -> u.nick_name.equals(mine.tvNick.getText().toString()));
        return mine;
    }

    /** Clicks a view of the Mine tab and builds the screen it opens. */
    private static <T extends Activity> T open(MinePageFragment mine, int id, Class<T> screen) {
        click(mine.getView().findViewById(id));
        return next(screen);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks row i of a list, laid out first. */
    private static void clickRow(RecyclerView list, int i) {
        // The list is measured and laid out at a fixed 1080x1920 so its view holders exist;
        // without this findViewHolderForAdapterPosition can return null for an unlaid list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** The shop form keeps a draft in statics for the whole process; each test starts without one. */
    @Before
    public void clearShopDraft() {
        ShopApplyDetailActivity.shopName = ShopApplyDetailActivity.shopContactName = "";
        ShopApplyDetailActivity.shopContactMobile = ShopApplyDetailActivity.shopAddressBase = "";
        ShopApplyDetailActivity.shopAddressDetail = ShopApplyDetailActivity.doorFaceImgUrl = "";
        ShopApplyDetailActivity.doorInImgUrl_1 = ShopApplyDetailActivity.doorInImgUrl_2 = "";
        ShopApplyDetailActivity.doorInImgUrl_3 = ShopApplyDetailActivity.doorLogoImgUrl = "";
        ShopApplyDetailActivity.doorLicenceImgUrl = "";
    }

    /** The next screen the app starts, not built yet. */
    private static Intent started() {
        // The array lets the lambda hand its result out. Each poll drains the started intents,
        // drops implicit ones without a component (such as dial intents) and keeps the first
        // explicit one; polling repeats until one appears or waitFor gives up.
        Intent[] found = new Intent[1];
        waitFor("a started screen", () -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next screen, built and kept under its controller (to pause and resume it). */
    private static <T extends Activity> ActivityController<T> nextController(Class<T> screen) {
        Intent intent = started();
        // The started screen must be the expected class; it is then built from that same intent so
        // its extras reach it, and setup drives it through create, start and resume.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Hands the result a screen finished with back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // The screen handing back a result must already be finishing; its start intent lets the
        // shadow match the request code when the result goes to the starting screen.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Clicks the button of the last dialog (app or androidx AlertDialog). */
    private static void dialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A platform AlertDialog is clicked directly and the main looper is idled so work posted
        // by the click runs; other dialogs go through clickDialogButton.
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(which).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } else {
            clickDialogButton(which);
        }
    }

    /** Waits for the app's confirm dialog (not its progress dialog) to show. */
    private static void waitForConfirm() {
        // Only a showing androidx AlertDialog counts, so a progress dialog shown while a request
        // runs does not satisfy the wait.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    /** In the picker shown last, picks a row of each column, then 确定. */
    private static void pick(int... rows) {
        // Columns are the dialog's ListViews in depth-first order; column c gets row rows[c], and
        // the first view whose text is the confirm label is clicked. Fewer rows than columns
        // leaves the later columns untouched.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> columns = new ArrayList<>();
        collect(root, ListView.class, columns);
        for (int c = 0; c < rows.length; c++) {
            columns.get(c).performItemClick(null, rows[c], rows[c]);
        }
        ArrayList<View> ok = new ArrayList<>();
        root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
    }

    private static <V> void collect(View view, Class<V> type, List<V> into) {
        // Depth-first walk that adds the view itself when it matches, then recurses into each
        // child of a group.
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends a request of the app's AppApi and waits for its answer. */
    private static com.brarevo.shiyuan.base.BasisEntity call(io.reactivex.Observable<com.brarevo.shiyuan.base.BasisEntity> request) {
        // The answer is collected from the request's callback; an error becomes an AssertionError,
        // and the call returns the first answer once one has arrived.
        List<com.brarevo.shiyuan.base.BasisEntity> answer = new ArrayList<>();
        request.subscribe(answer::add, e -> { throw new AssertionError(e); });
        waitFor("the answer", () -> !answer.isEmpty());
        return answer.get(0);
    }

    private static String page(String url) throws Exception {
        // Fetches a backend page over HTTP and decodes all its bytes as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A card number: the digits with their Luhn check digit. */
    private static String cardNo(String digits) {
        // Tries check digits 0 to 9 and returns the first that makes the Luhn sum a multiple of
        // ten: from the right, every second digit is doubled and 9 taken off when above 9. For
        // "1": with check 8, "18" sums 8 + 2 = 10, so "18" is returned; checks 0 to 7 give 2 to 9.
        for (int check = 0; check < 10; check++) {
            String no = digits + check;
            int sum = 0;
            for (int i = no.length() - 1, k = 0; i >= 0; i--, k++) {
                int d = (no.charAt(i) - '0') * (k % 2 == 1 ? 2 : 1);
                sum += d > 9 ? d - 9 : d;
            }
            if (sum % 10 == 0) return no;
        }
        throw new AssertionError();
    }

    /** In the card form: holder, the bank of the picker's row, number; then save. */
    private static void fillCard(MineBankEditActivity edit, String holder, int bankRow, String number) {
        // Three bank names must have been loaded from the backend before the picker can offer the
        // row chosen.
        waitFor("the bank names", () -> edit.bankNames.size() == 3);
        edit.etBankUserName.setText(holder);
        click(edit.findViewById(R.id.ll_bank_select));
        pick(bankRow);
        edit.etBankNo.setText(number);
        click(edit.findViewById(R.id.bt_bank_save));
    }

    /** The person taps a photo slot and picks a photo (a small PNG) in the picture selector. */
    private static void pickPhoto(Activity screen, View slot) throws Exception {
        // A person pauses between two picks; the selector ignores an open within 800 ms of the last.
        java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is static, so it is set on null; zero puts the last open far enough in the
        // past that the next click opens the selector.
        last.setAccessible(true);
        last.setLong(null, 0L);
        click(slot);
        Intent selector = started();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", selector.getComponent().getClassName());
        // A real 8x8 PNG is written to the cache directory so the app can read and upload an
        // actual image file.
        File file = File.createTempFile("photo", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType("image/png");
        // The selector's result is handed straight to the screen as if the person had picked this
        // one photo.
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** In the recharge screen: picks amount row i, then pays with Alipay in the pay picker. */
    private static void rechargeByAlipay(RechargeActivity recharge, int row) {
        clickRow(recharge.rcRecharge, row);
        click(recharge.btRechargeSave);
        PaySelectPicker picker = recharge.paySelectPicker;
        // The balance option must be hidden in the pay picker when topping up the balance itself.
        assertEquals(View.GONE, picker.stvPayBalance.getVisibility());
        click(picker.stvPayAli);
        click(picker.btPay);
    }

    private static RechargeActivity openRecharge(User u) {
        AccountActivity account = open(openMine(u), R.id.tv_mine_account, AccountActivity.class);
        click(account.findViewById(R.id.bt_wallet_recharge));
        RechargeActivity recharge = next(RechargeActivity.class);
        // Five amount rows from the backend must be listed before a row is clicked.
        waitFor("the amounts", () -> recharge.dictionaryList.size() == 5);
        return recharge;
    }

    @Test
    public void theProfileHeaderShowsTheUserAndItsMenuOpensTheWalletAndTheMerchantCentre() {
        // The balance is in fen: 12345 fen must be saved as "12345" and shown in the wallet as
        // "123.45".
        User u = newUser(12345);
        synchronized (backend) {
            User.Att sign = new User.Att();
            // An attribute of this file type carries the signature that the header must show.
            sign.file_type = 200;
            sign.file_value = "慢慢吃";
            u.user_att_list.add(sign);
        }
        MinePageFragment mine = openMine(u);
        assertEquals("慢慢吃", mine.tvSign.getText().toString());
        assertEquals("LV3", mine.btLevel.getText().toString());
        assertEquals("12345", SPUtil.get(app(), "balance", ""));
        AccountActivity account = open(mine, R.id.tv_mine_account, AccountActivity.class);
        assertEquals("123.45", account.tvBalance.getText().toString());
        click(mine.getView().findViewById(R.id.iv_mine_shop_click));
        // The shop icon starts a web screen with the merchant centre page of the backend as its
        // web_url extra.
        assertEquals(backend.url() + "html/shop.html", started().getStringExtra("web_url"));
    }

    /** Mine → wallet → withdraw, with a new card of 张三 added in the bank picker and picked. */
    private static WithDrawActivity withdrawalToANewCard(User u, String number) {
        AccountActivity account = open(openMine(u), R.id.tv_mine_account, AccountActivity.class);
        click(account.findViewById(R.id.bt_wallet_withdraw));
        WithDrawActivity withdraw = next(WithDrawActivity.class);
        // The fee rate arrives from the backend; waiting for its value means the screen's data has
        // loaded.
        waitFor("the fee rate", () -> withdraw.feeRate.equals("0.006"));
        click(withdraw.tvBank);
        ActivityController<MineBankActivity> picker = nextController(MineBankActivity.class);
        click(picker.get().bottom_bt);
        MineBankEditActivity edit = next(MineBankEditActivity.class);
        fillCard(edit, "张三", 1, number);
        waitFor("the card saved", edit::isFinishing);
        // Pausing and resuming the picker runs its resume path again after the card form closes;
        // the wait below then expects the new card listed.
        picker.pause().resume();
        waitFor("the card listed", () -> picker.get().bankList.size() == 1);
        clickRow(picker.get().rcBank, 0);
        returnResult(picker.get(), withdraw);
        return withdraw;
    }

    @Test
    public void aWithdrawalGoesToACardAddedInThePickerAndTakesTheBalance() {
        User u = newUser(50000);
        String number = cardNo("622700123456789012");
        WithDrawActivity withdraw = withdrawalToANewCard(u, number);
        // The bank row of the picker gives the bank name, followed by the last four digits of the
        // card.
        assertEquals("中国建设银行(" + number.substring(number.length() - 4) + ")", withdraw.tvBank.getText().toString());

        withdraw.etWithDraw.setText("200");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the withdrawal", () -> toast() != null && toast().startsWith("财务会在您申请提现的隔天统一处理"));
        // Withdrawing 200 yuan takes 20000 fen: 50000 − 20000 = 30000, shown as "300.0" and saved
        // in the preferences as "30000.0".
        assertEquals(30000, u.user_account_info.balance);
        assertEquals("300.0", withdraw.tvBalance.getText().toString());
        assertEquals("30000.0", SPUtil.get(app(), "balance", ""));
        // The newest bill must be this withdrawal, an outgoing movement of 20000 fen.
        com.google.gson.JsonObject bill = backend.bills.get(backend.bills.size() - 1);
        assertEquals(u.user_id, bill.get("user_id").getAsString());
        assertEquals(20000, bill.get("amount").getAsInt());
        assertEquals("-", bill.get("oper_flag").getAsString());
    }

    @Test
    public void aWithdrawalWithFenTakesEveryFenEntered() {
        User u = newUser(50000);
        WithDrawActivity withdraw = withdrawalToANewCard(u, cardNo("622700123456789012"));
        withdraw.etWithDraw.setText("128.14");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the withdrawal", () -> toast() != null && toast().startsWith("财务会在您申请提现的隔天统一处理"));
        // 128.14 yuan becomes 12814 fen, leaving 50000 − 12814 = 37186.
        assertEquals(50000 - 12814, u.user_account_info.balance);
    }

    @Test
    public void withdrawalsAboveTheBalanceBelow100OrTwiceADayAreRefused() {
        User u = newUser(30000);
        AccountActivity account = open(openMine(u), R.id.tv_mine_account, AccountActivity.class);
        click(account.findViewById(R.id.bt_wallet_withdraw));
        WithDrawActivity withdraw = next(WithDrawActivity.class);
        waitFor("the fee rate", () -> withdraw.feeRate.equals("0.006"));
        // With nothing typed, the form refuses before a card is even chosen.
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        assertEquals("请输入提现金额", toast());
        click(withdraw.tvBank);
        ActivityController<MineBankActivity> picker = nextController(MineBankActivity.class);
        click(picker.get().bottom_bt);
        MineBankEditActivity edit = next(MineBankEditActivity.class);
        fillCard(edit, "李四", 0, cardNo("621226000000000001"));
        waitFor("the card saved", edit::isFinishing);
        picker.pause().resume();
        waitFor("the card listed", () -> picker.get().bankList.size() == 1);
        clickRow(picker.get().rcBank, 0);
        returnResult(picker.get(), withdraw);

        // The screen read 30000 fen, so 300.01 yuan is refused as above the balance, and 99.99 as
        // under the 100 yuan minimum, both without a request.
        withdraw.etWithDraw.setText("300.01");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        assertEquals("提现金额不能超过余额", toast());
        withdraw.etWithDraw.setText("99.99");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        assertEquals("提现不能少于等于100元", toast());

        // Spent elsewhere after this screen read the balance: the backend refuses.
        u.user_account_info.balance = 15000;
        withdraw.etWithDraw.setText("200");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the refusal", () -> "提现金额不能超过余额".equals(toast()));
        assertEquals(15000, u.user_account_info.balance);

        withdraw.etWithDraw.setText("100");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the withdrawal", () -> toast() != null && toast().startsWith("财务会在您申请提现的隔天统一处理"));
        // 15000 − 10000 = 5000 after this withdrawal of 100 yuan.
        assertEquals(5000, u.user_account_info.balance);
        withdraw.etWithDraw.setText("100");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        assertEquals("每天只能提现一次", toast());
        // Even when the app forgot it (a new install), the backend allows one a day.
        u.user_account_info.balance = 20000;
        // Removing this preference drops the app's own record of today's withdrawal, so the
        // refusal that follows must come from the backend.
        SPUtil.remove(app(), "isWithMoney");
        click(withdraw.findViewById(R.id.bt_withdraw_save));
        // The toast count is taken before confirming, since the refusal repeats the same text and
        // only a new toast shows the backend answered.
        int toasts = ShadowToast.shownToastCount();
        dialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("每天只能提现一次", toast());
        assertEquals(20000, u.user_account_info.balance);
    }

    @Test
    public void bankCardsAreAddedEditedAndDeleted() {
        User u = newUser(0);
        MinePageFragment mine = openMine(u);
        click(mine.getView().findViewById(R.id.tv_mine_bank));
        ActivityController<MineBankActivity> banks = nextController(MineBankActivity.class);
        // Opened from the Mine tab, the card list runs in the mode given by this operation value.
        assertEquals("to_bank", banks.get().bankOpera);
        click(banks.get().bottom_bt);
        MineBankEditActivity add = next(MineBankEditActivity.class);
        // Clicked before saving, this toggle must store the card with flag "1".
        click(add.findViewById(R.id.ll_bank_edit_default));
        fillCard(add, "王五", 2, cardNo("622588000000001"));
        waitFor("the card saved", add::isFinishing);
        banks.pause().resume();
        waitFor("the card listed", () -> banks.get().bankList.size() == 1);
        assertEquals("1", banks.get().bankList.get(0).flag);
        assertEquals("招商银行", banks.get().bankList.get(0).bank_name);

        // A tap on the row does nothing here; its edit button opens the form filled in.
        clickRow(banks.get().rcBank, 0);
        assertFalse(banks.get().isFinishing());
        click(banks.get().rcBank.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_bank_edit));
        MineBankEditActivity edit = next(MineBankEditActivity.class);
        assertEquals("王五", edit.etBankUserName.getText().toString());
        fillCard(edit, "王小五", 0, cardNo("622202000000000"));
        waitFor("the card saved", edit::isFinishing);
        banks.pause().resume();
        waitFor("the card changed", () -> "王小五".equals(banks.get().bankList.get(0).bank_user_name));
        assertEquals("中国工商银行", banks.get().bankList.get(0).bank_name);

        clickRow(banks.get().rcBank, 0);
        click(banks.get().rcBank.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_bank_delete));
        // Confirming the delete dialog removes the card, and the list must become empty.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the card deleted", () -> banks.get().bankList.isEmpty());
    }

    @Test
    public void badBankCardsAreRefusedByTheFormAndTheBackend() {
        User u = newUser(0);
        click(openMine(u).getView().findViewById(R.id.tv_mine_bank));
        click(next(MineBankActivity.class).bottom_bt);
        MineBankEditActivity add = next(MineBankEditActivity.class);
        // An 11-digit number is refused by the form before any request, as is an empty holder name
        // after it.
        fillCard(add, "王五", 2, "62258800000");
        assertEquals("卡号格式不对", toast());
        fillCard(add, "", 2, cardNo("622588000000000"));
        assertEquals("请填写所有信息", toast());
        String number = cardNo("622588000000000");
        // Direct API calls reach the backend's own checks: the first add returns the new card id;
        // the same number again, an unknown bank and a number with an extra digit are each
        // refused.
        Object card = ((Map<?, ?>) call(unnamed.AppApi.getInstance().addBankInfo(add, "王五", "招商银行", number, "0")).result_info).get("bank_id");
        assertEquals("该银行卡已添加", call(unnamed.AppApi.getInstance().addBankInfo(add, "王五", "招商银行", number, "0")).err_msg);
        assertEquals("不支持的银行：某某银行", call(unnamed.AppApi.getInstance().addBankInfo(add, "王五", "某某银行", cardNo("622588000000002"), "0")).err_msg);
        assertEquals("卡号格式不对", call(unnamed.AppApi.getInstance().addBankInfo(add, "王五", "招商银行", number + "1", "0")).err_msg);
        // Someone else's card can be neither changed nor used.
        SPUtil.put(app(), "user_id", newUser(0).user_id);
        SPUtil.put(app(), "token", backend.user(SPUtil.get(app(), "user_id", "").toString()).token);
        assertEquals("银行卡不存在", call(unnamed.AppApi.getInstance().updateBankInfo(add, (String) card, "2", "", "", "", "0")).err_msg);
    }

    @Test
    public void billsOfTheMonthShowEveryPaymentAndOpenTheirDetail() {
        User u = newUser(0);
        synchronized (backend) {
            // A payment of 8800 fen settled from the balance and a points bill of 10 give the
            // month two bills; the list puts the points bill first.
            backend.settle(backend.newPayment(u, 8800, "menu", "M1", "川味小馆订单", null), "balance");
            backend.addPointsBill(u, 10, "300", "分享");
        }
        AccountActivity account = open(openMine(u), R.id.tv_mine_account, AccountActivity.class);
        click(account.findViewById(R.id.stv_wallet_bill));
        BillActivity bills = next(BillActivity.class);
        waitFor("the bills", () -> bills.billList.size() == 2);
        clickRow(bills.rcBill, 0);
        BillScoreActivity points = next(BillScoreActivity.class);
        assertEquals("+ 10", points.stvBillMoney.getRightString());
        assertEquals("分享", points.stvBillRemark.getText().toString());
        clickRow(bills.rcBill, 1);
        BillDetailActivity detail = next(BillDetailActivity.class);
        assertEquals("- 88.0", detail.stvBillMoney.getRightString());
        assertEquals("余额", detail.stvBillType.getRightString());
        assertEquals("川味小馆订单", detail.stvBillOpera.getRightString());

        // Last month has none.
        ArrayList<View> date = new ArrayList<>();
        // The month picker is opened by the view whose content description matches, then fed year
        // − 1900 and the zero-based Calendar month as row indices.
        bills.getWindow().getDecorView().findViewsWithText(date, "操作", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(date.get(0));
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, -1);
        pick(month.get(java.util.Calendar.YEAR) - 1900, month.get(java.util.Calendar.MONTH));
        // The request month must become last month in yyyyMM form, and both the list and the
        // adapter must end empty.
        waitFor("last month", () -> bills.reqTime.equals(new java.text.SimpleDateFormat("yyyyMM").format(month.getTime())));
        waitFor("its bills", () -> bills.billList.isEmpty() && bills.mAdapter.getData().isEmpty());
    }

    @Test
    public void messagesListTheNoticesAndEveryMoneyMovementAndOpenTheirDetail() {
        User u = newUser(0);
        synchronized (backend) {
            // Settling through ali runs the callback that raises the balance by 5000 fen and adds
            // a money message; 3 messages are then expected, this one first, reading +50.00 yuan.
            backend.settle(backend.newPayment(u, 5000, "recharge", "", "余额充值", () -> u.user_account_info.balance += 5000), "ali");
        }
        click(openMine(u).getView().findViewById(R.id.iv_mine_msg));
        MineMsgActivity msgs = next(MineMsgActivity.class);
        waitFor("the messages", () -> msgs.msgList.size() == 3);
        assertEquals("余额充值：+50.00元", msgs.msgList.get(0).content);
        clickRow(msgs.rcMsg, 0);
        MsgDetailActivity detail = next(MsgDetailActivity.class);
        assertEquals("订单通知", detail.tvMsgTitle.getText().toString());
        assertEquals("余额充值：+50.00元", detail.tvMsgContent.getText().toString());
        // Row 2 is expected to be a system notice rather than an order notice.
        clickRow(msgs.rcMsg, 2);
        assertEquals("系统通知", next(MsgDetailActivity.class).tvMsgTitle.getText().toString());
    }

    @Test
    public void membershipShowsWhatTheProfileStored() {
        User u = newUser(0);
        MemberActivity member = open(openMine(u), R.id.rela_mine_vip, MemberActivity.class);
        assertEquals(u.nick_name, member.tvNick.getText().toString());
        assertEquals("LV3", member.tvLevel.getText().toString());
        // The points shown come from the integral of 66 set in newUser.
        assertEquals("66", member.tvScore.getText().toString());
    }

    @Test
    public void contactUsDialsTheServicePhone() {
        LinkUsActivity linkUs = open(openMine(newUser(0)), R.id.tv_mine_linkus, LinkUsActivity.class);
        // The contact screen shows the constant email and dials the constant phone through an
        // ACTION_DIAL intent, which started() would skip as it has no component, hence reading it
        // directly.
        assertEquals(LinkUsActivity.SERVICE_EMAIL, text(linkUs.getWindow().getDecorView(), R.id.tv_linkus_email));
        click(linkUs.findViewById(R.id.tv_linkus_phone));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + LinkUsActivity.SERVICE_PHONE, dial.getDataString());
    }

    @Test
    public void aShopApplicationIsStoredInReviewAndItsStateShown() throws Exception {
        User u = newUser(0);
        ShopActivity hub = open(openMine(u), R.id.tv_mine_business, ShopActivity.class);
        click(hub.findViewById(R.id.bt_shop_apply));
        ShopApplyActivity apply = next(ShopApplyActivity.class);
        // A user without an application sees only the apply button; the state button stays hidden.
        waitFor("no application yet", () -> apply.btToApplyDetail.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apply.btFindApplyState.getVisibility());
        click(apply.btToApplyDetail);
        assertEquals("请先勾选协议内容", toast());
        click(apply.ivAgree);
        click(apply.btToApplyDetail);
        ShopApplyDetailActivity form = next(ShopApplyDetailActivity.class);
        type(form, R.id.et_shop_name, "好味道");
        type(form, R.id.et_shop_user_name, "赵六");
        type(form, R.id.et_shop_mobile, "13711112222");
        click(form.tvShopAddress);
        ActivityController<MapsActivity> map = nextController(MapsActivity.class);
        // The map screen must have a location fix before confirming, since its result carries the
        // chosen address back to the form.
        waitFor("the fix", () -> !map.get().longitude.isEmpty());
        click(map.get().btConfirm);
        returnResult(map.get(), form);
        type(form, R.id.et_shop_address_detail, "2号楼101");
        click(form.findViewById(R.id.bt_shop_save));
        assertEquals("请上传一张门脸照", toast());
        // Picking the first inside photo reveals the second slot, as the assertion after the loop
        // checks.
        for (int id : new int[] {R.id.iv_shop_door_face, R.id.iv_shop_door_in_1, R.id.iv_shop_door_logo, R.id.iv_shop_door_licence}) {
            pickPhoto(form, form.findViewById(id));
        }
        assertEquals(View.VISIBLE, form.ivShopDoorIn_2.getVisibility());
        click(form.findViewById(R.id.bt_shop_save));
        waitForConfirm();
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        // Confirming the submit dialog must finish the form, and the apply screen must then offer
        // the state button.
        assertTrue(form.isFinishing());
        waitFor("the state button", () -> apply.btFindApplyState.getVisibility() == View.VISIBLE);

        click(apply.btFindApplyState);
        ShopApplyStateActivity state = next(ShopApplyStateActivity.class);
        assertEquals("待审核", state.stvState.getRightString());
        assertEquals("好味道", state.stvShopName.getRightString());
        // The full address is the map's address followed by the typed detail.
        assertEquals("北京市北京市东城区东长安街1号2号楼101", state.stvAddress.getLeftString());

        // The merchant centre page: a sign-in, then the shop with its review state.
        String centre = backend.url() + "html/shop.html";
        assertTrue(page(centre).contains("<title>登录</title>"));
        // The merchant centre page asks for a sign-in first, rejects a wrong password and, with
        // the right one for the applicant's mobile, lists the shop in review.
        assertTrue(page(centre + "?mobile=13711112222&password=1").contains("手机号或密码错误"));
        String shop = page(centre + "?mobile=13711112222&password=88888888");
        assertTrue(shop.contains("<title>商户中心</title>") && shop.contains("好味道") && shop.contains("待审核"));
    }

    /**
     * Billing says paid: the test, as Alipay, tells the backend that the order the app made was
     * paid. (The Alipay SDK can't be faked inside the app here: Robolectric can't instrument its
     * obfuscated PayTask, and without the Alipay app the app's own callback reports 支付失败.)
     * Back on the Mine tab the profile is reloaded and the wallet shows the risen balance.
     */
    @Test
    public void aRechargePaidThroughAlipayRaisesTheBalance() {
        User u = newUser(1000);
        RechargeActivity recharge = openRecharge(u);
        rechargeByAlipay(recharge, 1);
        waitFor("the order", () -> recharge.payId != null);
        // payId holds the order the app sent to Alipay; the regex takes the value of out_trade_no,
        // the backend's key for the payment. Row 1 is 10000 fen and state "0" means not yet paid.
        Backend.Payment payment = backend.payments.get(recharge.payId.replaceAll(".*\"out_trade_no\":\"([^\"]+)\".*", "$1"));
        assertEquals(10000, payment.money);
        assertEquals("0", payment.state);
        // With no Alipay app the app's own callback reports failure; only after that does the test
        // settle the payment as Alipay.
        waitFor("the app's answer", () -> "支付失败".equals(toast()));
        synchronized (backend) {
            backend.settle(payment, "ali");
        }
        // 1000 + 10000 = 11000 fen, and the newest bill must be incoming.
        assertEquals(11000, u.user_account_info.balance);
        com.google.gson.JsonObject bill = backend.bills.get(backend.bills.size() - 1);
        assertEquals(u.user_id, bill.get("user_id").getAsString());
        assertEquals("+", bill.get("oper_flag").getAsString());

        // Pausing and resuming the main screen reloads the profile, which saves the new balance;
        // the wallet then shows 110.0 yuan.
        main.pause().resume();
        waitFor("the new balance", () -> "11000".equals(SPUtil.get(app(), "balance", "")));
        click(((MinePageFragment) main.get().fragments[2]).getView().findViewById(R.id.tv_mine_account));
        assertEquals("110.0", next(AccountActivity.class).tvBalance.getText().toString());
    }

    /** No amount, no order; an own amount is cleaned of leading zeros; WeChat Pay needs WeChat. */
    @Test
    public void aRechargeNeedsAnAmountAndWeChatPayNeedsWeChat() {
        User u = newUser(1000);
        RechargeActivity recharge = openRecharge(u);
        click(recharge.btRechargeSave);
        assertEquals("充值金额不能为空或为0", toast());
        // Row 4 opens a dialog for an own amount; "0066" must be shown as "66".
        clickRow(recharge.rcRecharge, 4);
        List<EditText> own = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, own);
        own.get(0).setText("0066");
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("66", recharge.tvMoney.getText().toString());
        int payments = backend.payments.size();
        click(recharge.btRechargeSave);
        click(recharge.paySelectPicker.stvPayWechat);
        click(recharge.paySelectPicker.btPay);
        assertEquals("亲，请先安装微信", toast());
        // With WeChat not installed the pay button is refused before any order is made, so the
        // payment count and the balance stay as they were.
        assertEquals(payments, backend.payments.size());
        assertEquals(1000, u.user_account_info.balance);
    }

    @Test
    public void vouchersShowValidAndExpiredOnes() {
        // Uses a user the backend already holds with vouchers, instead of a new one.
        User u = backend.user("U0101");
        AccountActivity account = open(openMine(u), R.id.tv_mine_account, AccountActivity.class);
        click(account.findViewById(R.id.stv_wallet_voucher));
        VoucherActivity valid = next(VoucherActivity.class);
        waitFor("the valid vouchers", () -> valid.voucherList.size() == 1);
        assertEquals("满100可用", text(valid.rcVoucher.findViewHolderForAdapterPosition(0).itemView, R.id.tv_voucher_use_amount));
        // Using a valid voucher only shows a toast here; it opens no screen.
        click(valid.rcVoucher.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_voucher_use));
        assertEquals("快去拼局使用吧", toast());
        click(valid.tvToOut);
        VoucherOutActivity expired = next(VoucherOutActivity.class);
        waitFor("the expired vouchers", () -> expired.voucherList.size() == 1);
        clickRow(expired.rcVoucher, 0);
        assertEquals(View.VISIBLE, expired.rcVoucher.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_voucher_out_icon).getVisibility());
    }

    @Test
    public void collectionsListBureausAndRestaurantsAndOneIsRemoved() {
        User u = newUser(0);
        // Adds one collected bureau under type 201 and one restaurant under type 202, one for each
        // tab of the collections screen.
        Restaurants.cfsAdd(backend, u, "201", "拼局", "BJ00001", "", "", "");
        Restaurants.cfsAdd(backend, u, "202", "川味小馆", "S0001", "", "", "");
        CollectActivity collect = open(openMine(u), R.id.tv_mine_collect, CollectActivity.class);
        CollectPinjuFragment bureaus = (CollectPinjuFragment) collect.xtabFragments.get(0);
        CollectCtFragment shops = (CollectCtFragment) collect.xtabFragments.get(1);
        waitFor("the collections", () -> bureaus.bureaus.size() == 1 && shops.shops.size() == 1);
        assertEquals("BJ00001", bureaus.bureaus.get(0).bureau_id);
        assertEquals("川味小馆", shops.shops.get(0).shop_name);
        clickRow(bureaus.rcAll, 0);
        assertEquals(BureauDetailActivity.class.getName(), started().getComponent().getClassName());

        collect.tabLayout.getTabAt(1).select();
        clickRow(shops.rcAll, 0);
        // The restaurant row starts a screen; started() consumes that intent so it cannot be
        // mistaken for a later one.
        started();
        click(shops.rcAll.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_img_delete));
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        waitFor("the removal", () -> shops.shops.isEmpty());
        // Only the restaurant collection is gone; the bureau one stays.
        assertTrue(Restaurants.cfsTargets(backend, u, "202").isEmpty());
        assertEquals(1, Restaurants.cfsTargets(backend, u, "201").size());
    }

    @Test
    public void theAvatarIsUploadedAndSet() throws Exception {
        User u = newUser(0);
        MinePageFragment mine = openMine(u);
        SetHeadActivity head = open(mine, R.id.iv_mine_head_img, SetHeadActivity.class);
        ArrayList<View> change = new ArrayList<>();
        head.getWindow().getDecorView().findViewsWithText(change, "修改", View.FIND_VIEWS_WITH_TEXT);
        // The change button is found by its text; after the photo the screen finishes once the
        // upload and update are done.
        pickPhoto(head, change.get(0));
        waitFor("the new avatar", head::isFinishing);
        // The avatar URL must point into the backend's file storage and be saved in the
        // preferences as well.
        assertTrue(u.head_image_url.startsWith(backend.url() + "oss/"));
        assertEquals(u.head_image_url, SPUtil.get(app(), "head_image_url", ""));
    }

    @Test
    public void theSignatureIsEditedWithoutEmoji() {
        MinePageFragment mine = openMine(newUser(0));
        SetSignActivity sign = open(mine, R.id.iv_mine_set_sign, SetSignActivity.class);
        ArrayList<View> save = new ArrayList<>();
        sign.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        sign.etSign.setText("");
        click(save.get(0));
        assertEquals("内容不能为空", toast());
        // The surrogate pair forms an emoji, which must be refused before any request.
        sign.etSign.setText("开心\uD83D\uDE00");
        click(save.get(0));
        assertEquals("您的签名中含有表情，请重新编辑", toast());
        sign.etSign.setText("吃遍京城");
        click(save.get(0));
        waitFor("the signature", sign::isFinishing);
        // Pausing and resuming the main screen reloads the profile so the header shows the new
        // signature.
        main.pause().resume();
        waitFor("the header", () -> "吃遍京城".equals(mine.tvSign.getText().toString()));
    }

    @Test
    public void anAgentAndAnAdvertisingApplicationAreTakenOnceWhileInReview() {
        User u = newUser(0);
        MinePageFragment mine = openMine(u);
        ShopActivity hub = open(mine, R.id.tv_mine_business, ShopActivity.class);
        click(hub.findViewById(R.id.bt_shop_daili_apply));
        ShopDailiActivity agent = next(ShopDailiActivity.class);
        // The hub passes flag "1" for an agent application and "2" for an advertising one.
        assertEquals("1", agent.getIntent().getExtras().getString("shop_daili_ad_flag"));
        type(agent, R.id.et_name, "钱七");
        type(agent, R.id.et_phone, "1371111");
        click(agent.findViewById(R.id.bt_shop_save));
        assertEquals("手机号格式不对", toast());
        type(agent, R.id.et_phone, "13711113333");
        type(agent, R.id.et_about_introduce, "想做朝阳区的代理");
        click(agent.findViewById(R.id.bt_shop_save));
        assertEquals("提交成功！\n我们将在24小时内审核完成\n请耐心等待", next(ShopTipActivity.class).tvShopTip.getText().toString());

        click(hub.findViewById(R.id.bt_shop_ad_apply));
        ShopDailiActivity ad = next(ShopDailiActivity.class);
        assertEquals("2", ad.getIntent().getExtras().getString("shop_daili_ad_flag"));
        type(ad, R.id.et_name, "钱七");
        type(ad, R.id.et_phone, "13711113333");
        click(ad.findViewById(R.id.bt_shop_save));
        // A second application while the first is still in review gets the in-review tip instead
        // of the submitted one.
        assertEquals("正在审核中！\n请耐心等待", next(ShopTipActivity.class).tvShopTip.getText().toString());
    }

    @Test
    public void aShopFormMissingFieldsIsRefusedAndOnlyARefusedShopMayApplyAgain() throws Exception {
        User u = newUser(0);
        ShopActivity hub = open(openMine(u), R.id.tv_mine_business, ShopActivity.class);
        // The first check of an empty form is the mobile number; the other fields and the photos
        // are checked after it.
        ShopApplyDetailActivity form = openShopForm(hub, "");
        click(form.findViewById(R.id.bt_shop_save));
        assertEquals("手机号格式不正确", toast());
        type(form, R.id.et_shop_mobile, "13711114444");
        click(form.findViewById(R.id.bt_shop_save));
        assertEquals("请全部填写您的商铺信息", toast());
        type(form, R.id.et_shop_name, "小面馆");
        type(form, R.id.et_shop_user_name, "孙八");
        type(form, R.id.et_shop_address_detail, "1号");
        for (int id : new int[] {R.id.iv_shop_door_face, R.id.iv_shop_door_in_1, R.id.iv_shop_door_logo}) {
            pickPhoto(form, form.findViewById(id));
        }
        click(form.findViewById(R.id.bt_shop_save));
        assertEquals("请上传一张本店的营业执照", toast());
        pickPhoto(form, form.findViewById(R.id.iv_shop_door_licence));
        click(form.findViewById(R.id.bt_shop_save));
        waitForConfirm();
        // The shop is already stored by the time the confirm dialog shows, so its id can be read
        // before answering.
        String first = Business.shop(backend, u.user_id).get("shop_id").getAsString();
        // The form stays when its dialog is cancelled; a second submit while in review is not taken.
        clickDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        // Counts the backend's apply_shop_info calls so the wait can see that exactly one more
        // request arrived.
        int calls = Collections.frequency(backend.calls(), "apply_shop_info");
        click(form.findViewById(R.id.bt_shop_save));
        waitFor("the second submit", () -> Collections.frequency(backend.calls(), "apply_shop_info") == calls + 1);
        // The second submit reached the backend but left the shop in review unchanged.
        assertEquals(first, Business.shop(backend, u.user_id).get("shop_id").getAsString());

        // Review refused it (99): the apply screen offers a new application, from the kept draft.
        Business.shop(backend, u.user_id).addProperty("state", 99);
        ShopApplyDetailActivity again = openShopForm(hub, "入驻失败，请重新申请");
        // The form refills from the draft kept in statics, so the new submission needs no typing.
        assertEquals("小面馆", again.etShopName.getText().toString());
        click(again.findViewById(R.id.bt_shop_save));
        waitFor("the new application", () -> !first.equals(Business.shop(backend, u.user_id).get("shop_id").getAsString()));
        // The new application replaces the old shop with a new id and state 0.
        assertEquals(0, Business.shop(backend, u.user_id).get("state").getAsInt());
    }

    /** Business hub → apply (its button reads applyText, "" for the first time) → agree → the form. */
    private static ShopApplyDetailActivity openShopForm(ShopActivity hub, String applyText) {
        click(hub.findViewById(R.id.bt_shop_apply));
        ShopApplyActivity apply = next(ShopApplyActivity.class);
        // An empty applyText accepts any button text; otherwise the button must read it before the
        // agreement is ticked and the form opened.
        waitFor("the apply button", () -> apply.btToApplyDetail.getVisibility() == View.VISIBLE
                && (applyText.isEmpty() || applyText.equals(apply.btToApplyDetail.getText().toString())));
        click(apply.ivAgree);
        click(apply.btToApplyDetail);
        return next(ShopApplyDetailActivity.class);
    }
}
