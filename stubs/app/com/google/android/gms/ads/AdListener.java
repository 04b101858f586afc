/*
 * Stand-in for Google Mobile Ads' AdListener (no ad service is reachable here): the two callbacks
 * the app overrides, both empty.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
