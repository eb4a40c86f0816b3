/*
 * Drives the account screens end to end under Robolectric as a user would. Each test opens a
 * screen through MyRouter or Main, types into fields and taps views. It launches each activity the
 * app starts with follow(), then checks toasts, on-screen text and the profile the server returns
 * for the stored token. SMS codes are read back from the server with lastSmsCode, keyed by phone
 * and a code type: "3" on login and WeChat binding, "4" on phone change and "2" on the pay
 * password. The login lives in PreferencesUtils under "TOKEN" and is shared by every step. Each
 * test uses its own phone number so accounts on the server do not mix. Started intents are taken
 * strictly in start order, so every start must be consumed before the next one is checked.
 */
package com.evdebex.parkcloud;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.evdebex.parkcloud.app.router.MyRouter;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.host.WeChatHost;
import com.evdebex.parkcloud.mvp.ui.activity.LoginActivity;
import com.evdebex.parkcloud.mvp.ui.activity.MainActivity;
import com.evdebex.parkcloud.mvp.ui.activity.SetActivity;
import com.evdebex.parkcloud.mvp.ui.activity.UpdatePhoneActivity;
import com.evdebex.parkcloud.mvp.ui.activity.WXLoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, "13900010001");
        click(login, R.id.tv_getyzm);
        // The SMS request answers on another thread, so the looper is run until the success toast
        // appears; only then does the server hold a code to read back.
        idleUntil(() -> "发送成功".equals(toast()));
        // The code comes from the server's record of the last login SMS for this phone, so the
        // test never needs to know it in advance.
        type(login, R.id.et_yzm, server.lastSmsCode("13900010001", "3"));
        agree(login);
        click(login, R.id.tv_login);
        MainActivity main = follow();
        // Main receives the route it was reached from in the "jusp_page" extra.
        assertEquals("/user/login", main.getIntent().getStringExtra("jusp_page"));
        assertTrue(login.isFinishing());
        assertTrue(text(main, R.id.tv_login_peas).startsWith("获得50000停车豆"));
        // The bean count on the Mine tab is loaded asynchronously after Main starts, so it is
        // polled rather than read once.
        idleUntil(() -> text(main, R.id.tv_cheli_value).equals("50000"));
    }

    @Test
    public void logInWithWeChatBindingAPhoneForANewAccount() {
        LoginActivity login = openLogin();
        agree(login);
        weChatSignIn(login, "wx-account-1");
        // A WeChat code with no bound phone leads to the binding screen instead of Main.
        WXLoginActivity bind = follow();
        type(bind, R.id.et_phone, "13900010002");
        click(bind, R.id.tv_getyzm);
        idleUntil(() -> "发送成功".equals(toast()));
        type(bind, R.id.et_yzm, server.lastSmsCode("13900010002", "3"));
        click(bind, R.id.tv_login);
        MainActivity main = follow();
        idleUntil(() -> text(main, R.id.tv_cheli_value).equals("50000"));

        // The bound WeChat account signs in straight to Main next time.
        login = openLogin();
        agree(login);
        weChatSignIn(login, "wx-account-1");
        // Only the target class is checked, without launching it: a bound account goes straight to
        // Main and a token is already stored.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PreferencesUtils.getString("TOKEN", "").length() > 0);
    }

    @Test
    public void readTheServiceAgreement() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_protocol);
        // One tap on the agreement text both ticks the box and starts the agreement screen.
        assertTrue(((CheckBox) login.findViewById(R.id.tv_protocol)).isChecked());
        Activity agreement = follow();
        assertEquals("服务协议", text(agreement, R.id.tv_title));
        // WebView content is read from Robolectric's record of the last loadDataWithBaseURL call,
        // which stays empty until the page data arrives.
        idleUntil(() -> webHtml(agreement).contains("用户服务协议"));
    }

    @Test
    public void logOut() {
        SetActivity set = openSet(mine("13900010004"));
        click(set, R.id.tv_logout);
        // Logging out asks first; confirm() taps the positive button of the latest AlertDialog.
        confirm();
        LoginActivity login = follow();
        assertEquals("", PreferencesUtils.getString("TOKEN", ""));
        assertTrue(set.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void viewAndEditTheProfile() {
        MainActivity main = mine("13900010005");
        click(main, R.id.ll_mine_info_layout);
        Activity info = follow();
        // The profile is fetched asynchronously, so the phone line is polled until it is filled.
        idleUntil(() -> text(info, R.id.tv_phone).equals("手机号：13900010005"));
        // tv_right toggles the screen: the first tap enters edit mode and relabels it, and the
        // second tap saves.
        click(info, R.id.tv_right);
        assertEquals("保存", text(info, R.id.tv_right));
        type(info, R.id.et_nick, "小云");
        type(info, R.id.et_age, "30");
        click(info, R.id.cb_woman);
        click(info, R.id.tv_right);
        // texts() joins every visible text with a newline, so this checks that the three saved
        // lines appear in this order.
        idleUntil(() -> texts(info).contains("昵称：小云\n性别：女\n年龄：30"));
        // Main stays alive underneath and picks up the new nickname too.
        idleUntil(() -> text(main, R.id.tv_mine_username).equals("小云"));
    }

    @Test
    public void changeTheAvatar() throws IOException {
        // The token is kept so the server's profile can be read directly later, without going
        // through the UI.
        String token = loginAs("13900010006");
        // A null phone keeps the stored login instead of logging in again.
        MainActivity main = mine(null);
        click(main, R.id.iv_mine_header);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getFilesDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5});
        // receiveResult answers the picker intent as if a file had been chosen; the five bytes
        // only give the file some content to upload.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is done once the server's headImageUrl points under its /upload/ path.
        idleUntil(() -> info(token).get("headImageUrl").getAsString().startsWith(server.url() + "/upload/"));
    }

    @Test
    public void changeTheBoundPhone() {
        UpdatePhoneActivity update = openUpdatePhone("13900010007");
        String token = PreferencesUtils.getString("TOKEN", "");
        // The account id is kept to show that the new number later logs into the same account.
        int user = info(token).get("id").getAsInt();
        sendAndEnterCode(update, "13900010007");
        // The new-phone section only appears after the old number's code is accepted.
        idleUntil(() -> update.findViewById(R.id.ll_newPhone).getVisibility() == View.VISIBLE);
        type(update, R.id.et_newphone, "13900010077");
        // The prompt masks the middle four digits of the typed number.
        assertEquals("请输入手机139****0077收到的验证码", text(update, R.id.tv_phone));
        sendAndEnterCode(update, "13900010077");
        follow();
        assertEquals("更换手机号成功，请您重新登录", toast());
        assertTrue(update.isFinishing());
        // The old token is refused once the number changes.
        assertEquals("NOT_LOGIN", post("/parking/app/user/getInfo", "token", token).get("status").getAsString());
        assertEquals(user, info(server.login("13900010077")).get("id").getAsInt());
    }

    @Test
    public void setThePaymentPassword() {
        SetActivity set = openSet(mine("13900010008"));
        // This waits past the app's 0.8 s repeat-tap window; the tap that opened Set is still
        // inside it.
        idleFor(850);
        click(set, R.id.rl_pwd_set);
        Activity find = follow();
        // This prompt masks the number with spaces around it, unlike the phone-change screen.
        idleUntil(() -> text(find, R.id.tv_phone).equals("请输入手机 139****0008 收到的验证码"));
        click(find, R.id.tv_getcode);
        idleUntil(() -> "验证码已发送，请注意查收".equals(toast()));
        type(find, R.id.et_psw, server.lastSmsCode("13900010008", "2"));
        click(find, R.id.tv_tonext);
        Activity setPsw = follow();
        keyIn(setPsw, "12345");
        click(setPsw, R.id.tv_submit);
        // Five digits are refused, and the typed digits stay, so one more key makes six.
        assertEquals("请输入6位支付密码", toast());
        keyIn(setPsw, "6");
        click(setPsw, R.id.tv_submit);
        idleUntil(() -> "修改成功".equals(toast()));
        // A successful change closes both the code screen and the password screen.
        assertTrue(setPsw.isFinishing() && find.isFinishing());
        // The server reports a set pay password only in masked form.
        assertEquals("******", info(PreferencesUtils.getString("TOKEN", "")).get("payPassword").getAsString());
    }

    @Test
    public void switchNoPasswordPaymentAndItsLimit() {
        MainActivity main = mine("13900010009");
        click(main, R.id.ll_pays_layout);
        Activity pay = follow();
        // With no limit set yet, the screen shows a default of 20.
        assertEquals("20", text(pay, R.id.tv_money));
        assertEquals("开启无感支付", text(pay, R.id.tv_submit));
        click(pay, R.id.tv_money);
        Dialog limit = ShadowDialog.getLatestDialog();
        ((TextView) limit.findViewById(R.id.et_money)).setText("0");
        click(limit.findViewById(R.id.tv_submit));
        // A limit of 0 is refused with a toast, and the dialog stays open for another try.
        assertEquals("请输入正确的免密金额", toast());
        ((TextView) limit.findViewById(R.id.et_money)).setText("30");
        click(limit.findViewById(R.id.tv_submit));
        idleUntil(() -> text(pay, R.id.tv_money).equals("30"));
        click(pay, R.id.tv_submit);
        // Turning on no-password payment asks in a dialog first; its tv_submit confirms.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        // The result dialog's text is read from its decor view and trimmed, because texts() ends
        // every text with a newline.
        idleUntil(() -> "开启成功!".equals(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).trim()));
        assertEquals("关闭无感支付", text(pay, R.id.tv_submit));
        JsonObject info = info(PreferencesUtils.getString("TOKEN", ""));
        assertEquals(30, info.get("freePasswordMoney").getAsInt());
        assertEquals(1, info.get("isOpenNoPassword").getAsInt());
    }

    @Test
    public void messageSettings() {
        SetActivity set = openSet(mine("13900010010"));
        click(set, R.id.rl_msg_set);
        Activity msgSet = follow();
        // The settings load asynchronously; cb_yes being checked shows they have arrived.
        idleUntil(() -> ((CheckBox) msgSet.findViewById(R.id.cb_yes)).isChecked());
        click(msgSet, R.id.cb_accept_no);
        click(msgSet, R.id.tv_right);
        idleUntil(() -> "保存成功".equals(toast()));
        assertTrue(msgSet.isFinishing());
        click(set, R.id.rl_msg_set);
        Activity again = follow();
        // The reopened screen reads the saved choice back from the server.
        idleUntil(() -> ((CheckBox) again.findViewById(R.id.cb_accept_no)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_accept_yes)).isChecked());
    }

    @Test
    public void commonQuestionsAndTheirDetail() {
        SetActivity set = openSet(mine("13900010046"));
        click(set, R.id.rl_always_ques);
        Activity ques = follow();
        RecyclerView list = ques.findViewById(R.id.rcv_ques);
        // The question list fills asynchronously; three questions are expected.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Robolectric does not lay out the RecyclerView on its own. Measuring and laying it out at
        // 1080x4000 binds all three rows, so texts() and findViewHolderForAdapterPosition can see
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(texts(list).contains("停车费如何计算？\n缴费后多久需要离场？\n停车豆是什么？"));
        // Position 2 is the third question.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_ques));
        Activity detail = follow();
        assertEquals("停车豆是什么？", text(detail, R.id.tv_title));
        assertTrue(webHtml(detail).contains("100停车豆可抵扣1元"));
    }

    @Test
    public void sendFeedback() {
        SetActivity set = openSet(mine("13900010047"));
        click(set, R.id.rl_advise);
        Activity advice = follow();
        // The feedback form is prefilled with the logged-in phone.
        assertEquals("13900010047", text(advice, R.id.et_phone));
        click(advice, R.id.tv_submit);
        assertEquals("请输入意见", toast());
        type(advice, R.id.et_advice, "出口抬杆太慢");
        click(advice, R.id.tv_submit);
        idleUntil(() -> "意见反馈成功".equals(toast()));
        assertTrue(advice.isFinishing());
    }

    @Test
    public void platformIntroAboutUsAndTheHotline() {
        SetActivity set = openSet(mine("13900010048"));
        // The hotline label is filled from the server.
        idleUntil(() -> text(set, R.id.tv_phone).equals("咨询电话：028-86660000"));
        click(set, R.id.tv_phone);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The hotline opens the dialer with ACTION_DIAL rather than calling straight away.
        assertEquals("tel:028-86660000", call.getDataString());
        click(set, R.id.rl_about_me);
        Activity about = follow();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertTrue(webHtml(about).contains("城市停车服务平台"));
        click(set, R.id.rl_introduce);
        Activity intro = follow();
        idleUntil(() -> webHtml(intro).contains("本平台提供找车位"));
    }

    @Test
    public void checkTheVersionAndUpdate() {
        SetActivity set = openSet(mine("13900010049"));
        click(set, R.id.rl_version);
        Activity version = follow();
        assertEquals("当前版本：v1.0.0", text(version, R.id.tv_version));
        idleUntil(() -> text(version, R.id.tv_content).equals("当前为最新版本"));
        assertFalse(texts(version).contains("有新版本"));

        // An older install: Main's own check offers the update, which downloads and hands the package to the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        launch(MainActivity.class);
        // The loop waits for a dialog that has tv_agree, because another dialog may have been
        // shown most recently.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        // Intents started before the installer, such as the download, are passed over until one
        // with ACTION_VIEW arrives.
        Intent install = nextStartedWith(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void clearTheCache() throws IOException {
        // Writes 4096 bytes into the cache; 4096 / 1024 gives the "4.00KB" label expected below.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[4096]);
        SetActivity set = openSet(mine("13900010050"));
        assertEquals("4.00KB", text(set, R.id.tv_cache));
        click(set, R.id.rl_clear);
        confirm();
        // After clearing, the label reads "0K" and the file is gone.
        assertEquals("0K", text(set, R.id.tv_cache));
        assertFalse(new File(set.getCacheDir(), "old.bin").exists());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void loginRefusesWithoutTheAgreementAWrongPhoneOrAWrongCode() {
        LoginActivity login = openLogin();
        // The seven-digit phone is only checked after the agreement, so the first refusal is about
        // the agreement.
        type(login, R.id.et_phone, "1390001");
        type(login, R.id.et_yzm, "123456");
        click(login, R.id.tv_login);
        assertEquals("必须统一协议才能登录哦！", toast());
        agree(login);
        click(login, R.id.tv_login);
        // Once the agreement is ticked, the phone is checked before the code.
        assertEquals("手机号输入不正确", toast());
        type(login, R.id.et_phone, "13900010011");
        click(login, R.id.tv_getyzm);
        idleUntil(() -> "发送成功".equals(toast()));
        // This always types a wrong code: if the real code is 111111 it types 222222, otherwise
        // 111111.
        type(login, R.id.et_yzm, server.lastSmsCode("13900010011", "3").equals("111111") ? "222222" : "111111");
        click(login, R.id.tv_login);
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", PreferencesUtils.getString("TOKEN", ""));
    }

    @Test
    public void anExpiredLoginIsSentToLogin() {
        MainActivity main = mine("13900010012");
        // A token the server does not know makes the next request answer that the login has
        // expired.
        PreferencesUtils.setString("TOKEN", "expired-token");
        click(main, R.id.ll_mine_info_layout);
        Activity info = follow();
        // The profile screen's request fails and the app starts Login on its own.
        LoginActivity login = follow();
        assertEquals("您的登录信息已过期，请您重新登录", toast());
        // Both the profile screen and Main are closed, so the user cannot go back into an expired
        // session.
        assertTrue(info.isFinishing() && main.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void phoneChangeRefusesAWrongCodeAndANumberInUse() {
        // Registering this number first makes it a number already in use.
        server.login("13900010013");
        UpdatePhoneActivity update = openUpdatePhone("13900010014");
        click(update, R.id.tv_getcode);
        // The request runs asynchronously; the code exists on the server once it has been sent.
        idleUntil(() -> server.lastSmsCode("13900010014", "4") != null);
        type(update, R.id.et_psw, server.lastSmsCode("13900010014", "4").equals("111111") ? "222222" : "111111");
        click(update, R.id.tv_tonext);
        idleUntil(() -> "验证码错误".equals(toast()));
        // A wrong code keeps the new-phone section hidden.
        assertEquals(View.GONE, update.findViewById(R.id.ll_newPhone).getVisibility());
        type(update, R.id.et_psw, server.lastSmsCode("13900010014", "4"));
        click(update, R.id.tv_tonext);
        idleUntil(() -> update.findViewById(R.id.ll_newPhone).getVisibility() == View.VISIBLE);
        type(update, R.id.et_newphone, "13900010013");
        sendAndEnterCode(update, "13900010013");
        idleUntil(() -> "该手机号已被使用".equals(toast()));
        assertFalse(update.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Login as the login-gated taps open it (MyRouter.LOGIN("")), with no stored login. */
    private LoginActivity openLogin() {
        // Removing the token makes Login start with no stored login.
        PreferencesUtils.removeValue("TOKEN");
        // MyRouter.LOGIN("") starts Login the way login-gated taps do, and follow() launches it.
        MyRouter.LOGIN("");
        return follow();
    }

    /** Ticks the agreement box (the tap also opens the agreement, which is passed over). */
    private void agree(LoginActivity login) {
        click(login, R.id.tv_protocol);
        // The agreement screen started by the same tap is taken without launching it, so the next
        // follow() gets the screen the test expects.
        nextStarted();
    }

    /** Login › WeChat: WeChat (the stand-in host) answers the app's request with the account's code at WXEntryActivity. */
    private void weChatSignIn(LoginActivity login, String code) {
        click(login, R.id.iv_wx_login);
        // approveAuth answers the intent started by the WeChat tap with this code, and follow()
        // launches the activity that answer started.
        WeChatHost.approveAuth(login, nextStarted(), code);
        follow();
    }

    /** Main logged in as {@code phone} (or with the stored login), with the Mine tab filled. */
    private MainActivity mine(String phone) {
        // With a null phone, the token already stored is used.
        if (phone != null) loginAs(phone);
        // Location is granted up front, so Main opens without asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        // Waits until the Mine tab's bean count has text, which shows the profile has loaded.
        idleUntil(() -> main.findViewById(R.id.tv_cheli_value) != null && text(main, R.id.tv_cheli_value).length() > 0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return main;
    }

    private SetActivity openSet(MainActivity main) {
        click(main, R.id.ll_setting_layout);
        return follow();
    }

    /** Mine › 我的资料 › 手机号. */
    private UpdatePhoneActivity openUpdatePhone(String phone) {
        MainActivity main = mine(phone);
        click(main, R.id.ll_mine_info_layout);
        Activity info = follow();
        // Waits until the profile shows this number before tapping it.
        idleUntil(() -> text(info, R.id.tv_phone).endsWith(phone));
        click(info, R.id.tv_phone);
        return follow();
    }

    /** 获取验证码 on the phone-change screen, then the code that phone got, then 下一步/提交. */
    private static void sendAndEnterCode(UpdatePhoneActivity update, String phone) {
        // The previous code is remembered, so the wait below only ends when a newer code for this
        // number arrives.
        String before = server.lastSmsCode(phone, "4");
        click(update, R.id.tv_getcode);
        idleUntil(() -> server.lastSmsCode(phone, "4") != null && !server.lastSmsCode(phone, "4").equals(before));
        type(update, R.id.et_psw, server.lastSmsCode(phone, "4"));
        click(update, R.id.tv_tonext);
    }

    /** Taps digits on the pay-password keypad (opened from the first box). */
    private static void keyIn(Activity setPsw, String digits) {
        // Tapping the first box opens the keypad popup.
        click(((android.view.ViewGroup) setPsw.findViewById(R.id.payEditText)).getChildAt(0));
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView keys = findGrid(keypad);
        for (char c : digits.toCharArray()) {
            // Digits '1' to '9' sit at positions 0 to 8 and '0' at position 10; for example '6'
            // maps to 5, and no digit maps to position 9.
            int pos = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, pos, pos);
        }
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private Intent nextStartedWith(String action) {
        // The one-element array lets the lambda hand back the intent it took.
        Intent[] next = new Intent[1];
        // Started intents with another action are taken and dropped while waiting.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && action.equals(next[0].getAction()));
        return next[0];
    }

    private static String webHtml(Activity a) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) a.findViewById(R.id.wv_web)).getLastLoadDataWithBaseURL();
        // An empty string stands in for no page loaded yet.
        return data == null ? "" : data.data;
    }

    /** The user's profile as the server answers the app's getInfo. */
    private static JsonObject info(String token) {
        JsonObject answer = post("/parking/app/user/getInfo", "token", token);
        // An answer without "data", such as one for an expired token, gives an empty object, so a
        // get on it returns null.
        return answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        // AppTestBase's click runs the looper for 50 ms after the tap.
        click(a.findViewById(id));
    }
}
