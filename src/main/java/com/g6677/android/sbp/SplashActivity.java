package com.g6677.android.sbp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the splash layout for about two seconds, then opens the main menu.
 */
public class SplashActivity extends Activity {


	/** The thread to process splash screen events */
	private Thread mSplashThread;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		final SplashActivity activity = this;
		// The thread to wait for splash screen events
		mSplashThread =  new Thread(){
			@Override
			public void run(){
				try {
					// The monitor is the thread itself, so nothing else notifies it and the wait
					// runs until timeout or interrupt.
					synchronized(this){
						// Wait given period of time
						wait(2000);
					}
				}
				catch(InterruptedException ex){
					// The player left the splash: the menu is not opened behind their back.
					return;
				}

				finish();
				
				Intent intent = new Intent();
				// set the component and fill the intent
				intent.setClass(activity, MainMenuActivity.class);

				// Create a new activity which include the running GLSurfView.
				startActivity(intent);
			}
		};
		mSplashThread.start();
	}

	/** Leaving the splash, by Back or Home, ends its wait. */
	@Override
	public void onStop() {
		super.onStop();
		mSplashThread.interrupt();
	}

	/** Coming back shows the splash anew, with a wait of its own. */
	@Override
	public void onRestart() {
		super.onRestart();
		recreate();
	}
}
