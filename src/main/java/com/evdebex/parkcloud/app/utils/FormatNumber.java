/*
 * Writes a distance in metres to a TextView, switching to kilometres from 1000 m upward,
 * optionally after a prefix tag.
 */
package com.evdebex.parkcloud.app.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatNumber {
  /**
   * 格式化距离
   * 小于1000 显示m
   * 大于等于1000 显示km
   */
  public static void formatDistance(TextView tv, Integer dis) {
    // dis is unboxed here, so a null distance throws NullPointerException.
    if (dis >= 1000) {
      double kilometers = dis / 1000.0000000D;
      // Rounds up to two decimals, e.g. 1234 m gives 1.234, then 1.24km. doubleValue drops
      // trailing zeros, so 2000 m shows as 2.0km.
      BigDecimal bg = BigDecimal.valueOf(kilometers).setScale(2, RoundingMode.UP);

      tv.setText(bg.doubleValue() + "km");
    } else {
      tv.setText(dis + "m");
    }
  }

  /**
   * 格式化距离
   * 小于1000 显示m
   * 大于等于1000 显示km
   */
  public static void formatDistance(TextView tv, String tag, Integer dis) {
    if (dis >= 1000) {
      double kilometers = dis / 1000.0000000D;
      BigDecimal bg = BigDecimal.valueOf(kilometers).setScale(2, RoundingMode.UP);
      tv.setText(tag + bg.doubleValue() + "km");
    } else {
      tv.setText(tag + dis + "m");
    }
  }

}
