/*
 * String keys for the app's settings. Each ADMOB_* and FB_* ID key names an ad unit ID that
 * AdsUtils reads from the ADS_PREFS preferences file.
 */
package com.mitedex.build_stories_new.config;

public class Constants {
    /**
     * Used by AdsUtils as the name of the SharedPreferences file, not as a key inside it.
     */
    public static final String ADS_PREFS = "ADS_PREFS";
    public static final String ADS_COUNTER = "ADS_COUNTER";
    public static final String ADMOB_STATE = "ADMOB_STATE";
    public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID";
    public static final String ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID";
    public static final String FB_STATE = "FB_STATE";
    public static final String FB_BANNER_ID = "FB_BANNER_ID";
    public static final String FB_NATIVE_ID = "FB_NATIVE_ID";
    public static final String FB_INTERSTITIAL_ID = "FB_INTERSTITIAL_ID";
    public static final String ADMOB_RECTANGLE_BANNER_ID = "ADMOB_RECTANGLE_BANNER_ID";
    public static final String GUIDE_NAME = "GUIDE_NAME";
    public static final String GUIDE_TEXT = "GUIDE_TEXT";
}
