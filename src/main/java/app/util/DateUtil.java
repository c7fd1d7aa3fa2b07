/*
 * Static helpers that parse, format and shift java.util.Date values using SimpleDateFormat and
 * Calendar in the default time zone and locale. Parsing methods report failure as null, or 0 for
 * epoch values, instead of throwing. Each call builds its own formatter or Calendar, so the shared
 * Random used by generateUniqueId is the only state kept between calls. Several methods forward to
 * a general overload with a default pattern, usually "yyyy-MM-dd HH:mm:ss".
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 日期时间工具类
 * <p>
 * 日期格式默认为：<code>yyyy-MM-dd</code>，时间格式为24小时制：<code>HH:mm:ss</code>
 * <p>
 * 时间戳指从1970-01-01 00:00:00.000到指定时间的毫秒数
 */
public class DateUtil {
	
	/**
	 * 简化的日期如：20160329或2016-03-29
	 */
	public static Date parseCompactDate(String ds) {
		// Only 8- or 10-character input is tried; the compact pattern is parsed first, and the
		// dashed pattern is used only when that returns null.
		if (ds == null || (ds.length() != 8 && ds.length() != 10))
			return null;
		Date d = parseDate(ds, "yyyyMMdd");
		return (d == null ? parseDate(ds, "yyyy-MM-dd") : d);
	}
	
	public static Date parseDateTime(String ds) {
		return parseDate(ds, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Returns null for null, empty or unparseable text. DateFormat.parse may stop before the end
	 * of the text, so "2016-03-29 10:00" with "yyyy-MM-dd" yields midnight on the 29th.
	 */
	public static Date parseDate(String ds, String format) {
		if (ds == null || ds.length() <= 0)
			return null;
		
		DateFormat df = new SimpleDateFormat(format);
		try {
			return df.parse(ds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 将时间戳转换成日期时间
	 * 
	 * @param millis
	 *            时间戳，按从1970-01-01 00:00:00起的毫秒数处理
	 * @return 本地日期时间
	 * @see #toDateFromMillis(long, String)
	 */
	public static Date toDateFromMillis(long millis) {
		return toDateFromMillis(millis, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 将时间戳转换成日期时间
	 * 
	 * @param millis
	 *            时间戳，从1970-01-01 00:00:00到现在的毫秒数
	 * @param format
	 *            日期格式，不参与转换
	 * @return 本地日期时间
	 */
	public static Date toDateFromMillis(long millis, String format) {
		return new Date(millis);
	}
	
	/**
	 * 用法同{@link #formatSecondsWith(long, String)}，同时指定时间格式：<code>"yyyy-MM-dd
	 * HH:mm:ss"</code>。
	 * 
	 * @see #formatSecondsWith(long, String)
	 * @see #currentTimestamp(boolean)
	 */
	public static String formatSeconds(long seconds) {
		return formatSecondsWith(seconds, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 将指定的秒数用指定的时间格式转换为时间<br/>
	 * 
	 * @param seconds
	 *            秒数时间戳数
	 * @param dateFormat
	 *            时间的显示格式
	 */
	public static String formatSecondsWith(long seconds, String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		// Seconds are scaled to milliseconds, since format(Object) reads a Number as epoch
		// milliseconds; for example, 1459209600 becomes 1459209600000.
		long millis = seconds * 1000;
		try {
			return sdf.format(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 将当前时间按给定的时间格式返回
	 * 
	 * @see #nowDateTime()
	 * @see #formatSeconds(long)
	 */
	public static String formatNow(String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date d = new Date();
		return sdf.format(d);
	}
	
	/**
	 * 获取当前日期时间，格式：<code>"yyyy-MM-dd HH:mm:ss"</code>
	 * 
	 * @see #formatNow(String)
	 */
	public static String nowDateTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}
	
	/**
	 * 返回当前日期时间的时间戳，精确到毫秒
	 * 
	 * @return 相对于1970-01-01 00:00:00的毫秒数
	 * @see #toEpochTime(Date, boolean)
	 * @see #currentTimestamp(boolean)
	 */
	public static long currentMillis() {
		return currentTimestamp(false);
	}
	
	/**
	 * 返回当前日期时间的时间戳
	 * 
	 * @param seconds
	 *            true表示返回的是以秒作为单位的时间戳，否则表示以毫秒作为单位
	 * @return 相对于1970-01-01 00:00:00的秒数或毫秒数，由参数决定
	 * @see #toEpochTime(Date, boolean)
	 */
	public static long currentTimestamp(boolean seconds) {
		return toEpochTime(new Date(), seconds);
	}
	
	/** 将日期类型转换成Calendar类型，日期为null时返回null */
	public static Calendar toCalendar(Date d) {
		if (d == null)
			return null;
		
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}
	
	/**
	 * 将时间格式化成yyyy-MM-dd HH:mm:ss格式的字符串。
	 * 
	 * @param d
	 *            日期时间，如果为null则返回null
	 */
	public static String formatDateTime(Date d) {
		if (d == null)
			return null;
		else
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
	
	/**
	 * 将日期加减{@code amount}天后按给定的日期格式输出。<br>
	 * 
	 * @param date
	 *            起始日期，为null时使用当前时间
	 * @param amount
	 *            加减的天数
	 * @param dateFormat
	 *            输出的日期格式，为null时使用<code>"yyyy-MM-dd"</code>
	 */
	public static String formatDateAfterDays(Date date, int amount, String dateFormat) {
		// A null date falls back to the current time because the Calendar starts at now.
		Calendar cal_date = Calendar.getInstance();
		if (date != null)
			cal_date.setTime(date);
		
		// Adding days carries across month and year boundaries; for example, Jan 30 plus 3 days is
		// Feb 2.
		cal_date.add(Calendar.DAY_OF_MONTH, amount);
		
		String retStr = "";
		SimpleDateFormat sdf = null;
		if (dateFormat == null)
			dateFormat = "yyyy-MM-dd";
		sdf = new SimpleDateFormat(dateFormat);
		retStr = sdf.format(cal_date.getTime());
		return retStr;
	}
	
	/** 按默认格式<code>"yyyy-MM-dd"</code>格式化输出给定日期后{@code amount}天的时间。 */
	public static String formatDateAfterDays(Date date, int amount) {
		return formatDateAfterDays(date, amount, null);
	}
	
	/** 按给定的时间格式返回日期字符串 */
	public static String formatDate(Date date, String dateFormat) {
		if (date == null)
			return null;
		
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String ds = sdf.format(date);
		return ds;
	}
	
	/**
	 * 将日期时间转换成时间戳。<br>
	 * 时间戳是从1970-1-1 00:00:00:000到指定的Date时间的毫秒数
	 * 
	 * @param seconds true代表秒，否则代表毫秒
	 * @return 一般为毫秒数，参数seconds为true时为秒数
	 * @see #parseEpochTime(String)
	 */
	public static long toEpochTime(Date date, boolean seconds) {
		// date must be non-null. Seconds are truncated by integer division, so 1999 ms gives 1.
		long ms = date.getTime();
		return seconds ? (ms / 1000) : ms;
	}
	
	/**
	 * 将时间字符串转换成从1970年到现在的以毫秒为单位的时间戳
	 * 
	 * @param dateTime
	 *            要转换的时间，格式：yyyy-MM-dd HH:mm:ss
	 * @return 以毫秒为单位的时间戳，或者0（转换失败时）
	 * @see #parseEpochTime(String, boolean)
	 */
	public static long parseEpochTime(String dateTime) {
		return parseEpochTime(dateTime, false);
	}
	
	/**
	 * 将时间字符串转换成从1970年到现在的时间戳
	 * 
	 * @param dateTime
	 *            要转换的时间,格式：yyyy-MM-dd HH:mm:ss
	 * @param seconds
	 *            返回值的单位，true代表秒，否则代表毫秒 （1970-01-01 00:00:00:000到指定的时间）
	 * @return 以seconds指定的单位的时间戳，或者0（转换失败时）
	 * @see #parseEpochTime(String)
	 */
	public static long parseEpochTime(String dateTime, boolean seconds) {
		// A null or malformed string throws inside the try, so the method returns 0, which cannot
		// be told apart from the epoch itself.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date time = df.parse(dateTime);
			return (time != null ? toEpochTime(time, seconds) : 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/** 求两个日期间起始日期间的天数 */
	public static int daysBetween(Date startDate, Date endDate) {
		// The result counts whole 24-hour spans, truncated toward zero: Mar 1 10:00 to Mar 3 09:00
		// is 47 hours, giving 1. The result is negative when endDate is earlier, and 0 when either
		// date is null.
		if (startDate != null && endDate != null) {
			final long MILLS_PER_DAY = 24 * 3600 * 1000;
			Calendar startDay = Calendar.getInstance();
			Calendar endDay = Calendar.getInstance();
			startDay.setTime(startDate);
			endDay.setTime(endDate);
			return (int) ((endDay.getTimeInMillis() - startDay.getTimeInMillis()) / MILLS_PER_DAY);
		}
		return 0;
	}
	
	/**
	 * 计算两个日期在各自月份中的日的差值，不考虑年和月。<br>
	 * <code>dayOfMonthDifference(1999-12-31, 2000-01-02) = -29</code>
	 */
	public static int dayOfMonthDifference(Date ds, Date de) {
		// Both dates must be non-null.
		Calendar dds = Calendar.getInstance();
		Calendar dde = Calendar.getInstance();
		dds.setTime(ds);
		dde.setTime(de);
		return dde.get(Calendar.DAY_OF_MONTH) - dds.get(Calendar.DAY_OF_MONTH);
	}
	
	/** 求两个日期间的月数差值 eg: 2001-01-01 与2001-03-31的月差为2 */
	public static int monthsBetween(Date ds, Date de) {
		// Day of month is ignored, and the zero-based MONTH values cancel out. For example, Nov
		// 2000 to Feb 2001 gives 1 + 12 - 10 = 3, and Jan 31 to Feb 1 gives 1. Both dates must be
		// non-null.
		Calendar dds = Calendar.getInstance();
		Calendar dde = Calendar.getInstance();
		dds.setTime(ds);
		dde.setTime(de);
		int months = dde.get(Calendar.MONTH) + (dde.get(Calendar.YEAR) - dds.get(Calendar.YEAR)) * 12
				- (dds.get(Calendar.MONTH));
		return months;
	}
	
	/** 求两个日期之间的年份差值 */
	public static int yearsBetween(Date ds, Date de) {
		Calendar dds = Calendar.getInstance();
		Calendar dde = Calendar.getInstance();
		dds.setTime(ds);
		dde.setTime(de);
		int years = dde.get(Calendar.YEAR) - dds.get(Calendar.YEAR);
		return years;
	}
	
	/** 获取当前年份 */
	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	/** 将日期加减days天 */
	public static Date addDays(Date sd, int days) {
		return addDays(sd, days, false);
	}
	
	/**
	 * 将日期加减days天
	 * 
	 * @param omitFirstDay
	 *            true表示如果days大于0，其值则少1，而days小于0，其值则多1
	 */
	public static Date addDays(Date sd, int days, boolean omitFirstDay) {
		// For null or zero days the same Date instance is returned, not a copy.
		if (sd == null || days == 0)
			return sd;
		
		Calendar c = Calendar.getInstance();
		c.setTime(sd);
		// The start day is counted as one of the days: 5 becomes 4 and -5 becomes -4.
		c.add(Calendar.DAY_OF_MONTH, (omitFirstDay ? days + (days > 0 ? -1 : 1) : days));
		return c.getTime();
	}
	
	/** 将日期加减months月 */
	public static Date addMonths(Date sd, int months) {
		return addMonths(sd, months, false);
	}
	
	/**
	 * 将日期加减months月
	 * 
	 * @param keepMonthEnd
	 *            true表示结果向起始日方向调整1天，即求包含起始日在内的整月期间的另一端
	 */
	public static Date addMonths(Date sd, int months, boolean keepMonthEnd) {
		if (sd == null || months == 0)
			return sd;
		
		Calendar c = Calendar.getInstance();
		c.setTime(sd);
		
		// The original day of month is captured before any adjustment, so the day-1 check below
		// still sees it.
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// Going forward, the day is moved back first, for example 2016-03-15 becomes 03-14 and
		// then 04-14. Going back, it is moved forward first, for example 03-15 becomes 03-16 and
		// then 02-16.
		if (keepMonthEnd) {
			if (months > 0) {
				if (day != 1)
					c.add(Calendar.DATE, -1);
			} else
				c.add(Calendar.DATE, 1);
		}
		
		// Calendar clamps to the target month's length, so 2016-01-31 plus one month is
		// 2016-02-29.
		c.add(Calendar.MONTH, months);
		
		// 起始日为1日时，加月后再减1天，使结果落在上月末
		if (keepMonthEnd && months > 0 && day == 1)
			c.add(Calendar.DATE, -1);
		
		return c.getTime();
	}
	
	/**
	 * 将日期加减years年
	 * 
	 * @param keepYearEnd
	 *            true表示先向起始日方向调整1天再加减年份
	 */
	public static Date addYears(Date sd, int years, boolean keepYearEnd) {
		if (sd == null || years == 0)
			return sd;
		
		Calendar c = Calendar.getInstance();
		c.setTime(sd);
		
		if (keepYearEnd) {
			// For example, 2016-01-01 plus one year becomes 2015-12-31 and then 2016-12-31;
			// 2016-12-31 minus one year becomes 2017-01-01 and then 2016-01-01.
			c.add(Calendar.DATE, years > 0 ? -1 : 1);
		}
		
		c.add(Calendar.YEAR, years);
		
		return c.getTime();
	}
	
	public static int yearOf(Date date) {
		if(date == null) {
			return 0;
		}
		
		Calendar c = toCalendar(date);
		return c.get(Calendar.YEAR);
	}
	
	/** 取日期的较晚者 */
	public static Date laterOf(Date a, Date b) {
		// b is returned when a is null or not later than b, which includes equal dates; b must be
		// non-null whenever a is non-null.
		return (a == null || !a.after(b) ? b : a);
	}
	
	/**
	 * 求指定年月有多少天
	 * @param year 年
	 * @param month 月
	 */
	public static int daysInMonth(int year, int month) {
		// month is 1-based and converted to Calendar's 0-based value. Setting day 1 before rolling
		// back one day wraps to the last day of the same month without changing the month, so
		// February 2016 gives 29.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month-1);
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.roll(Calendar.DAY_OF_MONTH, -1);
		return c.get(Calendar.DAY_OF_MONTH);
	}
	
	public static final Random random = new Random();
	/**
	 * 由当前毫秒数和两个随机数生成Id
	 */
	public static String generateUniqueId() {
		long now = System.currentTimeMillis();
		// The two random parts are appended without padding, so the length varies; for example,
		// 1459209600000 with 42 and 7 gives "1459209600000427".
		return now + "" + random.nextInt(10000) + random.nextInt(10000);
	}
}
