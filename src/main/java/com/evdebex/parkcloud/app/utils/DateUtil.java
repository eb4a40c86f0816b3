/*
 * Parses "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds and reformats them as a dotted date
 * or a year-month-day date in Chinese. Each call builds its own SimpleDateFormat.
 */
package com.evdebex.parkcloud.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
  //将 yyyy-MM-dd HH:mm:ss 格式的字符串转为毫秒时间戳，解析失败时返回0
  public static long convertDate(String date)
  {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long fullResult = 0;
    try {
      Date result = formatter.parse(date);
      fullResult = result.getTime();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return fullResult;
  }

  public static String getFormatDate(String date) {
    String time = "";

    //转换为时间戳
    long ltime = convertDate(date);

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    try {
      // If parsing failed, convertDate returns 0, so the epoch day in the device time zone is
      // printed instead of an empty string.
      time = dateFormat.format(ltime);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return time;
  }
  public static String getFormatDate2(String date) {
    String time = "";

    //转换为时间戳
    long ltime = convertDate(date);

    // Same path as getFormatDate, but with the 年月日 pattern.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    try {
      time = dateFormat.format(ltime);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return time;
  }
}
