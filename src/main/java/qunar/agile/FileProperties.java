/*
 * Holds a Properties table loaded from a file and reloads it when a read notices that the file's
 * modification time has moved past the last load. The file is checked at most once per interval.
 * Every typed getter goes through getProperty, so any read can trigger the check. After a reload,
 * each registered listener is called on a managed executor. The constructors load eagerly and wrap
 * a load failure in InvocationTargetException.
 */
package qunar.agile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import qunar.concurrent.ManagedExecutors;

@Deprecated
public class FileProperties extends Properties {

	private static final Logger log = LoggerFactory.getLogger(FileProperties.class);

	private final File file;
	private final String charset;
	
	/**
	 * Minimum gap in milliseconds between two modification checks.
	 */
	private final int checkInterval = Dates.MINUTE; // 1分钟检查一次
	private long lastChecked = 0;
	/**
	 * After a successful reload this holds the file's modification time, which the next check
	 * compares against.
	 */
	private long lastModified = Long.MIN_VALUE;
	
	private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

	/**
	 * 注意此指定的是classpath的路径，而非File.classpath
	 * 
	 * @param classpathFile
	 * @param encoding
	 * @throws InvocationTargetException
	 */
	public FileProperties(String classpathFile, String encoding) throws InvocationTargetException {
		this(Files.getResource(classpathFile), encoding);
	}

	public FileProperties(File file) throws InvocationTargetException {
		this(file, null);
	}

	public FileProperties(File file, String encoding) throws InvocationTargetException {
		super();
		try {
			log.info("loading config: {}", file.getCanonicalPath());
		} catch (Exception e) {}
		this.file = file;
		this.charset = encoding;
		Exception e = reload();
		if (e != null) {
			throw new InvocationTargetException(e);
		}
	}

	@Override
	public synchronized String getProperty(String key) {
		// Runs under the object's lock, so only one caller at a time checks the file and reloads.
		if (lastChecked + checkInterval < System.currentTimeMillis()) {
			// check and reload if modify
			lastChecked = System.currentTimeMillis();
			// A failed reload leaves lastModified unchanged, so the check after the next interval
			// tries again.
			if (lastModified < file.lastModified()) {
				reload();
				for (final ChangeListener listener : listeners) {
					// Listeners run asynchronously, so getProperty returns without waiting for
					// them.
					ManagedExecutors.getExecutor().execute(new Runnable() {
						@Override
						public void run() {
							listener.onChange(FileProperties.this);
						}
					});
				}
			}
		}
		return super.getProperty(key);
	}
	
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	private Exception reload() {
		InputStreamReader in = null;
		try {
			// A positive lastModified means an earlier load succeeded, so the message reports a
			// reload with the previous modification time.
			log.info((lastModified > 0 ? "检测到文件修改 " + new Timestamp(lastModified) + ",重新" : "") + "载入资源文件:" + file);
			in =  (charset == null) ? new InputStreamReader(new FileInputStream(file))
					: new InputStreamReader(new FileInputStream(file), charset);
			// Clearing before loading drops keys that were deleted from the file.
			clear();
			load(in);
			lastModified = file.lastModified();
		} catch (Exception e) {
			log.warn("FileProperties 载入错误 :" + file, e);
			return e;
		}
		finally {
			// Closes the reader on both the success path and the failure path.
			Closer.close(in);
		}
		return null;
	}

	public String getString(String key, String def) {
		String v = getProperty(key);
		return v == null ? def : v;
	}

	public int getInt(String key, int def) {
		return Numbers.toInt(getProperty(key), def);
	}

	public long getLong(String key, long def) {
		return Numbers.toLong(getProperty(key), def);
	}

	public float getFloat(String key, float def) {
		return Numbers.toFloat(getProperty(key), def);
	}
	
	public double getDouble(String key, double def) {
		return Numbers.toDouble(getProperty(key), def);
	}

	public boolean getBoolean(String key, boolean defaultValue){
		return Strings.getBoolean(getProperty(key),defaultValue);
	}

	public static void main(String[] args) throws Exception {
		Object lock = new Object();
		FileProperties fp = new FileProperties(new File("d:/ok.properties"), "UTF-8");
		for(int i = 0; i < 3000; i++){
			synchronized (lock) {
				lock.wait(1000);
				System.out.println(fp.getFloat("same.price", 0));
			}
		}
	}

	public static interface ChangeListener {
		void onChange(FileProperties prop);
	}
}
