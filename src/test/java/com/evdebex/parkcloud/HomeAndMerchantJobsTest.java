/*
 * Runs the home, coupon, merchant, search, article and life-tab journeys in MainActivity on a very
 * tall screen, so lists show many rows at once. main() grants permissions, sets a last-known GPS
 * fix carrying a city extra, logs in and launches Main. tab() and settle() advance the looper
 * clock so that delayed posts and layout frames run. tap() and tapInRow() find views by their
 * visible text and climb to a clickable parent or an adapter item. Each test logs in with its own
 * phone number. Started activities are taken in order with nextStarted() or follow().
 */
package com.evdebex.parkcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.mvp.ui.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, coupons, merchants and articles. */
@Config(qualifiers = "w360dp-h2400dp")
public class HomeAndMerchantJobsTest extends AppTestBase {

    /** Lets the last test's late answers and taps pass (the app ignores a second tap within 0.8 s). */
    @org.junit.Before
    public void quiet() {
        // 900 ms is more than the 0.8 s window; afterwards anything the last test started is
        // drained so it cannot be mistaken for this test's start.
        idleFor(900);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    private MainActivity main(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.6570);
        here.setLongitude(104.0650);
        here.setTime(System.currentTimeMillis());
        Bundle address = new Bundle();
        // The address Bundle's "city" key rides on the fix as extras; the home tab is later
        // expected to show the same city.
        address.putString("city", "成都市");
        here.setExtras(address);
        // The fix is registered as the GPS provider's last-known location, so a location read
        // returns it at once.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        loginAs(phone);
        return launch(MainActivity.class);
    }

    private View tab(MainActivity main, int index, String shows) {
        // Main adds its fragments asynchronously; this file uses index 0 for home, 2 for the life
        // tab and 3 for Mine.
        idleUntil(() -> main.getSupportFragmentManager().getFragments().size() > index);
        Fragment f = main.getSupportFragmentManager().getFragments().get(index);
        settle(() -> texts(f.getView()).contains(shows));
        return f.getView();
    }

    /** Idles, letting the main looper's clock run too (delayed posts, layout frames), until cond holds. */
    private static void settle(java.util.function.BooleanSupplier cond) {
        idleUntil(() -> {
            // Each round moves the looper clock 100 ms forward, which runs delayed posts; idle()
            // alone runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** Taps the first visible view showing exactly this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        View v = find(root, text, true);
        assertNotNull("no view shows " + text + " in\n" + texts(root), v);
        // Climbs parents until one has a click listener. If an AdapterView parent is met first, it
        // delivers an item click at the row's position instead, because adapter rows are tapped
        // that way.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                settle(() -> true);
                return;
            }
            v = (View) v.getParent();
        }
        // If no ancestor has a listener, the top-most view reached is clicked anyway.
        v.performClick();
        settle(() -> true);
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    private static View dialog() {
        // Waits until the latest dialog exists and is showing before its views are read.
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finger drags the list up and lets go, as a user scrolls to its end. */
    private static void swipeUp(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 10 px above the list's bottom edge.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        // The finger lifts at 1000 ms and 400 px above the start, so the list settles instead of
        // flinging.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        settle(() -> true);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle(() -> true);
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Taps text inside the list row (a child of the RecyclerView) that also shows rowText. */
    private static void tapInRow(View root, int listId, String rowText, String text) {
        RecyclerView rv = root.findViewById(listId);
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            // Scrolls each position into place, because only attached children can be searched.
            rv.scrollToPosition(p);
            settle(() -> true);
            for (int i = 0; i < rv.getChildCount(); i++)
                if (texts(rv.getChildAt(i)).contains(rowText) && find(rv.getChildAt(i), text, true) != null) {
                    tap(rv.getChildAt(i), text);
                    return;
                }
        }
        throw new AssertionError("no row with " + rowText + "/" + text + " in\n" + texts(rv));
    }

    private static void scanned(MainActivity main, Intent scan, String text) {
        // The scan result is delivered to Main in the "SCAN_RESULT" extra, as the scanner screen
        // would return it.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        settle(() -> true);
    }

    private static <T extends Activity> T shows(T a, String... parts) {
        settle(() -> {
            // Every part must be shown at once; one missing part keeps the wait going.
            for (String part : parts) if (!texts(a).contains(part)) return false;
            return true;
        });
        return a;
    }

    private int rows(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Counts adapter items rather than attached children, so rows scrolled out of view are
        // included.
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void browseTheHomeDashboard() {
        MainActivity main = main("13900001101");
        View home = tab(main, 0, "天府广场地下停车场");
        // 11 rows means one header plus a first page of 10 feed items.
        settle(() -> texts(home).contains("停车豆可抵扣停车费") && rows(home, R.id.rcv_home) == 11);
        String shown = texts(home);
        assertTrue(shown, shown.contains("成都市") && shown.contains("免费15分钟") && shown.contains("￥5.0/60分钟")
                && shown.contains("老码头火锅") && shown.contains("速洁洗车") && shown.contains("有2张优惠券"));
        assertEquals(1 + 10, rows(home, R.id.rcv_home));
        // Swipes at most 30 times, stopping once a load-more changes the count.
        for (int i = 0; i < 30 && rows(home, R.id.rcv_home) == 11; i++) swipeUp(home.findViewById(R.id.rcv_home));
        settle(() -> true);
        // After the load-more, 13 feed items follow the header.
        assertEquals(1 + 13, rows(home, R.id.rcv_home));
    }

    @Test
    public void scanAQrCodeAndGoOnToItsPayScreen() {
        MainActivity main = main("13900001102");
        View home = tab(main, 0, "天府广场地下停车场");
        click(home, R.id.ll_sao_layout);
        Intent scan = nextStarted();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // Each code opens something different: a merchant code opens its screen, an exit code
        // opens the car pay screen for record 12, and an unknown code only toasts.
        scanned(main, scan, "PAY-M1");
        shows(follow(), "老码头火锅");
        scanned(main, scan, "EXIT-P1");
        Intent pay = nextStarted();
        assertEquals(PayCarMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("12", pay.getStringExtra("buycar_id"));
        scanned(main, scan, "NO-SUCH-CODE");
        settle(() -> "无法识别的二维码".equals(toast()));
    }

    @Test
    public void allowTheCameraWhenAskedAndTheScannerOpens() {
        MainActivity main = main("13900001112");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(tab(main, 0, "天府广场地下停车场"), R.id.ll_sao_layout);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests itself, so the grant is fed back to Main
        // by hand.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void claimACouponFromTheHomeFeed() {
        MainActivity main = main("13900001103");
        View home = tab(main, 0, "天府广场地下停车场");
        settle(() -> rows(home, R.id.rcv_home) == 11);
        tapInRow(home, R.id.rcv_home, "老码头火锅", "领取");
        tap(dialog(), "立即使用");
        BuyOrderActivity buy = shows(follow(), "老码头火锅");
        // The claimed coupon's id reaches the order screen in "cp_id".
        assertEquals("1", buy.getIntent().getStringExtra("cp_id"));
        // After claiming, the home row's button changes to the use-now label.
        settle(() -> find(home, "立即使用", true) != null);
    }

    @Test
    public void viewAndRedeemAGiftCouponThenReviewTheOrder() {
        MainActivity main = main("13900001104");
        View home = tab(main, 0, "天府广场地下停车场");
        settle(() -> rows(home, R.id.rcv_home) == 11);
        // One swipe brings the car-wash row into reach.
        swipeUp(home.findViewById(R.id.rcv_home));
        tapInRow(home, R.id.rcv_home, "速洁洗车", "领取");
        tap(dialog(), "立即使用");
        YHQInfoActivity info = shows(follow(), "速洁洗车", "免费洗车一次", "价值30元");
        click(info, R.id.btn_used);
        // Redeeming asks for confirmation, then shows a notice that is dismissed.
        tap(dialog(), "确定");
        tap(dialog(), "知道了");
        MyOrderActivity orders = shows(follow(), "速洁洗车", "待评价");
        tap(orders, "评价");
        AddComplantActivity review = follow();
        type(review, R.id.et_content, "很好");
        click(review, R.id.btn_tijiao);
        // A review with 12 characters or fewer is refused.
        assertEquals("评价必须大于12个字哦！", toast());
        type(review, R.id.et_content, "洗得很干净，服务热情周到，下次还来。");
        click(review, R.id.btn_tijiao);
        settle(review::isFinishing);
        // Orders are opened again through the router to see the review's new state.
        MyRouter.MYORDER();
        shows(follow(), "已评价");
    }

    @Test
    public void myCoupons() {
        MainActivity main = main("13900001105");
        View home = tab(main, 0, "天府广场地下停车场");
        settle(() -> rows(home, R.id.rcv_home) == 11);
        tapInRow(home, R.id.rcv_home, "老码头火锅", "领取");
        // The first claim's dialog is closed without using the coupon, so a second coupon can be
        // claimed.
        dialog().findViewById(R.id.iv_dialog_close).performClick();
        tapInRow(home, R.id.rcv_home, "老码头火锅", "领取");
        // An empty text is always contained, so this only waits for the Mine tab's view.
        View mine = tab(main, 3, "");
        click(mine, R.id.ll_mycard_layout);
        shows(follow(), "20", "8", "堂食可用", "每桌限用一张");
    }

    private View merchants(MainActivity main) {
        View live = tab(main, 2, "美食");
        Fragment life = main.getSupportFragmentManager().getFragments().get(2);
        // The life tab adds its category pages as child fragments later, so the wait checks that
        // they exist.
        idleUntil(() -> !life.getChildFragmentManager().getFragments().isEmpty());
        View first = life.getChildFragmentManager().getFragments().get(0).getView();
        // Again one header plus a first page of 10 merchants.
        settle(() -> rows(first, R.id.recycler_view) == 11);
        return first;
    }

    @Test
    public void browseMerchantsByCategoryAreaAndSort() {
        MainActivity main = main("13900001135");
        View food = merchants(main);
        assertFalse(texts(food).contains("速洁洗车"));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.swipRefresh)).autoLoadmore();
        settle(() -> rows(food, R.id.recycler_view) > 11);
        // One more settle lets any further page arrive before the count is checked.
        settle(() -> true);
        assertEquals(1 + 11, rows(food, R.id.recycler_view));
        click(food, R.id.cb_select);
        tap(food, "评分");
        // Sorting by rating puts the dumpling shop above the hotpot restaurant.
        settle(() -> texts(food).contains("钟水饺") && texts(food).indexOf("钟水饺") < texts(food).indexOf("老码头火锅"));
        click(food, R.id.cb_select);
        tap(food, "距离");
        click(food, R.id.cb_arddress);
        tap(food, "青羊区");
        // The district filter leaves 5 merchants behind the header, and the hotpot restaurant is
        // not among them.
        settle(() -> rows(food, R.id.recycler_view) == 1 + 5);
        assertFalse(texts(food).contains("老码头火锅"));
    }

    @Test
    public void anAreaWithoutMerchantsShowsNone() {
        View food = merchants(main("13900001141"));
        click(food, R.id.cb_arddress);
        tap(food, "武侯区");
        // Only the header row remains when the district has no merchants.
        settle(() -> rows(food, R.id.recycler_view) == 1);
    }

    @Test
    public void aNewCategoryGetsItsTabOnRefresh() {
        MainActivity main = main("13900001142");
        merchants(main);
        View live = main.getSupportFragmentManager().getFragments().get(2).getView();
        // A category added on the server only shows up after a refresh.
        server.category("{id: 4, name: '亲子乐园'}");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) live.findViewById(R.id.swipRefresh)).autoRefresh();
        settle(() -> find(live, "亲子乐园", true) != null);
        tap(live, "亲子乐园");
        // The new category's tab becomes page 3 of the ViewPager.
        assertEquals(3, ((android.support.v4.view.ViewPager) live.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void searchMerchants() {
        MainActivity main = main("13900001136");
        View home = tab(main, 0, "天府广场地下停车场");
        click(home, R.id.ll_search_title);
        SeachActivity search = shows(follow(), "火锅", "洗车", "咖啡");
        click(search, R.id.btn_seach);
        // An empty keyword is refused before any request is made.
        assertEquals("搜索内容不能为空哦！", toast());
        type(search, R.id.et_search, "美食");
        click(search, R.id.btn_seach);
        SearchResultActivity result = shows(follow(), "老码头火锅");
        // The result list has no header row, so a first page is 10 rows.
        settle(() -> rows(result.getWindow().getDecorView(), R.id.recyclerView) == 10);
        // failNext makes the next getList call fail; the error toast appears and the 10 loaded
        // rows stay.
        server.failNext("/parking/app/merchant/getList");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) result.findViewById(R.id.refresh_view)).autoLoadmore();
        settle(() -> "服务器发生错误".equals(toast()));
        assertEquals(10, rows(result.getWindow().getDecorView(), R.id.recyclerView));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) result.findViewById(R.id.refresh_view)).autoLoadmore();
        // Retrying the load-more succeeds and adds the one remaining merchant.
        settle(() -> rows(result.getWindow().getDecorView(), R.id.recyclerView) > 10);
        settle(() -> true);
        assertEquals(11, rows(result.getWindow().getDecorView(), R.id.recyclerView));
        // The reopened search screen shows the earlier keyword in its history.
        MyRouter.SEACHMER();
        shows(follow(), "美食");
    }

    @Test
    public void aSearchThatFindsNothingLeavesNoEarlierResults() {
        main("13900001139");
        SearchResultActivity result = shows(launch(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchResultActivity.class).putExtra("keyword", "火锅")), "老码头火锅");
        type(result, R.id.et_search, "没有这家店");
        click(result, R.id.btn_seach);
        // A new search that finds nothing shows the empty view and clears the earlier rows.
        settle(() -> result.findViewById(R.id.ll_nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(result.getWindow().getDecorView(), R.id.recyclerView));
    }

    /** The row of the merchant's coupon grid that shows this text. */
    private static View coupon(MerChantInfoActivity m, String text) {
        android.view.ViewGroup grid = m.findViewById(R.id.rclv_yhq);
        // Only coupon rows already laid out as grid children are searched.
        for (int i = 0; i < grid.getChildCount(); i++) if (texts(grid.getChildAt(i)).contains(text)) return grid.getChildAt(i);
        throw new AssertionError("no coupon shows " + text + " in\n" + texts(grid));
    }

    private MerChantInfoActivity merchant(MainActivity main, String name) {
        View grid = tab(main, 0, name).findViewById(R.id.gv_home);
        settle(() -> find(grid, name, true) != null); // the banner may show the name before the grid does
        tap(grid, name);
        return shows(follow(), name);
    }

    @Test
    public void aMerchantsDetail() throws Exception {
        MainActivity main = main("13900001137");
        MerChantInfoActivity m = shows(merchant(main, "老码头火锅"), "味道很正，停车也方便。", "停车用户消费享九五折", "满100元可使用");
        click(m, R.id.iv_colleced_icon);
        idleFor(900); // the app ignores a second tap within 0.8 s
        MyRouter.MERCHANTINFO("1");
        MerChantInfoActivity again = shows(follow(), "老码头火锅");
        // A fresh screen for merchant "1" shows the collected icon, so the collection was stored
        // on the server.
        settle(() -> shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_colleced_icon)).getDrawable())
                .getCreatedFromResId() == R.mipmap.ic_collecttion_yes);
        click(m, R.id.iv_tell);
        assertEquals("tel:028-86660001", nextStarted().getDataString());
        click(m, R.id.iv_share_icon);
        // The share popup is held in a private field, reached by reflection to tap its WeChat
        // entry.
        java.lang.reflect.Field popup = MerChantInfoActivity.class.getDeclaredField("popup");
        popup.setAccessible(true);
        ((com.zyyoona7.lib.EasyPopup) popup.get(m)).getView(R.id.ll_share_wchat).performClick();
        // The started intent is a chooser; the share intent itself sits in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("objectId=1"));
        tap(m, "领取");
        tap(dialog(), "查看商家");
        // This button closes the dialog and stays on the merchant screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shows(m, "立即使用");
    }

    @Test
    public void deleteKeyWithTheCaretAtTheStartKeepsTheAmount() {
        MerChantInfoActivity m = merchant(main("13900001143"), "老码头火锅");
        idleFor(900); // the app ignores a second tap within 0.8 s
        click(m, R.id.btn_buy_order);
        BuyOrderActivity buy = shows(follow(), "老码头火锅");
        for (int id : new int[]{R.id.tv_num1, R.id.tv_num2}) click(buy, id);
        ((android.widget.EditText) buy.findViewById(R.id.et_money)).setSelection(0);
        click(buy, R.id.iv_delete);
        assertEquals("12", ((TextView) buy.findViewById(R.id.et_money)).getText().toString());
    }

    @Test
    public void payAMerchantBill_billingRoutesLeaveItUnpaid() {
        MainActivity main = main("13900001138");
        MerChantInfoActivity m = merchant(main, "老码头火锅");
        tap(coupon(m, "每桌限用一张"), "领取");
        dialog().findViewById(R.id.iv_dialog_close).performClick();
        idleFor(900); // the app ignores a second tap within 0.8 s
        tap(coupon(m, "堂食可用"), "领取");
        click(dialog(), R.id.btn_used);
        BuyOrderActivity buy = shows(follow(), "老码头火锅", "9.5折");
        // Keys 1, 2, 0 make an amount of 120, then pay.
        for (int id : new int[]{R.id.tv_num1, R.id.tv_num2, R.id.tv_num0, R.id.tv_pay}) click(buy, id);
        // Worked example: 120 minus the 20 coupon leaves 100, and 9.5折 takes off 5, giving 95.
        PayOrderActivity pay = shows(follow(), "-￥20.0", "-￥5.0", "￥95.0");
        // The bean reward shown equals the 95 paid.
        assertEquals("+95", ((TextView) pay.findViewById(R.id.tv_alltcd_money)).getText().toString());
        android.view.ViewGroup usable = pay.findViewById(R.id.recycler_view);
        assertEquals(2, usable.getChildCount());
        // Both coupons are listed without the unusable mark.
        for (int i = 0; i < 2; i++) assertEquals(View.GONE, usable.getChildAt(i).findViewById(R.id.iv_bukeyong_icon).getVisibility());
        click(pay, R.id.btn_pay);
        View dialog = dialog();
        // Paying with beans is not offered in this dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_tcd_pay).getVisibility());
        click(dialog, R.id.rl_wx_pay);
        click(dialog, R.id.btn_pay);
        // WeChat pay leaves the pay screen open.
        assertFalse(pay.isFinishing());
        click(pay, R.id.btn_pay);
        dialog = dialog();
        click(dialog, R.id.rl_balance_pay);
        click(dialog, R.id.btn_pay);
        Intent web = nextStarted();
        // Balance pay opens a web cashier page with the url passed in an extra.
        assertTrue(web.getStringExtra("url").contains("/cashier"));
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the pay screen acts out a return from the cashier page, after which
        // the screen closes.
        back.callActivityOnPause(pay);
        back.callActivityOnResume(pay);
        settle(pay::isFinishing);
        // Nothing else is started on that return.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MyRouter.MYORDER();
        // With the bill left unpaid, the merchant does not appear among the orders.
        assertFalse(texts(shows(follow(), "全部")).contains("老码头火锅"));
    }

    @Test
    public void reportAMerchant() {
        MainActivity main = main("13900001140");
        MerChantInfoActivity m = merchant(main, "老码头火锅");
        click(m, R.id.tv_jubao);
        ReportMerchantActivity report = shows(follow(), "老码头火锅");
        click(report, R.id.btn_tijiao);
        assertEquals("举报内容不能为空哦！", toast());
        type(report, R.id.et_content, "太贵了");
        click(report, R.id.btn_tijiao);
        // Besides being non-empty, a report must be longer than 12 characters.
        assertEquals("举报内容必须大于12个字哦！", toast());
        type(report, R.id.et_content, "菜品与图片严重不符，服务态度也很差。");
        click(report, R.id.btn_tijiao);
        tap(dialog(), "知道了");
        assertTrue(report.isFinishing());
    }

    @Test
    public void readArticles() {
        loginAs("13900001151");
        MyRouter.ALLARTICLE();
        AllArticleActivity all = shows(follow(), "如何快速找到空车位", "月卡续费说明");
        tap(all, "月卡续费说明");
        // The article text reaches its screen in the "content" extra.
        assertTrue(shows(follow(), "月卡续费说明").getIntent().getStringExtra("content").contains("月卡到期前可随时续费"));
    }

    @Test
    public void trafficViolationPageAndComingSoonEntries() {
        MainActivity main = main("13900001152");
        View life = tab(main, 2, "违章查询");
        tap(life, "违章查询");
        Intent web = nextStarted();
        // The traffic-violation entry opens a web page given in the "url" extra.
        assertEquals("https://m.weizhang8.cn/", web.getStringExtra("url"));
        tap(life, "门禁系统");
        // An entry that is not yet available opens a screen with the coming-soon notice.
        shows(follow(), "门禁系统", "该功能还未开启敬请期待");
    }

    @Test
    public void anExpiredLoginOnHomeOpensLogin() {
        main("13900001199");
        PreferencesUtils.setString("TOKEN", "expired");
        // Main is launched again, now with a token the server does not know.
        MainActivity main = launch(MainActivity.class);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login receives the expiry message in its "info" extra, and Main closes.
        assertEquals("您的登录信息已过期，请您重新登录", login.getStringExtra("info"));
        assertTrue(main.isFinishing());
    }
}
