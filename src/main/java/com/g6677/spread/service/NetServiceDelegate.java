package com.g6677.spread.service;

/**
 * Called by NetService on the main thread when its request ends.
 */
public interface NetServiceDelegate {

	public void didReceiveResponse(String responseString, NetService service);

	public void didFailToReceiveResponse(String errorMessage, NetService service);

	/**
	 * Called in place of the other two when the request is cancelled.
	 */
	public void didCancelUrlConnection(NetService service);
}
