/*
 * Robolectric tests that drive the app's park search, nearby list, navigation, favourites,
 * vehicle, parking-record and parking-fee screens by tapping real views, against a test server
 * reached through inherited helpers such as post, loginAs and server.entry. Most tests first seed
 * cars with parked(), then create a fresh user with newUser(). newUser() draws a unique phone
 * number from the shared COUNT counter, binds the plates and stores the login token in the token
 * field for later direct posts. Screens are reached by taps starting from MainActivity's
 * fragments. waitFor() then advances the main looper in 20 ms steps until the expected text
 * appears, and later() waits out the app's fast-tap guard before the next navigating tap.
 */
package com.evdebex.parkcloud;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.mvp.model.entity.park.HistorycarListBean;
import com.evdebex.parkcloud.mvp.model.entity.park.NowcarListBean;
import com.evdebex.parkcloud.mvp.ui.activity.AddNewcarActivity;
import com.evdebex.parkcloud.mvp.ui.activity.CarsInfoActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ChoiceRukouActivity;
import com.evdebex.parkcloud.mvp.ui.activity.InparkRecordActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MainActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MyCollectActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ParkAskActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ParkDetailActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ParkFeeActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ParkInfoActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ParkSearchActivity;
import com.evdebex.parkcloud.mvp.ui.activity.ParkpayRecordActivity;
import com.evdebex.parkcloud.mvp.ui.activity.PayCarMoneyActivity;
import com.evdebex.parkcloud.mvp.ui.activity.PaySuccessActivity;
import com.evdebex.parkcloud.mvp.ui.fragment.HomeFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.MineFragment;
import com.evdebex.parkcloud.mvp.ui.fragment.NearyardFragment;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parks, navigation, favourites, vehicles, parking records and parking fees. */
@Config(qualifiers = "w400dp-h3000dp")
public class ParkJobsTest extends AppTestBase {
    /**
     * Static, so the number keeps climbing across every test method in one run. Both the phone
     * suffix in newUser() and the plate suffix in plate() draw from it, so no phone and no plate
     * repeat within a run; with %04d, 7 becomes "0007" and anything past 9999 grows to five
     * digits.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * Set by each newUser() call and read by tests that post to the server directly, such as the
     * merchant favourite in favouriteParksAndMerchants.
     */
    private String token;

    /** Where the phone is: a little south-west of 天府广场 (LocationUtil keeps an earlier test's application: forget it). */
    @Before
    public void placePhone() throws ReflectiveOperationException {
        // set(null, ...) works here because the field is static; setAccessible(true) lets the
        // reflective write reach it whatever its declared access.
        java.lang.reflect.Field kept = com.evdebex.parkcloud.app.utils.LocationUtil.class.getDeclaredField("baiduMapUtil");
        kept.setAccessible(true);
        kept.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front, so screens that check these permissions go on without stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled as well as given a last known location, or a lookup that
        // skips disabled providers would find nothing.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The nearby and search tests compare list order against this point, so moving it can
        // reorder the parks they expect.
        here.setLatitude(30.6560);
        here.setLongitude(104.0650);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    // ---------------------------------------------------------------- parks and navigation

    @Test
    public void searchParksByKeyword() {
        ParkSearchActivity search = openParkSearch(newUser(plate()));
        // The airport park is the last one in the expected order, so waiting for it means the
        // whole list has arrived before positions are compared.
        waitFor(() -> texts(search).contains("双流机场P2停车场"));
        String all = texts(search);
        assertTrue(all.indexOf("天府广场地下停车场") < all.indexOf("双流机场P2停车场"));
        assertTrue(all.contains("人民公园路边停车（无人看守）"));
        assertTrue(all.contains("免费停车"));
        assertTrue(all.contains("总车位：420"));

        // onEditorAction with IME_ACTION_SEARCH submits the keyword the way the keyboard's search
        // key does.
        TextView et = search.findViewById(R.id.et_search);
        et.setText("青羊区");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait is for a park outside the district to drop out of the list, and then the
        // assertions check that the district's parks remain.
        waitFor(() -> !texts(search).contains("春熙路停车楼"));
        assertTrue(texts(search).contains("天府广场地下停车场"));
        assertTrue(texts(search).contains("人民公园路边停车"));

        // A keyword that matches nothing must replace the list with the empty-result text rather
        // than keep the previous rows.
        et.setText("不存在的车场");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(search).contains("没有找到该车场的信息"));
    }

    @Test
    public void nearbyParksTab() {
        MainActivity main = openMain(newUser());
        NearyardFragment nearby = fragment(main, NearyardFragment.class);
        // The list must be fully loaded before the indexOf checks, since a missing name gives -1
        // and would pass a "less than" comparison by accident.
        waitFor(() -> texts(nearby.getView()).contains("双流机场P2停车场"));
        String list = texts(nearby.getView());
        assertTrue(list, list.indexOf("天府广场地下停车场") < list.indexOf("春熙路停车楼"));
        assertTrue(list, list.indexOf("春熙路停车楼") < list.indexOf("双流机场P2停车场"));

        click(nearby.getView(), "推荐车场");
        // Both halves are needed: getLatestPopupWindow() is null until the popup is shown, and its
        // content arrives later from the server.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && texts(popup()).contains("双流机场P2停车场"));
        tap(popup().findViewById(R.id.tv_price));
        // After the price tap, the roadside park must appear ahead of 天府广场地下停车场 inside the popup.
        waitFor(() -> texts(popup()).indexOf("人民公园路边停车") < texts(popup()).indexOf("天府广场地下停车场"));
    }

    @Test
    public void parkDetails() {
        ParkSearchActivity search = openParkSearch(newUser(plate()));
        waitFor(() -> texts(search).contains("春熙路停车楼"));
        // ll_parkinfo is the tappable part of the row that opens the info screen; tapping the row
        // view itself may hit no listener.
        tap(rowWith(search.findViewById(R.id.rcv_ccss), "春熙路停车楼").findViewById(R.id.ll_parkinfo));
        ParkInfoActivity info = follow();
        // The address is waited for as the sign that the detail request has answered; the
        // remaining lines are then read from one snapshot of the text.
        waitFor(() -> texts(info).contains("成都市锦江区春熙路南段8号"));
        String shown = texts(info);
        assertTrue(shown, shown.contains("营业时间段：07:00 - 23:00"));
        assertTrue(shown, shown.contains("总车位：260"));
        assertTrue(shown, shown.contains("当前空位：12"));
        assertTrue(shown, shown.contains("月租：¥500.0"));
        assertTrue(shown, shown.contains("每次收费：¥3.0"));
        assertTrue(shown, shown.contains("免费时长：10分钟"));
    }

    @Test
    public void navigateToAParkEntrance() {
        // Registers a fake map activity that answers VIEW intents for this URI scheme, so the
        // app's check for an installed map app finds a handler.
        installMapApp("com.baidu.BaiduMap", "baidumap");
        ParkSearchActivity search = openParkSearch(newUser(plate()));
        waitFor(() -> texts(search).contains("天府广场地下停车场"));
        RecyclerView rows = search.findViewById(R.id.rcv_ccss);
        // Child 0 is 天府广场地下停车场 because the default order puts the nearest park first.
        tap(rows.getChildAt(0).findViewById(R.id.iv_daohang));
        ChoiceRukouActivity choice = follow();
        assertEquals("天府广场地下停车场", choice.getIntent().getStringExtra("name"));
        waitFor(() -> texts(choice).contains("东门入口") && texts(choice).contains("西门出口"));
        // Entrance names are expected without a bracketed suffix after them.
        assertFalse(texts(choice), texts(choice).contains("东门入口("));

        tap(choice.findViewById(R.id.tv_baidu_nav));
        // Choosing navigation before any entrance is ticked gives only a toast and starts nothing.
        assertEquals("请选择入口", toast());

        RecyclerView entrances = choice.findViewById(R.id.rcv_rukou);
        // Tapping ll_nav on a row opens that entrance's fee line, and the line after waits for it
        // to show.
        tap(rowWith(entrances, "西门出口").findViewById(R.id.ll_nav));
        waitFor(() -> texts(choice).contains("首段时长计费：¥5.0/60分钟"));
        // The row is looked up again because the list may have rebound its views after the tap.
        View west = rowWith(entrances, "西门出口");
        tap(west.findViewById(R.id.cb_nav));
        tap(choice.findViewById(R.id.tv_baidu_nav));
        Intent nav = nextStarted();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // The entrance name in the URI is Uri-encoded because it is not ASCII, so the expected
        // prefix encodes it the same way before comparing.
        assertTrue(nav.getData().toString(), nav.getData().toString().startsWith("baidumap://map/direction?destination=latlng:30.657,104.0645|name:" + android.net.Uri.encode("西门出口")));
    }

    @Test
    public void favouriteParksAndMerchants() {
        String phone = newUser(plate());
        // Favourites a merchant through the server before any screen opens, so the merchant tab of
        // the favourites screen has an entry to show.
        post("/parking/app/merchant/collect", "mid", "2", "op", "0", "token", token);
        ParkSearchActivity search = openParkSearch(phone);
        waitFor(() -> texts(search).contains("春熙路停车楼"));
        RecyclerView rows = search.findViewById(R.id.rcv_ccss);
        tap(rowWith(rows, "天府广场地下停车场").findViewById(R.id.tv_collect));
        // isSelected() on tv_collect reflects the favourite state only after the server has
        // answered, so each tap is followed by a wait.
        waitFor(() -> rowWith(rows, "天府广场地下停车场").findViewById(R.id.tv_collect).isSelected());
        tap(rowWith(rows, "春熙路停车楼").findViewById(R.id.tv_collect));
        waitFor(() -> rowWith(rows, "春熙路停车楼").findViewById(R.id.tv_collect).isSelected());

        MainActivity main = openMain(phone);
        MineFragment mine = fragment(main, MineFragment.class);
        tap(mine.getView().findViewById(R.id.ll_collect_layout));
        MyCollectActivity collect = follow();
        waitFor(() -> texts(collect).contains("天府广场地下停车场") && texts(collect).contains("春熙路停车楼"));
        ((android.support.v4.view.ViewPager) collect.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> texts(collect).contains("速洁洗车"));
    }

    // ---------------------------------------------------------------- vehicles and parking

    @Test
    public void manageVehicles() {
        MainActivity main = openMain(newUser());
        tap(fragment(main, MineFragment.class).getView().findViewById(R.id.ll_mycar_layout));
        CarsInfoActivity cars = follow();
        // A user created with no plates starts with the empty-list text.
        waitFor(() -> texts(cars).contains("暂无车辆信息"));

        tap(cars.findViewById(R.id.ll_add_newcar));
        AddNewcarActivity add = follow();
        tap(add.findViewById(R.id.tv_add_newcar));
        // Saving with nothing typed is refused with a toast and the add screen stays open.
        assertEquals("请输入正确的车牌号", toast());
        String a = plate(), b = plate();
        typePlate(add, a);
        tap(add.findViewById(R.id.tv_add_newcar));
        // The add screen finishes after a successful save, and the vehicle list then refreshes to
        // show the plate.
        waitFor(add::isFinishing);
        waitFor(() -> texts(cars).contains(a));

        tap(cars.findViewById(R.id.ll_add_newcar));
        AddNewcarActivity second = follow();
        typePlate(second, b);
        tap(second.findViewById(R.id.tv_add_newcar));
        waitFor(() -> texts(cars).contains(b) && texts(cars).contains(a));

        RecyclerView rows = cars.findViewById(R.id.rcv_cars);
        tap(rowWith(rows, b).findViewById(R.id.tv_remove));
        // Removal goes through a confirm dialog; only its 确定 button deletes the plate.
        clickInDialog("确定");
        waitFor(() -> !texts(cars).contains(b));
        assertTrue(texts(cars).contains(a));
    }

    @Test
    public void aPlateLeftOnTheHiddenInputIsNotSaved() {
        MainActivity main = openMain(newUser());
        tap(fragment(main, MineFragment.class).getView().findViewById(R.id.ll_mycar_layout));
        CarsInfoActivity cars = follow();
        tap(cars.findViewById(R.id.ll_add_newcar));
        AddNewcarActivity add = follow();
        // tv_switch swaps which plate input is visible. The plate is typed into the other input,
        // and switching back leaves the visible one empty, so the save that follows must be
        // refused.
        tap(add.findViewById(R.id.tv_switch));
        typePlate(add, "川F612345");
        tap(add.findViewById(R.id.tv_switch));
        tap(add.findViewById(R.id.tv_add_newcar));
        assertEquals("请输入正确的车牌号", toast());
    }

    @Test
    public void currentCarsAndParkingHistory() {
        // Seeds two current stays (plate a on channel 11 for 135 minutes, plate b on channel 21
        // for 50 minutes). Then it adds a finished stay for a that entered 4400 minutes ago, left
        // 4300 minutes ago and paid 3.0, which belongs on the history tab.
        String a = parked(plate(), 1, 11, 135, null), b = parked(plate(), 2, 21, 50, null);
        parked(a, 2, 21, 4400, "outMinutesAgo:4300,paidMoney:3.0,payType:3");
        ParkpayRecordActivity records = openRecords(newUser(a, b));
        waitFor(() -> texts(records).contains(b) && texts(records).contains("天府广场地下停车场"));
        assertTrue(texts(records).contains(a));
        ((android.support.v4.view.ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> texts(records).contains("春熙路停车楼") && texts(records).contains("3.0"));
    }

    @Test
    public void historyTabOpenedFromAPaymentResult() {
        String a = parked(plate(), 2, 21, 4400, "outMinutesAgo:4300,paidMoney:3.0,payType:3");
        newUser(a);
        // later() waits past the tap guard before routing straight to the history tab with index
        // 1.
        later();
        MyRouter.PARKRECOD(1);
        ParkpayRecordActivity records = follow();
        waitFor(() -> texts(records).contains(a) && texts(records).contains("实付金额：¥3.00"));
    }

    @Test
    public void parkingRecordDetail() {
        String a = parked(plate(), 1, 11, 135, null);
        ParkpayRecordActivity records = openRecords(newUser(a));
        waitFor(() -> texts(records).contains("天府广场地下停车场"));
        // ll_current_cars is the tappable part of the current-stay row that opens the in-park
        // record.
        tap(rowWith(records.findViewById(R.id.rcv_current_cars), a).findViewById(R.id.ll_current_cars));
        InparkRecordActivity in = follow();
        waitFor(() -> texts(in).contains("车牌：" + a));
        assertTrue(texts(in), texts(in).contains("进场入口：东门入口"));
    }

    @Test
    public void parkingRecordsReadAFractionalPaidAmount() {
        String sample = "{id:185,paid:1936.57,payMoney:194.9}";
        // Delta 0 demands the exact double, so a bean that read paid as an integer type would fail
        // here.
        assertEquals(1936.57, new Gson().fromJson(sample, NowcarListBean.class).getPaid(), 0);
        assertEquals(1936.57, new Gson().fromJson(sample, HistorycarListBean.class).getPaid(), 0);
    }

    @Test
    public void payParkingFeeWithBeans() {
        String a = parked(plate(), 1, 11, 135, null);
        ParkpayRecordActivity records = openRecords(newUser(a));
        ParkFeeActivity fee = openFee(records, a);
        tap(fee.findViewById(R.id.tv_topay));
        // Paying opens a confirmation dialog, which must be showing before its 确定 can be found.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("确定");
        PaySuccessActivity done = follow();
        waitFor(() -> texts(done).contains("¥11.0"));
        assertTrue(texts(done).contains("天府广场地下停车场"));
        // The current-stay row stops offering 去支付 and shows the remaining exit time once the fee
        // is paid.
        waitFor(() -> texts(records).contains("离场剩余时长") && !texts(records).contains("去支付"));
        // The fee screen's coid extra identifies the order whose detail is opened; -1 is used only
        // if the extra is absent.
        MyRouter.PARKDETAIL(fee.getIntent().getIntExtra("coid", -1));
        ParkDetailActivity detail = follow();
        waitFor(() -> texts(detail).contains("支付方式：停车豆支付"));
    }

    @Test
    public void payAtTheExitFromAScan() {
        String a = parked(plate(), 1, 11, 135, null);
        MainActivity main = openMain(newUser(a));
        tap(fragment(main, HomeFragment.class).getView().findViewById(R.id.ll_sao_layout));
        // The scan button starts a capture activity; the next line feeds its result back to
        // MainActivity as the scanner would.
        Intent capture = nextStarted();
                shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "EXIT-P1"));
        PayCarMoneyActivity pay = follow();
        // The pay screen shows the plate with a dot after its first two characters: "川F60001" is
        // expected as "川F·60001".
        waitFor(() -> texts(pay).contains(a.substring(0, 2) + "·" + a.substring(2)) && texts(pay).contains("天府广场地下停车场"));
        tap(pay.findViewById(R.id.btn_pay));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The pay dialog's rl_tcd_pay row is chosen before its own pay button is pressed, and a
        // confirmation dialog follows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_tcd_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay));
        clickInDialog("确定");
        PaySuccessActivity done = follow();
        waitFor(() -> texts(done).contains("¥11.0"));
    }

    @Test
    public void parkingQuestionsAndSupport() {
        ParkpayRecordActivity records = openRecords(newUser(parked(plate(), 1, 11, 135, null)));
        waitFor(() -> texts(records).contains("天府广场地下停车场"));
        // The 停车疑问 entry is found by its text anywhere in the window and tapped through its
        // nearest clickable parent.
        click(records.getWindow().getDecorView(), "停车疑问");
        ParkAskActivity ask = follow();
        waitFor(() -> texts(ask).contains("028-86660000"));
        tap(ask.findViewById(R.id.tv_zxPhone));
        Intent call = nextStarted();
        // A dial intent only opens the dialer with the number filled in; it does not place the
        // call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:028-86660000", call.getData().toString());
    }

    @Test
    public void paymentResultWithBeansAndCoupon() {
        String a = parked(plate(), 1, 11, 135, null);
        ParkFeeActivity fee = openFee(openRecords(newUser(a)), a);
        tap(fee.findViewById(R.id.tv_topay));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("确定");
        PaySuccessActivity done = follow();
        // The result dialog offers the merchant coupon with a 领取 button and names the bean reward.
        waitFor(() -> dialogText().contains("老码头火锅") && dialogText().contains("领取"));
        assertTrue(dialogText(), dialogText().contains("恭喜 停车豆 +20"));
        // The reference is kept so the wait after 领取 can tell a newly shown dialog from this one.
        Dialog result = ShadowDialog.getLatestDialog();
        clickInDialog("领取");
        waitFor(() -> ShadowDialog.getLatestDialog() != result && dialogText().contains("老码头火锅"));
        later();
        tap(done.findViewById(R.id.tv_order));
        ParkpayRecordActivity records = follow();
        // The order button on the result screen opens the records on tab 0, the current stays.
        assertEquals(0, records.getIntent().getIntExtra("index", -1));
        waitFor(() -> texts(records).contains(a) && texts(records).contains("离场剩余时长"));
    }

    // ---------------------------------------------------------------- rules these jobs rest on

    @Test
    public void parkSearchAsksForACarFirst() {
        MainActivity main = openMain(newUser());
        // The home screen gets 300 ms before the tap so its first load can finish.
        idleFor(300);
        tap(fragment(main, HomeFragment.class).getView().findViewById(R.id.ll_search_layout));
        // A user with no plate gets a dialog; 提交 sends them to the vehicle list instead of the
        // search.
        clickInDialog("提交");
        assertEquals(CarsInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void billingChannelsLeaveTheFeeUnpaid() {
        String a = parked(plate(), 2, 21, 50, null);
        ParkpayRecordActivity records = openRecords(newUser(a));
        ParkFeeActivity fee = openFee(records, a);
        // Choosing the WeChat row and paying only gives the not-installed toast, since no such app
        // is present.
        tap(fee.findViewById(R.id.ll_wxpay));
        tap(fee.findViewById(R.id.tv_topay));
        waitFor(() -> "没有安装微信".equals(toast()));
        tap(fee.findViewById(R.id.ll_otherpay));
        tap(fee.findViewById(R.id.tv_topay));
        // The other channel hands off to a web cashier whose url holds "/cashier", and the fee
        // screen is left open behind it.
        Intent cashier = nextStarted();
        assertTrue(cashier.getStringExtra("url"), cashier.getStringExtra("url").contains("/cashier"));
        // Reopening the fee screen for the same car must still show the earlier paid amount, so
        // neither channel has settled the fee.
        ParkFeeActivity again = openFee(records, a);
        waitFor(() -> texts(again).contains("实付金额：¥3.00"));
        assertFalse(fee.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A new user holding these plates; returns the phone and keeps the token. */
    private String newUser(String... plates) {
        // Phone numbers are the fixed prefix plus four digits from COUNT, so the first call gives
        // "13612160001".
        String phone = "1361216" + String.format("%04d", COUNT.incrementAndGet());
        token = loginAs(phone);
        for (String plate : plates)
            assertEquals("SUCCESS", post("/parking/app/plateUser/save?plateCode=" + plate, "token", token).get("status").getAsString());
        return phone;
    }

    /** A plate no other test holds. */
    private static String plate() {
        // For example, if COUNT reaches 12, the plate is "川F60012".
        return "川F6" + String.format("%04d", COUNT.incrementAndGet());
    }

    /** A car with this plate came in at this entrance (channel) some minutes ago (and left, when out is given). */
    private static String parked(String plate, int paid, int channel, int minutesAgo, String out) {
        // Builds a loosely quoted JSON object for the test server. parked("川F60003", 1, 11, 135,
        // null) sends {plateCode:'川F60003',paid:1,cid:11,minutesAgo:135}, and a non-null out is
        // appended verbatim as extra fields.
        server.entry("{plateCode:'" + plate + "',paid:" + paid + ",cid:" + channel + ",minutesAgo:" + minutesAgo + (out == null ? "" : "," + out) + "}");
        return plate;
    }

    private MainActivity openMain(String phone) {
        MainActivity main = launch(MainActivity.class);
        // Waits until at least four fragments are attached, so fragment() can find any of the
        // home, nearby and mine tabs.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() >= 4);
        return main;
    }

    private ParkSearchActivity openParkSearch(String phone) {
        MainActivity main = openMain(phone);
        HomeFragment home = fragment(main, HomeFragment.class);
        // The idle and later() together let the home screen load and clear the tap guard before
        // the search tap.
        idleFor(300);
        later();
        tap(home.getView().findViewById(R.id.ll_search_layout));
        return follow();
    }

    /** 去支付 on this car's row of the 临停缴费 list: the fee screen, filled. */
    private ParkFeeActivity openFee(ParkpayRecordActivity records, String plate) {
        waitFor(() -> texts(records).contains(plate));
        later();
        tap(rowWith(records.findViewById(R.id.rcv_current_cars), plate).findViewById(R.id.tv_topay));
        ParkFeeActivity fee = follow();
        // The fee screen is ready once it shows the plate and the bean balance line, which the
        // tests that pay with beans rely on.
        waitFor(() -> texts(fee).contains(plate) && texts(fee).contains("停车豆（50000）"));
        return fee;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" while no dialog is showing, so wait conditions can call contains() on it
        // before a dialog appears.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private ParkpayRecordActivity openRecords(String phone) {
        MainActivity main = openMain(phone);
        HomeFragment home = fragment(main, HomeFragment.class);
        idleFor(300);
        later();
        tap(home.getView().findViewById(R.id.ll_linshi_layout));
        return follow();
    }

    /** Waits as the phone would: frames are drawn (the clock moves) while the server's answers arrive. */
    private static void waitFor(BooleanSupplier condition) {
        idleUntil(() -> {
            // Each poll moves the main looper's clock 20 ms, letting queued frames and server
            // callbacks run before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** A tap, then the frame after it. */
    private static void tap(View v) {
        // performClick() returns false when the view has no click listener, and the message then
        // names the view.
        assertTrue("not clickable: " + v, v.performClick());
        // Runs the main-thread work the tap queued, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the app's fast-tap guard (800 ms of the real clock). */
    private static void later() {
        // 900 ms is a 100 ms margin above the 800 ms guard.
        idleFor(900);
    }

    private static View popup() {
        // Throws if no popup has been shown yet; callers check getLatestPopupWindow() first where
        // that can happen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types a plate on the screen's own keyboards, one key at a time. */
    private static void typePlate(AddNewcarActivity add, String plate) {
        // Taps the first box of whichever plate input is visible, which opens the key popup.
        tap(add.findViewById(add.findViewById(R.id.payEditText7).getVisibility() == View.VISIBLE ? R.id.payEditText7 : R.id.payEditText8).findViewById(R.id.tv_psw1));
        for (char c : plate.toCharArray()) {
            // The grid is read again from the current popup for each character, since the popup's
            // keys may change between presses.
            GridView keys = findGrid(popup());
            for (int i = 0; i < keys.getAdapter().getCount(); i++) {
                // Keys are matched by their adapter item as text; a character with no matching key
                // is passed over and nothing is typed for it.
                if (String.valueOf(c).equals(keys.getAdapter().getItem(i))) {
                    // A fresh item view is built for the click, since the GridView may not have
                    // laid out the child for that position.
                    keys.performItemClick(keys.getAdapter().getView(i, null, keys), i, i);
                    break;
                }
            }
        }
    }

    private static void installMapApp(String pkg, String scheme) {
        // The activity name is the package plus ".Nav"; the package's name is what the app's
        // installed-app check will see.
        ComponentName c = new ComponentName(pkg, pkg + ".Nav");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    private static View rowWith(RecyclerView list, String text) {
        // Only laid-out children are searched, which is why the class config uses a very tall
        // screen; the first row whose text contains the given text wins.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    private static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing dialog fails here with a clear assertion instead of a null pointer inside
        // click().
        assertNotNull(d);
        click(d.getWindow().getDecorView(), text);
    }

    /** Taps the visible view showing this text (whole, else in part), or its nearest clickable parent. */
    private static void click(View root, String text) {
        // An exact match is tried first, so a short label is not taken from a longer text that
        // merely contains it.
        View v = find(root, text, true);
        if (v == null) v = find(root, text, false);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }
}
