/*
 * Shows OPPO reward-video ads as the interstitial slot of the advertising framework. The other
 * show methods, RPC entries and lifecycle hooks have empty bodies or return null.
 * showInterstitialAdv switches to the main thread and reads advId, tag and isStopDispatch from the
 * request. It picks a video code id from configuration and builds a ULOppoVideoItem whose listener
 * turns SDK callbacks into base-class reports (showReady, showAdv, showClicked, showClose,
 * showNextAdv), callback events and account-task events. Each request builds and loads a new item,
 * and the ad is shown from the success callback only when it reports ready.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;

public class ULOppoVideoAdv extends ULModuleBaseAdv implements ULILifeCycle {

    /**
     * Used both as the log tag and as the second field of every account-task event array built
     * below.
     */
    private static final String TAG = "ULOppoAdv";

    @Override
    public void onInitModule() {
    }

    @Override
    public void initModuleAdv() {

    }

    @Override
    public String onJsonRpcCall(String method) {
        return null;
    }

    @Override
    public String onJsonAPI(String api) {
        return null;
    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public void onConstructorAdv() {
        // Lists the slot types other than interstitial, which is the only show method here with a
        // body.
        setDisableAdvPriority(advType.typeSplash, advType.typeVideo, advType.typeBanner, advType.typeEmbedded, advType.typeGift, advType.typeIcon, advType.typeUrl);
    }

    @Override
    public void showSplashAdv(JsonValue json) {

    }

    @Override
    public void showBannerAdv(JsonValue json) {

    }

    @Override
    public void showEmbeddedAdv(JsonValue json) {

    }

    @Override
    public void showGiftAdv(JsonValue json) {

    }

    @Override
    public void showIconAdv(JsonValue json) {

    }

    @Override
    public void showUrlAdv(JsonValue json) {

    }

    @Override
    public void showVideoAdv(JsonValue json) {

    }

    @Override
    public void showInterstitialAdv(final JsonValue json) {
        // Posting to the main looper means the SDK object is built and loadAd is called on the
        // main thread whatever thread called this, and the method returns before any ad result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final JsonObject interJson = json.asObject();
                // advId must be present and a string: minimal-json's get returns null for a
                // missing key, so asString would throw inside the posted runnable.
                final String advId = interJson.get("advId").asString();
                final String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
                final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(interJson, "isStopDispatch", false);
                // The code id comes from two config values, an id list and a probability list,
                // each split on the regex \\|, which matches a literal pipe.
                final String videoId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_oppo_videoid", ""), ULTool.getCopOrConfigString("s_sdk_adv_oppo_videoid_probability", ""), "\\|");
                // Account-task events share a ten-field layout: "3", TAG, "video", stage, message,
                // group id, advId, tag, an empty field, videoId; the stages used are
                // branchAdvRequest, failed, clicked, playStart, playCompletion and success.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", videoId));
                ULOppoVideoItem videoItem = new ULOppoVideoItem(NorroViaManager.getGameActivity(), videoId, interJson, new ULOppoAdv.OppoRewardAdvListener() {
                    @Override
                    public void onAdSuccess(RewardVideoAd ad) {
                        ULLog.i(TAG, "showVideoAdv----onAdSuccess: ");
                        // A loaded ad that is not ready is treated like a load failure: fall
                        // through to the next advert (honouring isStopDispatch), then send the
                        // callback and failed events.
                        if (ad.isReady()) {
                            showReady(advType.typeInterstitial, interJson);
                            ad.showAd();
                        } else {
                            showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "adv not ready");
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "adv not ready", advGroupId, advId, advEventDesc, "", videoId));
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // Only logs; unlike the (int, String) overload it neither calls
                        // showNextAdv nor sends any event.
                        ULLog.e(TAG, "showVideoAdv----onAdFailed(String): " + msg);
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        ULLog.e(TAG, "showVideoAdv----onAdFailed(int,String):code=" + code + ";msg=" + msg);
                        // The base class is told to move on first, then the OPPO callback event
                        // and a failed account task carry the same "code=...;msg=..." text, e.g.
                        // "code=1;msg=x".
                        showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "code=" + code + ";msg=" + msg);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "code=" + code + ";msg=" + msg, advGroupId, advId, advEventDesc, "", videoId));
                    }

                    @Override
                    public void onAdClick(long id) {
                        ULLog.i(TAG, "showVideoAdv----onAdClick: " + id);
                        showClicked(advType.typeInterstitial, interJson);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "clicked", "", advGroupId, advId, advEventDesc, "", videoId));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        ULLog.i(TAG, "showVideoAdv----onVideoPlayStart: ");
                        showAdv(advType.typeInterstitial, interJson);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "playStart", "", advGroupId, advId, advEventDesc, "", videoId));
                        // Sound paused at play start is resumed on completion, on error and on
                        // close, so after a full play resumeSound runs twice.
                        pauseSound();
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        ULLog.i(TAG, "showVideoAdv----onVideoPlayComplete: ");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "playCompletion", "", advGroupId, advId, advEventDesc, "", videoId));
                        resumeSound();
                    }

                    @Override
                    public void onVideoPlayError(String msg) {
                        ULLog.e(TAG, "showVideoAdv----onVideoPlayError: " + msg);
                        showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "errorMsg:" + msg);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", msg, advGroupId, advId, advEventDesc, "", videoId));
                        // Resumes sound because an error can follow onVideoPlayStart, which paused
                        // it.
                        resumeSound();
                    }

                    @Override
                    public void onVideoPlayClose(long id, RewardVideoAd ad, boolean isPlayCompleted) {
                        ULLog.i(TAG, "showVideoAdv----onVideoPlayClose: " + id);
                        // A close before the completion callback counts as a failure for the
                        // account task and the callback event; the base class still gets the close.
                        if (!isPlayCompleted) {
                            showClose(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "adv not play completed", advGroupId, advId, advEventDesc, "", videoId));
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "adv not play completed");
                        }
                        // The ad is destroyed on every close, completed or not; the null check
                        // guards the item's field.
                        if (ad != null) {
                            ad.destroyAd();
                        }
                        resumeSound();
                    }

                    @Override
                    public void onLandingPageOpen() {
                        ULLog.i(TAG, "showVideoAdv----onLandingPageOpen: ");
                    }

                    @Override
                    public void onLandingPageClose() {
                        ULLog.i(TAG, "showVideoAdv----onLandingPageClose: ");
                    }

                    @Override
                    public void onReward(Object... args) {
                        ULLog.i(TAG, "showVideoAdv----onReward: ");
                        // The close result goes to the base class here, on reward, or in
                        // onVideoPlayClose when closed before completion.
                        showClose(advType.typeInterstitial, interJson);
                        // Success is reported on reward, not on play completion, which only sends
                        // playCompletion.
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "success", "", advGroupId, advId, advEventDesc, "", videoId));
                    }
                });
                // Results come only through the listener above.
                videoItem.loadAd();
            }
        });
    }

    @Override
    public void closeAdv(JsonValue json) {

    }

    /**
     * The lifecycle hooks below have no bodies; sound and ad teardown are driven by the playback
     * callbacks instead.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * The show-result hooks are empty; results are reported through showReady, showAdv,
     * showClicked, showClose and showNextAdv.
     */
    @Override
    public void onShowSuccess(advType type) {

    }

    @Override
    public void onShowFailed(advType type) {

    }

    @Override
    public void onShowCancel(advType type) {

    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject channelInfo) {
        // Returns null rather than the given channel info.
        return null;
    }
}
