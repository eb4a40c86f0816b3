/*
 * Wraps ARouter navigation so each screen of the app is opened through one static call: a method
 * picks a path constant from RouterUrl, attaches its arguments as extras under fixed string keys
 * and calls navigation(). All methods share the single ARouter instance held in mRouter. Some
 * entry points first ask Tools.isFastClick() and return without navigating when it reports true,
 * so that call opens nothing. The extra keys are the contract with the target pages, so a key
 * renamed here must change where it is read too.
 */
package com.evdebex.parkcloud.app.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdebex.parkcloud.app.utils.Tools;

public class MyRouter {
    /**
     * Captured once when the class is first loaded; ARouter.getInstance() expects ARouter to have
     * been initialised by then, so the first call into this class must come after that
     * initialisation.
     */
    private static ARouter mRouter = ARouter.getInstance();

    /**
     * Sends key as the jusp_page extra, passed through unchanged, null included.
     */
    public static void MAIN(String key) {
        mRouter.build(RouterUrl.MAIN).withString("jusp_page", key).navigation();
    }

    /**
     * The phone argument travels under the key info, not phone, unlike REGISTER and SET.
     */
    public static void LOGIN(String phone) {
        mRouter.build(RouterUrl.LOGIN).withString("info", phone).navigation();
    }

    /**
     * Both values go as separate extras, type as an int and phone as a string, so the register
     * page receives them with their types kept.
     */
    public static void REGISTER(int type, String phone) {
        mRouter.build(RouterUrl.REGISTER).withInt("type", type).withString("phone", phone).navigation();
    }

    public static void ERROR() {
        mRouter.build(RouterUrl.ERROR).navigation();
    }

    public static void WALLET() {
        mRouter.build(RouterUrl.WALLET).navigation();
    }

    /**
     * Packs one recharge record into four typed extras: orderNo and time as strings, type as int
     * and money as double, so 12.5 arrives as the number 12.5 rather than as text.
     */
    public static void RECHARGEDETAIL(String orderNo, int type, String time, double money) {
        mRouter.build(RouterUrl.RECHARGE_DETAIL)
                .withString("orderNo", orderNo)
                .withInt("type", type)
                .withString("time", time)
                .withDouble("money", money)
                .navigation();
    }


    /**
     * Sends the id under coid; NOTIFYPARKINFO, NOTIFYMERCHANTINFO, INPARKRECORD and PARKFEE use
     * the same key for their ints, while PARKINFO uses paid.
     */
    public static void PARKDETAIL(int id) {
        mRouter.build(RouterUrl.PARKDETAIL).withInt("coid", id).navigation();
    }

    public static void RECHARGE() {
        mRouter.build(RouterUrl.RECHARGE).navigation();
    }

    public static void MSGNOTIFY() {
        mRouter.build(RouterUrl.MSGNOTIFY).navigation();
    }

    public static void SCANACTIVITY() {
        mRouter.build(RouterUrl.SCAN).navigation();
    }

    public static void MONTHRENEWAL() {
        mRouter.build(RouterUrl.MONTHRENEWAL).navigation();
    }

    public static void MONTHRENEWALNEW() {
        mRouter.build(RouterUrl.MONTHRENEWALNEW).navigation();
    }

    public static void MONTHRENEWALINFO(int index) {
        mRouter.build(RouterUrl.MONTHRENEWALINFO).withInt("index", index).navigation();
    }

    public static void ALLARTICLE() {
        mRouter.build(RouterUrl.ALLARTICLE).navigation();
    }

    public static void PARKSEARCH(String title) {
        mRouter.build(RouterUrl.PARKSEARCH).withString("keyword", title).navigation();
    }


    public static void PARKINFO(int id) {
        mRouter.build(RouterUrl.PARKINFO).withInt("paid", id).navigation();
    }

    public static void NOTIFYPARKINFO(int id) {
        mRouter.build(RouterUrl.NOTIFYPARKINFO).withInt("coid", id).navigation();
    }

    public static void NOTIFYMERCHANTINFO(int id) {
        mRouter.build(RouterUrl.NOTIFYMERCHANTINFO).withInt("coid", id).navigation();
    }


    public static void INPARKRECORD(int tyep) {
        mRouter.build(RouterUrl.INPARKRECORD).withInt("coid", tyep).navigation();
    }

    /**
     * Returns before building anything when Tools.isFastClick() is true, so nothing is opened for
     * that call; otherwise code goes out as coid.
     */
    public static void PARKFEE(int code) {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.PARKFEE).withInt("coid", code).navigation();
    }

    public static void FINDPAYPSW() {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.FINDPAYPSW).navigation();
    }

    public static void MYORDER() {
        mRouter.build(RouterUrl.MYORDER).navigation();

    }

    public static void PARKRECOD() {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.PARKRECOD).navigation();
    }

    /**
     * Same path as the no-arg form plus an index extra; the no-arg form omits index entirely, so
     * callers choose between sending an index or none by picking the overload. Both check
     * Tools.isFastClick() first.
     */
    public static void PARKRECOD(int id) {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.PARKRECOD).withInt("index", id).navigation();
    }

    public static void CARMONEY(int mycarmoney) {
        mRouter.build(RouterUrl.CARMONEY).withInt("mycarmoney", mycarmoney).navigation();
    }

    public static void ADDCARMONEY() {
        mRouter.build(RouterUrl.ADDCARMONEY).navigation();
    }

    public static void VIPDESC() {
        mRouter.build(RouterUrl.VIPDESC).navigation();
    }

    public static void CARMONEYHELP() {
        mRouter.build(RouterUrl.CARMONEYHELP).navigation();
    }

    /**
     * The phone argument is stored under the key yzm.
     */
    public static void SETPAYPSW(String phone) {
        mRouter.build(RouterUrl.SETPAYPSW).withString("yzm", phone).navigation();
    }

    public static void SET(String phone) {
        mRouter.build(RouterUrl.SET).withString("phone", phone).navigation();
    }

    public static void MERCHANTINFO(String id) {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.MERCHANTINFO)
                .withString("merchantid", id).navigation();
    }

    public static void PINGLUNLIST(String id) {
        mRouter.build(RouterUrl.PINGLUNLIST).withString("merchantid", id).navigation();
    }

    public static void COUPONSINFO(String coup_id) {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.COUPONSINFO).withString("coups_id", coup_id).navigation();
    }

    /**
     * money goes as an int here, unlike RECHARGEDETAIL which sends a double; isOpenNoPassword is
     * an int passed through unchanged.
     */
    public static void NONINDUCTIVE(int money, int isOpenNoPassword) {
        mRouter.build(RouterUrl.NONINDUCTIVE).withInt("money", money)
                .withInt("isOpenNoPassword", isOpenNoPassword)
                .navigation();
    }

    public static void MSGSET() {
        mRouter.build(RouterUrl.MSGSET).navigation();
    }

    public static void COMMONQUESTION() {
        mRouter.build(RouterUrl.COMMONQUESTION).navigation();
    }

    public static void VERSIONINFO() {
        mRouter.build(RouterUrl.VERSIONINFO).navigation();
    }

    public static void ADVICEBACK(String phone) {
        mRouter.build(RouterUrl.ADVICEBACK).withString("phone", phone).navigation();
    }

    public static void REPORTMERCHANT(String id, String name, String merchant_icon) {
        mRouter.build(RouterUrl.REPORTMERCHANT)
                .withString("merchantid", id)
                .withString("merchantname", name)
                .withString("merchanticon", merchant_icon)
                .navigation();
    }

    public static void PERSONINFO() {
        mRouter.build(RouterUrl.PERSONINFO).navigation();
    }

    public static void CARSINFO() {
        mRouter.build(RouterUrl.CARSINFO).navigation();
    }

    public static void NOTIFYMAIN() {
        mRouter.build(RouterUrl.NOTIFYMAIN).navigation();
    }

    /**
     * Keys differ from parameter names: car_no is sent as type, puid as puid and car_code as
     * platCode.
     */
    public static void ADDNEWCAR(String car_no, String puid, String car_code) {
        mRouter.build(RouterUrl.ADDNEWCAR).withString("type", car_no)
                .withString("puid", puid)
                .withString("platCode", car_code).navigation();
    }

    public static void COMPLANT(String find_code, String mid, String mName, String merchant_icon) {
        mRouter.build(RouterUrl.COMPLANT).withString("orderid", find_code).withString("mid", mid).withString("mName", mName).withString("mIcon", merchant_icon).navigation();
    }

    /**
     * Both BUYORDER overloads open the same path, RouterUrl.BUYORFER, and skip navigation when
     * Tools.isFastClick() is true.
     */
    public static void BUYORDER(int carType, String merchantId) {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.BUYORFER).withInt("buycar_type", carType).withString("merchantid", merchantId)
                .navigation();
    }

    /**
     * Adds the cp_id extra from youhuiid on top of the two-argument form; PAYORFER sends its
     * youhui under the same cp_id key.
     */
    public static void BUYORDER(int carType, String merchantId, String youhuiid) {
        if (Tools.isFastClick()) {
            return;
        }
        mRouter.build(RouterUrl.BUYORFER).withInt("buycar_type", carType)
                .withString("cp_id", youhuiid)
                .withString("merchantid", merchantId)
                .navigation();
    }

    /**
     * price travels as a string, not a number, so it reaches the payment page exactly as the
     * caller formatted it, e.g. "12.50".
     */
    public static void PAYORFER(String mName, String price, String merchantid, String youhui) {
        mRouter.build(RouterUrl.PAYORFER).withString("price", price).withString("mName", mName)
                .withString("cp_id", youhui)
                .withString("merchantid", merchantid)
                .navigation();
    }

    public static void PAYCARMONEY(int carType, String buycarId) {
        mRouter.build(RouterUrl.PAYCARMONEY).withInt("buycar_type", carType)
                .withString("buycar_id", buycarId)
                .navigation();
    }

    public static void PAYCARMONEYFAIR(String name, String chukouName) {
        mRouter.build(RouterUrl.PAYCARMONEYFAIR).withString("name", name).withString("chukouname", chukouName).
                navigation();
    }

    /**
     * Uses navigation(activity, 123), which starts the page for a result, so the choice comes back
     * to mActivty's onActivityResult with request code 123; carId is sent under the page_title
     * key.
     */
    public static void COUPONLIST(Activity mActivty, String merchantId, String carId) {
        mRouter.build(RouterUrl.COUPONLIST).withString("page_title", carId).withString("merchantid", merchantId)
                .navigation(mActivty, 123);
    }

    public static void MYCOUPON() {
        mRouter.build(RouterUrl.MYCOUPON).navigation();

    }

    public static void MYCOLLECT() {
        mRouter.build(RouterUrl.MYCOLLECT).navigation();

    }

    public static void MYPARKSPACE() {
        mRouter.build(RouterUrl.MYPARKSPACE).navigation();

    }

    public static void YUEZURECHARGE() {
        mRouter.build(RouterUrl.YUEZURECHARGE).navigation();

    }

    /**
     * Passes a whole record as one json string plus name and address, so the target receives it
     * unparsed; PAYCOSTDETAIL sends its record the same way.
     */
    public static void PARKSPACEDETAIL(String json, String parkingName, String parkingAddr) {
        mRouter.build(RouterUrl.PARKSPACEDETAIL)
                .withString("json", json)
                .withString("paName", parkingName)
                .withString("address", parkingAddr)
                .navigation();

    }

    public static void PAYCOSTRECORD() {
        mRouter.build(RouterUrl.PAYCOSTRECORD)
                .navigation();

    }

    public static void PAYCOSTDETAIL(String json) {
        mRouter.build(RouterUrl.PAYCOSTDETAIL)
                .withString("json", json)
                .navigation();

    }

    public static void MYINVITE() {
        mRouter.build(RouterUrl.MYINVITE)
                .navigation();
    }


    public static void REMIND(String title) {
        mRouter.build(RouterUrl.REMIND)
                .withString("title", title)
                .navigation();
    }


    public static void SEARCHRESOULT(String searchHot) {
        mRouter.build(RouterUrl.SEARCHRESOULT).withString("keyword", searchHot).navigation();
    }


    public static void REGISTERPROOCOL() {
        mRouter.build(RouterUrl.REGISTERPROTOCAL).navigation();
    }

    public static void UPDATEPHONE(String phone) {
        mRouter.build(RouterUrl.UPDATEPHONE).withString("phone", phone).navigation();
    }


    /**
     * The two WEB overloads open the same path; the three-argument form only adds a tag int, so a
     * page opened through the two-argument form carries no tag extra.
     */
    public static void WEB(String title, String url) {
        mRouter.build(RouterUrl.WEB).withString("title", title).withString("url", url).navigation();
    }

    public static void WEB(String title, String url, int tag) {
        mRouter.build(RouterUrl.WEB).withString("title", title).withString("url", url).withInt("tag", tag).navigation();
    }

    public static void WEBSTRING(String title, String url) {
        mRouter.build(RouterUrl.WEBSTRING).withString("title", title).withString("url", url).navigation();
    }

    public static void QUESDETAIL(String title, String content) {
        mRouter.build(RouterUrl.QUESDETAIL).withString("title", title).withString("content", content).navigation();
    }

    public static void PLATFROMINTRO() {
        mRouter.build(RouterUrl.PLATFORMINTRO).navigation();
    }

    /**
     * Arguments map in order to start and end points: lat and lon become sLat and sLng, r_lat and
     * r_lon become eLat and eLng, e.g. GAODENAVI(30.1, 120.2, 30.3, 120.4) starts at 30.1,120.2
     * and ends at 30.3,120.4.
     */
    public static void GAODENAVI(double lat, double lon, double r_lat, double r_lon) {
        mRouter.build(RouterUrl.GAODENAVI).
                withDouble("sLat", lat).
                withDouble("sLng", lon).
                withDouble("eLat", r_lat).
                withDouble("eLng", r_lon)
                .navigation();
    }

    /**
     * payMoney is sent under orderid and pm under mName; the overload below sends the same two
     * plus a type int.
     */
    public static void PAYSUCCESS(String payMoney, String pm) {
        mRouter.build(RouterUrl.PAYSUCCESS)
                .withString("orderid", payMoney)
                .withString("mName", pm)
                .navigation();
    }

    public static void PAYSUCCESS(String payMoney, String pm, int carMoney_code) {
        mRouter.build(RouterUrl.PAYSUCCESS)
                .withString("orderid", payMoney)
                .withString("mName", pm)
                .withInt("type", carMoney_code)
                .navigation();
    }

    public static void PARKASK() {
        mRouter.build(RouterUrl.PARKASK).navigation();
    }


    public static void SEACHMER() {
        mRouter.build(RouterUrl.SEACHMER).navigation();
    }

    public static void GUIDE() {
        mRouter.build(RouterUrl.GUIDE).navigation();
    }

    public static void GETRECORDLIST(){
        mRouter.build(RouterUrl.GETRECORDLIST).navigation();
    }

    public static void PROPERTYFEEINFO(){
        mRouter.build(RouterUrl.PROPERTYFEEINFO).navigation();
    }

    public static void PROPERTYFEEGETDOORSMONEYLOG(){
        mRouter.build(RouterUrl.PROPERTYFEEGETDOORSMONEYLOG).navigation();
    }

    public static void PROPERTYFEERECHARGECREATEORDER(){
        mRouter.build(RouterUrl.PROPERTYFEERECHARGECREATEORDER).navigation();
    }

    public static void TIPHOUSENO(){
        mRouter.build(RouterUrl.TIPHOUSENO).navigation();
    }

    /**
     * Takes two coordinate pairs with longitude before latitude, the reverse of GAODENAVI's order,
     * sent under longitude, latitude, lon and lat alongside the id and name.
     */
    public static void CHOICERUKOU(int ruk_id, double longitude, double latitude, double lon, double lat, String name) {
        mRouter.build(RouterUrl.CHOICERUKOU)
                .withInt("id", ruk_id)
                .withDouble("longitude", longitude)
                .withDouble("latitude", latitude)
                .withDouble("lon", lon)
                .withDouble("lat", lat)
                .withString("name", name)
                .navigation();

    }
}
