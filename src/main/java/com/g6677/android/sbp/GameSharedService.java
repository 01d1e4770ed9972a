/*
 * Lazily created process-wide singleton that carries a bitmap and the current GameInfoDO between
 * callers. getInstance is synchronized so that two first calls from different threads still create
 * only one instance.
 */
package com.g6677.android.sbp;

import android.graphics.Bitmap;

import com.g6677.android.sbp.data.GameInfoDO;

public class GameSharedService {
	private static GameSharedService INSTANCE = null;
	
	private Bitmap savedImage;
	
	/**
	 * Null until a caller sets it; while it is non-null, MainMenuActivity.onResume switches to the
	 * game scene.
	 */
	private GameInfoDO gameInfo;
	
	public Bitmap getSavedImage() {
		return savedImage;
	}

	public void setSavedImage(Bitmap savedImage) {
		this.savedImage = savedImage;
	}

	public GameInfoDO getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfoDO gameInfo) {
		this.gameInfo = gameInfo;
	}

	private GameSharedService() {
		
	};
	
	public static synchronized GameSharedService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GameSharedService();
		}
		return INSTANCE;
	}
}
