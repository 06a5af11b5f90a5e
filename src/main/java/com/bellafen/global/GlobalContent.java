package com.bellafen.global;

import org.json.JSONArray;

/**
 * Keeps the devices bound to the signed-in account.
 */
public class GlobalContent {
	private static final GlobalContent instance = new GlobalContent();
	private JSONArray devices;

	public static GlobalContent getInstance() {
		return instance;
	}

	public void saveDeivces(JSONArray devices) {
		this.devices = devices;
	}
}
