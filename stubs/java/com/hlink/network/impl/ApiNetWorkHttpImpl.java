/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.network.impl;

import com.hlink.HlinkCallBack;
import com.hlink.device.api.Device;
import com.hlink.network.api.ApiNetWork;
import com.hlink.utils.ThreadManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the NAS devices by asking the stand-in server, whose base address is the system property
 * hlink.server. The callback runs on the worker thread, as the app's callbacks expect.
 */
public class ApiNetWorkHttpImpl implements ApiNetWork {
	private static final ApiNetWorkHttpImpl instance = new ApiNetWorkHttpImpl();

	public static ApiNetWorkHttpImpl getInstance() {
		return instance;
	}

	public static ApiNetWorkHttpImpl getInstance(String imei) {
		return instance;
	}

	public static String server() {
		return System.getProperty("hlink.server", "http://localhost:8686");
	}

	/** Encodes a query value; null stands for an empty value. */
	public static String q(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Asks for url and returns the answer's body. */
	public static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	@Override
	public void discoverDevice(Object a, Object b, final HlinkCallBack callBack) {
		ThreadManager.exec(new Runnable() {
			@Override
			public void run() {
				try {
					JSONArray array = new JSONArray(get(server() + "/devices"));
					final List<Device> devices = new ArrayList<Device>();
					for (int i = 0; i < array.length(); i++) {
						devices.add(new Device(array.getJSONObject(i)));
					}
					callBack.success(devices);
				} catch (IOException | JSONException e) {
					callBack.exception(e);
				}
			}
		});
	}
}
