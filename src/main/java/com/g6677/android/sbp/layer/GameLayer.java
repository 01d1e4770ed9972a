/*
 * Builds the game scene from three stacked layers: a background image layer, this transparent
 * colour layer, and a control layer that is given both other layers and the context. Children are
 * drawn in the order they are added, so the control layer is drawn on top.
 */
package com.g6677.android.sbp.layer;

import android.content.Context;

import com.g6677.android.sbp.sprite.GirlSprite;
import com.g6677.android.sbp.util.GameUtil;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * 游戏主界面的Layer
 * */
public class GameLayer extends CCColorLayer {

	private GirlSprite girlSprite;
	private float scaleTimes = 1;
	protected Context mainActivity;
	
	protected GameLayer(ccColor4B color,Context context) {
		super(color);
		mainActivity = context;
		// Passes this layer to GameUtil with the same 480x320 design size that the background
		// layer uses.
		GameUtil.scaleLayerToLeftbottom(this, CGSize.make(480, 320));
	}
	
	public static CCScene scene(Context context){
		
		CCScene scene = CCScene.node();
		
		// Alpha 0 makes the white colour layer fully transparent, so the background below shows
		// through.
		GameLayer gamelayer = new GameLayer(ccColor4B.ccc4(255, 255, 255, 0),context);
		
		BackgroundLayer bglayer = new BackgroundLayer("cj.png");
		
		ControlLayer ctlayer = new ControlLayer(ccColor4B.ccc4(255, 255, 255, 0),context);
		ctlayer.setIsTouchEnabled(true);
		ctlayer.setGameLayer(gamelayer);
		ctlayer.setBgLayer(bglayer);
		ctlayer.loadGameResources();
		ctlayer.setMainActivity(context);
		
		scene.addChild(bglayer);
		scene.addChild(gamelayer);
		scene.addChild(ctlayer);
		
		return scene;
	}
	
}
