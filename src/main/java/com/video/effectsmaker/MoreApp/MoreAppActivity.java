package com.video.effectsmaker.MoreApp;

/**
 * Ad unit ids of the three ad networks. These are the networks' sample/test ids, not live units.
 */
public class MoreAppActivity {
    public static String GOOGLE_B = "ca-app-pub-3940256099942544/6300978111";
    public static String GOOGLE_5 = "ca-app-pub-3940256099942544/1033173712";
    public static String FACEBOOK_B = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String FACEBOOK_5 = "VID_HD_9_16_39S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String appnext2 = "appnext-test-placement";
}
