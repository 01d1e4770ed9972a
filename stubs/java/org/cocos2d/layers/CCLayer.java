// Stand-in for cocos2d-android's CCLayer: a window-sized node that, touch-enabled and running, is a standard touch delegate.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCLayer extends CCNode implements CCTouchDelegateProtocol {
	private boolean isTouchEnabled;

	public CCLayer() {
		isRelativeAnchorPoint = false;
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public void setIsTouchEnabled(boolean enabled) {
		if (isTouchEnabled != enabled) {
			isTouchEnabled = enabled;
			if (isRunning()) {
				if (enabled) {
					registerWithTouchDispatcher();
				} else {
					CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
				}
			}
		}
	}

	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addDelegate(this, 0);
	}

	@Override
	public void onEnter() {
		if (isTouchEnabled) {
			registerWithTouchDispatcher();
		}
		super.onEnter();
	}

	@Override
	public void onExit() {
		if (isTouchEnabled) {
			CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		}
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}
}
