/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.user.api;

/** The signed-in account; both fields are null when no account could be had. */
public class UserInfo {
	private final String token;
	private final String userId;

	public UserInfo(String token, String userId) {
		this.token = token;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}
