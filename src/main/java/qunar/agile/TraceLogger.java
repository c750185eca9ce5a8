/*
 * Keeps a per-thread buffer of timed trace records in ThreadRecycles, keyed by this class. Static
 * level methods record only after enable has installed a logger on the current thread. Each record
 * stores its nanoTime and a deviation, which is the time spent inside the logging call itself.
 * clear appends an ALL_DONE record, writes a timing report, and detaches the logger from the
 * thread. Records at WARNING or above are also sent to slf4j along with the caller's location.
 */
package qunar.agile;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.logging.Level;

import org.slf4j.LoggerFactory;

import qunar.concurrent.Recyclable;
import qunar.concurrent.ThreadRecycles;

/**
 * 跟踪日志记录器,一个Thread一个Logger
 * 
 */
public class TraceLogger implements Recyclable {

	/**
	 * Once this many records exist on a thread, further records are dropped until clear.
	 */
	private static final int THREAD_MAX_RECS = 5000;

	private static TraceLogger getLogger() {
		return (TraceLogger) ThreadRecycles.getRecycle(TraceLogger.class);
	}

	/**
	 * A null level means INFO. An existing logger keeps its records, and only its threshold and
	 * source tracking change.
	 */
	public static void enable(Level level, boolean sourceTrack) {
		if (level == null)
			level = Level.INFO;
		TraceLogger logger = getLogger();
		if (logger == null) {
			ThreadRecycles.setRecycle(TraceLogger.class, new TraceLogger(level, sourceTrack, THREAD_MAX_RECS));
		} else {
			logger.levelValue = level.intValue();
			logger.sourceTrack = sourceTrack;
		}
	}

	/**
	 * Without an installed logger this writes nothing.
	 */
	public static void clear(Appendable out) {
		TraceLogger logger = getLogger();
		if (logger != null) {
			info("ALL_DONE");
			logger.clearing(out);
		}
	}
	
	public static String clear(){
		StringBuilder sb = new StringBuilder();
		clear(sb);
		return sb.toString();
	}

	public static void finest(String msg) {
		final long nano = System.nanoTime();
		TraceLogger logger = getLogger();
		if (logger != null) {
			Record rec = logger.logging(Level.FINEST, msg, nano);
			if (rec != null)
				rec.deviation = System.nanoTime() - nano;
		}
	}

	public static void finer(String msg) {
		TraceLogger logger = getLogger();
		if (logger != null) {
			final long nano = System.nanoTime();
			Record rec = logger.logging(Level.FINER, msg, nano);
			if (rec != null)
				rec.deviation = System.nanoTime() - nano;
		}
	}

	public static void fine(String msg) {
		TraceLogger logger = getLogger();
		if (logger != null) {
			final long nano = System.nanoTime();
			Record rec = logger.logging(Level.FINE, msg, nano);
			if (rec != null)
				rec.deviation = System.nanoTime() - nano;
		}
	}

	public static void info(String msg) {
		TraceLogger logger = getLogger();
		if (logger != null) {
			final long nano = System.nanoTime();
			Record rec = logger.logging(Level.INFO, msg, nano);
			if (rec != null)
				rec.deviation = System.nanoTime() - nano;
		}
	}

	public static void warning(String msg) {
		TraceLogger logger = getLogger();
		if (logger != null) {
			final long nano = System.nanoTime();
			Record rec = logger.logging(Level.WARNING, msg, nano);
			if (rec != null)
				rec.deviation = System.nanoTime() - nano;
		}
	}

	public static void severe(String msg) {
		TraceLogger logger = getLogger();
		if (logger != null) {
			final long nano = System.nanoTime();
			Record rec = logger.logging(Level.SEVERE, msg, nano);
			if (rec != null)
				rec.deviation = System.nanoTime() - nano;
		}
	}

	private static final int offValue = Level.OFF.intValue();
	private static final int warningValue = Level.WARNING.intValue();
	/**
	 * nano is the baseline for elapsed times, and time is the wall-clock start shown in the report
	 * footer.
	 */
	private final long nano = System.nanoTime(), time = System.currentTimeMillis();
	int levelValue;
	boolean sourceTrack;
	private final int maxRecords;
	private final ArrayList<Record> rs = new ArrayList<Record>();

	public TraceLogger(Level level, boolean sourceTrack, int maxRecords) {
		this.levelValue = level.intValue();
		this.sourceTrack = sourceTrack;
		this.maxRecords = maxRecords;
	}

	/**
	 * True when a record at this level would be kept: at or above the threshold, threshold not
	 * OFF, and capacity left.
	 */
	public boolean isLoggable(Level level) {
		return level.intValue() >= this.levelValue && levelValue != offValue && rs.size() < maxRecords;
	}

	public void logging(Level level, String msg) {
		long nano = System.nanoTime();
		Record rec = logging(level, msg, nano);
		if (rec != null)
			rec.deviation = System.nanoTime() - nano;
	}

	private static final String CLASS_NAME = TraceLogger.class.getName();

	/**
	 * Returns null when the record is dropped, so callers skip recording the deviation.
	 */
	Record logging(Level level, String msg, long nano) {
		if (level.intValue() >= this.levelValue && rs.size() < maxRecords) {
			Record rec = new Record(level, msg, nano);
			rs.add(rec);
			boolean warning = level.intValue() >= TraceLogger.warningValue;
			if (sourceTrack || warning) {
				// The first stack frame outside this class is the caller, and it gives the source
				// text.
				StackTraceElement[] stack = new Throwable().getStackTrace();
				for (int ix = 0; ix < stack.length; ix++) {
					StackTraceElement frame = stack[ix];
					String cname = frame.getClassName();
					if (!cname.equals(CLASS_NAME)) {
						rec.source = cname + '.' + frame.getMethodName() + ':' + frame.getLineNumber();
						if (warning)
							LoggerFactory.getLogger(cname).warn(
									frame.getMethodName() + ':' + frame.getLineNumber() + " :: " + rec.msg);
						break;
					}
				}
			}
			return rec;
		}
		return null;
	}

	/**
	 * Column one is milliseconds since creation minus all earlier deviations. Column two is
	 * milliseconds since the previous record minus that record's deviation. Example: if A is at
	 * +2ms with deviation 0.1ms and B is at +5ms, B shows 4.90 and 2.90.
	 */
	public void clearing(Appendable out) {
		if (out != null) {
			long old = nano;
			long deviation = 0, check = 0;
			DecimalFormat df = new DecimalFormat("#,##0.00");
			for (Record r : rs) {
				try {
					out.append(String.format("%-7s", r.level.getName())).append(": ").append(r.msg).append('\n')
							.append("         ").append(String.format("%11s", df.format((r.nano - nano - check) / 1e6f)))
							.append(' ').append(String.format("%11s", df.format((r.nano - old - deviation) / 1e6f)))
							.append(' ').append(r.source).append('\n');
					deviation = r.deviation;
					check += r.deviation;
				} catch (IOException e) {
					e.printStackTrace();
				}
				old = r.nano;
			}
			try {
				out.append("+=+===== start:").append(fastDate(time)).append(",deviation:")
						.append(df.format(check / 1e6f));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Records are discarded and the logger is detached even when out is null.
		rs.clear();
		ThreadRecycles.removeRecycle(TraceLogger.class);
	}

	private static final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

	private static String fastDate(long time) {
		// The shared format is stateful, so calls serialize on it.
		synchronized (sdf) {
			return sdf.format(time);
		}
	}

	/**
	 * Goes through static clear(), which writes to a discarded string and detaches the current
	 * thread's logger.
	 */
	public void recycle() {
		clear();
	}

	public final static class Record implements Comparable<Record> {
		long deviation;
		final Level level;
		final String msg;
		final long nano;
		String source = "";

		public Record(Level level, String msg, long nano) {
			this.level = level;
			this.msg = msg;
			this.nano = nano;
		}

		/**
		 * Orders records by capture time.
		 */
		public int compareTo(Record another) {
			final long thisVal = this.nano;
			final long anotherVal = another.nano;
			return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
		}
	}

	public static void main(String[] args) throws InterruptedException {
		DecimalFormat df = new DecimalFormat("#####,##0.00");
		df.setGroupingSize(3);
		System.out.println(String.format("%20s", df.format(12212208640.0d)));
		enable(Level.FINE, true);
		info("hahaha");
		info("hahaha");
		info("hahaha");
		info("hahaha");
		info("hahaha");
		info("hahaha");
		Thread.sleep(203);
		info("hahaha");
		Thread.sleep(23);
		info("hahaha");
		Thread.sleep(1203);
		info("hahaha");
		System.out.print(clear());
	}
}
