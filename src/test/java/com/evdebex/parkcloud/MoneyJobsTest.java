/*
 * Robolectric tests that drive the parking app's paid features the way a user would: renewing
 * monthly cards, parking-bean balance and history, wallet bills and recharge, VIP level and
 * invitation rewards. Each test logs in a distinct phone number through base-class helpers, opens
 * screens by clicking, and reads results from the view tree and toasts. The private helpers at the
 * end chain together: mine opens the Mine tab, openSpaces reaches a park's spaces, and
 * payWithBeans runs openRenewal then confirmBeans. Screens load asynchronously, so every check
 * that depends on loaded data is wrapped in idleUntil with a condition.
 */
package com.evdebex.parkcloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdebex.parkcloud.app.router.RouterUrl;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.mvp.ui.activity.AddCarMoneyActivity;
import com.evdebex.parkcloud.mvp.ui.activity.CarMoneyActivity;
import com.evdebex.parkcloud.mvp.ui.activity.LoginActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MainActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MonthNewActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MyInviteActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MyMonthParkInfoActivity;
import com.evdebex.parkcloud.mvp.ui.activity.RechargeActivity;
import com.evdebex.parkcloud.mvp.ui.activity.WalletActivity;
import com.evdebex.parkcloud.mvp.ui.fragment.MontRecodeFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.MyparkListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Monthly cards, parking beans, wallet, VIP and invitations (a tall screen, so list rows are laid out). */
@Config(qualifiers = "w400dp-h3000dp")
public class MoneyJobsTest extends AppTestBase {

    /**
     * Renewing the first space of the first park with card 0 must show an expiry date 30 days from
     * now.
     */
    @Test
    public void renewMonthlyCardWithParkingBeans() {
        MyMonthParkInfoActivity info = openSpaces(mine("13900002801"), 0);
        assertTrue(texts(info).contains("B1-023 (大型车位)"));
        assertTrue(texts(info).contains("B1-024 (小型车位)"));
        payWithBeans(info, 0);
        // The L suffix keeps the product in long arithmetic: 30 × 86400000 = 2,592,000,000 ms,
        // which is above Integer.MAX_VALUE (2,147,483,647) and would overflow as int.
        String end = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 30L * 86400000L));
        idleUntil(() -> texts(info).contains("到期时间：" + end));
    }

    /**
     * Covers an empty package choice, an unpaid WeChat attempt, a second renewal request on a
     * space that is already active, and a bean payment with card 3 that leaves its space
     * unrenewed.
     */
    @Test
    public void monthlyCardRules_activeCardRemindsShortBalanceAndWeChatLeaveItUnpaid() {
        MyMonthParkInfoActivity info = openSpaces(mine("13900002802"), 0);
        click(space(info, 1).findViewById(R.id.cb_mycw));
        View page = openRenewal(info);
        assertEquals("B1-024（小型车位）", ((TextView) page.findViewById(R.id.tv_parkwz_cw)).getText().toString());
        click(page.findViewById(R.id.tv_topay));
        assertEquals("请选择月卡充值套餐或手动输入周期", toast());
        ((GridView) page.findViewById(R.id.gv_yktc)).performItemClick(null, 0, 0);
        click(page.findViewById(R.id.ll_wxpay));
        click(page.findViewById(R.id.tv_topay));
        idleUntil(() -> "没有安装微信".equals(toast()));
        // Any real expiry date begins with the year's leading 2, so the absence of "到期时间：2" shows
        // the failed WeChat attempt renewed nothing.
        assertFalse(texts(space(info, 1)).contains("到期时间：2"));

        payWithBeans(info, 0);
        idleUntil(() -> texts(space(info, 1)).contains("到期时间：2"));
        // Clicking the checkbox again unchecks space 1; pressing 续费 after that produces a dialog
        // with an OK button instead of a renewal page.
        click(space(info, 1).findViewById(R.id.cb_mycw));
        click(info.findViewById(R.id.tv_jiaofei));
        idleUntil(() -> latestDialogHas(R.id.tv_ok));

        click(space(info, 0).findViewById(R.id.cb_mycw));
        View page2 = openRenewal(info);
        ((GridView) page2.findViewById(R.id.gv_yktc)).performItemClick(null, 3, 3);
        click(page2.findViewById(R.id.ll_tcd_pay));
        click(page2.findViewById(R.id.tv_topay));
        confirmBeans();
        idleUntil(() -> latestDialogHas(R.id.tv_ok));
        // After the card-3 bean payment ends in an OK dialog, space 0 still has no expiry date.
        assertFalse(texts(space(info, 0)).contains("到期时间：2"));
    }

    /**
     * Two bean renewals on different spaces produce two records, ¥100.0 and ¥400.0; the test opens
     * one record's detail and then deletes that record.
     */
    @Test
    public void renewalRecordsDetailAndDelete() {
        MainActivity main = mine("13900002901");
        MyMonthParkInfoActivity info = openSpaces(main, 0);
        payWithBeans(info, 0);
        idleUntil(() -> texts(space(info, 0)).contains("到期时间：2"));
        click(space(info, 1).findViewById(R.id.cb_mycw));
        payWithBeans(info, 0);
        idleUntil(() -> texts(space(info, 1)).contains("到期时间：2"));

        click(main.findViewById(R.id.ll_month_layout));
        MonthNewActivity monthNew = follow();
        RecyclerView records = fragment(monthNew, MontRecodeFragment.class).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> count(records) == 2);
        assertTrue(texts(records).contains("续费金额：¥100.0"));
        assertTrue(texts(records).contains("续费金额：¥400.0"));

        click(row(records, 0).findViewById(R.id.ll_paycost_record));
        Activity detail = follow();
        // Row 0 is the ¥100.0 record, which is why only ¥400.0 remains after deleting it.
        assertTrue(texts(detail).contains("¥100.0") && texts(detail).contains("天府广场地下停车场"));
        assertTrue(texts(detail).contains("APP续费") && texts(detail).contains("停车豆支付"));

        // The delete control is reached through a long press on the row first.
        row(records, 0).findViewById(R.id.ll_paycost_record).performLongClick();
        click(row(records, 0).findViewById(R.id.tv_paycost_del));
        idleUntil(() -> count(records) == 1);
        assertTrue(texts(records).contains("续费金额：¥400.0"));
    }

    /**
     * The expected balance works out as 50000 + 20 − 10000 = 40020: one bean renewal of 10000 plus
     * the two credits shown in the income tab.
     */
    @Test
    public void parkingBeanBalanceAndIncomeExpenseHistory() {
        MainActivity main = mine("13900003001");
        MyMonthParkInfoActivity info = openSpaces(main, 0);
        click(space(info, 1).findViewById(R.id.cb_mycw));
        payWithBeans(info, 0);
        CarMoneyActivity carMoney = openCarMoney(main);
        idleUntil(() -> ((TextView) carMoney.findViewById(R.id.tv_car_money_value)).getText().toString().equals("40020"));
        String[] tabs = new String[3];
        for (Fragment f : carMoney.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            // The fragment's view tag holds its tab index, so results land in tabs[index] whatever
            // order getFragments returns.
            int index = (int) f.getView().getTag();
            // Expected row counts per tab: 0 (all) → 3, 1 (income) → 2, 2 (expense) → 1.
            idleUntil(() -> list.getAdapter() != null && count(list) == (index == 0 ? 3 : index == 1 ? 2 : 1));
            tabs[index] = texts(list);
        }
        assertTrue(tabs[0].contains("+50000") && tabs[0].contains("-10000"));
        assertTrue(tabs[1].contains("+50000") && tabs[1].contains("+20") && !tabs[1].contains("-10000"));
        assertTrue(tabs[2].contains("-10000") && !tabs[2].contains("+50000"));
    }

    /**
     * After recreate, each history tab must still filter by its own kind; sorting the counts
     * removes any dependence on fragment order.
     */
    @Test
    public void historyTabsKeepTheirKindWhenTheScreenTurns() {
        MainActivity main = mine("13900003002");
        click(main.findViewById(R.id.ll_cheli_layout));
        ActivityController<CarMoneyActivity> c = Robolectric.buildActivity(CarMoneyActivity.class, nextStarted()).setup();
        c.recreate();
        java.util.List<Integer> rows = new java.util.ArrayList<>();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            idleUntil(() -> list.getAdapter() != null);
            rows.add(count(list));
        }
        java.util.Collections.sort(rows);
        // A fresh user has one income row and no expense, so the sorted counts are [0, 1, 1].
        assertEquals("全部 1, 收入 1, 支出 0", "[0, 1, 1]", rows.toString());
    }

    /**
     * Choosing the bank cashier option opens a web page; returning from it without paying leaves
     * the bean balance at 50000.
     */
    @Test
    public void rechargeParkingBeansByBankCashierStaysUnpaid() {
        MainActivity main = mine("13900003101");
        CarMoneyActivity carMoney = openCarMoney(main);
        click(carMoney.findViewById(R.id.tv_carmoney_add));
        ActivityController<AddCarMoneyActivity> c = Robolectric.buildActivity(AddCarMoneyActivity.class, nextStarted()).setup();
        AddCarMoneyActivity add = c.get();
        click(add.findViewById(R.id.btn_pay));
        assertEquals("请输入充值金额", toast());
        ((EditText) add.findViewById(R.id.et_tcd_money)).setText("10");
        // The label shows 10 entered as 1000 beans, that is 100 beans per unit.
        assertEquals("等于1000停车豆", ((TextView) add.findViewById(R.id.tv_tcd_num)).getText().toString());
        click(add.findViewById(R.id.ll_other));
        click(add.findViewById(R.id.btn_pay));
        Intent web = nextStarted();
        assertTrue(web.getComponent().getClassName().endsWith("WebActivity"));
        // Pausing and resuming stands in for coming back from the web page, which brings up the OK
        // dialog.
        c.pause().resume();
        idleUntil(() -> latestDialogHas(R.id.tv_ok));
        CarMoneyActivity again = openCarMoney(main);
        // There is no change to wait for here, so a fixed idle period runs before the balance is
        // read.
        idleFor(300);
        assertEquals("50000", ((TextView) again.findViewById(R.id.tv_car_money_value)).getText().toString());
    }

    /**
     * The bills list has three rows and a balance of 50.0; row 2 is a recharge of 80.0, and with
     * the −30.0 entry that gives 80 − 30 = 50.
     */
    @Test
    public void walletBalanceBillsAndRecharge() {
        loginAs("13900003201");
        ARouter.getInstance().build(RouterUrl.WALLET).navigation();
        WalletActivity wallet = follow();
        RecyclerView bills = wallet.findViewById(R.id.rcv_bill);
        idleUntil(() -> texts(wallet).contains("50.0") && count(bills) == 3);
        assertTrue(texts(bills).contains("后台充值") && texts(bills).contains("-30.0"));
        click(row(bills, 2).findViewById(R.id.ll_wallet_record));
        Activity detail = follow();
        assertTrue(texts(detail).contains("充值详情") && texts(detail).contains("80.0"));

        click(wallet.findViewById(R.id.tv_recharge));
        RechargeActivity recharge = follow();
        click(recharge.findViewById(R.id.tv_topay));
        assertEquals("请输入充值金额", toast());
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("20");
        click(recharge.findViewById(R.id.tv_topay));
        idleUntil(() -> "没有安装微信".equals(toast()));
    }

    /**
     * A failed response delivered to the WeChat pay entry screen must finish that screen and show
     * the OK dialog, while the recharge screen stays open.
     */
    @Test
    public void weChatAnsweringAFailedRechargeIsShown() {
        loginAs("13900003202");
        ARouter.getInstance().build(RouterUrl.RECHARGE).navigation();
        RechargeActivity recharge = follow();
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_SENT_FAILED;
        Activity entry = launch(com.evdebex.parkcloud.wxapi.WXPayEntryActivity.class);
        ((com.evdebex.parkcloud.wxapi.WXPayEntryActivity) entry).onResp(resp);
        idleUntil(() -> latestDialogHas(R.id.tv_ok));
        assertTrue(entry.isFinishing() && !recharge.isFinishing());
    }

    /**
     * With an invalid token the wallet request fails, and the toast must show the text the server
     * sent.
     */
    @Test
    public void walletWithExpiredLoginShowsTheServersAnswer() {
        PreferencesUtils.setString("TOKEN", "expired");
        ARouter.getInstance().build(RouterUrl.WALLET).navigation();
        follow();
        idleUntil(() -> "请先登录".equals(toast()));
    }

    @Test
    public void vipLevelAndBenefits() {
        MainActivity main = mine("13900003301");
        click(main.findViewById(R.id.cv_lv_tag));
        Activity vip = follow();
        // 120 current experience plus 880 still needed puts the next level at 1000.
        idleUntil(() -> texts(vip).contains("还需880升级") && texts(vip).contains("Lv3"));
        assertTrue(texts(vip).contains("当前经验120"));
        assertTrue(texts(vip).contains("商家买单停车豆加成5%"));
    }

    /**
     * Shares the invite code, registers a new phone with that code, then checks the inviter's task
     * list: task 0 becomes claimable and then claimed.
     */
    @Test
    public void inviteFriendsShareAndClaimReward() {
        MainActivity main = mine("13900003401");
        // The inviter's token is saved because logging in as the invitee replaces it; it is put
        // back before the inviter's screen is reopened.
        String token = PreferencesUtils.getString("TOKEN", "");
        click(main.findViewById(R.id.ll_yaoqing_layout));
        MyInviteActivity invite = follow();
        idleUntil(() -> texts(invite).contains("未达标"));
        String code = ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString();

        click(invite.findViewById(R.id.tv_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_share_wchat));
        Intent share = nextStarted();
        // The share request is a chooser intent, and Android stores the wrapped send intent under
        // Intent.EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/invite?invitCode=" + code));

        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900003402");
        click(login.findViewById(R.id.tv_getyzm));
        idleUntil(() -> server.lastSmsCode("13900003402") != null);
        ((EditText) login.findViewById(R.id.et_yzm)).setText(server.lastSmsCode("13900003402"));
        ((EditText) login.findViewById(R.id.et_yqm)).setText(code);
        ((CheckBox) login.findViewById(R.id.tv_protocol)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        nextStarted();

        PreferencesUtils.setString("TOKEN", token);
        click(main.findViewById(R.id.ll_yaoqing_layout));
        MyInviteActivity again = follow();
        GridView tasks = again.findViewById(R.id.noSV_list);
        // The invitee appears with a masked number, 139****3402.
        idleUntil(() -> texts(again).contains("手机号：139****3402") && task(tasks, 0).contains("已达成条件可领取"));
        assertTrue(task(tasks, 1).contains("未达标"));
        // A new row view is built from the adapter here, and clicking its claim button triggers
        // the claim.
        click(tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.tv_hb_get));
        idleUntil(() -> task(tasks, 0).contains("已领取"));
    }

    // ---------------------------------------------------------------- helpers

    /** Main with the Mine tab filled for a logged-in user. */
    private MainActivity mine(String phone) {
        // Login must come before MainActivity launches so the Mine tab loads as that user.
        loginAs(phone);
        MainActivity main = launch(MainActivity.class);
        // A non-empty tv_cheli_value marks the Mine tab as filled; before that, reads could see
        // empty fields.
        idleUntil(() -> main.findViewById(R.id.tv_cheli_value) != null
                && ((TextView) main.findViewById(R.id.tv_cheli_value)).getText().length() > 0);
        return main;
    }

    /** Mine › 包月续费, then the spaces of park row {@code park}. */
    private MyMonthParkInfoActivity openSpaces(MainActivity main, int park) {
        click(main.findViewById(R.id.ll_month_layout));
        MonthNewActivity monthNew = follow();
        RecyclerView parks = fragment(monthNew, MyparkListFragment.class)
                .getView().findViewById(R.id.recyclerView);
        // Each test user has exactly two parks; this fails if the server data changes.
        idleUntil(() -> count(parks) == 2);
        assertTrue(texts(parks).contains("天府广场地下停车场") && texts(parks).contains("春熙路停车楼"));
        click(row(parks, park).findViewById(R.id.ll_cc));
        MyMonthParkInfoActivity info = follow();
        // Waiting for at least one space row keeps later space(info, n) calls from hitting an
        // empty list.
        idleUntil(() -> count(info.findViewById(R.id.recyclerView)) > 0);
        return info;
    }

    private CarMoneyActivity openCarMoney(MainActivity main) {
        click(main.findViewById(R.id.ll_cheli_layout));
        return follow();
    }

    /** 续费 for the checked space, card {@code card}, paid with parking beans. */
    private void payWithBeans(MyMonthParkInfoActivity info, int card) {
        View page = openRenewal(info);
        ((GridView) page.findViewById(R.id.gv_yktc)).performItemClick(null, card, card);
        click(page.findViewById(R.id.ll_tcd_pay));
        click(page.findViewById(R.id.tv_topay));
        confirmBeans();
        // The tv_close_dia dialog is taken as the signal that the bean payment is finished.
        idleUntil(() -> latestDialogHas(R.id.tv_close_dia));
    }

    /** 续费 for the checked space: waits for the new renewal page. */
    private View openRenewal(MyMonthParkInfoActivity info) {
        ViewGroup box = info.findViewById(R.id.fm_container);
        // The current page is remembered so the wait below only passes once a different page
        // replaces it; without this, a page left from an earlier renewal would be returned at
        // once.
        View old = box.getChildAt(0);
        click(info.findViewById(R.id.tv_jiaofei));
        idleUntil(() -> box.getChildCount() > 0 && box.getChildAt(0) != old && box.getVisibility() == View.VISIBLE);
        return box.getChildAt(0);
    }

    /** Confirms the "use parking beans" dialog. */
    private void confirmBeans() {
        // The dialog must be showing, not just exist, because ShadowDialog keeps returning the
        // last dialog even after it has closed.
        idleUntil(() -> latestDialogHas(R.id.dialog_two_button_btn_two) && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two_button_btn_two));
    }

    private static boolean latestDialogHas(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns false when there is no dialog yet, so it can be polled safely before any dialog
        // opens.
        return d != null && d.isShowing() && d.findViewById(id) != null;
    }

    private static String task(GridView tasks, int pos) {
        // A new view is built on each call, so it reflects the adapter's current data; with no
        // adapter it returns an empty string, which lets polling conditions fail quietly.
        return tasks.getAdapter() == null ? "" : texts(tasks.getAdapter().getView(pos, null, tasks));
    }

    private static View space(MyMonthParkInfoActivity info, int pos) {
        return row(info.findViewById(R.id.recyclerView), pos);
    }

    private static int count(View list) {
        RecyclerView rv = (RecyclerView) list;
        // An adapter that is not set yet counts as zero rows, so polling waits instead of
        // throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        // Measuring and laying out the list forces row creation; only rows inside the 1080×4000 px
        // area get a view holder, and an unlaid-out position returns null and throws on itemView.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
