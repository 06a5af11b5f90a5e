/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink;

public interface HlinkCallBack {
	void success(Object result);

	void exception(Exception e);

	void error(Object error);
}
