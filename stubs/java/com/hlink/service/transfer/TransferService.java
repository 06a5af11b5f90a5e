/* Stand-in for the NAS SDK (com.hlink), written from the app's calls. */
package com.hlink.service.transfer;

public interface TransferService {
}
