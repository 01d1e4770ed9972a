package com.g6677.spread;

import android.app.Activity;

import com.g6677.spread.observer.NormalAlertObserver;
import com.g6677.spread.service.NetService;
import com.g6677.spread.service.NetServiceDelegate;
import com.g6677.spread.service.PubShareService;

import org.json.JSONException;
import org.json.JSONObject;

public class SpreadApi implements NetServiceDelegate {
	private static final int TIMEOUT_MILLISECOND = 10000;
	/**
	 * The one delegate that every request reports to; the only state SpreadApi keeps is the
	 * activity.
	 */
	private static final SpreadApi delegate = new SpreadApi();
	/**
	 * Static, so it holds the last activity given to startSpread until another replaces it.
	 */
	private static Activity activity;

	private SpreadApi() {
	}

	/**
	 * Keeps the activity for showNormalAlert and asks the server; the answer goes into
	 * PubShareService, which passes it to the waiting observers. Each call asks again.
	 */
	public static void startSpread(Activity activity) {
		SpreadApi.activity = activity;
		sendSpreadRequest();
	}

	/**
	 * Shows the normal alert on the activity given to startSpread, at once if the answer is
	 * there, else when it comes.
	 */
	public static void showNormalAlert() {
		if (activity != null) {
			NormalAlertObserver observer = new NormalAlertObserver(activity);
			observer.showAlert(activity);
		}
	}

	private static void sendSpreadRequest() {
		NetService netService = new NetService();
		netService.setDelegate(delegate);
		// The request string is built from the activity, so startSpread must set it first.
		netService.sendHttpRequest(NetService.getCommonRequestStringComponent(activity), TIMEOUT_MILLISECOND);
	}

	public void didReceiveResponse(String responseString, NetService service) {
		try {
			PubShareService.getInstance().setSpreadInfo(new JSONObject(responseString));
		} catch (JSONException e) {
			e.printStackTrace();
			// An answer that isn't JSON counts as a failure, so it also moves the request to the
			// backup.
			didFailToReceiveResponse("Bad response.", service);
		}
	}

	/**
	 * A failure on the main address switches to the backup and asks once more; a failure on the
	 * backup ends the request.
	 */
	public void didFailToReceiveResponse(String errorMessage, NetService service) {
		PubShareService sharedManager = PubShareService.getInstance();
		// The flag is only set, never cleared, here, so one process retries at most once.
		if (!sharedManager.isShouldUseBackupUrl()) {
			sharedManager.setShouldUseBackupUrl(true);
			sendSpreadRequest();
		}
	}

	/**
	 * A cancelled request is neither retried nor passed on.
	 */
	public void didCancelUrlConnection(NetService service) {
	}
}
