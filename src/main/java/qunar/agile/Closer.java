/*
 * Closes resources one after another, skipping nulls and logging any IOException instead of
 * throwing it.
 */
package qunar.agile;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Closer {
	private Closer() {
	}

	private static final Logger log = LoggerFactory.getLogger(Closer.class);

	/**
	 * 按给定的顺序关闭每个非null的参数，出错只记日志
	 */
	public static void close(Closeable... closeables) {
		for (Closeable c : closeables) {
			if (c == null)
				continue;
			// Only IOException is caught, so one failing close does not stop the later ones.
			try {
				c.close();
			} catch (IOException e) {
				log.warn("close error: " + c, e);
			}
		}
	}
}
