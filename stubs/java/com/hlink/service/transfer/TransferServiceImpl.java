/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.service.transfer;

public class TransferServiceImpl implements TransferService {
	private static final TransferServiceImpl instance = new TransferServiceImpl();

	public static TransferServiceImpl getInstance() {
		return instance;
	}
}
