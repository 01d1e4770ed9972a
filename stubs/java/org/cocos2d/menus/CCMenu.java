// Stand-in for cocos2d-android's CCMenu: lays its items out and, while running, is the first, swallowing touch delegate.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private static final float PADDING = 5;

	private CCMenuItem selectedItem;

	protected CCMenu(CCMenuItem... items) {
		CGSize win = CCDirector.sharedDirector().winSize();
		setPosition(win.width / 2, win.height / 2);
		for (CCMenuItem item : items) {
			addChild(item);
		}
		setIsTouchEnabled(true);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Integer.MIN_VALUE, true);
	}

	public void alignItemsVertically() {
		align(false, PADDING);
	}

	public void alignItemsHorizontally() {
		align(true, PADDING);
	}

	public void alignItemsHorizontally(float padding) {
		align(true, padding);
	}

	/** Lays the items side by side (or top to bottom), centred on the menu's origin. */
	private void align(boolean horizontal, float padding) {
		float total = -padding;
		for (CCNode item : getChildren()) {
			total += extent(item, horizontal) + padding;
		}
		float at = -total / 2;
		for (CCNode item : getChildren()) {
			float e = extent(item, horizontal);
			if (horizontal) {
				item.setPosition(at + e / 2, 0);
			} else {
				item.setPosition(0, -at - e / 2);
			}
			at += e + padding;
		}
	}

	private static float extent(CCNode item, boolean horizontal) {
		CGSize s = item.getContentSize();
		return (horizontal ? s.width : s.height) * item.getScale();
	}

	/** The visible item under the touch, if this menu and all its ancestors are visible. */
	private CCMenuItem itemForTouch(MotionEvent event) {
		for (CCNode n = this; n != null; n = n.getParent()) {
			if (!n.getVisible()) {
				return null;
			}
		}
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		for (CCNode child : getChildren()) {
			if (child instanceof CCMenuItem && child.getVisible()) {
				CGPoint local = child.convertToNodeSpace(p);
				CGSize s = child.getContentSize();
				if (CGRect.containsPoint(CGRect.make(0, 0, s.width, s.height), local)) {
					return (CCMenuItem) child;
				}
			}
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemForTouch(event);
		return selectedItem != null;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return true;
	}

	/** Activates the item if the touch ends on the item it began on. */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		if (item != null && itemForTouch(event) == item) {
			item.activate();
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		selectedItem = null;
		return true;
	}
}
