/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink;

import android.content.Context;

/** The LAN session: who is signed in to which NAS. */
public class SingletonSetting {
	private static final SingletonSetting instance = new SingletonSetting();
	private String userName;
	private String passWord;
	private String ip;

	public static SingletonSetting getInstance() {
		return instance;
	}

	public boolean isZhLanguage(Context context) {
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
