package com.evdebex.parkcloud.app.event;

/**
 * 广播跳转链接
 *
 * @ClassName EventUrl
 */
public interface EventUrl {
    //首页
    String HOME = "home";
    //主页
    String MAIN = "main";
    //车辆入场记录
    String INPARKRECORD = "inparkrecord";
    //车辆缴费页面
    String PARKFEE = "parkfee";
    //车辆缴费支付页面
    String PARKFEEPAY = "parkfeepay";
    //车辆缴费支付结果页面
    String PARKFEEPAYRESULT = "parkfeepayresult";
    //我的
    String MINE = "mine";
    //钱包
    String WALLET = "wallet";
    //充值中心
    String RECHARGE = "recharge";
    //微信登录
    String WXLOGIN = "wxlogin";
    //个人信息
    String PERSONINFO = "personinfo";
    // 添加车辆
    String ADDCAR = "addcar";
    //车钱包
    String CARMONEY = "carmoney";
    //找回支付密码
    String FINDPSW = "findpsw";
    //全部标记为已读
    String READAllMSG = "readallmsg";
}
