/*
 * Resolves a classpath resource to a File through the class loader, returning null when nothing is
 * found.
 */
package qunar.agile;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class Files {
	private Files() {
	}

	/**
	 * 按classpath路径找到资源文件，找不到时返回null
	 */
	public static File getResource(String classpathFile) {
		URL url = Files.class.getClassLoader().getResource(classpathFile);
		if (url == null)
			return null;
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			// When the URL cannot become a URI, its raw path string is used instead.
			return new File(url.getPath());
		}
	}
}
