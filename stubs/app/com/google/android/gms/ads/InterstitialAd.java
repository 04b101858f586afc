/*
 * Stand-in for Google Mobile Ads' InterstitialAd. No ad service is reachable here, so every loadAd
 * ends in onAdFailedToLoad with a network error and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Ad {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerFailed(this);
    }

    public void show() {
    }
}
