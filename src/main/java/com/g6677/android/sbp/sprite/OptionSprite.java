/*
 * Acts as one selectable slot in a resource menu: a frame image with its resource's small icon
 * centred on it, receiving targeted touches while on screen. A touch that starts inside shows the
 * selected frame and claims the touch. When the touch ends, the normal frame comes back, and if
 * the finger is still inside, the ControlLayer receives the resource's big image name. beginTouch
 * links the began, ended and cancelled callbacks of one touch.
 */
package com.g6677.android.sbp.sprite;

import android.view.MotionEvent;

import com.g6677.android.sbp.data.ResourceDO;
import com.g6677.android.sbp.layer.ControlLayer;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * 可选择的元素$选择区域
 * */
public class OptionSprite extends CCSprite implements CCTouchDelegateProtocol{
	
	private String normalImagePath;
	private String selectedImagePath;
	public String getSelectedImagePath() {
		return selectedImagePath;
	}

	public void setSelectedImagePath(String selectedImagePath) {
		this.selectedImagePath = selectedImagePath;
	}

	/**
	 * The hit area is the frame's content size in its own node space, so touch points are
	 * converted to node coordinates before the test.
	 */
	private CGRect getRect(){
		return CGRect.make(0, 0, getContentSize().width, getContentSize().height);
	}
	
	private ControlLayer ctLayer;
	
	private ResourceDO resDO;
	private CCSprite iconSprite;
	private boolean beginTouch;
	public ControlLayer getCtLayer() {
		return ctLayer;
	}

	public void setCtLayer(ControlLayer ctLayer) {
		this.ctLayer = ctLayer;
	}

	public ResourceDO getResDO() {
		return resDO;
	}


	public void setResDO(ResourceDO resDO) {
		this.resDO = resDO;
		// Later calls reuse the icon sprite, so the slot has only one icon child; the first call
		// creates and centres it.
		if(iconSprite!=null){
			iconSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(resDO.getSmallImageName()));			
		}else{
			iconSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(resDO.getSmallImageName()));
			iconSprite.setPosition(getContentSize().width/2,getContentSize().height/2);
			addChild(iconSprite);
		}
	}

	public static CCSprite sprite(String fileName){
		return spriteWithFilePath(fileName);
	}
	
	public static OptionSprite spriteWithFilePath(String fileName){
		return new OptionSprite(fileName);
	}
	
	public OptionSprite(String fileName) {
		super(fileName);
		normalImagePath = fileName;
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		// With priority 0 and swallowing off, other handlers still get touches this sprite claims;
		// removing the delegate in onExit stops callbacks once the sprite has left the scene.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, false);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean flag = false;
		// Android reports y going downward; convertToGL flips it before the point is converted
		// into this node's space.
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		touchPoint = convertToNodeSpace(touchPoint);
		if(CGRect.containsPoint(getRect(), touchPoint)){
			flag = true;
			beginTouch = true;
			if(getSelectedImagePath()!=null){
				setTexture(CCTextureCache.sharedTextureCache().addImage(getSelectedImagePath()));
			}
		}
		return flag;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		if(beginTouch){
			beginTouch = false;
			if(normalImagePath!=null){
				setTexture(CCTextureCache.sharedTextureCache().addImage(normalImagePath));
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean flag = false;
		//先还原图片，再判断点选操作
		if(beginTouch){
			if(normalImagePath!=null){
				setTexture(CCTextureCache.sharedTextureCache().addImage(normalImagePath));
			}
			CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			touchPoint = convertToNodeSpace(touchPoint);
			beginTouch = false;
			if(CGRect.containsPoint(getRect(), touchPoint)){
				flag = true;
				// Needs setCtLayer and setResDO to have been called before a touch can end here.
				ctLayer.setGirlOutlook(getResDO().getBigImageName());
			}
		}
		return flag;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}
	
}
