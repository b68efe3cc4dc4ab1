/*
 * Stand-in for the ad service: a rewarded video that, once shown, plays its placeholder for 5 s
 * and then reports the play complete and the reward; "Close" ends it at any time.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    /**
     * Every play lasts this fixed 5 s. A real rewarded video runs for its own length.
     */
    private static final long PLAY_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private final AdPlaceholder placeholder;
    private boolean ready;
    private long startedAt;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        placeholder = new AdPlaceholder(context, () -> listener.onAdClick(playedMillis()), this::close);
    }

    /**
     * The params are ignored here, so a fetch timeout set on them has no effect.
     */
    public void loadAd(RewardVideoAdParams params) {
        AdPlaceholder.load(handler, posId, (code, msg) -> listener.onAdFailed(code, msg), () -> {
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready || !(context instanceof Activity)) {
            String msg = ready ? "no activity to play in" : "no loaded video";
            handler.post(() -> listener.onVideoPlayError(msg));
            return;
        }
        ready = false;
        handler.post(() -> {
            placeholder.show((Activity) context);
            startedAt = SystemClock.uptimeMillis();
            listener.onVideoPlayStart();
            handler.postDelayed(() -> {
                listener.onVideoPlayComplete();
                listener.onReward();
            }, PLAY_MILLIS);
        });
    }

    private long playedMillis() {
        return SystemClock.uptimeMillis() - startedAt;
    }

    private void close() {
        handler.removeCallbacksAndMessages(null);
        placeholder.remove();
        listener.onVideoPlayClose(playedMillis());
    }

    public void destroyAd() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
        placeholder.remove();
    }
}
