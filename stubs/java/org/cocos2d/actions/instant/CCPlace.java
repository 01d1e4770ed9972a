// Stand-in for cocos2d-android's CCPlace: sets the position.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCPlace extends CCAction {
	private final CGPoint position;

	protected CCPlace(CGPoint position) {
		this.position = CGPoint.make(position.x, position.y);
	}

	public static CCPlace action(CGPoint position) {
		return new CCPlace(position);
	}

	@Override
	public void applyTo(CCNode target) {
		target.setPosition(position);
	}
}
