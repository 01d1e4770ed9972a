// Stand-in for cocos2d-android's CCSprite: a node holding a texture and a colour; draws nothing.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private ccColor3B color = ccColor3B.ccWHITE;

	protected CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String file) {
		this(CCTextureCache.sharedTextureCache().addImage(file));
	}

	public CCSprite(CCTexture2D texture) {
		this();
		this.texture = texture;
		setContentSize(texture.getContentSize());
	}

	public static CCSprite sprite(String file) {
		return new CCSprite(file);
	}

	public static CCSprite sprite(CCTexture2D texture) {
		return new CCSprite(texture);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	/** Swaps the image; the content size stays as it was. */
	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public ccColor3B getColor() {
		return color;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
