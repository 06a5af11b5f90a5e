package com.bellafen.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/** Shows a short toast; call it on the UI thread. */
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Shows a short toast from any thread. */
	public static void showToastOnUiThread(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(activity, text);
			}
		});
	}
}
