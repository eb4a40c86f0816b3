/*
 * Base callback for a payment outcome: subclasses must handle success and fail, while paying and
 * cancel do nothing by default.
 */
package com.evdebex.parkcloud.app.utils.pay;

public abstract class OnPayResultListener {

    /**
     * 正在支付
     */
    public void paying(String result) {

    }

    /**
     * 支付成功
     */
    public abstract void success();

    /**
     * 支付失败
     */
    public abstract void fail(String result);

    /**
     * 取消支付
     */
    public void cancel() {

    }

}
