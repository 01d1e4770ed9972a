// Stand-in for cocos2d-android's CCAnimate: leaves the sprite on the animation's last frame (or its own, if restoring).
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class CCAnimate extends CCAction {
	private final CCAnimation animation;
	private final boolean restoreOriginalFrame;

	protected CCAnimate(CCAnimation animation, boolean restoreOriginalFrame) {
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(animation, restoreOriginalFrame);
	}

	@Override
	public void applyTo(CCNode target) {
		List<CCTexture2D> frames = animation.frames();
		if (!restoreOriginalFrame && !frames.isEmpty()) {
			((CCSprite) target).setTexture(frames.get(frames.size() - 1));
		}
	}
}
