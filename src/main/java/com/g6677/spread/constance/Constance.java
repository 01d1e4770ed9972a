package com.g6677.spread.constance;

public class Constance {
	/**
	 * Both addresses end where NetService appends "appId=...". The backup is used once the main
	 * server has failed (see PubShareService).
	 */
	public static final String SPREAD_SERVER_ADDRESS = "http://localhost:18080/spread?";
	/**
	 * The two ports differ, so tests can run main and backup servers side by side.
	 */
	public static final String SPREAD_SERVER_BACKUP_ADDRESS = "http://localhost:18081/spread?";
}
