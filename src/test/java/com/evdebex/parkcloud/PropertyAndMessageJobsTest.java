/*
 * Robolectric tests for the property-fee, house, top-up and account screens, the message centre
 * and push-notification handling, driven against a test server through inherited helpers. Each
 * test logs in with its own phone number, so bills, orders and messages kept per user on the
 * server do not carry over between tests that use different numbers. Property fees are reached
 * through the life tab's grid, and houses through a direct route. Message-centre state is built by
 * userWithMessages through server calls that must succeed. push() sends the broadcast the push
 * library emits when a notification is tapped, and the screen it opens is then followed.
 */
package com.evdebex.parkcloud;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.web.QuesDetailActivity;
import com.evdebex.parkcloud.app.web.WebActivity;
import com.evdebex.parkcloud.app.web.WebStringActivity;
import com.evdebex.parkcloud.mvp.ui.activity.AccountDetailsActivity;
import com.evdebex.parkcloud.mvp.ui.activity.BalanceTopupActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MainActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MyHouseActivity;
import com.evdebex.parkcloud.mvp.ui.activity.NotifyMainActivity;
import com.evdebex.parkcloud.mvp.ui.activity.NotifyMerchantInfoActivity;
import com.evdebex.parkcloud.mvp.ui.activity.NotifyParkInfoActivity;
import com.evdebex.parkcloud.mvp.ui.activity.PayCostPropertyActivity;
import com.evdebex.parkcloud.mvp.ui.activity.PropertyToRecordActivity;
import com.evdebex.parkcloud.mvp.ui.activity.RecordPropertyActivity;
import com.evdebex.parkcloud.mvp.ui.fragment.HomeFragment;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "w400dp-h3000dp")
public class PropertyAndMessageJobsTest extends AppTestBase {

    @Test
    public void payPropertyFees() {
        // The two bills are listed once both rows are laid out; nothing is ticked yet, so the
        // total is zero and paying is refused.
        PayCostPropertyActivity pay = openPropertyFees("13900041001");
        RecyclerView rows = pay.findViewById(R.id.rcv_property);
        idleUntil(() -> rows.getChildCount() == 2);
        assertTrue(texts(pay).contains("2024年5月物业费") && texts(pay).contains("￥267.75"));
        click(pay.findViewById(R.id.ll_pay_property));
        assertEquals("缴费金额为0不能支付", toast());

        // Tapping a row toggles its tick. Both bills ticked give a total of 532.0, which is 267.75
        // + 264.25, the two amounts the record test later finds.
        click(rows.getChildAt(0));
        click(rows.getChildAt(1));
        assertEquals("532.0", ((TextView) pay.findViewById(R.id.tv_all_money)).getText().toString());
        // The WeChat row only gives the not-installed toast; the balance row then opens a web page
        // titled 物业缴费 whose url carries the total.
        payWith(pay, R.id.rl_wx_pay);
        idleUntil(() -> "没有安装微信".equals(toast()));
        payWith(pay, R.id.rl_balance_pay);
        Intent cashier = nextStarted();
        assertEquals(WebActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("物业缴费", cashier.getStringExtra("title"));
        assertTrue(cashier.getStringExtra("url").contains("orderAmt=532.0"));
    }

    @Test
    public void billsReloadedOnReturnPayNothingUnticked() {
        PayCostPropertyActivity pay = openPropertyFees("13900041002");
        RecyclerView rows = pay.findViewById(R.id.rcv_property);
        idleUntil(() -> rows.getChildCount() == 2);
        click(rows.getChildAt(0));
        // tv_right leaves for the payment records, so the screen is paused while a bill is ticked.
        click(pay.findViewById(R.id.tv_right));
        nextStarted();
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming through Instrumentation reproduces a return to the screen; the
        // bills are reloaded, the tick is lost and the total falls back to 0.0.
        back.callActivityOnPause(pay);
        back.callActivityOnResume(pay);
        idleUntil(() -> "0.0".equals(((TextView) pay.findViewById(R.id.tv_all_money)).getText().toString()));
        click(pay.findViewById(R.id.ll_pay_property));
        assertEquals("缴费金额为0不能支付", toast());
    }

    @Test
    public void propertyPaymentRecordsAndTheirDetail() {
        PayCostPropertyActivity pay = openPropertyFees("13900042001");
        RecyclerView fees = pay.findViewById(R.id.rcv_property);
        idleUntil(() -> fees.getChildCount() == 2);
        click(fees.getChildAt(0));
        // The first order goes through with only row 0 ticked.
        payWith(pay, R.id.rl_balance_pay);
        nextStarted();
        // Row 0 is tapped again before row 1. The records then show 267.75 and 264.25 as two
        // separate orders, and one of them is marked as failed.
        click(fees.getChildAt(0));
        click(fees.getChildAt(1));
        payWith(pay, R.id.rl_balance_pay);
        nextStarted();

        click(pay.findViewById(R.id.tv_right));
        PropertyToRecordActivity records = follow();
        RecyclerView rows = records.findViewById(R.id.rcv_property);
        idleUntil(() -> rows.getChildCount() == 2);
        String list = texts(records);
        assertTrue(list, list.contains("￥267.75") && list.contains("￥264.25") && list.contains("缴费失败"));
        // The list row shows the order number with its 订单号： label, while the detail screen shows
        // the bare number, so the label is added before comparing.
        String orderNo = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_record_order)).getText().toString();

        click(rows.getChildAt(1));
        RecordPropertyActivity detail = follow();
        idleUntil(() -> texts(detail).contains("支付失败"));
        assertEquals(orderNo, "订单号：" + ((TextView) detail.findViewById(R.id.tv_record_detail_order)).getText());
        assertTrue(texts(detail).contains("物业管理费") && texts(detail).contains("￥18.0"));
    }

    @Test
    public void myHousesTopUpAndAccountDetails() {
        MyHouseActivity houses = openHouses("13900043001");
        RecyclerView rows = houses.findViewById(R.id.rcv_property);
        String list = texts(houses);
        // The house row shows its pending-bill count, its balance of 120.0元 and part of its room
        // number.
        assertTrue(list, list.contains("代缴费（2条）") && list.contains("缴费记录") && list.contains("120.0元") && list.contains("0802"));
        click(rows.getChildAt(0).findViewById(R.id.btn_bill_payment));
        assertEquals(PropertyToRecordActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(rows.getChildAt(0).findViewById(R.id.btn_top_up));
        BalanceTopupActivity topUp = follow();
        idleUntil(() -> texts(topUp).contains("120.0元"));
        assertTrue(texts(topUp).contains("3栋2单元1502"));
        // An empty amount is refused with a toast before any pay dialog opens.
        click(topUp.findViewById(R.id.btn_money_topup));
        assertEquals("请输入充值金额", toast());
        ((EditText) topUp.findViewById(R.id.et_money)).setText("100");
        click(topUp.findViewById(R.id.btn_money_topup));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rl_ali_pay));
        click(dialog.findViewById(R.id.btn_pay));
        // After the Alipay row and pay button, a different dialog with a tv_ok button replaces the
        // pay dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);

        click(rows.getChildAt(0).findViewById(R.id.btn_account_details));
        AccountDetailsActivity log = follow();
        idleUntil(() -> texts(log).contains("账户开户"));
        assertTrue(texts(log).contains("120.0"));
        // The account log shows the opening entry and the 120.0 balance, but not the 100.0 top-up.
        assertFalse(texts(log).contains("100.0"));
    }

    @Test
    public void topUpRefusesAnAmountThatIsNoNumber() {
        RecyclerView rows = openHouses("13900043002").findViewById(R.id.rcv_property);
        click(rows.getChildAt(0).findViewById(R.id.btn_top_up));
        BalanceTopupActivity topUp = follow();
        ((EditText) topUp.findViewById(R.id.et_money)).setText(".");
        click(topUp.findViewById(R.id.btn_money_topup));
        assertEquals("请输入充值金额", toast());
    }

    @Test
    public void messageCentreListsByTypeWithUnreadDotsAndMarksRead() {
        userWithMessages("13900044001");
        NotifyMainActivity centre = openMessageCentre();
        // Each of the three tabs has an unread dot, shown once the counts arrive from the server.
        idleUntil(() -> centre.findViewById(R.id.v_posint1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.v_posint2).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.v_posint3).getVisibility());
        RecyclerView parkRows = listOf(centre, 0);
        idleUntil(() -> parkRows.getChildCount() == 2);
        String parks = texts(parkRows);
        assertTrue(parks, parks.contains("川A66666") && parks.contains("川A77777") && parks.contains("暂未离场"));
        assertTrue(texts(listOf(centre, 1)).contains("速洁洗车"));
        assertTrue(texts(listOf(centre, 2)).contains("欢迎使用"));

        // Opening park message 0 marks it read on the server, and the refresh that follows makes
        // its row's unread marker disappear while row 1 keeps its marker.
        click(parkRows.getChildAt(0));
        assertEquals(NotifyParkInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        idleFor(500);
        ((SmartRefreshLayout) centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.refreshView)).autoRefresh();
        idleUntil(() -> parkRows.getChildAt(0).findViewById(R.id.cv_is_tis).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, parkRows.getChildAt(1).findViewById(R.id.cv_is_tis).getVisibility());

        click(centre.findViewById(R.id.iv_right));
        // The second button of the two-button dialog marks everything read, which clears all three
        // tab dots and the remaining row marker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_two));
        idleUntil(() -> centre.findViewById(R.id.v_posint1).getVisibility() == View.GONE
                && centre.findViewById(R.id.v_posint2).getVisibility() == View.GONE
                && centre.findViewById(R.id.v_posint3).getVisibility() == View.GONE);
        idleUntil(() -> parkRows.getChildAt(1).findViewById(R.id.cv_is_tis).getVisibility() == View.GONE);
    }

    @Test
    public void openMessageAndPushNotificationDetail() {
        String token = userWithMessages("13900045001");
        NotifyMainActivity centre = openMessageCentre();
        RecyclerView parkRows = listOf(centre, 0);
        idleUntil(() -> parkRows.getChildCount() == 2);
        click(parkRows.getChildAt(1));
        NotifyParkInfoActivity park = follow();
        idleUntil(() -> texts(park).contains("天府广场地下停车场"));
        assertTrue(texts(park).contains("未完成") && texts(park).contains("东门入口"));
        click(park.findViewById(R.id.btn_park_pay));
        // The pay button on the park message's detail starts a screen carrying the order's coid,
        // which must be positive.
        assertTrue(nextStarted().getIntExtra("coid", 0) > 0);

        RecyclerView sysRows = listOf(centre, 2);
        idleUntil(() -> sysRows.getChildCount() == 1);
        click(sysRows.getChildAt(0));
        WebStringActivity sys = follow();
        assertEquals("系统消息", sys.getIntent().getStringExtra("title"));

        // The consumption record's id comes from the server, so the type-1 push points at a record
        // that exists.
        String consumeId = first(token, "/parking/app/consumeInfo/getList").get("id").getAsString();
        push("{\"type\":1,\"id\":" + consumeId + "}");
        NotifyMerchantInfoActivity merchant = follow();
        idleUntil(() -> texts(merchant).contains("速洁洗车"));
        assertTrue(texts(merchant).contains("商家消费"));

        // A type-2 push carries its own title and HTML content and opens the question detail
        // screen directly.
        push("{\"type\":2,\"title\":\"停车满意度问卷\",\"content\":\"<p>请为本次停车打分</p>\"}");
        QuesDetailActivity ques = follow();
        assertTrue(texts(ques).contains("停车满意度问卷"));
    }

    @Test
    public void pushWithAnUnknownTypeOrABrokenExtraOpensNothing() {
        loginAs("13900045002");
        push("{\"type\":7,\"id\":1}");
        push("not json");
        // Gives the broadcast receiver time to run; with an unknown type and with unparseable
        // text, no activity may start.
        idleFor(200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anExpiredLoginIsToldOnThePropertyScreen() {
        // The property screen's requests use a token the server does not recognise, so they get
        // the login prompt and no bills.
        PayCostPropertyActivity pay = openPropertyFees("13900041002", "expired-token");
        idleUntil(() -> "请先登录".equals(toast()));
        assertEquals(0, ((RecyclerView) pay.findViewById(R.id.rcv_property)).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens 生活 › 物业缴费 as the user; a token given after the phone stands for one the server no longer knows. */
    private PayCostPropertyActivity openPropertyFees(String phone, String... tokenInstead) {
        loginAs(phone);
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        idleFor(200);
        // The replacement token is written after the main screen has loaded, so only the property
        // screen's requests use it.
        if (tokenInstead.length > 0) PreferencesUtils.setString("TOKEN", tokenInstead[0]);
        // Clears earlier toasts, so a wait for a toast cannot be satisfied by one shown before
        // this screen opened.
        ShadowToast.reset();
        GridView grid = main.findViewById(R.id.gvLiveType);
        // Position 3 of the life grid is the property-fee entry; the child view at that position
        // is passed as the clicked item.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        return follow();
    }

    /** Logs in and opens 我的房屋 once both houses are listed. */
    private MyHouseActivity openHouses(String phone) {
        loginAs(phone);
        // Opens the houses screen by its route rather than by taps.
        MyRouter.PROPERTYFEEINFO();
        MyHouseActivity houses = follow();
        RecyclerView rows = houses.findViewById(R.id.rcv_property);
        // Both houses must be laid out before tests read rows 0 and 1.
        idleUntil(() -> rows.getChildCount() == 2);
        return houses;
    }

    /** Taps 去缴费 and pays the ticked fees on the given row of the pay dialog. */
    private static void payWith(PayCostPropertyActivity pay, int row) {
        click(pay.findViewById(R.id.ll_pay_property));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row argument picks the payment channel in the dialog before its pay button is
        // pressed.
        click(dialog.findViewById(row));
        click(dialog.findViewById(R.id.btn_pay));
    }

    /**
     * A new user who was told of two cars in parks (the plates are let go again for the next user), who has used a
     * coupon at a merchant, and has the welcome message.
     */
    private String userWithMessages(String phone) {
        String token = loginAs(phone);
        succeeded("/parking/app/plateUser/save", "token", token, "plateCode", "川A66666");
        succeeded("/parking/app/plateUser/save", "token", token, "plateCode", "川A77777");
        // Each pass deletes whichever plate is first in the current list, so two passes remove
        // both plates saved above while the park messages about them remain.
        for (int i = 0; i < 2; i++)
            succeeded("/parking/app/plateUser/del", "token", token, "puid", first(token, "/parking/app/plateUser/getList").get("id").getAsString());
        // Receiving and then using coupon 3 gives the user a consumption record for the merchant
        // tab.
        succeeded("/parking/app/coupon/receive", "token", token, "ccid", "3");
        succeeded("/parking/app/coupon/use", "token", token, "cid", "3");
        return token;
    }

    private NotifyMainActivity openMessageCentre() {
        MainActivity main = launch(MainActivity.class);
        idleFor(200);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) click(f.getView().findViewById(R.id.rl_right));
        return follow();
    }

    /** The list of the message centre's tab (0 park, 1 consumption, 2 system). */
    private static RecyclerView listOf(NotifyMainActivity centre, int tab) {
        ((ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(tab);
        idleFor(300);
        // The fragment at index tab is taken as that tab's page, and the 300 ms idle lets it
        // attach and lay out first.
        Fragment page = centre.getSupportFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** Sends the push service's broadcast for a tapped notification, as the device does. */
    private static void push(String extra) {
        // The action, category, package and extra key match what the push library's receiver
        // listens for; the extra holds the JSON the app parses.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.evdebex.parkcloud").setPackage("com.evdebex.parkcloud")
                .putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        // Runs the queued broadcast delivery on the main looper without moving the clock.
        idleFor(0);
    }

    private static JsonObject first(String token, String listPath) {
        // Takes the first entry of the answer's data array; the call fails if the list is empty.
        return succeeded(listPath, "token", token).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** The server's answer to a request that must succeed. */
    private static JsonObject succeeded(String path, String... kv) {
        JsonObject answer = post(path, kv);
        // The whole answer is the failure message, so a refused request shows the server's reason.
        assertEquals(answer.toString(), "SUCCESS", answer.get("status").getAsString());
        return answer;
    }
}
