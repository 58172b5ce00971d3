/*
 * Stand-in for the ad network's native ad (the network can't be had here). A load answers later on
 * the main looper with a blank placeholder ad.
 */
package com.one.ads;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.util.AppContext;

public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;

    public void load(String unitId, Listener listener) {
        handler.post(() -> {
            TextView placeholder = new TextView(AppContext.getContext());
            placeholder.setText("Ad");
            placeholder.setBackgroundColor(Color.LTGRAY);
            view = placeholder;
            listener.onAdLoaded(this);
        });
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    public interface Listener {
        void onAdLoaded(NativeAd ad);

        void onAdFailed(NativeAd ad, String message);

        void onAdClicked(NativeAd ad);

        void onAdImpression(NativeAd ad);
    }
}
