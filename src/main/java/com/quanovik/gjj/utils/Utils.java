/*
 * Converts server date-time text to Calendar, and checks that an interval string is a plain
 * non-negative integer.
 */
package com.quanovik.gjj.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 日期和时间转换 */
public class Utils {
	public static Calendar strToZxlyCalendar(String str) {
		return strToZxzxCalendar(str);
	}

	/** "yyyy-MM-dd HH:mm:ss" 转 Calendar */
	public static Calendar strToZxzxCalendar(String str) {
		Calendar calendar = Calendar.getInstance();
		try {
			// Parsed in the device's default time zone.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str));
		} catch (Exception e) {
		}
		// If parsing failed, this still holds the current time.
		return calendar;
	}

	/** 间隔是否为整数秒（服务器的 intervaltime） */
	public static boolean isWholeSeconds(String seconds) {
		// "30" passes, while "", "-1" and "1.5" fail.
		return seconds != null && seconds.matches("\\d+");
	}
}
