// Stand-in for cocos2d-android's CCFadeOut: sets opacity 0 at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeOut extends CCAction {
	/**
	 * The duration is ignored; cocos2d fades out over it.
	 */
	public static CCFadeOut action(float duration) {
		return new CCFadeOut();
	}

	@Override
	public void applyTo(CCNode target) {
		target.setOpacity(0);
	}
}
