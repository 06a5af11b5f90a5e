/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.network.api;

/** A 2xxx answer of the account server; its message is the answer's body. */
public class ApiResponse {
	private final int state;
	private final String message;

	public ApiResponse(int state, String message) {
		this.state = state;
		this.message = message;
	}

	public int getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}
}
