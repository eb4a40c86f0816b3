/*
 * Defines the ARouter path strings that MyRouter passes to build(); each must equal the path
 * declared on its target page, and the string, not the constant name, is what gets matched.
 * ARouter treats the first segment as the group, so /user/wallet belongs to group user and
 * /sys/main to group sys. Two constants holding the same string would send callers to the same
 * page, so each value here is distinct.
 */
package com.evdebex.parkcloud.app.router;

public interface RouterUrl {

    //查询交班记录
    String GETRECORDLIST = "/fee/getRecordList";

    /**
     * 启动页
     */
    String SPLASH = "/flower/splash";

    /**
     * 主页
     */
    String MAIN = "/sys/main";

    /**
     * 登录
     */
    String LOGIN = "/user/login";
    /**
     * 微信登录
     */
    String LOGINWX = "/user/loginwx";
    /**
     * 注册
     */
    String REGISTER = "/user/register";

    /**
     * 错误提示
     */
    String ERROR = "/net/error";
    /**
     * 我的钱包
     */
    String WALLET = "/user/wallet";
    /**
     * 充值明细
     */
    String RECHARGE_DETAIL = "/user/recharge_detail";
    /**
     * 我的停车
     */
    String PARKDETAIL = "/user/parkdetail";
    /**
     * 充值
     */
    String RECHARGE = "/user/recharge";
    /*
    消息通知
     */
    String MSGNOTIFY = "/user/msgnotify";

    /*
    扫码进入的activity
     */
    String SCAN = "/user/scan";
    /*
      //月卡续期
     */
    String MONTHRENEWAL = "/user/monthrenewal";

    /*
      //月卡续期New
     */
    String MONTHRENEWALNEW = "/user/monthrenewalnew";

    /*
      //月卡续期info信息 Index
     */
    String MONTHRENEWALINFO = "/user/monthrenewalinfo";

    /**
     * ALLARTICLE and PARKSEARCH are the only paths in group home.
     */
    String ALLARTICLE = "/home/allarticle";

    String PARKSEARCH = "/home/parksearch";

    String PARKINFO = "/park/parkinfo";

    String NOTIFYPARKINFO = "/user/notifyparkinfo";

    String NOTIFYMERCHANTINFO = "/user/notifymerchantinfo";

    String INPARKRECORD = "/park/inparkrecord";

    String PARKFEE = "/park/parkfee";

    String FINDPAYPSW = "/user/findpaypsw";

    String MYORDER = "/user/myorder";

    String PARKRECOD = "/user/parkrecod";

    String CARMONEY = "/user/carmoney";

    String ADDCARMONEY = "/user/addcarmoney";

    String VIPDESC = "/user/vipdesc";

    String CARMONEYHELP = "/user/carmoneyhelp";

    String SETPAYPSW = "/user/setpaypsw";

    String SET = "/user/set";

    String MERCHANTINFO = "/user/merchantinfo";

    String COUPONSINFO = "/user/couponsinfo";

    String NONINDUCTIVE = "/user/noninductive";

    String PINGLUNLIST = "/user/pinglunlist";

    String MSGSET = "/user/msgset";

    String COMMONQUESTION = "/user/commonquestion";

    /**
     * VERSIONINFO holds the string /user/verisoninfo; the target must declare that exact spelling
     * for navigation to match.
     */
    String VERSIONINFO = "/user/verisoninfo";

    String ADVICEBACK = "/user/adviceback";

    String REPORTMERCHANT = "/user/reportmerchant";

    String PERSONINFO = "/user/personinfo";

    String CARSINFO = "/park/carsinfo";

    String NOTIFYMAIN = "/user/notifymain";

    String ADDNEWCAR = "/user/addnewcar";

    String COMPLANT = "/user/complant";

    /**
     * The constant BUYORFER holds /user/buyorder and is used by both MyRouter.BUYORDER overloads;
     * PAYORFER below likewise holds /user/payorder.
     */
    String BUYORFER = "/user/buyorder";

    String PAYORFER = "/user/payorder";

    String PAYCARMONEY = "/user/paycarmoney";

    String PAYCARMONEYFAIR = "/user/paycarmoneyfair";

    String COUPONLIST = "/user/couponlist";

    String MYCOUPON = "/user/mycoupon";

    String MYPARKSPACE = "/user/myparkspace";

    String YUEZURECHARGE = "/user/yuezurecharge";

    String MYCOLLECT = "/user/mycollect";

    String PARKSPACEDETAIL = "/user/parkspacedetail";

    String PAYCOSTRECORD = "/user/paycostrecord";

    String PAYCOSTDETAIL = "/user/paycostdetail";

    String MYINVITE = "/user/myinvite";

    String REMIND = "/user/remind";

    /**
     * The value is /park/serchresoult, in group park, whatever the constant name reads.
     */
    String SEARCHRESOULT = "/park/serchresoult";

    String REGISTERPROTOCAL = "/user/registerprotocol";

    String UPDATEPHONE = "/user/updatephone";

    String WEB = "/user/web";

    String WEBSTRING = "/user/webstring";

    /**
     * QUESDETAIL is the only path in group set.
     */
    String QUESDETAIL = "/set/quesdetail";

    String PLATFORMINTRO = "/park/platformintro";
    //高德定位
    String GAODENAVI = "/park/gaodenavi";
    //支付成功
    String PAYSUCCESS = "/park/payordresuccess";

    String PARKASK = "/park/ask";

    String SEACHMER = "/park/serchmer";

    /**
     * GUIDE is the only path in group main, apart from MAIN, which lives under /sys.
     */
    String GUIDE = "/main/guide";

    //物业费 info Activity
    String PROPERTYFEEINFO = "/property/fee/info";

    //交班记录
    String PROPERTYFEEGETDOORSMONEYLOG = "/property/fee/getDoorsMoneyLog";

    //充值创建订单
    String PROPERTYFEERECHARGECREATEORDER = "/property/fee/rechargeCreateOrder";
    //无房源提示
    String TIPHOUSENO = "/tip/house/no";

    /**
     * MyRouter.CHOICERUKOU sends an id, two coordinate pairs and a name to this path in group
     * park.
     */
    String CHOICERUKOU = "/park/choicerukou";
}
