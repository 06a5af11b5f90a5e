/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.user.api;

import com.hlink.device.api.Device;
import com.hlink.network.api.ApiCallBack;
import com.hlink.network.api.ApiError;
import com.hlink.network.api.ApiException;
import com.hlink.network.api.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import static com.hlink.network.impl.ApiNetWorkHttpImpl.get;
import static com.hlink.network.impl.ApiNetWorkHttpImpl.q;
import static com.hlink.network.impl.ApiNetWorkHttpImpl.server;

/** Asks the account server on the calling thread and calls back there. */
public class UserApiImpl implements UserApi {
	private static final UserApiImpl instance = new UserApiImpl();
	private List<Device> devices;

	public static UserApiImpl getInstance() {
		return instance;
	}

	/** The account that the sign-in stand-in has signed in. */
	@Override
	public UserInfo getUserInfo() {
		try {
			JSONObject account = new JSONObject(get(server() + "/account"));
			return new UserInfo(account.getString("token"), account.getString("userId"));
		} catch (IOException | JSONException e) {
			return new UserInfo(null, null);
		}
	}

	@Override
	public void bindDevice(String token, String userId, String sysId, ApiCallBack callBack) {
		call("/bind?token=" + q(token) + "&userId=" + q(userId) + "&sysId=" + q(sysId), callBack);
	}

	@Override
	public void getBindDevice(String token, String userId, ApiCallBack callBack) {
		call("/bound?token=" + q(token) + "&userId=" + q(userId), callBack);
	}

	@Override
	public void saveDeviceList(List<Device> devices) {
		this.devices = devices;
	}

	private void call(String path, ApiCallBack callBack) {
		String body;
		int state;
		String desc;
		try {
			body = get(server() + path);
			JSONObject answer = new JSONObject(body);
			state = answer.getInt("state");
			desc = answer.optString("desc", null);
		} catch (IOException | JSONException e) {
			callBack.exception(new ApiException(e));
			return;
		}
		if (state / 1000 == 2) {
			callBack.success(new ApiResponse(state, body));
		} else {
			callBack.error(new ApiError(state, desc));
		}
	}
}
