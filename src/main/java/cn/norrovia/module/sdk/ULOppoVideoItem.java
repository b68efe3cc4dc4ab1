/*
 * Wraps one OPPO RewardVideoAd and forwards each SDK callback to the framework listener. Two
 * callbacks carry extra data: onAdSuccess passes the ad object itself, and onVideoPlayClose passes
 * the ad and whether onVideoPlayComplete fired first. Callers construct the item, then call
 * loadAd.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import com.eclipsesource.json.JsonObject;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class ULOppoVideoItem {

    private RewardVideoAd mRewardVideoAd;
    /**
     * Starts false, set to true only in onVideoPlayComplete and read in onVideoPlayClose; a close
     * before completion reports false.
     */
    private boolean isOppoVideoPlayComplete;

    public ULOppoVideoItem(Activity act, String codeId, final JsonObject json, final ULOppoAdv.OppoRewardAdvListener listener) {
        mRewardVideoAd = new RewardVideoAd(act, codeId, new IRewardVideoAdListener() {
            @Override
            public void onReward(Object... args) {
                listener.onReward(args);
            }

            @Override
            public void onAdSuccess() {
                // Passes the ad object so the listener can check isReady and call showAd itself.
                listener.onAdSuccess(mRewardVideoAd);
            }

            @Override
            public void onAdFailed(String msg) {
                listener.onAdFailed(msg);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                listener.onAdFailed(code, msg);
            }

            @Override
            public void onAdClick(long id) {
                listener.onAdClick(id);
            }

            @Override
            public void onVideoPlayStart() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onVideoPlayComplete() {
                listener.onVideoPlayComplete();
                // Set after forwarding, so the listener's completion handler runs before the flag
                // flips; close then sees true.
                isOppoVideoPlayComplete = true;
            }

            @Override
            public void onVideoPlayError(String msg) {
                listener.onVideoPlayError(msg);
            }

            @Override
            public void onVideoPlayClose(long id) {
                listener.onVideoPlayClose(id, mRewardVideoAd, isOppoVideoPlayComplete);
            }

            @Override
            public void onLandingPageOpen() {
                listener.onLandingPageOpen();
            }

            @Override
            public void onLandingPageClose() {
                listener.onLandingPageClose();
            }
        });
    }

    public void loadAd() {
        // The SDK gets a fetch timeout of 3000; success or failure comes back through the
        // callbacks above.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        // Loads only if the SDK object was created in the constructor.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.loadAd(rewardVideoAdParams);
        }
    }

}
