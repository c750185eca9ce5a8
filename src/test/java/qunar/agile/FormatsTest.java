/*
 * Checks the text produced by the byte-size, duration and fixed-decimal formatters.
 */
package qunar.agile;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsTest {

	@BeforeClass
	public static void englishNumbers() {
		// A US default locale makes the decimal separator a dot, so expected strings such as "1.5
		// KB" do not depend on the machine.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void byteFormat() {
		assertEquals("0 B", Formats.byteFormat(0));
		assertEquals("100 B", Formats.byteFormat(100));
		// 1536 bytes is 1.5 × 1024, so it shows as 1.5 KB.
		assertEquals("1.5 KB", Formats.byteFormat(1536));
		// A negative count keeps its sign: -2 × 1024 × 1024 is shown as -2 MB.
		assertEquals("-2 MB", Formats.byteFormat(-2L * 1024 * 1024));
	}

	@Test
	public void parseTimeFormatRanges() {
		assertEquals("500 毫秒", Formats.parseTimeFormat(500));
		assertEquals("1.5 秒", Formats.parseTimeFormat(1500));
		// 125000 ms is 2 minutes and 5 seconds; 3720000 ms is 1 hour and 2 minutes.
		assertEquals("2分5秒", Formats.parseTimeFormat(125000));
		assertEquals("1小时2分", Formats.parseTimeFormat(3720000));
		assertEquals("1天1小时", Formats.parseTimeFormat(25L * Dates.HOUR));
		// 31 days has no leftover hours, so only the day part is expected.
		assertEquals("31天", Formats.parseTimeFormat(31L * Dates.DAY));
	}

	@Test
	public void fixedNumberDropsTrailingZeros() {
		assertEquals("1.23", Formats.fixedNumber(1.234, 2));
		assertEquals("1.5", Formats.fixedNumber(1.5, 2));
		// 2.001 rounded to two places is 2.00, and trailing zeros are dropped along with the
		// point.
		assertEquals("2", Formats.fixedNumber(2.001, 2));
	}
}
