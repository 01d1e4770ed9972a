package com.g6677.spread.service;

import com.g6677.spread.util.LanguageUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Observable;

/**
 * The SDK's shared state, one per process. Observers are told when a new answer of the server
 * arrives; the answer is passed to update() as its argument.
 */
public class PubShareService extends Observable {
	private static PubShareService instance;

	/**
	 * Both word maps are built once, on the first getInstance.
	 */
	private HashMap<String, String> jaLanguageMap;
	private HashMap<String, String> enLanguageMap;
	private boolean shouldUseBackupUrl;
	private JSONObject spreadInfo;

	private PubShareService() {
		jaLanguageMap = LanguageUtil.createJapaneseMap();
		enLanguageMap = LanguageUtil.createEnglishMap();
	}

	/**
	 * Synchronized so that threads racing on the first call share one instance.
	 */
	public static synchronized PubShareService getInstance() {
		if (instance == null) {
			instance = new PubShareService();
		}
		return instance;
	}

	public HashMap<String, String> getJaLanguageMap() {
		return jaLanguageMap;
	}

	public HashMap<String, String> getEnLanguageMap() {
		return enLanguageMap;
	}

	/**
	 * True once the main server has failed; NetService then builds its requests on the backup
	 * address.
	 */
	public boolean isShouldUseBackupUrl() {
		return shouldUseBackupUrl;
	}

	public void setShouldUseBackupUrl(boolean shouldUseBackupUrl) {
		this.shouldUseBackupUrl = shouldUseBackupUrl;
	}

	/**
	 * The last answer of the server, or null while none has come.
	 */
	public JSONObject getSpreadInfo() {
		return spreadInfo;
	}

	public void setSpreadInfo(JSONObject spreadInfo) {
		this.spreadInfo = spreadInfo;
		// Observable notifies only after setChanged, so without it the waiting observers would
		// never hear the answer.
		setChanged();
		// Observers may remove themselves during this call, because Observable notifies a copy of
		// its list.
		notifyObservers(spreadInfo);
	}
}
