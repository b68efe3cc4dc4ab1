/*
 * Stand-in for the ad service: an interstitial that answers ready on load and, when shown,
 * covers the activity with its placeholder until "Close" is clicked.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final AdPlaceholder placeholder;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        placeholder = new AdPlaceholder(activity, () -> listener.onAdClick(), this::close);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loading fetches no ad, unlike the service's own class: it only checks init and posId, then
     * answers ready or failed on the main looper.
     */
    public void loadAd() {
        AdPlaceholder.load(handler, posId, (code, msg) -> listener.onAdFailed(code, msg), () -> listener.onAdReady());
    }

    public void showAd() {
        handler.post(() -> {
            placeholder.show(activity);
            listener.onAdShow();
        });
    }

    private void close() {
        placeholder.remove();
        listener.onAdClose();
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        placeholder.remove();
    }
}
