/*
 * Lays out OptionSprite slots for a list of resources, three per row, and fades each slot and its
 * direct children in or out over 0.3 seconds.
 */
package com.g6677.android.sbp.sprite;

import com.g6677.android.sbp.data.ResourceDO;
import com.g6677.android.sbp.layer.ControlLayer;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * <p>资源选项菜单，按每行3个排列可选择的元素</p>
 * */
public class ResourceMenuSprite extends CCSprite{
	
	private ControlLayer ctLayer;
	

	public static CCSprite sprite(String fileName){
		return spriteWithFilePath(fileName);
	}
	public ControlLayer getCtLayer() {
		return ctLayer;
	}

	public void setCtLayer(ControlLayer ctLayer) {
		this.ctLayer = ctLayer;
	}


	public static ResourceMenuSprite spriteWithFilePath(String fileName){
		return new ResourceMenuSprite(fileName);
	}
	
	public ResourceMenuSprite(String fileName) {
		super(fileName);
	}
	
	/**
	 * The loop goes two levels deep, covering each slot and its icon.
	 */
	public void fadeInChildren(){
		for(CCNode node : getChildren()){
			node.runAction(CCFadeIn.action(0.3f));
			for(CCNode c : node.getChildren()){
				c.runAction(CCFadeIn.action(0.3f));
			}
		}
	}
	
	public void fadeOutChildren(){
		for(CCNode node : getChildren()){
			node.runAction(CCFadeOut.action(0.3f));
			for(CCNode c : node.getChildren()){
				c.runAction(CCFadeOut.action(0.3f));
			}
		}
	}
	
	public void showItems(ArrayList<ResourceDO> resourceList){
		
		// Clearing first makes each call replace the previous grid; an empty list leaves the menu
		// blank.
		removeAllChildren(true);
		
		float startY = getContentSize().height-10;
		float space = 70;
		float startX = 8;
		
		for(int i=0; i<resourceList.size(); i++){
			OptionSprite optSprite = OptionSprite.spriteWithFilePath("xzk_bg.png");
			optSprite.setSelectedImagePath("xzk_bg1.png");
			// Slots are 70 units apart, starting at a top-left origin of (8, height-10); for
			// example, index 4 is row 1, column 1, placed at (78, height-80).
			int row = i/3;
			int col = i%3;
			optSprite.setAnchorPoint(0, 1);
			optSprite.setPosition(col*space+startX, startY-row*space);
			// Tags start at 100, so slot i can be looked up by tag i+100.
			optSprite.setTag(i+100);
			optSprite.setCtLayer(ctLayer);
			addChild(optSprite);
			optSprite.setResDO(resourceList.get(i));
		}
		
	}
	@Override
	public void onEnter() {
		super.onEnter();
	}
	
	@Override
	public void onExit() {
		super.onExit();
	}
}
