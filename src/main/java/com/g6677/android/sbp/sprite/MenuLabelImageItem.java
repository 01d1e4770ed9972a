/*
 * Creates image menu buttons from normal, selected and optional disabled image names, with
 * variants that centre a white Arial label on the button and keep it available through getLabel.
 * The five-argument imageTextItem uses a font size of 25.
 */
package com.g6677.android.sbp.sprite;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

/**
 * <p>带有标签的背景的按钮</p>
 * */
public class MenuLabelImageItem extends CCMenuItemImage{
	
	private CCLabel label;

	/**
	 * Although the declared return type is CCMenuItemImage, this returns a MenuLabelImageItem,
	 * because the unqualified call resolves to this class's static itemWithImages.
	 */
	public static CCMenuItemImage item(String normalImage,String selectedImage,String disabledImage,CCNode target,String selector) {
		return itemWithImages(normalImage, selectedImage, disabledImage, target, selector);
	}

	public CCLabel getLabel() {
		return label;
	}

	public void setLabel(CCLabel label) {
		this.label = label;
	}

	protected MenuLabelImageItem(CCSprite normalSprite, CCSprite selectedSprite,
			CCSprite disabledSprite, CCNode aTarget, String aSelector) {
		super(normalSprite, selectedSprite, disabledSprite, aTarget, aSelector);
		
	}
	
	public static MenuLabelImageItem itemWithImages(String normalImage,String selectedImage,String disabledImage,CCNode target,String selector){
		// A null disabled image name gives a null disabled sprite instead of loading an image.
		return new MenuLabelImageItem(CCSprite.sprite(normalImage),
									  CCSprite.sprite(selectedImage),
									  disabledImage == null? null : CCSprite.sprite(disabledImage),
									  target,selector);
	}
	
	public static MenuLabelImageItem imageTextItem(String normalImage,String selectedImage,CCNode target,String selector,String title,float fontSize){
		MenuLabelImageItem item = itemWithImages(normalImage, selectedImage, null, target, selector);
		CCLabel label = CCLabel.makeLabel(title, "Arial", fontSize);
		label.setColor(ccColor3B.ccWHITE);
		// The label is centred on the normal image's content size, in the item's own coordinates.
		label.setPosition(item.getContentSize().width/2, item.getContentSize().height/2);
		item.addChild(label);
		item.setLabel(label);
		return item;
	}
	
	public static MenuLabelImageItem imageTextItem(String normalImage,String selectedImage,CCNode target,String selector,String title){
		return imageTextItem(normalImage, selectedImage, target, selector,title, 25);
	}
	
}
