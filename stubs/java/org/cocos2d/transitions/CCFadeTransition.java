// Stand-in for cocos2d-android's CCFadeTransition: no fade; hands over to the new scene at once.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition {
	public static CCScene transition(float duration, CCScene scene) {
		return scene;
	}
}
