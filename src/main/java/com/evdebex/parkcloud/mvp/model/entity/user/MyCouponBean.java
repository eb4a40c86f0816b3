package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;

/**
 * A coupon of the user (old list); no field is read by the app.
 */
public class MyCouponBean implements Serializable {

}
