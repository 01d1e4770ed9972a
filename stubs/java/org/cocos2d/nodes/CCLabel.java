// Stand-in for cocos2d-android's CCLabel: keeps its text; loads no font and renders nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private String text;

	protected CCLabel(String text) {
		this.text = text;
	}

	/**
	 * Size stays zero; cocos2d-android sizes the label to its rendered text.
	 */
	public static CCLabel makeLabel(String text, String font, float size) {
		return new CCLabel(text);
	}

	public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String font, float size) {
		CCLabel label = new CCLabel(text);
		label.setContentSize(dimensions);
		return label;
	}

	public String getString() {
		return text;
	}

	public void setString(String text) {
		this.text = text;
	}
}
