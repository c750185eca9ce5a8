/*
 * Computes a random date within a given number of days before or after a start date, and defines
 * millisecond constants for second, minute, hour and day that other classes use for intervals and
 * formatting.
 */
package qunar.agile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * common operator of Date
 * 
 */
public class Dates {

	/**
	 * 1秒 =1000
	 */
	public static final int SECOND = 1000;
	/**
	 * 1分钟 =1000*60
	 */
	public static final int MINUTE = SECOND * 60;
	/**
	 * 1小时 =3600000
	 */
	public static final int HOUR = MINUTE * 60;
	/**
	 * 1天 = 86400000
	 */
	public static final int DAY = HOUR * 24;

	private static final Random rdm = new Random(); 
	
	/**
	 * 按day随机找一个日期
	 * @param date
	 * @param day
	 * @return
	 */
	public static Date random(Date date, int day){
		// The sign only picks the direction: for day = -300, nextInt(300) gives 0..299, which is
		// negated to an offset of -299..0 days. For day = 5 the offset is 0..4 days ahead.
		boolean negative = false;
		if(day < 0){
			negative = true;
			day = 0 - day;
		}
		// nextInt requires a positive bound, so day must not be 0.
		day = rdm.nextInt(day);
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		if(negative) day = 0-day;
		c.add(Calendar.DAY_OF_YEAR, day);
		return c.getTime();
	}
	
	public static void main(String[] args) {
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		System.out.println(df.format(random(new Date(), -300)));
		System.out.println(df.format(random(new Date(), -300)));
		System.out.println(df.format(random(new Date(), -300)));
		System.out.println(df.format(random(new Date(), -300)));
	}
	
}
