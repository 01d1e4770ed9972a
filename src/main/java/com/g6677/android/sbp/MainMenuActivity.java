/*
 * Hosts the game. onCreate builds a fullscreen, screen-on window that holds a cocos2d GL surface
 * with an ad banner layered above it, then hides the banner. onStart attaches the director to that
 * surface, runs the menu scene and starts sound. The handler lets code off the UI thread post
 * numbered requests that show or hide the banner, show a toast or share the saved image. onPause
 * and onResume pause and resume the director, and onResume jumps to the game scene whenever
 * GameSharedService holds game info. onStop ends the director and the analytics session.
 */
package com.g6677.android.sbp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.flurry.android.FlurryAgent;
import com.g6677.android.sbp.layer.GameLayer;
import com.g6677.android.sbp.layer.MenuLayer;
import com.g6677.android.sbp.util.GameUtil;
import com.g6677.spread.SpreadApi;

import java.io.File;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class MainMenuActivity extends Activity implements AdWhirlLayout.AdWhirlInterface {

	protected CCGLSurfaceView _glSurfaceView;
	
	/**
	 * The codes are: 1 hides the banner, 4 shows it, 2 shows a long toast with the Bundle string
	 * under "alert", and 3 opens the email chooser. Other codes are ignored. The handler is built
	 * during construction, so it handles messages on the UI thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				GameUtil.setAdsViewHidden(MainMenuActivity.this, true);
			}else if (msg.what == 2) {
				showToast(msg.getData().getString("alert"));
			}else if (msg.what == 3) {
				sendEmail();
			}else if (msg.what == 4) {
				GameUtil.setAdsViewHidden(MainMenuActivity.this, false);
			}
		}
	};
	
	private void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}
	
	public void sendEmail(){
    	
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The image must already be written to this path before message 3 arrives. It is attached
        // as a file: URI, and the chooser lets the user pick the sending app.
        File file = new File(GameUtil.ALBUM_PATH + GameConstants.TEMP_FILE_URL);
        Uri pngUri = Uri.fromFile(file);
       
        emailIntent.setType("plain/text");
        // The subject is the app name, read through the activity that the director holds.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, CCDirector.sharedDirector().getActivity().getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, pngUri);
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));  
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {     
		super.onCreate(savedInstanceState);
		
		SpreadApi.startSpread(this);
		SpreadApi.showNormalAlert();
		
		// The title feature must be requested before setContentView runs below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// we need to make sure the screen stay on for the game
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		
		_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(R.layout.main);
		FrameLayout glContentLayout = findViewById(R.id.glContentLayout);
		// The GL surface fills glContentLayout, which comes from the inflated main layout.
		glContentLayout.addView(_glSurfaceView);
		//set the layout params
		FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		_glSurfaceView.setLayoutParams(param1);
		//Bootstrap AdWhirlManager
		LinearLayout linearLayout = findViewById(R.id.adContentLayout);
		RelativeLayout adParentLayout = findViewById(R.id.adParentLayout);
		// This keeps the ad layer drawn above the GL surface inside their shared parent.
		adParentLayout.bringToFront();
		if (linearLayout != null) {
			// 1000 * 60 * 5 = 300000 ms, so the fetched ad configuration is reused for five
			// minutes.
			AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);

			// enable test mode (for development/testing only) 
			AdWhirlTargeting.setTestMode(false);  

			// set the age / date of birth of your user (optional)
			AdWhirlTargeting.setAge(23);

			// set gender of your user (if known)
			AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.MALE);

			// set keywords for your app, separated by comma (optional)
			AdWhirlTargeting.setKeywords("online games gaming");

			// set postal code of your user (optional)
			AdWhirlTargeting.setPostalCode("94123"); 
			int defaultMaxWidth = 320; 
			int defaultMaxHeight = 52;
			float density = getResources().getDisplayMetrics().density; 
			AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, "YOUR_ADWHIRL_KEY");
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);

			// The caps are in dp, scaled to pixels: at 160 dpi the width cap is 320.
			adWhirlLayout.setMaxWidth((int) (defaultMaxWidth * density));
			// At density 1.5, the 52 dp height cap becomes 78 px.
			adWhirlLayout.setMaxHeight((int) (defaultMaxHeight * density));
			linearLayout.addView(adWhirlLayout, layoutParams);
			// register for notifications of ad events
			adWhirlLayout.setAdWhirlInterface(this);
			linearLayout.invalidate();
		}
		// The banner starts hidden; handler message 4 shows it.
		GameUtil.setAdsViewHidden(this, true);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		// The director must be attached to the surface before runWithScene, or it has no view to
		// draw into.
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		CCDirector.sharedDirector().setDisplayFPS(false);

		// 1/60 s, about 16.7 ms per frame.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCScene scene = MenuLayer.scene(this);
		CCDirector.sharedDirector().runWithScene(scene);
		
		GameSoundEngine.sharedEngine().preloadEffect(this, R.raw.main_button);
		GameSoundEngine.sharedEngine().preloadEffect(this, R.raw.sub_button);
		
		GameSoundEngine.sharedEngine().playSound(this, R.raw.game, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();		
		GameSoundEngine.sharedEngine().pauseSound();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
		// onResume also runs right after onStart, so on launch with game info already set, the
		// menu scene just started is immediately replaced by the game scene.
		if (GameSharedService.getInstance().getGameInfo() != null) {
			CCScene scene = GameLayer.scene(this);
			CCDirector.sharedDirector().replaceScene(scene);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		FlurryAgent.onEndSession(this);
		// The director is ended on every stop, and onStart re-attaches it and runs the menu scene
		// again when the activity returns.
		CCDirector.sharedDirector().end();
		GameSoundEngine.sharedEngine().pauseSound();
	}

	/**
	 * The AdWhirl interface requires this callback; it does nothing here.
	 */
	@Override
	public void adWhirlGeneric() {

	}
}
