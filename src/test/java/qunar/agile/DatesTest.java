/*
 * Checks two date helpers: parsing a "yyyy-MM-dd" string to a timestamp at midnight, and picking a
 * random time within a number of days after or before a date.
 */
package qunar.agile;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DatesTest {

	@Test
	public void parsesShortStringToMidnight() {
		// GregorianCalendar months count from zero, so 11 is December, and no time fields means
		// local midnight.
		long midnight = new GregorianCalendar(2026, 11, 10).getTimeInMillis();
		assertEquals(midnight, DateUtils.getTimestampFromShortString("2026-12-10").getTime());
		// Another layout and null input are both expected to give null, not an exception.
		assertNull(DateUtils.getTimestampFromShortString("10/12/2026"));
		assertNull(DateUtils.getTimestampFromShortString(null));
	}

	@Test
	public void randomStaysWithinDaysAfterOrBefore() {
		Date date = new GregorianCalendar(2026, 11, 10, 12, 0).getTime();
		long t = date.getTime();
		// Fifty draws check that the result always stays in range for both a positive and a
		// negative day count.
		for (int i = 0; i < 50; i++) {
			long after = Dates.random(date, 3).getTime();
			assertTrue(after >= t && after < t + 3L * Dates.DAY);
			long before = Dates.random(date, -3).getTime();
			// With -3 the window runs backwards: at most t and strictly more than t minus three
			// days.
			assertTrue(before <= t && before > t - 3L * Dates.DAY);
		}
	}
}
