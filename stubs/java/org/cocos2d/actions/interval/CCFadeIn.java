// Stand-in for cocos2d-android's CCFadeIn: sets opacity 255 at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeIn extends CCAction {
	/**
	 * The duration is ignored; cocos2d fades in over it.
	 */
	public static CCFadeIn action(float duration) {
		return new CCFadeIn();
	}

	@Override
	public void applyTo(CCNode target) {
		target.setOpacity(255);
	}
}
