/*
 * Supplies UI strings in Japanese or English under shared keys such as ok and wait. The create
 * methods build fresh maps, while lookups read the maps held by the PubShareService singleton and
 * choose one by system language.
 */
package com.g6677.spread.util;

import com.g6677.spread.service.PubShareService;

import java.util.HashMap;

/**
 * 
 * 目前只处理日文，其余都为英文。
 *
 */
public class LanguageUtil {

	/**
	 * Keys must match the English map.
	 */
	public static HashMap<String, String> createJapaneseMap() {
		HashMap<String, String> jaMap = new HashMap<String, String>();

		jaMap.put("ok", "はい");
		jaMap.put("cancel", "キャンセル");
		jaMap.put("wait", "しばらくお待ち下さい...");
		jaMap.put("loading", "読み込み中");
		jaMap.put("updateToVersion", "バージョン更新:");
		return jaMap;
	}

	public static HashMap<String, String> createEnglishMap() {
		HashMap<String, String> enMap = new HashMap<String, String>();

		enMap.put("ok", "OK");
		enMap.put("cancel", "Cancel");
		enMap.put("wait", "Please wait...");
		enMap.put("loading", "Loading");
		enMap.put("updateToVersion", "Update to version: ");
		return enMap;
	}

	/**
	 * Only the exact code "ja" selects Japanese; any other code uses English.
	 */
	public static String getStringByKey(String key) {
		String result = null;
		if (SpreadUtil.getSystemLanguage().equals("ja")) {
			result = getJapaneseStringByKey(key);
		} else {
			result = getEnglishStringByKey(key);
		}
		return result;
	}

	/**
	 * A key absent from the map comes back as itself, so "retry" with no entry returns "retry";
	 * the English lookup behaves the same.
	 */
	public static String getJapaneseStringByKey(String key) {
		String result = PubShareService.getInstance().getJaLanguageMap().get(key);
		if (result == null) {
			result = key;
		}
		return result;
	}

	public static String getEnglishStringByKey(String key) {
		String result = PubShareService.getInstance().getEnLanguageMap().get(key);
		if (result == null) {
			result = key;
		}
		return result;
	}

}
