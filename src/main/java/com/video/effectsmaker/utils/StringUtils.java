/*
 * Holds shared string constants: the intent extra keys EFFECT and SAVED_FILE_PATH that
 * BaseActivity uses to hand data to the next screen, the share message parts, and other key names.
 */
package com.video.effectsmaker.utils;

public class StringUtils {
    public static String EFFECT = "effect";
    public static String SAVED_FILE_PATH = "saved_file_path";
    public static String SHARE_TEXT = "Download VMaster";
    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=pink.photo.apps.mv.master";
    public static String ONESIGNAL_ID = "ONE_SIGNAL_ID";
    public static String LATEST_RELEASE_CHECKED_TIME = "latest_release_check_time";
    public static String FULLSCREEN_AD_DISPLAY_TIME = "full_screen_dislay_time";
}
