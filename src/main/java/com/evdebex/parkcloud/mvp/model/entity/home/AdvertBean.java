package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

/**
 * An advert of the home page; no field is read by the app.
 */
public class AdvertBean implements Serializable {

}
