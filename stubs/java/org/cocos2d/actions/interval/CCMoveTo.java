// Stand-in for cocos2d-android's CCMoveTo: sets the end position at once, as CCPlace does.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.instant.CCPlace;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCPlace {
	protected CCMoveTo(CGPoint position) {
		super(position);
	}

	/**
	 * The duration is ignored; cocos2d moves over it.
	 */
	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(position);
	}
}
