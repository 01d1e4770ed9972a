/*
 * Builds a dress-up character from a base skin image and ten part sprites, each added with a
 * z-order equal to its tag. Each setter stores the new image name and swaps the matching sprite's
 * texture from the shared texture cache; the base sprite's own texture is the skin. Changing the
 * accessory also decides, from a fixed list of names, whether it draws above or below the hair.
 * Every setter needs the part sprites that the constructor creates.
 */
package com.g6677.android.sbp.sprite;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

/**
 * <p>人物的形象
 * <p>色彩渲染层</p>
 * <li>0衣服:yupao.png      zIndex=0
 * <li>1腮红:sh.png         zIndex=1
 * <li>2眼影:yay.png        zIndex=2
 * <li>3眼睛:yb.png         zIndex=3
 * <li>4瞳孔:yj.png         zIndex=4
 * <li>5眼睫毛:jm.png        zIndex=5
 * <li>6眉毛:mem.png        zIndex=6
 * <li>7嘴唇:zc.png         zIndex=7
 * <li>8头发:toufa.png      zIndex=8 (饰品不在上层时为9)
 * <li>9饰品:ps.png         zIndex=9 (饰品不在上层时为8)
 * */

public class GirlSprite extends CCSprite {
	
	//子部件
	private CCSprite eyeSprite;
	private CCSprite clothSprite;
	private CCSprite blushSprite;
	private CCSprite hairSprite;
	private CCSprite lipSprite;
	private CCSprite eyeLashSprite;
	private CCSprite pupilSprite;
	private CCSprite eyeBrowSprite;
	private CCSprite eyeShadowSprite;
	private CCSprite accSprite;
	//子部件名称
	private String skinColorName;
	private String clothName;
	private String hairName;
	private String lipName;
	private String blushName;
	private String eyeLashName;
	private String pupilName;
	private String eyeBrowName;
	private String eyeShadowName;
	private String accName;
	//显示在头发上层的饰品列表
	private ArrayList<String> topAccList;
	

	public String getSkinColorName() {
		return skinColorName;
	}

	/**
	 * Replaces the base texture that the parts are drawn over; the parts keep the positions
	 * computed from the original image height.
	 */
	public void setSkinColorName(String skinColorName) {
		this.skinColorName = skinColorName;		
		setTexture(CCTextureCache.sharedTextureCache().addImage(skinColorName));
	}

	public String getClothName() {
		return clothName;
	}
//衣服
	public void setClothName(String clothName) {
		// Each part setter works the same way: it stores the name for the getter, then loads or
		// reuses the cached texture for that name and assigns it, leaving the part's anchor,
		// position and z-order unchanged.
		this.clothName = clothName;
		clothSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(clothName));
	}

	public String getHairName() {
		return hairName;
	}
//头发
	public void setHairName(String hairName) {
		this.hairName = hairName;
		hairSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(hairName));
	}

	public String getLipName() {
		return lipName;
	}
//嘴唇
	public void setLipName(String lipName) {
		this.lipName = lipName;
		lipSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(lipName));
	}

	public String getBlushName() {
		return blushName;
	}
//腮红
	public void setBlushName(String blushName) {
		this.blushName = blushName;
		blushSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(blushName));
	}

	public String getEyeLashName() {
		return eyeLashName;
	}
//睫毛
	public void setEyeLashName(String eyeLashName) {
		this.eyeLashName = eyeLashName;
		eyeLashSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(eyeLashName));	
	}

	public String getPupilName() {
		return pupilName;
	}
//瞳孔
	public void setPupilName(String pupilName) {
		this.pupilName = pupilName;
		pupilSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(pupilName));
	}

	public String getEyeBrowName() {
		return eyeBrowName;
	}
//眉毛
	public void setEyeBrowName(String eyeBrowName) {
		this.eyeBrowName = eyeBrowName;
		eyeBrowSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(eyeBrowName));
	}

	public String getEyeShadowName() {
		return eyeShadowName;
	}
//眼影
	public void setEyeShadowName(String eyeShadowName) {
		this.eyeShadowName = eyeShadowName;
		eyeShadowSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(eyeShadowName));
	}

	public String getAccName() {
		return accName;
	}
//饰品
	public void setAccName(String accName) {
		this.accName = accName;
		accSprite.setTexture(CCTextureCache.sharedTextureCache().addImage(accName));
		
		// The else belongs to the inner if. A name in topAccList puts hair at z 8 and the
		// accessory at 9, so ps4.png draws above the hair. Any other name, such as ps2.png, puts
		// the accessory at 8, under the hair at 9. The constructor creates both sprites, so the
		// outer test passes once it has run.
		if(hairSprite!=null&accSprite!=null)
		if(topAccList.contains(accName))
		{
			reorderChild(hairSprite, 8);
			reorderChild(accSprite, 9);
		}else
		{
			reorderChild(hairSprite, 9);
			reorderChild(accSprite, 8);
		}
	}

	/**
	 * Returns a GirlSprite typed as CCSprite; callers that need the part setters must cast it or
	 * use spriteWithFilePath.
	 */
	public static CCSprite sprite(String filePath){
		return spriteWithFilePath(filePath);
	}
	
	public static GirlSprite spriteWithFilePath(String filePath){
		return new GirlSprite(filePath);
	}
	
	public GirlSprite(String normalFilePath) {
		super(normalFilePath);
		
		skinColorName = normalFilePath;
		
		// Default part images, shown until the matching setter runs.
		eyeSprite = CCSprite.sprite("yb.png");
		clothSprite = CCSprite.sprite("yupao.png");
		blushSprite = CCSprite.sprite("sh.png");
		hairSprite = CCSprite.sprite("toufa.png");
		lipSprite = CCSprite.sprite("zc.png");
		eyeLashSprite = CCSprite.sprite("jm.png");
		pupilSprite = CCSprite.sprite("yj.png");
		eyeBrowSprite = CCSprite.sprite("mem.png");
		eyeShadowSprite = CCSprite.sprite("yay.png");
		accSprite = CCSprite.sprite("ps.png");
		
		// Anchor (0,1) puts each part's top-left corner at its position, and each y is the base
		// height minus an offset, so offsets are measured down from the top edge; for example, the
		// cloth's corner is at x 0, 116 units below the top.
		clothSprite.setAnchorPoint(0, 1);
		clothSprite.setPosition(0, getContentSize().height - 116);
			
		eyeSprite.setAnchorPoint(0, 1);
		eyeSprite.setPosition(80, getContentSize().height - 85);
			
		pupilSprite.setAnchorPoint(0, 1);
		pupilSprite.setPosition(85, getContentSize().height - 89);
		
		eyeBrowSprite.setAnchorPoint(0, 1);
		eyeBrowSprite.setPosition(73, getContentSize().height - 76);
		
		hairSprite.setAnchorPoint(0, 1);
		hairSprite.setPosition(35, getContentSize().height -28);
		
		lipSprite.setAnchorPoint(0, 1);
		lipSprite.setPosition(96, getContentSize().height - 118);
		
		blushSprite.setAnchorPoint(0, 1);
		blushSprite.setPosition(66, getContentSize().height - 64);
		
		eyeLashSprite.setAnchorPoint(0, 1);
		eyeLashSprite.setPosition(72, getContentSize().height - 82);
		
		eyeShadowSprite.setAnchorPoint(0, 1);
		eyeShadowSprite.setPosition(66, getContentSize().height - 80);
		
		accSprite.setAnchorPoint(0, 1);
		accSprite.setPosition(19, getContentSize().height);
			
		// The second argument is the z-order and the third the tag; higher z draws on top.
		addChild(clothSprite,0,0);
		
		addChild(blushSprite,1,1);
		
		addChild(eyeShadowSprite,2,2);
		
		addChild(eyeSprite,3,3);
		
		addChild(pupilSprite,4,4);
		
		addChild(eyeLashSprite,5,5);
		
		addChild(eyeBrowSprite,6,6);
		
		addChild(lipSprite,7,7);
		
		// Hair starts at 8 and the accessory at 9, so the default accessory is drawn over the hair
		// until setAccName reorders them.
		addChild(hairSprite,8,8);
		
		addChild(accSprite,9,9);
		
		// Accessories drawn above the hair; setAccName matches names exactly, including the .png
		// suffix.
		topAccList = new ArrayList<String>();
		topAccList.add("ps1.png");
		topAccList.add("ps4.png");
		topAccList.add("ps5.png");
		topAccList.add("ps9.png");
		topAccList.add("ps10.png");
		topAccList.add("ps13.png");
		topAccList.add("ps15.png");
		topAccList.add("ps17.png");
		topAccList.add("ps18.png");
		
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
