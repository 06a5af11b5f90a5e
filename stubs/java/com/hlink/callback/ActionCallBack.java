/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.callback;

public interface ActionCallBack {
	void onProcessing(Object progress);

	void onFinished(Object result);

	void onException(Exception e);
}
