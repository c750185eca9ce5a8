/*
 * Tests FileProperties in three ways: typed reads from a classpath resource, reloading after its
 * backing file changes, and construction failing when the file or resource is absent.
 */
package qunar.agile;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePropertiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsClasspathResourceWithTypedGetters() throws Exception {
		// Reads test.properties from the classpath as UTF-8, which is why the non-ASCII value for
		// city comes back intact.
		FileProperties fp = new FileProperties("test.properties", "UTF-8");
		assertEquals("hello", fp.getString("name", null));
		assertEquals("北京", fp.getString("city", null));
		assertEquals("none", fp.getString("missing", "none"));
		assertEquals(42, fp.getInt("count", 0));
		// 12345678901 is too large for an int, so the long getter must parse it in full.
		assertEquals(12345678901L, fp.getLong("big", 0));
		assertEquals(1.5f, fp.getFloat("ratio", 0), 0);
		assertEquals(0.25, fp.getDouble("rate", 0), 0);
		assertTrue(fp.getBoolean("on", false));
		assertFalse(fp.getBoolean("off", true));
		// 缺失或格式错误时返回默认值
		assertEquals(7, fp.getInt("bad", 7));
		assertEquals(7L, fp.getLong("missing", 7));
		assertEquals(7f, fp.getFloat("bad", 7), 0);
		assertEquals(7.0, fp.getDouble("missing", 7), 0);
		assertTrue(fp.getBoolean("bad", true));
		assertFalse(fp.getBoolean("missing", false));
	}

	@Test
	public void reloadsChangedFileAndNotifiesListener() throws Exception {
		File file = tmp.newFile("a.properties");
		write(file, "a=1");
		FileProperties fp = new FileProperties(file);
		final CountDownLatch called = new CountDownLatch(1);
		// A one-element array lets the anonymous listener report back which kind of thread called
		// it.
		final boolean[] daemon = new boolean[1];
		fp.addChangeListener(new FileProperties.ChangeListener() {
			public void onChange(FileProperties prop) {
				daemon[0] = Thread.currentThread().isDaemon();
				called.countDown();
			}
		});
		long modified = file.lastModified();
		write(file, "a=2");
		// Moving the timestamp ten seconds forward ensures it differs from the earlier one, even
		// if the rewrite lands within the file system's time resolution.
		file.setLastModified(modified + 10000);
		// Reading after the change is expected to return the new value at once.
		assertEquals("2", fp.getProperty("a"));
		// The listener may run on another thread, so the test waits up to five seconds for it
		// instead of checking right away.
		assertTrue(called.await(5, TimeUnit.SECONDS));
		// The listener is expected to run on a daemon thread.
		assertTrue(daemon[0]);
	}

	@Test
	public void missingFileOrResourceThrows() {
		try {
			// Both constructors are expected to report a missing source as
			// InvocationTargetException.
			new FileProperties(new File(tmp.getRoot(), "none.properties"));
			fail();
		} catch (InvocationTargetException e) {
		}
		try {
			new FileProperties("none.properties", "UTF-8");
			fail();
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * Overwrites the file with the given text.
	 */
	private static void write(File file, String text) throws Exception {
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}
}
