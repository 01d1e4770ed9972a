// Stand-in for cocos2d-android's CCTexture2D: an image's file name and size, no GL texture.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final String fileName;
	private final float width, height;

	public CCTexture2D(String fileName, float width, float height) {
		this.fileName = fileName;
		this.width = width;
		this.height = height;
	}

	/** The asset file the texture was loaded from. */
	public String getFileName() {
		return fileName;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}
}
