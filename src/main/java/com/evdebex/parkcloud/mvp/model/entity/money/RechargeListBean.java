package com.evdebex.parkcloud.mvp.model.entity.money;

import java.io.Serializable;

/**
 * A top-up record; no field is read by the app.
 */
public class RechargeListBean implements Serializable {

}
