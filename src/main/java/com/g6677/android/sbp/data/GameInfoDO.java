/*
 * A serializable record of the player's current selections: a stage number and, for each resource
 * kind listed in GameConstants, the chosen name. Every field has a plain getter and setter with no
 * checks, so names stay null and stage stays 0 until set, and null passes through unchanged. When
 * an instance is stored in GameSharedService, MainMenuActivity.onResume opens the game scene
 * instead of staying on the menu.
 */
package com.g6677.android.sbp.data;

import java.io.Serializable;

public class GameInfoDO implements Serializable {
	/**
	 * Set explicitly so the stream version does not depend on the compiler-computed default.
	 * Removing or retyping fields can still break reading data saved earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	private String skinColorName;
	
	private int stage;
	
	private String clothName;
	
	private String hairName;
	
	private String lipName;
	
	private String blushName;
	
	private String eyeLashName;
	
	private String pupilName;
	
	private String eyeBrowName;
	
	private String eyeShadowName;
	
	private String accName;

	
	
	public String getSkinColorName() {
		return skinColorName;
	}

	public void setSkinColorName(String skinColorName) {
		this.skinColorName = skinColorName;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public String getClothName() {
		return clothName;
	}

	public void setClothName(String clothName) {
		this.clothName = clothName;
	}

	public String getHairName() {
		return hairName;
	}

	public void setHairName(String hairName) {
		this.hairName = hairName;
	}

	public String getLipName() {
		return lipName;
	}

	public void setLipName(String lipName) {
		this.lipName = lipName;
	}

	public String getBlushName() {
		return blushName;
	}

	public void setBlushName(String blushName) {
		this.blushName = blushName;
	}

	public String getEyeLashName() {
		return eyeLashName;
	}

	public void setEyeLashName(String eyeLashName) {
		this.eyeLashName = eyeLashName;
	}

	public String getPupilName() {
		return pupilName;
	}

	public void setPupilName(String pupilName) {
		this.pupilName = pupilName;
	}

	public String getEyeBrowName() {
		return eyeBrowName;
	}

	public void setEyeBrowName(String eyeBrowName) {
		this.eyeBrowName = eyeBrowName;
	}

	public String getEyeShadowName() {
		return eyeShadowName;
	}

	public void setEyeShadowName(String eyeShadowName) {
		this.eyeShadowName = eyeShadowName;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}
}
