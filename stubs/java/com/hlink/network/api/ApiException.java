/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.network.api;

/** The account server could not be asked or its answer could not be read. */
public class ApiException extends Exception {
	public ApiException(Exception cause) {
		super(cause);
	}
}
