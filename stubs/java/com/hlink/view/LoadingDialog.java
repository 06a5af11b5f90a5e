/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/** One waiting dialog at a time: start() makes it, the caller shows it, stop() closes it. */
public class LoadingDialog {
	private static Dialog dialog;

	public static Dialog start(Context context, int message) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(message));
		dialog = progressDialog;
		return dialog;
	}

	public static void stop() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
