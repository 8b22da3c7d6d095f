/*
 * Formats epoch-millisecond times and Date/Calendar values into display strings, and shifts dates
 * by days, months or years, all through stateless static methods. Most methods start from
 * Calendar.getInstance(), so they use the JVM's default time zone and locale, and several compare
 * against the current clock. The relative-time methods work in whole seconds and then pick a
 * wording by elapsed or remaining time. The shared padding helper simpleInt and the builders
 * getTimeString and getDateString are reused by the other formatters, so changing their output
 * changes many callers.
 */
package zt.shop.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTool {
	/**
	 * 获取时间的字符串格式（yyyy-MM-dd HH:mm）
	 */
	public static String getTimeString(Calendar c) {
		// Builds yyyy-MM-dd HH:mm by hand, with a leading zero before any field below 10:
		// 2012-03-05 09:07 gives "2012-03-05 09:07". HOUR_OF_DAY gives the 24-hour clock.
		StringBuffer timeStr = new StringBuffer();
		int yyyy = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), hence the +1 before padding.
		int mm = c.get(Calendar.MONTH) + 1;
		int dd = c.get(Calendar.DATE);
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int MM = c.get(Calendar.MINUTE);
		int ss = c.get(Calendar.SECOND);
		int MS = c.get(Calendar.MILLISECOND);

		timeStr.append(yyyy).append("-");
		if (mm < 10)
			timeStr.append(0);
		timeStr.append(mm).append("-");
		if (dd < 10)
			timeStr.append(0);
		timeStr.append(dd).append(" ");
		if (hh < 10)
			timeStr.append(0);
		timeStr.append(hh).append(":");
		if (MM < 10)
			timeStr.append(0);
		timeStr.append(MM);
		return timeStr.toString();

	}

	public static String getDateString(Calendar c) {
		// Same padding as getTimeString, but it stops after the day, giving yyyy-MM-dd.
		StringBuffer timeStr = new StringBuffer();
		int yyyy = c.get(Calendar.YEAR);
		int mm = c.get(Calendar.MONTH) + 1;
		int dd = c.get(Calendar.DATE);
		int hh = c.get(Calendar.HOUR_OF_DAY);
		int MM = c.get(Calendar.MINUTE);
		int ss = c.get(Calendar.SECOND);
		int MS = c.get(Calendar.MILLISECOND);

		timeStr.append(yyyy).append("-");
		if (mm < 10)
			timeStr.append(0);
		timeStr.append(mm).append("-");
		if (dd < 10)
			timeStr.append(0);
		timeStr.append(dd);
		return timeStr.toString();

	}

	/**
	 * 将long类型转换为对应日期时间的字符串（yyyy-MM-dd HH:mm）
	 */
	public static String longToStr(long time) {
		// The Calendar is only a carrier for the millisecond value, so the fields are read in the
		// default time zone.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return getTimeString(c);
	}

	public static String longToDateStr(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return getDateString(c);
	}

	/**
	 * 将long类型时间转换为友好的时间描述：一分钟内返回“刚刚”；一小时内返回“X分钟前”；
	 * 一天内返回“X小时前”；否则返回“年-月-日”（例如2012-11-20）
	 * 
	 * @param time
	 *            long型时间（毫秒）
	 */
	public static String getFriedlyTimeStr(long time) {
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// Both values are cut to whole seconds before subtracting. A time in the future makes diff
		// negative, which still satisfies diff < 60 and returns "刚刚".
		long diff = now - time / 1000;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;

		long months = days / 30;

		long years = days / 365;
		// The branches run from smallest to largest, so each threshold only has to bound from
		// above. For example, diff = 7300 s gives minutes 121 and hours 2, which returns "2小时前".
		if (diff < 60) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (hours < 24) {
			return hours + "小时前";
		} else {
			// At 24 hours or more the text changes from relative to an absolute yyyy-MM-dd date.
			return longToDateStr(time);
		}
	}
	public static String getFriedlyTimeStr3(long time) {
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// Uses the same elapsed-time wording as getFriedlyTimeStr, but past one day it builds a
		// short date instead.
		long diff = now - time / 1000;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;

		long months = days / 30;

		long years = days / 365;
		String ret;
		if (diff < 60) {
			ret = "刚刚";
		} else if (minutes < 60) {
			ret = minutes + "分钟前";
		} else if (hours < 24) {
			ret = hours + "小时前";
		} else {
			Calendar c0 = Calendar.getInstance();
			c0.setTimeInMillis(time);

			StringBuffer timeStr = new StringBuffer();
			int yyyy = c0.get(Calendar.YEAR);
			int mm = c0.get(Calendar.MONTH) + 1;
			int dd = c0.get(Calendar.DATE);
			// The year is shown only when it differs from the current year, as two digits with a
			// zero pad: 2009-11-20 viewed in another year gives "09年11-20", and within the current
			// year it gives "11-20".
			if (Calendar.getInstance().get(Calendar.YEAR) != yyyy) {
				yyyy %= 100;
				if (yyyy < 10)
					timeStr.append(0);
				timeStr.append(yyyy).append("年");
			}
			if (mm < 10)
				timeStr.append(0);
			timeStr.append(mm).append("-");
			if (dd < 10)
				timeStr.append(0);
			timeStr.append(dd);
			ret = timeStr.toString();
		}
		return ret;
	}

	public static String getFriedlyTimeStr2(long time) {
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// Same thresholds as getFriedlyTimeStr. Past one day, the fallback keeps the hour and
		// minute through longToStr.
		long diff = now - time / 1000;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;

		long months = days / 30;

		long years = days / 365;
		if (diff < 60) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (hours < 24) {
			return hours + "小时前";
		} else {
			return longToStr(time);
		}
	}
	
	
	
	public static String getSimpleTimeStr2(long time) {
		// now must be read before setTimeInMillis, because the same Calendar is then moved to the
		// target time, and reading it afterwards would make both dates equal.
		Calendar c=Calendar.getInstance();
		Date now=c.getTime();
		c.setTimeInMillis(time);
		Date date=c.getTime();
		// Same calendar day means year, month and day-of-month all match. The time of day is
		// ignored, so 00:01 today still shows as just HH:mm.
		if (now.getYear() == date.getYear() && now.getMonth() == date.getMonth()
				&& now.getDate() == date.getDate()) {
			return simpleInt(date.getHours()) + ":"
					+ simpleInt(date.getMinutes());
		} else {
			return longToStr(time);
		}
	}

	public static String getSimpleTimeStr(long time) {
		Calendar c=Calendar.getInstance();
		Date now=c.getTime();
		// Captures now before reusing the Calendar, as in getSimpleTimeStr2. Outside today the
		// result is "yyyy-MM-dd HH:mm", built from longToDateStr plus the padded hour and minute.
		c.setTimeInMillis(time);
		Date date=c.getTime();
		if (now.getYear() == date.getYear() && now.getMonth() == date.getMonth()
				&& now.getDate() == date.getDate()) {
			return simpleInt(date.getHours()) + ":"
					+ simpleInt(date.getMinutes());
		} else {
			return longToDateStr(time) + " " + simpleInt(date.getHours()) + ":"
					+ simpleInt(date.getMinutes());
		}
	}

	public static int dateToInt(Date date) {
		if (date == null) {
			return 0;
		} else {
			// Packs the date into a yyyyMMdd integer, so values sort in date order: 2012-11-20
			// gives 20121120. A null date gives 0.
			return (date.getYear() + 1900) * 10000 + (date.getMonth() + 1)
					* 100 + date.getDate();
		}
	}

	public static final Date strToDate(String strTime) {
		// The pattern must match the output of getTimeString and longToStr. Input that cannot be
		// parsed prints a stack trace, and the method returns null.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = formatter.parse(strTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static final String dateToOnlyTimeStr(Date date) {
		return simpleInt(date.getHours()) + ":"
				+ simpleInt(date.getMinutes());
	}
	public static final String dateToTimeStr(Date date) {
		String ret;
		try {
			if (date == null) {
				// A null date, or any exception while formatting, gives the fixed placeholder text
				// instead of throwing.
				ret = "0000-00-00 00:00";
			} else {
				ret = date2Str(date) + " " + simpleInt(date.getHours()) + ":"
						+ simpleInt(date.getMinutes());
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = "0000-00-00 00:00";
		}
		
		return ret;
	}

	public static Date getDateBefore(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Calendar is lenient by default, so a day value outside the month rolls over: March 1
		// minus 1 sets DATE to 0, which resolves to the last day of February.
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		return now.getTime();
	}

	public static Date getDateAfter(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	public static Date getDateAfterMonth(Date d, int iMonth) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// An overflowing MONTH rolls into later years. A day past the new month's length spills
		// forward: Jan 31 plus one month resolves to early March.
		now.set(Calendar.MONTH, now.get(Calendar.MONTH) + iMonth);
		return now.getTime();
	}
	public static Date getDateAfterYear(Date d, int iYear) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Adds to the YEAR field only. A Feb 29 source landing on a non-leap year rolls forward
		// under lenient resolution.
		now.set(Calendar.YEAR, now.get(Calendar.YEAR) + iYear);
		return now.getTime();
	}

	public static final String simpleInt(int iValue) {
		// Pads single digits with one leading zero: 7 gives "07", and 12 stays "12".
		return iValue < 10 ? "0" + iValue : "" + iValue;
	}

	public static final String date2Str(Date date) {
		// Date.getYear() counts from 1900 and getMonth() from 0, hence both offsets. A null date
		// gives a zero placeholder.
		return date == null ? "0000-00-00" : date.getYear() + 1900 + "-"
				+ simpleInt(date.getMonth() + 1) + "-"
				+ simpleInt(date.getDate());
	}

	public static final String nowDate() {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		Date date = cal.getTime();
		return date.getYear() + 1900 + "-" + simpleInt(date.getMonth() + 1)
				+ "-" + simpleInt(date.getDate());
	}

	public static final String nowTime() {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		Date date = cal.getTime();
		return date.getYear() + 1900 + "-" + simpleInt(date.getMonth() + 1)
				+ "-" + simpleInt(date.getDate()) + " "
				+ simpleInt(date.getHours()) + ":"
				+ simpleInt(date.getMinutes());
	}

	public static final String weekFirstDate() {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// The first day of the week is set to Monday before DAY_OF_WEEK, so the Monday chosen
		// starts a Monday-first week. On a Sunday this resolves to the Monday six days earlier.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		Date date = cal.getTime();
		return date.getYear() + 1900 + "-" + simpleInt(date.getMonth() + 1)
				+ "-" + simpleInt(date.getDate());
	}

	/**
	 * 获取本周指定星期（Calendar.DAY_OF_WEEK 值）的日期字符串 如:2004-05-24
	 */
	public static final String weekDate(int i) {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// i is a Calendar.DAY_OF_WEEK constant. With Monday-first weeks, Calendar.SUNDAY picks the
		// Sunday that ends the current week.
		cal.set(Calendar.DAY_OF_WEEK, i);
		Date date = cal.getTime();
		return date.getYear() + 1900 + "-" + simpleInt(date.getMonth() + 1)
				+ "-" + simpleInt(date.getDate());
	}

	/**
	 * 取得当前的时分：HH:mm
	 */
	public static final String getNowTime() {
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		return simpleInt(date.getHours()) + ":"
				+ simpleInt(date.getMinutes());
	}

	/**
	 * 取得昨天的日期
	 * 
	 * @param : void
	 * @return : Calendar
	 */
	public static Calendar getYesterday() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
		// HOUR is the 12-hour field, so setting it to 0 together with AM_PM = 0 (AM) gives
		// midnight. The date was moved back one day just before, with the same rollover as
		// getDateBefore.
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.AM_PM, 0);
		return cal;
	}

	/**
	 * 取得今天的日期
	 * 
	 * @param : void
	 * @return : Calendar
	 */
	public static Calendar getToday() {
		Calendar cal = Calendar.getInstance();
		// Clears the time to midnight in the same way as getYesterday, using HOUR plus AM_PM
		// instead of HOUR_OF_DAY.
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.AM_PM, 0);
		return cal;
	}

	/**
	 * 取得本周周一（周从周一开始）
	 * 
	 * @param : void
	 * @return : Calendar
	 */
	public static Calendar getMonday() {
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// The Monday comes first, then the time of day is reset to midnight.
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.AM_PM, 0);
		return cal;
	}

	/**
	 * 将long时间格式化为 yyyy-MM-dd HH:mm 格式
	 * 
	 * @return String
	 */

	public static String getData(long time) {
		// A new SimpleDateFormat is made on each call, so no formatter instance is shared between
		// threads.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format1.format(new Date(time));
	}

	/**
	 * 将long时间格式化为 yyyy-MM-dd 格式
	 * 
	 * @return String
	 */

	public static String getYMDData(long time) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		return format1.format(new Date(time));
	}
	/**
	 * 将long时间格式化为 MM-dd HH:mm 格式
	 * 
	 * @return String
	 */

	public static String getMDHMData(long time) {
		SimpleDateFormat format1 = new SimpleDateFormat("MM-dd HH:mm");
		return format1.format(new Date(time));
	}

	/**
	 * 将long时间格式化为 HH:mm 格式
	 * 
	 * @return String
	 */

	public static String getHMData(long time) {
		SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
		return format1.format(new Date(time));
	}
	
	public static String getMSData(long time) {
		// Prints the minute-of-hour and second of the instant, so a value of an hour or more wraps
		// to the minutes within its hour.
		SimpleDateFormat format1 = new SimpleDateFormat("mm:ss");
		return format1.format(new Date(time));
	}

	/**
	 * 将long时间格式化为 MM月dd日 格式
	 * 
	 * @return String
	 */
	public static String getMDData(long time) {
		SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日");
		return format1.format(new Date(time));
	}

	/**
	 * 本月显示"本月"，今年其他月份显示"MM月"，往年显示"yyyy年MM月"
	 */
	public static String getDDetailData(long time) {
		// The year and month are compared as formatted strings. The same month in a different year
		// falls to the full "yyyy年MM月" branch, not to "本月".
		long now = System.currentTimeMillis();
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy年");
		SimpleDateFormat format2 = new SimpleDateFormat("MM月");
		SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月");
		String YearNow = format1.format(new Date(now));
		String MonthNow = format2.format(new Date(now));
		String YearDsitance = format1.format(new Date(time));
		String MonthDistance = format2.format(new Date(time));
		if (YearNow.equals(YearDsitance)) {
			if (MonthNow.equals(MonthDistance)) {
				return "本月";
			} else {
				return format2.format(new Date(time));
			}
		} else {
			return format3.format(new Date(time));
		}
	}
	
	public static String get15Data(long time){
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// The deadline is fixed at 15 days (15 × 86400 s) after time, and diff is the seconds left
		// until it.
		time = time / 1000+15*86400;
		long diff =time  - now ;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;
		if (diff <=0) {
			return "0天0小时";
		} else {
			// Remaining hours and minutes are taken modulo 24 and 60. For example, 14 days 2 h 30
			// min elapsed leaves 21 h 30 min, giving "0天21小时30分".
			return days+"天"+hours%24+"小时"+minutes%60+"分";
		}
	}
	public static String get15ShortData(long time) {
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// Same 15-day deadline as get15Data, but the text is shortened to two units.
		time = time / 1000 + 15 * 86400;
		long diff = time - now;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;
		if (diff <= 0) {
			return "0天0小时";
		} else {
			// 不足一天返回小时和分钟；否则返回天数和小时
			if (days == 0)
				return hours % 24 + "小时" + minutes % 60 + "分";
			else
				return days + "天" + hours % 24 + "小时";
		}
	}
	public static String get1ShortData(long time) {
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// Same format as get15ShortData, with a one-day deadline. Two hours elapsed gives
		// "22小时0分".
		time = time / 1000 + 86400;
		long diff = time - now;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;
		if (diff <= 0) {
			return "0天0小时";
		} else {
			// 不足一天返回小时和分钟；否则返回天数和小时
			if (days == 0)
				return hours % 24 + "小时" + minutes % 60 + "分";
			else
				return days + "天" + hours % 24 + "小时";
		}
	}
	public static String get2ShortData(long time) {
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// A two-day deadline. 36 h elapsed leaves 12 h, so days is 0 and the hour-minute form
		// "12小时0分" is used.
		time = time / 1000 + 2 * 86400;
		long diff = time - now;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;
		if (diff <= 0) {
			return "0天0小时";
		} else {
			if (days == 0)
				return hours % 24 + "小时" + minutes % 60 + "分";
			else
				return days + "天" + hours % 24 + "小时";
		}
	}
	// 将分钟数转成时间描述
	public static String transformMinute(int minute) {
		String str = "";
		// Picks units by size: under 60 gives minutes, under 1440 gives hours, and otherwise days.
		// Zero parts are left out, so 1530 gives "1天1小时30分钟" and 1445 gives "1天5分钟".
		if (minute < 60) {
			str = minute + "分钟";
		} else if (minute >= 60 && minute < 1440) {
			String h = minute / 60 + "小时";
			String m = (minute % 60 == 0) ? "" : minute % 60 + "分钟";
			str = h + m;
		} else if (minute >= 1440) {
			String d = minute / 1440 + "天";
			// The hour part is skipped when the remainder after whole days is under 60 minutes.
			String h = (minute % 1440 < 60) ? "" : minute % 1440 / 60 + "小时";
			String m = (minute % 60 == 0) ? "" : minute % 60 + "分钟";
			str = d + h + m;
		} else {
			str = minute + "";
		}
		return str;
	}

	/**
	 * 亲时间格式
	 **/
	public static String getQinTimeStr(long time) {
		Calendar c = Calendar.getInstance();
		// 毫秒转换为秒
		long now = c.getTimeInMillis() / 1000;
		// Uses the same relative wording as getFriedlyTimeStr for anything under a day.
		long diff = now - time / 1000;
		long minutes = diff / 60;

		long hours = minutes / 60;

		long days = hours / 24;
		if (diff < 60) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (hours < 24) {
			return hours + "小时前";
		} else {
			StringBuffer str = new StringBuffer();
			Calendar tempCalender = Calendar.getInstance();
			tempCalender.setTimeInMillis(time);
			// hasDay is the difference in calendar days, not in 24-hour spans. So 25 hours ago can
			// be either "昨天" or "前天" depending on the clock times.
			int hasDay = c.get(Calendar.DAY_OF_YEAR)
					- tempCalender.get(Calendar.DAY_OF_YEAR);
			// Across a single year boundary, the earlier year's length is added. For example, now
			// Jan 1 (day 1) and time Dec 31 of a 365-day year (day 365) give 1 − 365 + 365 = 1,
			// which is "昨天".
			if (c.get(Calendar.YEAR) - tempCalender.get(Calendar.YEAR) == 1)
				hasDay += tempCalender.getActualMaximum(Calendar.DAY_OF_YEAR);
			if (hasDay == 1) {
				str.append("昨天");
				int i = tempCalender.get(Calendar.HOUR_OF_DAY);
				if (i < 10)
					str.append("0");
				str.append(i).append(":");
				int y = tempCalender.get(Calendar.MINUTE);
				if (y < 10)
					str.append("0");
				str.append(y);
			} else if (hasDay == 2) {
				str.append("前天");
				int i = tempCalender.get(Calendar.HOUR_OF_DAY);
				if (i < 10)
					str.append("0");
				str.append(i).append(":");
				int y = tempCalender.get(Calendar.MINUTE);
				if (y < 10)
					str.append("0");
				str.append(y);
			} else {
				// Beyond two days, the text is "M月d日" within the current year, and "yyyy-M-d"
				// otherwise, with no zero padding in either form.
				if ((c.get(Calendar.YEAR) - tempCalender.get(Calendar.YEAR)) == 0) {
					str.append(tempCalender.get(Calendar.MONTH) + 1)
							.append("月").append(tempCalender.get(Calendar.DATE))
							.append("日");
				} else {
					str.append(tempCalender.get(Calendar.YEAR)).append("-")
							.append(tempCalender.get(Calendar.MONTH) + 1)
							.append("-").append(tempCalender.get(Calendar.DATE));
				}
			}
			return str.toString();
		}
	}
	/**
	 * 将歌曲的毫秒时长转换成时分秒的格式  3600000 转换为1:00:00
	 */
	public static String getMusicTime(long time){
		// Splits whole seconds into hour, minute-of-hour and second. 3600000 gives 1, 0 and 0,
		// which prints "1:00:00".
		long l=time/1000;
		int second=(int)(l%60);
		int minute=(int)(l/60%60);
		int hour=(int)(l/3600);
		StringBuilder sb=new StringBuilder();
		// The hour appears only when nonzero, while minutes are always padded: 125000 ms gives
		// "02:05".
		if(hour>0){
			sb.append(hour).append(":");
		}
		if(minute<10){
			sb.append(0);
		}
		sb.append(minute).append(":");
		if(second<10){
			sb.append(0);
		}
		sb.append(second);
		return sb.toString();
	}
}
