/*
 * Checks that the client IP comes from the x-real-ip header when present, and from the remote
 * address otherwise.
 */
package qunar.agile;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class ServletUtilTest {

	/**
	 * Builds a fake request with a dynamic proxy: only getHeader and getRemoteAddr return values,
	 * and any other method returns null.
	 */
	private static HttpServletRequest request(final String realIp) {
		return (HttpServletRequest) Proxy.newProxyInstance(ServletUtilTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getHeader"))
							return "x-real-ip".equals(args[0]) ? realIp : null;
						return method.getName().equals("getRemoteAddr") ? "127.0.0.1" : null;
					}
				});
	}

	@Test
	public void realIpHeaderWinsOverRemoteAddr() {
		assertEquals("127.0.0.2", ServletUtil.getUserIP(request("127.0.0.2")));
		assertEquals("127.0.0.1", ServletUtil.getUserIP(request(null)));
	}
}
