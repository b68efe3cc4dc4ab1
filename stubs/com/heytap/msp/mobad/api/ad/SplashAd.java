/*
 * Stand-in for the ad service: a splash ad that shows its placeholder over the activity as soon
 * as it is made, and dismisses itself after 5 s or when "Close" (skip) is clicked.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ISplashAdListener listener;
    private final AdPlaceholder placeholder;
    private boolean ended;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        placeholder = new AdPlaceholder(activity, listener::onAdClick, this::dismiss);
        AdPlaceholder.load(handler, posId, (code, msg) -> {
            ended = true;
            listener.onAdFailed(code, msg);
        }, () -> {
            placeholder.show(activity);
            listener.onAdShow();
            handler.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (ended) {
            return;
        }
        destroyAd();
        listener.onAdDismissed();
    }

    public void destroyAd() {
        ended = true;
        handler.removeCallbacksAndMessages(null);
        placeholder.remove();
    }
}
