/*
 * Holds one image entry: the path or URL in cover, the placeholder flag read by the adapter, and
 * an optional bitmap, description and pic_type. toString leaves out bitmap and pic_type.
 */
package com.evdebex.parkcloud.app.selectpic;

import android.graphics.Bitmap;

public class PublicImage implements AddImage {
  public String cover;//路径
  public boolean isAdd = false;
  public Bitmap bitmap;
  public String desc;

  public int getPic_type() {
    return pic_type;
  }

  public void setPic_type(int pic_type) {
    this.pic_type = pic_type;
  }

  private int pic_type;

  public PublicImage() {
  }

  @Override
  public boolean isAdd() {
    return isAdd;
  }

  @Override
  public String toString() {
    return "PublicImage [cover=" + cover + ", isAdd=" + isAdd + ", desc=" + desc + "]";
  }

}
