/*
 * Stand-in for the ad service: init answers on the main looper and, on success, lets the ads
 * load; exit stops them loading again.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private boolean initialized;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed("empty appId");
                return;
            }
            initialized = true;
            listener.onSuccess();
        });
    }

    /** Whether init has succeeded since the last exit; the ads check it before loading. */
    public boolean isInitialized() {
        return initialized;
    }

    public String getSdkVerName() {
        return "1.0-standin";
    }

    public int getSdkVerCode() {
        return 1;
    }

    public boolean isSupportedMobile() {
        return true;
    }

    public void exit(Context context) {
        initialized = false;
    }
}
