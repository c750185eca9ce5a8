/*
 * Reads a boolean from text, accepting only "true" or "false" after trimming, in any case.
 */
package qunar.agile;

public final class Strings {
	private Strings() {
	}

	/**
	 * "true"/"false"(不分大小写)转为boolean，其它返回默认值
	 */
	public static boolean getBoolean(String s, boolean defaultValue) {
		if (s == null)
			return defaultValue;
		s = s.trim();
		if ("true".equalsIgnoreCase(s))
			return true;
		if ("false".equalsIgnoreCase(s))
			return false;
		return defaultValue;
	}
}
