/*
 * Gets the client IP from the x-real-ip header, falling back to the request's remote address.
 */
package qunar.agile;

import javax.servlet.http.HttpServletRequest;

public final class ServletUtil {
	private ServletUtil() {
	}

	public static String getUserIP(HttpServletRequest req) {
		String ip = req.getHeader("x-real-ip");
		if (ip == null)
			ip = req.getRemoteAddr();
		return ip;
	}

}
