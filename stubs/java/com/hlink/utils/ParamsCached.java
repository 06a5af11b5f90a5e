/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.utils;

/** Keeps the last address that a page was opened with. */
public class ParamsCached {
	private static String lastPath;

	public static String putPrams(String path) {
		lastPath = path;
		return path;
	}
}
