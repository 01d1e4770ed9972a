// Stand-in for cocos2d-android's CCMoveTo: sets the end position at once.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	private final CGPoint position;

	protected CCMoveTo(CGPoint position) {
		this.position = CGPoint.make(position.x, position.y);
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(position);
	}

	@Override
	public void applyTo(CCNode target) {
		target.setPosition(position);
	}
}
