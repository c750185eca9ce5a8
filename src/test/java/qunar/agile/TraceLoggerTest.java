/*
 * Tests the per-thread trace logger: entries below the chosen level are dropped, order is kept,
 * and clear returns the text and turns recording off; each thread keeps a separate log.
 */
package qunar.agile;

import static org.junit.Assert.*;

import java.util.logging.Level;

import org.junit.Test;

public class TraceLoggerTest {

	@Test
	public void recordsInOrderAboveLevelUntilCleared() {
		TraceLogger.enable(Level.FINE, false);
		// FINER is below FINE, so this entry is expected to be absent.
		TraceLogger.finer("dropped");
		TraceLogger.fine("one");
		TraceLogger.info("two");
		TraceLogger.warning("three");
		String out = TraceLogger.clear();
		assertFalse(out.contains("dropped"));
		// Entries are expected as the level name padded to seven characters, a colon and the
		// message, with an ALL_DONE line after the last one.
		int one = out.indexOf("FINE   : one"), two = out.indexOf("INFO   : two");
		int three = out.indexOf("WARNING: three"), done = out.indexOf("INFO   : ALL_DONE");
		assertTrue(one >= 0 && one < two && two < three && three < done);
		assertTrue(out.contains("+=+===== start:"));

		// After clear, nothing is recorded until enable is called again, so the next clear yields
		// an empty string.
		TraceLogger.info("after");
		assertEquals("", TraceLogger.clear());
	}

	@Test
	public void eachThreadHasItsOwnLogger() throws Exception {
		TraceLogger.enable(Level.INFO, false);
		TraceLogger.info("mine");
		final String[] other = new String[1];
		Thread t = new Thread() {
			public void run() {
				// Logged before this thread enables tracing, so it must not appear anywhere.
				TraceLogger.info("lost");
				TraceLogger.enable(Level.INFO, false);
				TraceLogger.info("other");
				other[0] = TraceLogger.clear();
			}
		};
		t.start();
		t.join();
		// The other thread's text must hold only its own entry, not the main thread's mine or its
		// own pre-enable lost.
		assertTrue(other[0].contains("other") && !other[0].contains("mine") && !other[0].contains("lost"));
		String out = TraceLogger.clear();
		assertTrue(out.contains("mine") && !out.contains("other"));
	}
}
