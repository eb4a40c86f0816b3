/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.evdebex.parkcloud.mvp.model.entity.user;

import java.io.Serializable;

public class SetUserInfoBean implements Serializable{
}
