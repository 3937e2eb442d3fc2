package com.video.effectsmaker.modalclass;

import org.parceler.Parcel;

/**
 * An effect as the backend sends it; the JSON names are the field names.
 */
@Parcel
public class EffectClass {
    String id;
    /**
     * In seconds: the shortest music the effect takes.
     */
    int duration;

    public String getId() {
        return id;
    }

    public int getDuration() {
        return duration;
    }
}
