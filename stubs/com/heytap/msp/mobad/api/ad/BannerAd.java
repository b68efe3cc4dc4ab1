/*
 * Stand-in for the ad service: a banner whose placeholder view the caller places; loading
 * answers ready then shown on the main looper, and "Close" asks the caller to close it.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final AdPlaceholder placeholder;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        placeholder = new AdPlaceholder(activity, () -> listener.onAdClick(), () -> listener.onAdClose());
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return placeholder.view();
    }

    public void loadAd() {
        AdPlaceholder.load(handler, posId, (code, msg) -> listener.onAdFailed(code, msg), () -> {
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        placeholder.remove();
    }
}
