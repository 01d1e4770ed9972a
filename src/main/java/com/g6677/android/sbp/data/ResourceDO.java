package com.g6677.android.sbp.data;

/**
 * One item a player can choose: the image put on the girl and its icon in the grid.
 */
public class ResourceDO {
	
	/**
	 * Both are image file names, and each stays null until it is set.
	 */
	private String bigImageName;
	
	private String smallImageName;

	public String getBigImageName() {
		return bigImageName;
	}

	public void setBigImageName(String bigImageName) {
		this.bigImageName = bigImageName;
	}

	public String getSmallImageName() {
		return smallImageName;
	}

	public void setSmallImageName(String smallImageName) {
		this.smallImageName = smallImageName;
	}
}
