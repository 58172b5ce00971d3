/*
 * Stand-in for the ad network's interstitial ad (the network can't be had here). A load answers
 * later on the main looper; showing the blank placeholder only reports it shown.
 */
package com.one.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public void load(Context context, String unitId, Listener listener) {
        this.listener = listener;
        handler.post(() -> listener.onAdLoaded(this));
    }

    public void show() {
        handler.post(() -> listener.onAdShown(this));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface Listener {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailed(InterstitialAd ad, String message);

        void onAdShown(InterstitialAd ad);

        void onAdClicked(InterstitialAd ad);

        void onAdClosed(InterstitialAd ad);
    }
}
