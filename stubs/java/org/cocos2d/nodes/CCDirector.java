// Stand-in for cocos2d-android's CCDirector: holds the activity, the running scene and a GL10 that draws nothing; no frame loop.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	public static Activity theApp;
	public static GL10 gl;

	private static CCDirector shared;

	private View view;
	private CCScene runningScene;
	private boolean paused;

	public static CCDirector sharedDirector() {
		if (shared == null) {
			shared = new CCDirector();
		}
		return shared;
	}

	public void attachInView(View view) {
		this.view = view;
		theApp = (Activity) view.getContext();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// Nothing is drawn or read: primitives come back as zero/false, objects as null.
					Class<?> t = method.getReturnType();
					return t.isPrimitive() && t != void.class ? Array.get(Array.newInstance(t, 1), 0) : null;
				});
	}

	public Activity getActivity() {
		return theApp;
	}

	/** The view's size once laid out, else the display's size in pixels. */
	public CGSize winSize() {
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			return CGSize.make(view.getWidth(), view.getHeight());
		}
		DisplayMetrics dm = theApp != null ? theApp.getResources().getDisplayMetrics()
				: Resources.getSystem().getDisplayMetrics();
		return CGSize.make(dm.widthPixels, dm.heightPixels);
	}

	public CGSize displaySize() {
		return winSize();
	}

	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.make(p.x, winSize().height - p.y);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	public void replaceScene(CCScene scene) {
		CCScene old = runningScene;
		runningScene = scene;
		if (old != null) {
			old.onExit();
		}
		scene.onEnter();
	}

	/**
	 * Only sets the flag here; cocos2d-android also stops scheduled updates.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public void end() {
		CCScene old = runningScene;
		runningScene = null;
		if (old != null) {
			old.onExit();
		}
		CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
	}

	/**
	 * Ignored; cocos2d-android shows or hides its FPS counter.
	 */
	public void setDisplayFPS(boolean show) {
	}

	/**
	 * Ignored; cocos2d-android paces its frame loop by this interval.
	 */
	public void setAnimationInterval(double interval) {
	}
}
