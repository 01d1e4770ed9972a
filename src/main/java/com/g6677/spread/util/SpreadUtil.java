/*
 * Static helpers that read identity values from a Context, the platform build and the default
 * Locale: package name, version name, wifi MAC, secure device id, model, language and country.
 * Each call reads the value afresh, and nothing is cached between calls.
 */
package com.g6677.spread.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

public class SpreadUtil {

	public static String getAppID(Context ctx) {
		return ctx.getPackageName();
	}

	/**
	 * The manifest's versionName, or an empty string when the package cannot be looked up.
	 */
	public static String getAppVersion(Context ctx) {
		String version = "";
		try {
			version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Needs ACCESS_WIFI_STATE. Returns an empty string when wifi gives no address.
	 */
	public static String getWifiMac(Context ctx) {
		// mac stays null when there is no wifi manager, no connection info or no address, and is
		// then turned into an empty string so callers get a string.
		String mac = null;
		WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		}
		if (mac == null) {
			mac = "";
		}
		return mac;
	}

	public static String getDeviceID(Context ctx) {
		// Reads the secure setting for the device's id through the context's content resolver.
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getSystemLanguage() {
		// The language code of the default locale, such as "ja" when the default is
		// Locale.JAPANESE, and the same for the country below.
		return Locale.getDefault().getLanguage();
	}

	public static String getSystemCountry() {
		return Locale.getDefault().getCountry();
	}
}
