/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.network.api;

import com.hlink.HlinkCallBack;

public interface ApiNetWork {
	/** Finds the NAS devices on the network; calls back on a worker thread. */
	void discoverDevice(Object a, Object b, HlinkCallBack callBack);
}
