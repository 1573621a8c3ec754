package com.app.utils;

/**
 * The native-ad unit of each slot. The ids are not part of the source; the ad stand-in serves
 * no ad whatever they hold.
 */
public class AdUnitIds {
	public static String adUnitId1 = "";
	public static String adUnitId2 = "";
	public static String adUnitId3 = "";
	public static String adUnitId4 = "";
}
