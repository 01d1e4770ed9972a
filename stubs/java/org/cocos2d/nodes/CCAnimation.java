// Stand-in for cocos2d-android's CCAnimation: a named list of frames.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
	private final ArrayList<CCTexture2D> frames = new ArrayList<CCTexture2D>();

	/**
	 * Name and delay are dropped; cocos2d-android keeps both.
	 */
	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation();
	}

	public void addFrame(CCTexture2D texture) {
		frames.add(texture);
	}

	public List<CCTexture2D> frames() {
		return frames;
	}
}
