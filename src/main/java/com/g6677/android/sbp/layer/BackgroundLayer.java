/*
 * Shows one background image, taken from the shared texture cache and centred, in a touch-enabled
 * layer scaled by the factor GameUtil computes for a 480x320 design size.
 */
package com.g6677.android.sbp.layer;

import com.g6677.android.sbp.util.GameUtil;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

/**
 * 背景的Layer
 * */
public class BackgroundLayer extends CCLayer {
	
	public BackgroundLayer(String bgFilePath) {
		
		setIsTouchEnabled(true);
		
		setScale(GameUtil.calculateFillScaleTimes(CGSize.make(480,320)));
			
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(bgFilePath);
		CCSprite bgSprite = CCSprite.sprite(texture);
		// The content size is copied from the texture so the sprite's bounds match the loaded
		// image.
		bgSprite.setContentSize(texture.getContentSize());
		bgSprite.setPosition(getContentSize().width/2, getContentSize().height/2);
		addChild(bgSprite);
	}
}
