package com.g6677.spread.observer;

import android.app.Activity;

import com.g6677.spread.util.LanguageUtil;

import org.json.JSONObject;

/**
 * Shows "updateToVersion" and the newer version when the server reports one, with "ok" opening
 * the download link and "cancel".
 */
public class UpdateAlertObserver extends NormalAlertObserver {

	public UpdateAlertObserver(Activity activity) {
		super(activity);
	}

	/**
	 * The server sends "update" only when its version is above the app's; nothing shows without it.
	 */
	@Override
	protected void show(JSONObject spreadInfo) {
		JSONObject update = spreadInfo.optJSONObject("update");
		if (update != null) {
			// The null title gives a message-only dialog. The version follows the localized prefix
			// directly, e.g. "Update to version: 1.2".
			showDialog(null, LanguageUtil.getStringByKey("updateToVersion") + update.optString("version"),
					update.optString("link"));
		}
	}
}
