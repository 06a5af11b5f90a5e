/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.user.api;

import com.hlink.device.api.Device;
import com.hlink.network.api.ApiCallBack;

import java.util.List;

public interface UserApi {
	UserInfo getUserInfo();

	void bindDevice(String token, String userId, String sysId, ApiCallBack callBack);

	void getBindDevice(String token, String userId, ApiCallBack callBack);

	void saveDeviceList(List<Device> devices);
}
