// Stand-in for cocos2d-android's CCSpawn: applies all its actions at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
	private final CCAction[] actions;

	protected CCSpawn(CCAction[] actions) {
		this.actions = actions;
	}

	public static CCSpawn actions(CCAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void applyTo(CCNode target) {
		for (CCAction a : actions) {
			a.applyTo(target);
		}
	}
}
