package com.video.effectsmaker.modalclass;

/**
 * The latest release as the backend sends it; the JSON names are the field names.
 */
public class WhatsNewObject {
    int versionCode;
    String notes;

    public int getVersionCode() {
        return versionCode;
    }

    public String getNotes() {
        return notes;
    }
}
