/*
 * Empty Serializable type with no fields, so an instance carries no data at all.
 */
package com.evdebex.parkcloud.mvp.model.entity.park;

import java.io.Serializable;

public class StopListBean implements Serializable{
}
