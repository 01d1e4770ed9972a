package com.g6677.spread.observer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.g6677.spread.service.PubShareService;
import com.g6677.spread.util.LanguageUtil;

import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows the app the server promotes: its title and message, "ok" opening its link and "cancel".
 */
public class NormalAlertObserver implements Observer {
	/**
	 * showAlert replaces it, so the dialog goes on the latest activity given.
	 */
	private Activity activity;

	public NormalAlertObserver(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the alert at once when the server's answer is there, else when it comes. The alert
	 * shows once; the observer then leaves PubShareService.
	 */
	public void showAlert(Activity activity) {
		this.activity = activity;
		PubShareService sharedManager = PubShareService.getInstance();
		JSONObject spreadInfo = sharedManager.getSpreadInfo();
		if (spreadInfo != null) {
			show(spreadInfo);
		} else {
			// A new observer is added on every call, so each call made while waiting shows its own
			// alert.
			sharedManager.addObserver(this);
		}
	}

	public void update(Observable observable, Object data) {
		// Leaving before showing keeps a later answer from showing this alert a second time.
		observable.deleteObserver(this);
		show((JSONObject) data);
	}

	/**
	 * Nothing shows when the answer holds no promotion or the activity is already finishing.
	 */
	protected void show(JSONObject spreadInfo) {
		JSONObject promotion = spreadInfo.optJSONObject("promotion");
		if (promotion != null) {
			showDialog(promotion.optString("title"), promotion.optString("message"), promotion.optString("link"));
		}
	}

	/**
	 * Shows the alert with "ok" opening the link and "cancel", unless the activity is finishing.
	 */
	protected void showDialog(String title, String message, final String link) {
		// Showing a dialog on a finishing activity can throw a window error, so it is skipped.
		if (activity.isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(LanguageUtil.getStringByKey("ok"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// A null listener means "cancel" just closes the dialog.
		builder.setNegativeButton(LanguageUtil.getStringByKey("cancel"), null);
		builder.show();
	}
}
