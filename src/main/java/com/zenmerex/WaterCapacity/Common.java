/*
 * Static page numbers and a country code, written and read by several screens and by SimpleGame.
 */
package com.zenmerex.WaterCapacity;

// State that SimpleGame shares with the game.
public class Common {
	// a page request posted for SimpleGame's poller
	public static int NowPageActive;
	// the option page that OptionActive opens
	public static int NowOptionSet;
	// the page shown, read by the Back key
	public static int NowPage;
	/**
	 * Upper-cased network country code: the tests report "kr" and expect "KR" here.
	 */
	public static String m_Country;
}
