// Stand-in for Google Mobile Ads, which no registry here serves. It acts as a network with no ad to
// fill: nothing ever loads, so isLoaded() stays false and the listener never hears of a close.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
