/*
 * Drives the dress-up control panel: a 480 by 320 layer pinned to the top right that pages a grid
 * of outfit options, applies the chosen one to the girl sprite in the game layer, and switches
 * between an editing stage and a finish stage with save, mail and back buttons. Option lists are
 * built from numbered image names for each part type, and a type index plus a first-item index
 * decide which nine options the grid shows. The arrows, horizontal swipes and the type menu all go
 * through the same paging methods, which update arrow visibility before reloading the grid.
 * Finishing hides the controls, plays the panel animation backwards, captures the screen into a
 * shared service and adds the finish menus, and going back reverses this. Alerts, a send request
 * and visibility codes reach the hosting activity as handler messages.
 */
package com.g6677.android.sbp.layer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;

import com.g6677.android.sbp.GameConstants;
import com.g6677.android.sbp.GameSharedService;
import com.g6677.android.sbp.GameSoundEngine;
import com.g6677.android.sbp.MainMenuActivity;
import com.g6677.android.sbp.R;
import com.g6677.android.sbp.data.GameInfoDO;
import com.g6677.android.sbp.data.ResourceDO;
import com.g6677.android.sbp.sprite.GirlSprite;
import com.g6677.android.sbp.sprite.MenuLabelImageItem;
import com.g6677.android.sbp.sprite.OptionSprite;
import com.g6677.android.sbp.sprite.ResourceMenuSprite;
import com.g6677.android.sbp.util.GameUtil;

import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCPlace;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.types.util.PoolHolder;
import org.cocos2d.utils.pool.OneClassPool;

/**
 * Most callbacks read sprites created in initUISprites, so they assume init has run.
 */
public class ControlLayer extends CCColorLayer {
	
	private BackgroundLayer bgLayer;
	
	private GameLayer gameLayer;
	
	private GirlSprite gSprite;
	
	private CCMenu processMenu; 
	
	private CCMenu continueMenu;
	
	CCMenuItemImage resPrevItem;
	
	CCMenuItemImage resNextItem;
	
	/**
	 * Option lists keyed by part type; initResData fills one list for each of the ten keys, so a
	 * lookup with any key from keys finds a list after init.
	 */
	private HashMap<String, ArrayList<ResourceDO>> resMap = 
		new HashMap<String, ArrayList<ResourceDO>>();
	
	/**
	 * Part types in the order the type arrows cycle through them; index 0, body colour, is shown
	 * first.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	
	private int currentTypeIndex = 0;
	
	/**
	 * Index of the first option on the visible page; paging moves it in steps of 9 and switching
	 * type resets it to 0.
	 */
	private int currentResIndex;
	
	private ArrayList<ResourceDO> currentResList;
	
	/**
	 * Resting position of the option grid, x = 480 - 140 = 340 and y = 320 - 50 = 270; the slide
	 * animations move relative to it and end back on it.
	 */
	private CGPoint batchOriginPosition;
	
	/**
	 * Design size of the panel; every position below is computed against 480 by 320 after the
	 * layer is scaled toward the top right.
	 */
	private float targetWidth = 480f;
	
	private float targetHeight = 320f;
	
	private Context mainActivity;
	
	private boolean pauseSound = false;
	
	private CCSprite titleImageSprite;
	
	private CCLabel titleLabelSprite;
	
	private ResourceMenuSprite batchSprite;
	
	/**
	 * Panel animated by startAnimate and finishAnimate; setUIChildrenVisible skips it, so it stays
	 * on screen in both stages.
	 */
	private CCSprite bgSprite;

	public ControlLayer(ccColor4B color, Context activity) {
		super(color);
	
		GameUtil.scaleLayerToRightTop(this, CGSize.make(targetWidth, targetHeight));
	
		// Anchored at its top-right corner on (480, 320) so the panel sits flush with that corner
		// of the layer.
		bgSprite = CCSprite.sprite("cldh1.png");
		bgSprite.setAnchorPoint(1f, 1f);
		bgSprite.setPosition(targetWidth, targetHeight);
		
		addChild(bgSprite);
		
		CCCallFunc func = CCCallFunc.action(this, "init");
		
		// Saved outfit info, as stored by saveGirlInfo, builds the controls at once and opens the
		// finish stage with no animation; otherwise the four-frame opening animation plays first
		// and init runs when it ends.
		if (GameSharedService.getInstance().getGameInfo() != null) {
			init();
			jumpToLastStage();
		} else {
			CCSequence seq = CCSequence.actions(startAnimate(), func);
			bgSprite.runAction(seq);
		}
		
	}
	
	
	public BackgroundLayer getBgLayer() {
		return bgLayer;
	}

	public void setBgLayer(BackgroundLayer bgLayer) {
		this.bgLayer = bgLayer;
	}

	public GameLayer getGameLayer() {
		return gameLayer;
	}

	public void setGameLayer(GameLayer gameLayer) {
		this.gameLayer = gameLayer;
	}


	/**
	 * Order matters: the sprites must exist before showResourcesByTypeIndex sets the title and
	 * fills the grid, and initResData must have filled keys and resMap.
	 */
	public void init() {

		initUISprites();
		initResData();
		showResourcesByTypeIndex(0);
		
	}
	
	private void initUISprites() {
		titleImageSprite = CCSprite.sprite("xzcd_bg.png");
		// The title sits 140 units in from the right edge and 10 below the top; the label, both
		// arrow menus, the grid and the done button are all placed from this point.
		titleImageSprite.setPosition(targetWidth - 140f, targetHeight - titleImageSprite.getContentSize().height / 2 - 10f);
		
		titleLabelSprite = CCLabel.makeLabel("type", "Arial", 16);
		titleLabelSprite.setColor(ccColor3B.ccWHITE);
		titleLabelSprite.setPosition(titleImageSprite.getPosition());
		
		
		batchSprite = ResourceMenuSprite.spriteWithFilePath("items.png");
		batchSprite.setAnchorPoint(0.5f, 1f);
		batchSprite.setPosition(titleImageSprite.getPosition().x, targetHeight - 50);
		batchOriginPosition = batchSprite.getPosition();
		batchSprite.setCtLayer(this);
		addChild(batchSprite);
		
		CCMenuItemImage titleNextItem = CCMenuItemImage.item("yan.png", "yan1.png", this, "showNextTypeResources");
		CCMenuItemImage titlePrevItem = CCMenuItemImage.item("zan.png", "zan1.png", this, "showPrevTypeResources");
		// Added before the title image and label so, at equal z order, those two draw above the
		// arrow menu.
		CCMenu typeMenu = CCMenu.menu(titlePrevItem, titleNextItem);
		typeMenu.alignItemsHorizontally(100f);
		typeMenu.setPosition(titleImageSprite.getPosition());
		addChild(typeMenu);
		
		addChild(titleImageSprite);
		addChild(titleLabelSprite);
		
		
		resNextItem = CCMenuItemImage.item("jty.png", "jty1.png", this, "showNextBatchEffects");
		resPrevItem = CCMenuItemImage.item("jtz.png", "jtz1.png", this, "showPrevBatchEffects");
		CCMenu resMenu = CCMenu.menu(resPrevItem, resNextItem);
		resMenu.alignItemsHorizontally(200f);
		resMenu.setPosition(titleImageSprite.getPosition().x, targetHeight - 160);
		addChild(resMenu);
		
	
		// The done button sits 125 units left of the title, at x = 215.
		MenuLabelImageItem labelItem = MenuLabelImageItem.imageTextItem("sv_btn.png", "sv_btn1.png", this, "done", 
				CCDirector.theApp.getString(R.string.BUTTON_DONE), 16);
		CCMenu opMenu = CCMenu.menu(labelItem);
		opMenu.alignItemsHorizontally();
		opMenu.setPosition(titleImageSprite.getPosition().x - 125, titleImageSprite.getPosition().y);
		addChild(opMenu);
		
		
		CCMenuItemImage soundItem = CCMenuItemImage.item("syy.png", "syy1.png", this, "changeSound");
		CCMenu soundMenu = CCMenu.menu(soundItem);
		soundMenu.alignItemsHorizontally();
		soundMenu.setPosition(targetWidth - soundItem.getContentSize().width / 2 - 10f,
				titleImageSprite.getPosition().y);
		addChild(soundMenu);
		
	}
	
	
	/**
	 * obj is the sound menu item that fired; its images switch to the syw pair while sound is
	 * paused and back to the syy pair when resumed.
	 */
	public void changeSound(Object obj) {
		CCMenuItemImage soundItem = (CCMenuItemImage)obj;
		pauseSound = !pauseSound;
		if (pauseSound) {
			soundItem.setNormalImage(CCSprite.sprite("syw.png"));
			soundItem.setSelectedImage(CCSprite.sprite("syw1.png"));
			GameSoundEngine.sharedEngine().pauseSound();
		} else {
			soundItem.setNormalImage(CCSprite.sprite("syy.png"));	
			soundItem.setSelectedImage(CCSprite.sprite("syy1.png"));	
			GameSoundEngine.sharedEngine().resumeSound();
		}
		
	}
	
	/**
	 * Wraps around: with ten keys, pressing next at index 9 goes to 0. The page resets to the
	 * first nine options of the new type.
	 */
	public void showNextTypeResources(Object obj) {
		
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.main_button);
		
		currentResIndex = 0;
		currentTypeIndex++;
		if (currentTypeIndex >= keys.size()) {
			currentTypeIndex = 0;
		}
		
		showResourcesByTypeIndex(currentTypeIndex);
		
	}
	
	/**
	 * Mirror of showNextTypeResources; at index 0 it wraps to the last key, index 9 with ten keys.
	 */
	public void showPrevTypeResources(Object obj) {
		
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.main_button);
		
		currentResIndex = 0;
		currentTypeIndex--;
		if (currentTypeIndex < 0) {
			currentTypeIndex = keys.size() - 1;
		}
		
		showResourcesByTypeIndex(currentTypeIndex);
	}
	
	/**
	 * Maps the key to its localised title, and a key with no branch keeps the previous title text.
	 * The grid then reloads from currentResIndex, which callers set to 0 before this.
	 */
	public void showResourcesByTypeIndex(int typeIndex) {
		String key = keys.get(typeIndex);
		
		Activity activity = CCDirector.sharedDirector().getActivity();
		if (key.equals(GameConstants.RESOURCE_TYPE_ACCESSORY)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_ACCESSORY));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_BLUSH)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_BLUSH));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_BODY_COLOR)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_BODY_COLOR));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_CLOTH)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_CLOTH));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_EYEBROW)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_EYEBROW));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_EYELASH)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_EYELASH));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_EYESHADOW)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_EYESHADOW));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_HAIR)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_HAIR));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_LIP)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_LIP));
		} else if (key.equals(GameConstants.RESOURCE_TYPE_PUPIL)) {
			titleLabelSprite.setString(activity.getString(R.string.RESOURCE_TYPE_PUPIL));
		} 

		
		currentResList = resMap.get(key);
		loadControlResourcesByResIndex(0);
	}
	
	/**
	 * The index moves first so the arrows update at once; then the grid slides 20 units left while
	 * fading out, showBatchResource swaps in the next page, the grid jumps to 20 units right of
	 * its origin and slides back to the origin while fading in. Each timed step lasts 0.3 seconds.
	 */
	public void showNextBatchEffects(Object obj) {
		currentResIndex = currentResIndex + 9;
		judgeNextPrevButtonDisplayOrNot();
		
		CGPoint toPosition = CGPoint.make( batchOriginPosition.x - 20,  batchOriginPosition.y );
		CCMoveTo movAction = CCMoveTo.action(0.3f, toPosition);
		CCFadeOut fadeOutAction = CCFadeOut.action(0.3f);
		CCCallFunc childFadeOut = CCCallFunc.action(batchSprite, "fadeOutChildren");
		CCSpawn act1 = CCSpawn.actions(movAction, fadeOutAction, childFadeOut);
		
		CCCallFunc func = CCCallFunc.action(this, "showBatchResource");
		
		CCPlace act2 = CCPlace.action(CGPoint.make(toPosition.x + 40, toPosition.y));
		CCMoveTo movAction1 = CCMoveTo.action(0.3f, CGPoint.make(toPosition.x + 20, toPosition.y));
		CCFadeIn fadeInAction = CCFadeIn.action(0.3f);
		CCCallFunc childFadeIn = CCCallFunc.action(batchSprite, "fadeInChildren");
		CCSpawn act3 = CCSpawn.actions(movAction1, fadeInAction, childFadeIn);
		
		batchSprite.runAction(CCSequence.actions(act1, func, act2, act3));
		
	}
	
	/**
	 * Same sequence as showNextBatchEffects, mirrored: out to the right and in from the left, with
	 * the index moved back by 9.
	 */
	public void showPrevBatchEffects(Object obj) {
		currentResIndex = currentResIndex - 9;
		judgeNextPrevButtonDisplayOrNot();
		
		CGPoint toPosition = CGPoint.make( batchOriginPosition.x + 20,  batchOriginPosition.y );
		CCMoveTo movAction = CCMoveTo.action(0.3f, toPosition);
		CCFadeOut fadeOutAction = CCFadeOut.action(0.3f);
		CCCallFunc childFadeOut = CCCallFunc.action(batchSprite, "fadeOutChildren");
		CCSpawn act1 = CCSpawn.actions(movAction, fadeOutAction, childFadeOut);
		
		CCCallFunc func = CCCallFunc.action(this, "showBatchResource");
		
		CCPlace act2 = CCPlace.action(CGPoint.make(toPosition.x - 40, toPosition.y));
		CCMoveTo movAction1 = CCMoveTo.action(0.3f, CGPoint.make(toPosition.x - 20, toPosition.y));
		CCFadeIn fadeInAction = CCFadeIn.action(0.3f);
		CCCallFunc childFadeIn = CCCallFunc.action(batchSprite, "fadeInChildren");
		CCSpawn act3 = CCSpawn.actions(movAction1, fadeInAction, childFadeIn);
		
		batchSprite.runAction(CCSequence.actions(act1, func, act2, act3));
		
	}
	
	/**
	 * Runs mid-animation, once the grid has faded out, so the click sound and the new options come
	 * after the old page is gone.
	 */
	public void showBatchResource() {
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.main_button);
		
		loadControlResourcesByResIndex(currentResIndex);
	}
	
	/**
	 * Pages hold 9 options. Previous shows only above index 0; next hides on the last page: with
	 * 20 options the last page is (20 - 1) / 9 = 2, so at index 18 the test 18 / 9 >= 2 hides it.
	 * An empty list gives (0 - 1) / 9 = 0 under Java truncation, so next hides too.
	 */
	public void judgeNextPrevButtonDisplayOrNot() {
		boolean prevVisible = true;
		boolean nextVisible = true;
		if (currentResIndex <= 0) {
			prevVisible = false;
		} 
		
		if (currentResIndex /9 >= ((currentResList.size() - 1) / 9 )) {
			nextVisible = false;
		}
		
		resPrevItem.setVisible(prevVisible);
		resNextItem.setVisible(nextVisible);
		
	}
	
	/**
	 * The slice starts at currentResIndex and holds up to 9 options; with 20 options at index 18
	 * only 20 - 18 = 2 are shown.
	 */
	public void loadControlResourcesByResIndex(int resIndex) {

		judgeNextPrevButtonDisplayOrNot();
		
		int displayResNumber = 9;
		if ((currentResList.size() - currentResIndex) < displayResNumber) {
			displayResNumber = currentResList.size() - currentResIndex;
		}
		
		ArrayList<ResourceDO> tempList = new ArrayList<ResourceDO>();
		
		for (int i = 0; i < displayResNumber; i++) {
			tempList.add(currentResList.get(currentResIndex + i));
		}
		
		batchSprite.showItems(tempList);
	}
	
	/**
	 * Applies filePath to the body part chosen by the current type key; gSprite must already exist
	 * from loadGameResources. A key with no branch changes nothing.
	 */
	public void setGirlOutlook(String filePath) {
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.sub_button);
		String key = keys.get(currentTypeIndex);
		if (key.equals(GameConstants.RESOURCE_TYPE_BODY_COLOR)) {
			gSprite.setSkinColorName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_CLOTH)) {
			gSprite.setClothName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_BLUSH)) {
			gSprite.setBlushName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_HAIR)) {
			gSprite.setHairName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_LIP)) {
			gSprite.setLipName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_PUPIL)) {
			gSprite.setPupilName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_EYELASH)) {
			gSprite.setEyeLashName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_EYEBROW)) {
			gSprite.setEyeBrowName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_EYESHADOW)) {
			gSprite.setEyeShadowName(filePath);
		} else if (key.equals(GameConstants.RESOURCE_TYPE_ACCESSORY)) {
			gSprite.setAccName(filePath);
		}
	}
	
	/**
	 * Builds the girl from the saved outfit when one exists, otherwise from the default images.
	 * gameLayer must be set beforehand because the sprite is added to it.
	 */
	public void loadGameResources() {
		
		GameInfoDO info = GameSharedService.getInstance().getGameInfo();
		if (info != null) {
			gSprite = GirlSprite.spriteWithFilePath(info.getSkinColorName());
			gSprite.setClothName(info.getClothName());
			gSprite.setBlushName(info.getBlushName());
			
			gSprite.setHairName(info.getHairName());
			gSprite.setLipName(info.getLipName());
			gSprite.setEyeLashName(info.getEyeLashName());
			gSprite.setPupilName(info.getPupilName());
			gSprite.setEyeBrowName(info.getEyeBrowName());
			gSprite.setEyeShadowName(info.getEyeShadowName());
			gSprite.setAccName(info.getAccName());
		} else {
			gSprite = GirlSprite.spriteWithFilePath("fs.png");
			gSprite.setClothName("yupao.png");
			gSprite.setBlushName("sh.png");
			gSprite.setHairName("toufa.png");
			gSprite.setLipName("zc.png");
			gSprite.setEyeLashName("jm.png");
			gSprite.setPupilName("yj.png");
			gSprite.setEyeBrowName("mem.png");
			gSprite.setEyeShadowName("yay.png");
			gSprite.setAccName("ps.png");
		}
		
		// Cleared after reading, so later rebuilds fall back to the defaults unless saveGirlInfo
		// runs again.
		GameSharedService.getInstance().setGameInfo(null);
		
		// Anchored at the bottom-left so done and continuePlay can shift it by fixed offsets.
		gSprite.setAnchorPoint(0f, 0f);
		gSprite.setPosition(0f, 0f);
		if (info != null) {
			// The saved outfit opens the last stage, where done() has shifted the girl.
			gSprite.setPosition(30f, -10f);
		}
		
		
		gameLayer.addChild(gSprite);
		
		
	}
	
	
	/**
	 * Fills one list per key: simple sets give resNumber - 1 options, so 10 gives 9 and the
	 * accessory count of 18 gives 17; the hair, lip and eyelash sets give three variants per
	 * number, 9 × 3 = 27 options.
	 */
	private void initResData() {
		initKeys();
		addResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_BODY_COLOR, "fs", 10);
		
		addComplexResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_HAIR, "toufa", 10);
		
		addResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_BLUSH, "sh", 10);
		
		addComplexResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_LIP, "zc", 10);
		
		addResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_ACCESSORY, "ps", 18);
		
		addClothResources();
		
		addComplexResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_EYELASH, "jm", 10);
		
		addResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_EYEBROW, "mem", 10);
		
		addResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_EYESHADOW, "yay", 10);
		
		addResourceListByKeyAndPrefix(GameConstants.RESOURCE_TYPE_PUPIL, "yj", 10);
	}
	
	private void initKeys() {
		keys.add(GameConstants.RESOURCE_TYPE_BODY_COLOR);
		keys.add(GameConstants.RESOURCE_TYPE_CLOTH);
		keys.add(GameConstants.RESOURCE_TYPE_HAIR);
		keys.add(GameConstants.RESOURCE_TYPE_BLUSH);
		keys.add(GameConstants.RESOURCE_TYPE_LIP);
		keys.add(GameConstants.RESOURCE_TYPE_PUPIL);
		keys.add(GameConstants.RESOURCE_TYPE_EYELASH);
		keys.add(GameConstants.RESOURCE_TYPE_EYEBROW);
		keys.add(GameConstants.RESOURCE_TYPE_EYESHADOW);
		keys.add(GameConstants.RESOURCE_TYPE_ACCESSORY);
	}
	
	/**
	 * Cloth images number their variants 1 to 3 rather than 0 to 2, so they get their own builder:
	 * 9 × 3 = 27 options, yupao1_1.png through yupao9_3.png.
	 */
	private void addClothResources() {
		ArrayList<ResourceDO> resList = new ArrayList<ResourceDO>();
		
		for (int i = 1; i < 10; i++) {
			for (int j = 1; j <= 3; j++) {
				ResourceDO resDO = new ResourceDO();
				resDO.setBigImageName("yupao" + i + "_" + j + ".png");
				resDO.setSmallImageName("s_yupao" + i + "_" + j + ".png");
				resList.add(resDO);
			}
		}
		
		resMap.put(GameConstants.RESOURCE_TYPE_CLOTH, resList);
	}
	
	/**
	 * Each base number i from 1 to resNumber - 1 gets variants 0, 1 and 2; with toufa and 10 this
	 * yields toufa1_0.png to toufa9_2.png, each paired with an s_ small image.
	 */
	private void addComplexResourceListByKeyAndPrefix(String key, String prefix, int resNumber) {
		ArrayList<ResourceDO> resList = new ArrayList<ResourceDO>();
		for (int i = 1; i < resNumber; i++) {
			for (int j = 0; j < 3; j++) {
				ResourceDO resDO = new ResourceDO();
				resDO.setBigImageName(prefix + i + "_" + j + ".png");
				resDO.setSmallImageName("s_" + prefix + i + "_" + j + ".png");
				resList.add(resDO);
			}
			
		}
		resMap.put(key, resList);
	}
	
	/**
	 * Names run from prefix1.png to prefix(resNumber - 1).png, so a count of 10 gives 9 entries;
	 * the s_ name is the small image shown in the grid.
	 */
	private void addResourceListByKeyAndPrefix(String key, String prefix, int resNumber) {
		ArrayList<ResourceDO> resList = new ArrayList<ResourceDO>();
		for (int i = 1; i < resNumber; i++) {
			
				ResourceDO resDO = new ResourceDO();
				resDO.setBigImageName(prefix + i + ".png");
				resDO.setSmallImageName("s_" + prefix + i + ".png");
				resList.add(resDO);
			
			
		}
		resMap.put(key, resList);
	}
	

	/**
	 * Swipe tracking: startMove is set on the first move event of a drag, and startMovingPoint
	 * keeps where it began, in this layer's node space.
	 */
	private boolean startMove;
	private CGPoint startMovingPoint;
	
	public boolean ccTouchesMoved(MotionEvent event) {
	
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		location = convertToNodeSpace(location);
		
		// Only the first move of a drag is recorded; later moves leave the start point fixed.
		if (!startMove) {
			startMove = true;
			startMovingPoint = location;
		}
		
		return super.ccTouchesMoved(event);
	}
	
	public boolean ccTouchesCancelled(MotionEvent event) {
		startMove = false;
		return super.ccTouchesCancelled(event);
	}
	
	/**
	 * A drag that ends more than 20 units left of its start pages forward and more than 20 right
	 * pages back, each only when the matching arrow is visible, so swipes can't page past either
	 * end. Taps with no move event do nothing here.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		PoolHolder holder = PoolHolder.getInstance();
		OneClassPool<CGPoint> pointPool = holder.getCGPointPool();
		// local is taken from the shared point pool and filled in place by convertToNodeSpace.
		CGPoint local = pointPool.get();
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		convertToNodeSpace(location.x, location.y, local);
		
		if (startMove) {
			startMove = false;
			if (local.x < (startMovingPoint.x - 20)) {
				if (resNextItem.getVisible()) {
					showNextBatchEffects(null);
				}
				
			} else if (local.x > (startMovingPoint.x + 20)) {
				if (resPrevItem.getVisible()) {
					showPrevBatchEffects(null);
				}
			}
		}
		
		return super.ccTouchesEnded(event);
	}
	
	
	/**
	 * Reads a w by h block of the GL framebuffer and turns it into an ARGB Bitmap. GL rows start
	 * at the bottom, so row i is written to row h - i - 1, and the lowest and third bytes of each
	 * int are swapped to match the Bitmap channel order.
	 */
	public Bitmap savePixels(int x, int y, int w, int h, GL10 gl)
    {
         int b[] = new int[w*h];
         int bt[] = new int[w*h];
         IntBuffer ib = IntBuffer.wrap(b);
         ib.position(0);
         gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

         for(int i=0, k=0; i<h; i++, k++)
         {//remember, that OpenGL bitmap is incompatible with Android bitmap
          //and so, some correction need.        
             for(int j=0; j<w; j++)
             {
                 int pix=b[i*w+j];
                 // Example: 0xFF112233 gives pb = 0x11 and pr = 0x330000, so the result is
                 // 0xFF332211, with the top and second bytes unchanged.
                 int pb=(pix>>16)&0xff;
                 int pr=(pix<<16)&0x00ff0000;
                 int pix1=(pix&0xff00ff00) | pr | pb;
                 bt[(h-k-1)*w+j]=pix1;
             }
         }
         return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
    }
	
	/**
	 * Shows or hides every child except the panel, together with this layer's touch handling.
	 * Every child of the grid is treated as an OptionSprite with its own touch delegate; each is
	 * removed first and re-added only when showing, so hidden options take no taps and a delegate
	 * is not added twice.
	 */
	public void setUIChildrenVisible(boolean visible) {
		setIsTouchEnabled(visible);
		for (CCNode node : getChildren()) {
			if (node != bgSprite) {
				node.setVisible(visible);
				if (node == batchSprite) {
					for (CCNode subNode : batchSprite.getChildren()) {
						OptionSprite optionSprite = (OptionSprite)subNode;
						try {
							CCTouchDispatcher.sharedDispatcher().removeDelegate(optionSprite);
							if (visible) {
								// Priority 0 with false leaves the touch unswallowed, so other
								// delegates still receive it.
								CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(optionSprite, 0, false);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}
			}
			
			
		}
	}
	
	/**
	 * Captures the whole window from the director's GL context into the shared service, where
	 * saveImageAsFile and sendEmail read it.
	 */
	public void saveImage() {
		GL10 gl = CCDirector.gl;
		Bitmap bitmap = savePixels(0,0,(int)CCDirector.sharedDirector().winSize().width,(int)CCDirector.sharedDirector().winSize().height, gl);
		GameSharedService.getInstance().setSavedImage(bitmap);
	}
	
	/**
	 * Plays cldh1 to cldh4 at 0.2 seconds each, 0.8 seconds in all; false keeps the last frame
	 * instead of restoring the original, so the panel stays on cldh4.
	 */
	public CCAnimate startAnimate() {
		CCAnimation animation = CCAnimation.animation("start", 0.2f);
		
		for (int i = 1; i < 5; i++) {
			animation.addFrame(CCTextureCache.sharedTextureCache().addImage("cldh" + i + ".png"));
		}
		
		return CCAnimate.action(animation, false);
		
	}
	
	/**
	 * Same frames backwards, ending on cldh1, the image the constructor starts the panel with.
	 */
	public CCAnimate finishAnimate() {
		CCAnimation animation = CCAnimation.animation("start", 0.2f);
		
		for (int i = 4; i > 0; i--) {
			animation.addFrame(CCTextureCache.sharedTextureCache().addImage("cldh" + i + ".png"));
		}
		
		return CCAnimate.action(animation, false);
		
	}
	
	
	/**
	 * Puts the layer straight into the finish stage with no animation or capture: controls hidden,
	 * finish menus added and code 1 sent.
	 */
	public void jumpToLastStage() {
		
		setUIChildrenVisible(false);
		addProcessMenu();
		setADHidden(true);
		
	}
	
	/**
	 * Sends code 1 when hidden is true and 4 otherwise to the activity's handler; with no app set
	 * on the director nothing is sent.
	 */
	public void setADHidden(boolean hidden) {
		Message message = new Message();
		if (hidden) {
			message.what = 1;
		} else {
			message.what = 4;
		}
		
		if (CCDirector.theApp != null) {
			((MainMenuActivity)CCDirector.theApp).handler.sendMessage(message);	
		}
		
	}
	
	
	/**
	 * Enters the finish stage: hides the controls at once, then plays the closing animation,
	 * captures the screen and adds the finish menus, in that order. Meanwhile the girl moves 30
	 * right and 10 down over 0.3 seconds.
	 */
	public void done(Object obj) {
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.sub_button);
		
		setADHidden(true);
		
		setUIChildrenVisible(false);
		
		CCCallFunc func = CCCallFunc.action(this, "saveImage");
		
		CCCallFunc func1 = CCCallFunc.action(this, "addProcessMenu");
		
		// saveImage follows finishAnimate so the capture shows the finished panel frame, and
		// addProcessMenu comes after it so the new buttons are not in the picture.
		CCSequence seq = CCSequence.actions(finishAnimate(), func, func1);
		
		bgSprite.runAction(seq);
		
		CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.make(gSprite.getPosition().x + 30, gSprite.getPosition().y - 10));
		
		gSprite.runAction(move);
		
	}
	
	
	public Context getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(Context mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Without external storage only an alert is shown; otherwise the captured image is written
	 * under a name made of date and time fields run together with no separators, ending in
	 * Princess.jpg, and an alert reports success or failure.
	 */
	public void saveImageAsFile(Object obj) {
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.main_button);
		
		if (!GameUtil.isSdCardExists()) {
			showAlertWithText(CCDirector.sharedDirector().getActivity().
					getString(R.string.ALERT_SAVE_NO_SD_CARD));
		} else {
		
			Date date = new Date();
			// Date.getYear counts from 1900 and getMonth from 0, and the fields are not
			// zero-padded.
			String fileName = date.getYear() + "" + date.getMonth() + 
			date.getDate() + "" + date.getHours() + "" + date.getMinutes() + "" + date.getSeconds() + "Princess.jpg";
			
			try {
				GameUtil.saveFile(GameSharedService.getInstance().getSavedImage(), fileName);
				showAlertWithText(CCDirector.sharedDirector().getActivity().
						getString(R.string.ALERT_SAVE_SUCCESS));
			} catch (IOException e) {
				showAlertWithText(CCDirector.sharedDirector().getActivity().
						getString(R.string.ALERT_SAVE_FAILED));
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Leaves the finish stage: removes the menus created by addProcessMenu, sends code 4, plays
	 * the opening animation before showing the controls, and moves the girl back 30 left and 10 up
	 * over 0.6 seconds, undoing the shift from done.
	 */
	public void continuePlay(Object obj) {
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.sub_button);
		
		setADHidden(false);
		
		continueMenu.removeFromParentAndCleanup(true);
		processMenu.removeFromParentAndCleanup(true);
		
		CCCallFunc func = CCCallFunc.action(this, "showUISprites");
		CCSequence sq = CCSequence.actions(startAnimate(), func);
		bgSprite.runAction(sq);
		
		CCMoveTo move = CCMoveTo.action(0.6f, CGPoint.make(gSprite.getPosition().x - 30, gSprite.getPosition().y + 10));
		
		gSprite.runAction(move);
				
	}
	
	
	public void showUISprites() {
		setUIChildrenVisible(true);
	}
	
	
	/**
	 * Builds the finish-stage menus: save and mail side by side, 20 apart, near the bottom right,
	 * and the back button in the top-right corner. continuePlay removes both, so they exist only
	 * while the finish stage is shown.
	 */
	public void addProcessMenu() {
		
		MenuLabelImageItem saveItem = MenuLabelImageItem.imageTextItem("xc_ic-hd.png", "xc_ic1-hd.png", this, "saveImageAsFile", 
				CCDirector.theApp.getString(R.string.BUTTON_SD_CARD),14);
		saveItem.getLabel().setPosition(saveItem.getContentSize().width / 2, 10);
		saveItem.getLabel().setColor(ccColor3B.ccBLACK);
		
		
		MenuLabelImageItem continueItem = MenuLabelImageItem.imageTextItem("sv_btn.png", "sv_btn1.png", this, "continuePlay", 
				CCDirector.theApp.getString(R.string.BUTTON_BACK), 16);
		
		MenuLabelImageItem mailItem = MenuLabelImageItem.imageTextItem("mail_ic-hd.png", "mail_ic1-hd.png", this, "sendEmail", 
				CCDirector.theApp.getString(R.string.BUTTON_MAIL),14);
		mailItem.getLabel().setPosition(saveItem.getContentSize().width / 2, 10);
		mailItem.getLabel().setColor(ccColor3B.ccBLACK);
		
		processMenu = CCMenu.menu(saveItem, mailItem);
		processMenu.setPosition(targetWidth - 100, saveItem.getContentSize().height / 2 + 10);
		processMenu.alignItemsHorizontally(20);
		addChild(processMenu);
		
		continueMenu = CCMenu.menu(continueItem);
		continueMenu.setPosition(targetWidth - continueItem.getContentSize().width / 2 - 10 ,
				targetHeight - continueItem.getContentSize().height / 2 - 10);
		continueMenu.alignItemsHorizontally();
		addChild(continueMenu);
	}
	
	
	/**
	 * Stores the current outfit and writes the captured image to a temporary file before asking
	 * the activity, with code 3, to send it. If the write fails, the failure is shown and nothing
	 * is sent.
	 */
	public void sendEmail(Object obj) {
		GameSoundEngine.sharedEngine().playEffect(mainActivity, R.raw.main_button);
		
		if (!GameUtil.isSdCardExists()) {
			showAlertWithText(CCDirector.sharedDirector().getActivity().
					getString(R.string.ALERT_SAVE_NO_SD_CARD));
		} else {
			// The stored outfit is what the constructor checks and loadGameResources restores, so
			// a rebuilt layer reopens in the finish stage with this look.
			saveGirlInfo();
			try {
				GameUtil.saveFile(GameSharedService.getInstance().getSavedImage(), GameConstants.TEMP_FILE_URL);
			} catch (IOException e) {
				showAlertWithText(CCDirector.sharedDirector().getActivity().
						getString(R.string.ALERT_SAVE_FAILED));
				e.printStackTrace();
				return;
			}
			Message message = new Message();
			message.what = 3;
			((MainMenuActivity)mainActivity).handler.sendMessage(message);
		}
	}
	
	
	public void shareToFacebook(Object obj) {
	
	}
	
	/**
	 * Copies all ten part names from the girl into a new info object and makes it the shared saved
	 * outfit; gSprite must exist.
	 */
	public void saveGirlInfo() {
		GameInfoDO info = new GameInfoDO();
		info.setAccName(gSprite.getAccName());
		info.setBlushName(gSprite.getBlushName());
		info.setClothName(gSprite.getClothName());
		info.setEyeBrowName(gSprite.getEyeBrowName());
		info.setEyeLashName(gSprite.getEyeLashName());
		info.setEyeShadowName(gSprite.getEyeShadowName());
		info.setHairName(gSprite.getHairName());
		info.setLipName(gSprite.getLipName());
		info.setPupilName(gSprite.getPupilName());
		info.setSkinColorName(gSprite.getSkinColorName());
		
		GameSharedService.getInstance().setGameInfo(info);
		
	}
	
	/**
	 * Alerts go through the handler as code 2 with the text under the key alert; mainActivity must
	 * be set and be a MainMenuActivity, or the cast fails.
	 */
	public void showAlertWithText(String text) {
		Message message = new Message();
		message.what = 2;
		Bundle data = new Bundle();
		data.putString("alert", text);
		message.setData(data);
		((MainMenuActivity)mainActivity).handler.sendMessage(message);
	}
	
}
