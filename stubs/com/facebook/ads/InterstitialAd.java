/*
 * Stand-in for the Audience Network interstitial; ad services are not rebuilt here. A load succeeds
 * without any network and is reported on the main thread; show logs the placement it shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** An interstitial shows once; it must be loaded again before the next show. */
    public void show() {
        Log.i("InterstitialAd", "showing " + placementId);
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    /** A destroyed ad reports nothing more and is no longer loaded. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
