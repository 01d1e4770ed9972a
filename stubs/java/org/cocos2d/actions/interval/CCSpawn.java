// Stand-in for cocos2d-android's CCSpawn: applies all its actions at once, as CCSequence does here.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCSpawn extends CCSequence {
	protected CCSpawn(CCAction[] actions) {
		super(actions);
	}

	public static CCSpawn actions(CCAction... actions) {
		return new CCSpawn(actions);
	}
}
