/*
 * Static helpers for a cocos2d game: they size textures and layers against the display, show or
 * hide an ad container, test for files and external storage, and write bitmaps as JPEG. Every
 * scaling method reads the display size from the shared CCDirector. The four layer-placing methods
 * use the fit scale with anchor (0,0), so a layer's position names its bottom-left corner, and
 * getLocationWhenScaleToRightTop undoes the right-top placement for points given in display space.
 */
package com.g6677.android.sbp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import com.g6677.android.sbp.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GameUtil {
	public static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/BubblePrincess/";
	
	/**
	 * The activity's current content view must contain adParentLayout. INVISIBLE keeps the
	 * container's layout space, so neighbouring views do not shift.
	 */
	public static void setAdsViewHidden(Activity activity, boolean isHidden){
		RelativeLayout adsParentLayout = activity.findViewById(R.id.adParentLayout);
		if (isHidden) {
			adsParentLayout.setVisibility(View.INVISIBLE);
		}
		else{
			adsParentLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Scales the texture by its aspect ratio so it covers size, matching the width first and the
	 * height instead when the height falls short. Example: a 200x100 texture in 100x100 first
	 * gives height 50, which is short, so the result is 200x100.
	 */
	public static CGSize getImageSizeInSize(CCTexture2D image, CGSize size){
		float pWidth = size.width;
		float pHeight = image.getHeight() * size.width / image.getWidth();
		
		if (pHeight < size.height) {
			pHeight = size.height;
			pWidth = image.getWidth() * size.height / image.getHeight();
		}
		return CGSize.make(pWidth, pHeight);
	}
	
	/**
	 * Takes the larger axis ratio, so the scaled size covers the whole display and overflows on
	 * one axis. Example: display 800x480 and size 480x320 give ratios 1.667 and 1.5, so 1.667.
	 */
	public static float calculateFillScaleTimes(CGSize size){
		CGSize displaySize = CCDirector.sharedDirector().displaySize();
		float scaleX = displaySize.width / size.width;
		float scaleY = displaySize.height / size.height;
		return scaleX > scaleY ? scaleX : scaleY;
	}
	
	/**
	 * Takes the smaller axis ratio, so the scaled size fits inside the display; the same example
	 * gives 1.5.
	 */
	public static float calculateFitScaleTimes(CGSize size){
		CGSize displaySize = CCDirector.sharedDirector().displaySize();
		float scaleX = displaySize.width / size.width;
		float scaleY = displaySize.height / size.height;
		return scaleX < scaleY ? scaleX : scaleY;
	}
	
	/**
	 * Maps a display point into the local coordinates of a layer placed by scaleLayerToRightTop by
	 * removing the corner offset, then dividing by the scale. Example: display 800x480, size
	 * 480x320, scale 1.5, offset (80, 0); point (200, 100) becomes (80, 66.7).
	 */
	public static CGPoint getLocationWhenScaleToRightTop(CGPoint location, CGSize size){
		CGSize displaySize = CCDirector.sharedDirector().displaySize();
		float scaleTimes = GameUtil.calculateFitScaleTimes(size);
		float x = (location.x / scaleTimes) - ( (displaySize.width - size.width * scaleTimes ) / scaleTimes);
		float y = (location.y / scaleTimes) - ( (displaySize.height - size.height * scaleTimes ) / scaleTimes);
		return CGPoint.make(x, y);
	}
	
	public static void scaleLayerToRightTop(CCLayer layer, CGSize size){
		CGSize displaySize = CCDirector.sharedDirector().displaySize();
		// With anchor (0,0), scaling grows the layer up and right from its position, so the
		// position set below puts its top-right corner on the display's.
		layer.setAnchorPoint(0, 0);
		float scaleTimes = GameUtil.calculateFitScaleTimes(size);
		layer.setScale(scaleTimes);
		layer.setPosition(displaySize.width - size.width * scaleTimes, displaySize.height - size.height * scaleTimes);
	}
	
	public static void scaleLayerToRightbottom(CCLayer layer, CGSize size){
		CGSize displaySize = CCDirector.sharedDirector().displaySize();
		layer.setAnchorPoint(0, 0);
		float scaleTimes = GameUtil.calculateFitScaleTimes(size);
		layer.setScale(scaleTimes);
		layer.setPosition(displaySize.width - size.width * scaleTimes, 0);
	}
	
	public static void scaleLayerToLeftTop(CCLayer layer, CGSize size){
		CGSize displaySize = CCDirector.sharedDirector().displaySize();
		layer.setAnchorPoint(0, 0);
		float scaleTimes = GameUtil.calculateFitScaleTimes(size);
		layer.setScale(scaleTimes);
		layer.setPosition(0, displaySize.height - size.height * scaleTimes);
	}
	
	public static void scaleLayerToLeftbottom(CCLayer layer, CGSize size){
		layer.setAnchorPoint(0, 0);
		layer.setPosition(0, 0);
		float scaleTimes = GameUtil.calculateFitScaleTimes(size);
		layer.setScale(scaleTimes);
	}
	
	/**
	 * True for an existing directory as well as a file.
	 */
	public static boolean directoryOrFileExists(String fileName){
		File file = new File(fileName);
		return file.exists();
	}
	
	// 判断SD卡是否存在
	public static boolean isSdCardExists(){
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
    
	/**
	 * Writes the bitmap as JPEG at quality 80 under ALBUM_PATH, replacing any file with that name.
	 * If mkdirs fails, the failure shows up when the file is created. The stream is closed even if
	 * compress or flush throws.
	 */
	public static void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if(!dirFile.exists()){
			try{
				dirFile.mkdirs();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);  
		myCaptureFile.createNewFile();  
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
			bos.flush();  
		} finally {
			bos.close();
		}
	}
}
