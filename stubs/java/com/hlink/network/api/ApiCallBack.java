/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.network.api;

public interface ApiCallBack {
	void success(ApiResponse response);

	void exception(ApiException apiException);

	void error(ApiError apiError);
}
