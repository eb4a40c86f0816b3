/*
 * Shared constants: a debug flag, the "package:" URI scheme, payment and layout values, a user
 * notice text and a cache directory path.
 */
package com.evdebex.parkcloud;

import android.os.Environment;

public interface Constants {
    boolean IS_DEBUG = true;
    String PACKAGE_URL_SCHEME = "package:";
    /**
     * Notice telling a user that a billing order shown after the car has left can be ignored,
     * lists possible causes, and explains how to seek a refund.
     */
    String TCQ = "如您的车辆已经离场或未入场，系统内显示计费订单，可忽略勿需交费，系统会在下次进入车场时自动清空订单数据。\n"+"\n"+"\n"+"此类清空发生的原因可能是："+"\n"+"\n"+"1、岗亭手动操作抬杆，非正常开闸，计费未关闭"+"\n"+"\n"+"2、因天气、车牌受损等原因导致车牌识别错误"+"\n"+"\n"+"3、跟前车太近，出场时未能识别到车牌"+"\n"+"\n"+"4、岗亭收费员手工录入临时车牌，错误的录入了您的车牌"+"\n"+"\n"+"\n"+"如已经缴费，请联系车场业务办理退款。如果影响您的正常缴费，请联系示例泊车客服";
    String WXPAY_KEY= "YOUR_WXPAY_APP_ID";
    int with_label = 750;
    /****** 缓存路径 ********/
    String FILE_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/park/cache/";
}
