/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.device.api;

import com.hlink.NasDevice;

import org.json.JSONObject;

/** A device as discovery reports it. */
public class Device {
	protected final String sysId;
	protected final String name;
	protected final int state;
	protected final String host;

	public Device(JSONObject json) {
		this(json.optString("sysId", null), json.optString("name", null),
				json.optInt("state"), json.optString("host", null));
	}

	protected Device(Device device) {
		this(device.sysId, device.name, device.state, device.host);
	}

	private Device(String sysId, String name, int state, String host) {
		this.sysId = sysId;
		this.name = name;
		this.state = state;
		this.host = host;
	}

	public String getSysId() {
		return sysId;
	}

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	/** This device as the given subclass, or null when it can't be one. */
	public Device instanceSubClass(Class<? extends Device> cls) {
		if (cls.isInstance(this)) {
			return this;
		}
		return cls == NasDevice.class && host != null ? new NasDevice(this) : null;
	}
}
