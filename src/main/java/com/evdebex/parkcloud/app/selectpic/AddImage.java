/*
 * Marks whether an image-list item is the add-placeholder tile or a real image.
 */
package com.evdebex.parkcloud.app.selectpic;

public abstract interface AddImage {
	
	public boolean isAdd();

}
