/*
 * Parses numbers from strings, returning the caller's default for null or malformed input.
 */
package qunar.agile;

/**
 * 字符串转数字，null或格式错误时返回默认值
 */
public final class Numbers {
	private Numbers() {
	}

	public static int toInt(String s, int def) {
		try {
			// Trimming lets " 42 " parse as 42, while "4x" throws and falls back to def.
			return s == null ? def : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static long toLong(String s, long def) {
		try {
			return s == null ? def : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static float toFloat(String s, float def) {
		try {
			return s == null ? def : Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static double toDouble(String s, double def) {
		try {
			return s == null ? def : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
