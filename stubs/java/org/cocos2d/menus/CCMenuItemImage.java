// Stand-in for cocos2d-android's CCMenuItemImage: a menu item with a normal and a selected image; draws nothing.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private CCSprite normalImage;
	private CCSprite selectedImage;

	protected CCMenuItemImage(CCSprite normal, CCSprite selected, CCSprite disabled, CCNode target, String selector) {
		super(target, selector);
		// The disabled image is dropped; cocos2d shows it when disabled.
		setNormalImage(normal);
		setSelectedImage(selected);
	}

	public static CCMenuItemImage item(String normal, String selected, CCNode target, String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), CCSprite.sprite(selected), null, target, selector);
	}

	public CCSprite getNormalImage() {
		return normalImage;
	}

	/** The item takes the normal image's size. */
	public void setNormalImage(CCSprite image) {
		normalImage = image;
		setContentSize(image.getContentSize());
	}

	public CCSprite getSelectedImage() {
		return selectedImage;
	}

	public void setSelectedImage(CCSprite image) {
		selectedImage = image;
	}
}
