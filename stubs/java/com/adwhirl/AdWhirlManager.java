// Stand-in for the AdWhirl SDK's AdWhirlManager: fetches no ad configuration.
package com.adwhirl;

public class AdWhirlManager {
	public static void setConfigExpireTimeout(long timeout) {
	}
}
