/*
 * Empty Serializable type with no fields or methods, so its instances carry no data.
 */
package com.evdebex.parkcloud.mvp.model.entity.home;

import java.io.Serializable;

public class BanlanceTopupOrderBean implements Serializable{
}
