/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread. */
public class ThreadManager {
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void exec(Runnable runnable) {
		pool.execute(runnable);
	}
}
