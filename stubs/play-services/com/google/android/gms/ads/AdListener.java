// Stand-in for Google Play services' AdListener (not on the registries here): the interstitial
// calls onAdLoaded() when an ad has loaded and onAdClosed() when the shown ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
