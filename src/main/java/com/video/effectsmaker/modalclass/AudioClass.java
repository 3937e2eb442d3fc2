/*
 * Holds one track's name, file path, length, album art and album name, set once in the constructor
 * and only read afterwards. Parceler can wrap it, so a result Intent can carry it.
 */
package com.video.effectsmaker.modalclass;

import android.net.Uri;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A track of the device's MediaStore.
 */
@Parcel
public class AudioClass {
    String songName;
    String audioPath;
    /**
     * In milliseconds, as MediaStore gives it.
     */
    int duration;
    Uri albumArt;
    String albumName;

    /**
     * Parceler rebuilds the object through this constructor, matching parameters to fields by
     * name.
     */
    @ParcelConstructor
    public AudioClass(String songName, String audioPath, int duration, Uri albumArt, String albumName) {
        this.songName = songName;
        this.audioPath = audioPath;
        this.duration = duration;
        this.albumArt = albumArt;
        this.albumName = albumName;
    }

    public String getSongName() {
        return songName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getDuration() {
        return duration;
    }

    public Uri getAlbumArt() {
        return albumArt;
    }

    public String getAlbumName() {
        return albumName;
    }
}
