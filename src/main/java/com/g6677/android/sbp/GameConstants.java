/*
 * String constants shared across the app: one key for each kind of selectable resource, each equal
 * to its own name, plus the file name of the temporary image.
 */
package com.g6677.android.sbp;

public class GameConstants {
	public static final String RESOURCE_TYPE_BODY_COLOR = "RESOURCE_TYPE_BODY_COLOR";
	public static final String RESOURCE_TYPE_CLOTH = "RESOURCE_TYPE_CLOTH";
	public static final String RESOURCE_TYPE_HAIR = "RESOURCE_TYPE_HAIR";
	public static final String RESOURCE_TYPE_LIP = "RESOURCE_TYPE_LIP";
	public static final String RESOURCE_TYPE_BLUSH = "RESOURCE_TYPE_BLUSH";
	public static final String RESOURCE_TYPE_EYELASH = "RESOURCE_TYPE_EYELASH";
	public static final String RESOURCE_TYPE_EYEBROW = "RESOURCE_TYPE_EYEBROW";
	public static final String RESOURCE_TYPE_PUPIL = "RESOURCE_TYPE_PUPIL";
	public static final String RESOURCE_TYPE_EYESHADOW = "RESOURCE_TYPE_EYESHADOW";
	public static final String RESOURCE_TYPE_ACCESSORY = "RESOURCE_TYPE_ACCESSORY";
	/**
	 * MainMenuActivity.sendEmail appends this directly to GameUtil.ALBUM_PATH with no separator,
	 * so that path must end with one.
	 */
	public static final String TEMP_FILE_URL = ".temp.jpg";
}
