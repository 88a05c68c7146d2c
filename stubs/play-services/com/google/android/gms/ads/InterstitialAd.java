// Stand-in for Google Play services' InterstitialAd (not on the registries here). No ad server is
// asked: loadAd has an ad at once and reports it loaded to the listener; showing it reports it
// closed, as if the player dismissed it, and the next ad must be loaded again.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    /** Whether an ad is ready to show; a test may clear it to have none. */
    public boolean loaded;
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; the stand-in closes it at once. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("InterstitialAd", "shown " + adUnitId);
        if (listener != null) listener.onAdClosed();
    }
}
