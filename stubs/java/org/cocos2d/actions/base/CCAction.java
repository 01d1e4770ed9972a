// Stand-in for cocos2d-android's CCAction: an action applies its end state to its target at once.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	public abstract void applyTo(CCNode target);
}
