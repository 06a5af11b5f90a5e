/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.network.api;

/** Any answer of the account server whose state is not 2xxx. */
public class ApiError {
	private final int state;
	private final String desc;

	public ApiError(int state, String desc) {
		this.state = state;
		this.desc = desc;
	}

	public int getState() {
		return state;
	}

	public String getDesc() {
		return desc;
	}

	@Override
	public String toString() {
		return state + " " + desc;
	}
}
