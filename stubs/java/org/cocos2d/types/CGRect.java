// Stand-in for cocos2d-android's CGRect: a rectangle with a point test.
package org.cocos2d.types;

/**
 * Flat x, y, width, height, unlike cocos2d-android's origin and size.
 */
public class CGRect {
	public final float x, y, width, height;

	public CGRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static CGRect make(float x, float y, float width, float height) {
		return new CGRect(x, y, width, height);
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.x && p.x < r.x + r.width && p.y >= r.y && p.y < r.y + r.height;
	}
}
