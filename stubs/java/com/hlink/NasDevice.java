/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink;

import com.hlink.callback.ActionCallBack;
import com.hlink.device.api.Device;
import com.hlink.utils.ThreadManager;

import java.io.IOException;

import static com.hlink.network.impl.ApiNetWorkHttpImpl.get;
import static com.hlink.network.impl.ApiNetWorkHttpImpl.q;

/** A NAS on the network, reached at its host. */
public class NasDevice extends Device {

	public NasDevice(Device device) {
		super(device);
	}

	public String getHost() {
		return host;
	}

	/** Asks the NAS on a worker whether it takes user and password; onFinished(Boolean) there. */
	public void login(final String user, final String password, final ActionCallBack callBack) {
		ThreadManager.exec(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					answer = get("http://" + host + "/login?name=" + q(name) + "&user=" + q(user)
							+ "&password=" + q(password));
				} catch (IOException e) {
					callBack.onException(e);
					return;
				}
				callBack.onFinished(Boolean.valueOf(answer.trim()));
			}
		});
	}
}
