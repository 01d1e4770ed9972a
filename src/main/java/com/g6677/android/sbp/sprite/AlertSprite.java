/*
 * Draws a background image with a white, centred, 18-point Arial label on it, and can fade that
 * label out over 0.3 seconds.
 */
package com.g6677.android.sbp.sprite;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * <p>带有标签的背景</p>
 * */
public class AlertSprite extends CCSprite {
	
	private CCLabel label;

	public CCLabel getLabel() {
		return label;
	}

	public void setLabel(CCLabel label) {
		this.label = label;
	}

	public AlertSprite(String filePath,String text) {
		super(filePath);
		// Text is laid out inside a fixed 190x80 box, so a long string wraps instead of widening
		// the label.
		label = CCLabel.makeLabel(text, CGSize.make(190, 80), CCLabel.TextAlignment.CENTER, "Arial", 18);
		label.setColor(ccColor3B.ccWHITE);
		label.setPosition(getContentSize().width/2, getContentSize().height/2+5);
		addChild(label);
	}
	
	public static AlertSprite sprite(String filePath,String text){
		return new AlertSprite(filePath, text);
	}
	
	/**
	 * Only the label fades; the background image stays visible.
	 */
	public void fadeOut(){
		label.runAction(CCFadeOut.action(0.3f));
	}

}
