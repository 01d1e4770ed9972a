/*
 * Builds the title scene: a background image layer under a layer that holds a title image and a
 * single start button. Pressing the button plays a sound and fades over 0.6 seconds into the scene
 * from GameLayer.scene. It then posts a task to the activity's handler that calls
 * GameUtil.setAdsViewHidden with false.
 */
package com.g6677.android.sbp.layer;

import android.app.Activity;
import android.content.Context;

import com.g6677.android.sbp.GameSoundEngine;
import com.g6677.android.sbp.MainMenuActivity;
import com.g6677.android.sbp.R;
import com.g6677.android.sbp.sprite.MenuLabelImageItem;
import com.g6677.android.sbp.util.GameUtil;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCPointParticleSystem;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

/**
 * 菜单的Layer
 * */
public class MenuLayer extends CCLayer {
	
	private CCPointParticleSystem bubbles;
	protected Context mainActivity;
    public static CCScene scene(Context context){
		
		CCScene scene = CCScene.node();
		
		BackgroundLayer bglayer = new BackgroundLayer("kj_bg.png");
		
		MenuLayer menuLayer = new MenuLayer(context);
		
		scene.addChild(bglayer);
		scene.addChild(menuLayer);
		
		return scene;
	}
	
	public MenuLayer(Context context){
		mainActivity = context;

		setScale(GameUtil.calculateFitScaleTimes(CGSize.make(480, 320)));

		// The string "startGame" names the method the menu item calls by reflection when tapped,
		// so renaming startGame breaks the button.
		MenuLabelImageItem startItem = MenuLabelImageItem.imageTextItem("wx_btn.png", "wx_btn1.png", this, "startGame",
				CCDirector.theApp.getString(R.string.BUTTON_START));
		
		CCMenu menu = CCMenu.menu(startItem);
		menu.alignItemsVertically();
		addChild(menu);
		
		CCSprite titleSprite = CCSprite.sprite(CCDirector.theApp.getString(R.string.URL_TITILE));
		// With one vertically aligned item centred on the layer, this y value puts the title half
		// the button's height plus 50 above the centre, just above the button.
		titleSprite.setPosition(getContentSize().width/2, getContentSize().height/2 + startItem.getContentSize().height/2 + 50);
		addChild(titleSprite);
		
	}
	
	public void goShopping(Object sender){
	}
	public void startGame(Object sender){
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.sub_button);
		
		CCScene gameScene = GameLayer.scene(mainActivity);
	
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.6f, gameScene));
		
		// The ads call is posted through MainMenuActivity's handler instead of being made here,
		// and the context must be a MainMenuActivity, or the casts throw.
		Runnable r = new Runnable(){
			@Override
			public void run() {
				GameUtil.setAdsViewHidden((Activity)mainActivity,false);
			}
		};
		((MainMenuActivity)mainActivity).handler.post(r);
	}
	
}
