/*
 * Demo activity that sets an ad test layout, shows a normal alert and an update alert through
 * their observers, then calls SpreadApi.startSpread.
 */
package com.g6677.game.spread;

import android.app.Activity;
import android.os.Bundle;

import com.g6677.spread.SpreadApi;
import com.g6677.spread.observer.NormalAlertObserver;
import com.g6677.spread.observer.UpdateAlertObserver;
import com.google.ads.R;

public class TestAppSpreadActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admob_layout_320_50_test);
		
		//spread
		NormalAlertObserver normalObserver = new NormalAlertObserver(this);
		normalObserver.showAlert(this);
		UpdateAlertObserver observer = new UpdateAlertObserver(this);
		observer.showAlert(this);
		SpreadApi.startSpread(this);
	}
}
