/*
 * Formats the device's current time as yyyy-MM-dd HH:mm:ss, the pattern Utils.strToZxzxCalendar
 * parses.
 */
package com.quanovik.gjj.zxzx;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 当前时间 */
public class TimeRender {
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
