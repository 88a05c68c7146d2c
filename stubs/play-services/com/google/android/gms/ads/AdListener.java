// Stand-in for Google Play services' AdListener (not on the registries here): the interstitial
// calls a() when an ad has loaded and c() when the shown ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }
}
