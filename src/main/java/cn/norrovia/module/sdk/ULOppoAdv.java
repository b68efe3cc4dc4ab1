/*
 * Connects the framework's advertising events to the heytap mobad SDK for splash, rewarded video,
 * banner and interstitial ads. addListener, run from initModuleAdv, routes the eventShowOppo*Adv
 * events and /c/closeAdv to the show and close methods. Each show method posts its work to the
 * main looper, picks a platform ad id from config and its probability string, and reports every
 * stage as a ten-field record. Failures go to showNextAdv with the request's isStopDispatch flag.
 * Banner state lives in three maps keyed by the framework advId, and the interstitial in one field
 * that also blocks overlapping requests. The splash uses two fields plus the mSplashCanJump gate,
 * which it shares with the splash activity lifecycle callbacks.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULCop;
import cn.norrovia.base.ULCountManager;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.ULRequestManager;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ULOppoAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {

  /**
   * Serves both as the log tag and as the second field of every tracking record this class sends.
   */
  private static final String ULTAG = "ULOppoAdv";

  //----------------开屏----------------
  private static final String SPLAH_AD_TITLE = "OPPO广告联盟";
  /**
   * Passed as the splash description in showSplashAdv; the splash title there comes from the app
   * name instead.
   */
  private static final String SPLAH_AD_DESC = "附近小伙伴都在玩";

  //----------------插屏----------------
  private int advOppoInterRequestCD = ADV_OPPO_INTER_REQUEST_CD_DEFAULT;
  /**
   * Wall-clock time in milliseconds of the last interstitial request that passed the count and
   * duplicate checks. Being static, it is shared by every instance. At its initial 0 the first
   * request always clears the cooldown, because the current time is far larger than any allowed
   * interval.
   */
  public static long showInterstitialAdvLastTick = 0;
  /**
   * The cooldown range is 2100 to 60000 ms, with 10000 ms as the default. (int) (2.1 * 1000)
   * evaluates to 2100. initModuleAdv clamps the remote value into this range through
   * ULCop.getCopIntRange.
   */
  public static final int ADV_OPPO_INTER_REQUEST_CD_DEFAULT = 10 * 1000;
  public static final int ADV_OPPO_INTER_REQUEST_CD_MIN = (int) (2.1 * 1000);
  public static final int ADV_OPPO_INTER_REQUEST_CD_MAX = 60 * 1000;

  //----------------广告实例----------------
  public static boolean oppoAdvInitFlag = false;
  /**
   * Portrait splash instance. showSplashAdv creates this one or landSplashAd, depending on the
   * splash activity's orientation, and neither field is cleared after destroyAd.
   */
  private SplashAd splashAd = null;
  private LandSplashAd landSplashAd = null;

  /**
   * A non-null value means an interstitial request is loading or showing, so showInterstitialAdv
   * refuses new requests until removeInterstitialView sets it back to null.
   */
  private InterstitialAd interstitialAd = null;
  //----------------banner----------------
  private HashMap<String, RelativeLayout> bannerLayoutMap = new HashMap<>();//布局容器
  /**
   * bannerLayoutMap holds the container view and this map holds the SDK loader for the same advId.
   * removeBannerView deletes the loader entry only while the container entry still exists.
   */
  private HashMap<String, BannerAd> bannerLoaderMap = new HashMap<>();

  /**
   * Reset to true by each showBannerAdv, so only the first onAdFailed(int,String) after a request
   * triggers removal, reporting and fallback. Later failure callbacks return early until the next
   * request.
   */
  private boolean isBannerFailedCallbackFirst = false;//是否是第一次回调banner失败

  /**
   * Two-step gate for leaving the splash screen. Both the ad's dismissal (calcCanJump) and the
   * splash activity resuming (onSplashResume) must have happened, in either order, before
   * ULSplashActivity.removeULSplash runs.
   */
  private boolean mSplashCanJump = false;//开屏广告是否可以跳转

  /**
   * First banner request JSON seen for each advId; later requests with the same advId never
   * overwrite it. closeAdv uses it to report a failure against the original request.
   */
  private HashMap<String, JsonObject> bannerJsonMap = new HashMap<>();

  /**
   * Initialises the SDK once per process. The early return only takes effect after the SDK's
   * onSuccess callback has set the flag, so calls made before that callback arrives, or after a
   * failure, start initialisation again.
   */
  public static void initOppoAdv() {
    if (oppoAdvInitFlag) {
      return;
    }
    // Reads the app id from the local config JSON, falling back to the literal default string when
    // the key is absent.
    final String appId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_adv_oppo_appid", "YOUR_OPPO_APP_ID");
    ULLog.d(ULTAG, "oppo adv appId is : " + appId);
    InitParams params = new InitParams.Builder()
        .setDebug(false)
        .build();
    // Exceptions thrown synchronously by init are logged and swallowed, leaving the flag false so
    // a later call retries.
    try {
      MobAdManager.getInstance().init(ULApplication.getMApplication(), appId, params, new IInitListener() {
        @Override
        public void onSuccess() {
          ULLog.i(ULTAG, "sdk init success");
          // Set inside the asynchronous callback rather than after init returns, so the flag
          // reflects the SDK's own report of success.
          oppoAdvInitFlag = true;
        }

        @Override
        public void onFailed(String s) {
          ULLog.i(ULTAG, "sdk init failed:" + s);
          oppoAdvInitFlag = false;
        }
      });
    } catch (Exception e) {
      ULLog.e(ULTAG, "oppo adv init error:" + e);
    }
  }

  @Override
  public void initModuleAdv() {
    // Listeners are registered before SDK init, so show events can reach this module as soon as it
    // is initialised.
    ULLog.e(ULTAG, "initModuleAdv");
    addListener();
    // Clamps the remote cooldown into 2100 to 60000 ms. For example, a remote value of 1000
    // becomes 2100, and one of 90000 becomes 60000.
    advOppoInterRequestCD = ULCop.getCopIntRange(ULCop.ADV_OPPO_INTER_REQUEST_CD,
        ADV_OPPO_INTER_REQUEST_CD_DEFAULT,
        ADV_OPPO_INTER_REQUEST_CD_MIN,
        ADV_OPPO_INTER_REQUEST_CD_MAX);
    initOppoAdv();
    ULLog.i(ULTAG, "当前sdk版本名称 = " + MobAdManager.getInstance().getSdkVerName()
        + ";版本号 = " + MobAdManager.getInstance().getSdkVerCode());
    ULLog.i(ULTAG, "当前机型 " + (MobAdManager.getInstance().isSupportedMobile() ? "支持" : "不支持") + " 联盟sdk");
    //---------------Count-------------
    String interClickCount = ULTool.getCopOrConfigString("s_sdk_adv_oppo_inter_click_num", "0");
    // Daily click and show limits for interstitials, read from remote or local config with "0" as
    // the default. Integer.valueOf throws NumberFormatException for non-numeric text, which would
    // abort the rest of initModuleAdv.
    ULCountManager.getInstance().setMax("s_sdk_adv_oppo_inter_click_num", Integer.valueOf(interClickCount));
    String interShowCount = ULTool.getCopOrConfigString("s_sdk_adv_oppo_inter_show_num", "0");
    ULCountManager.getInstance().setMax("s_sdk_adv_oppo_inter_show_num", Integer.valueOf(interShowCount));
    //---------------Count-------------
  }


  /**
   * Marks the url, embedded, icon and gift types as disabled for this module; their show methods
   * below are empty.
   */
  @Override
  public void onConstructorAdv() {
    setDisableAdvPriority(ULModuleBaseAdv.advType.typeUrl, ULModuleBaseAdv.advType.typeEmbedded,
        ULModuleBaseAdv.advType.typeIcon, ULModuleBaseAdv.advType.typeGift);
  }


  //-----------开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏开屏-------------

  @Override
  public void showSplashAdv(final JsonValue value) {
    final JsonObject splashJson = value.asObject();
    // All splash work runs on the main thread, because it constructs SDK views against the splash
    // activity.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        // advId is required here. JsonObject.get returns null for a missing key, so asString would
        // throw inside the posted runnable.
        final String advId = splashJson.get("advId").asString();
        final String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");
        final String advGroupId = getBaseAdvInfoGroupIdById(advId);
        // The configured id string and its probability string are both passed to
        // getProbabilityParamBySplit with '|' as separator. Its result is the platform id that is
        // requested and reported.
        String splashId = ULTool.getCopOrConfigString("s_sdk_adv_oppo_splashid", "");
        splashId = ULTool.getProbabilityParamBySplit(splashId,
            ULTool.getCopOrConfigString("s_sdk_adv_oppo_splashid_probability", ""), "\\|");
        ULLog.d(ULTAG, "oppo adv splashAdvId is : " + splashId);
        final String splashAdvId = splashId;
        // Tracking record layout used throughout: "3", tag, ad kind, stage, detail, group id,
        // framework advId, event tag, an empty field, and the platform ad id.
        ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", splashAdvId});
        // When true, the flag is passed to showNextAdv on failure.
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);

        // The SDK waits at most 3000 ms for a splash ad. The title is the app's name and the
        // description is the fixed text above.
        SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(3000L).setTitle(ULTool.getAppName(ULSplashActivity.splashActivity)).setDesc(SPLAH_AD_DESC).build();

        ISplashAdListener splashAdListener = new ISplashAdListener() {
          @Override
          public void onAdDismissed() {
            ULLog.i(ULTAG, "showSplashAdv----onAdDismissed");
            // Counts one half of the two-step exit gate; see calcCanJump.
            calcCanJump();
          }

          @Override
          public void onAdShow() {
            ULLog.i(ULTAG, "showSplashAdv----onAdShow");
            ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "success", "", advGroupId, advId, advEventDesc, "", splashAdvId});
          }

          @Override
          public void onAdFailed(String s) {
            // This overload only logs; destroying the splash, reporting and falling back happen in
            // the (int, String) overload.
            ULLog.e(ULTAG, "showSplashAdv----onAdFailed(String) errMsg=" + s);
          }

          @Override
          public void onAdFailed(int code, String msg) {
            ULLog.e(ULTAG, "showSplashAdv----onAdFailed(int,String) code=" + code + " errMsg=" + msg);
            // On failure the splash instance is destroyed, the failure is reported with its code
            // and message, the next source is tried, and a readable message built by
            // getErrorMsgByCode is dispatched for the toast listener.
            removeSplashView();
            ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "failed", "code=" + code + ";msg=" + msg, advGroupId, advId, advEventDesc, "", splashAdvId});
            showNextAdv(advType.typeSplash, splashJson, isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", getErrorMsgByCode(code));
          }

          @Override
          public void onAdClick() {
            ULLog.i(ULTAG, "showSplashAdv----onAdClick");
            ULAccountTask.postData(new String[]{String.valueOf(3), ULTAG, "splash", "clicked", "", advGroupId, advId, advEventDesc, "", splashAdvId});
          }
        };
        // Landscape builds a LandSplashAd, otherwise a SplashAd, both bound to the splash
        // activity, platform id, listener and params. No separate load call follows in this
        // method.
        if (ULTool.isLandscape(ULSplashActivity.splashActivity)){
          landSplashAd = new LandSplashAd(ULSplashActivity.splashActivity, splashAdvId, splashAdListener, splashAdParams);
        }else {
          splashAd = new SplashAd(ULSplashActivity.splashActivity, splashAdvId, splashAdListener, splashAdParams);
        }
      }
    });
  }

  /**
   * Callback contract that showVideoAdv hands to ULOppoVideoItem. The handlers in showVideoAdv map
   * each callback to framework results, tracking records and sound pause or resume.
   */
  interface OppoRewardAdvListener {
    /**
     * 广告请求成功，用于展示广告
     */
    void onAdSuccess(RewardVideoAd rewardVideoInfo);

    /**
     * 广告点击回调
     */
    void onAdClick(long type);

    /**
     * 视频播放失败回调
     */
    void onVideoPlayError(String reason);

    /**
     * 视频播放开始回调
     */
    void onVideoPlayStart();

    /**
     * 视频播放结束回调
     */
    void onVideoPlayComplete();


    /**
     * 视频播放关闭回调
     */
    void onVideoPlayClose(long type, RewardVideoAd rewardVideoInfo, boolean isCompleted);

    /**
     * 落地页打开
     */
    void onLandingPageOpen();

    /**
     * 落地页关闭
     */
    void onLandingPageClose();

    /**
     * 视频奖励回调
     */
    void onReward(Object... arg0);

    /**
     * 加载广告失败
     */
    @Deprecated
    void onAdFailed(String msg);

    /**
     * 加载广告失败
     */
    void onAdFailed(int code, String msg);
  }

  //-----------视频视频视频视频视频视频视频视频视频视频视频视频视频视频视频视频------------
  @Override
  public void showVideoAdv(final JsonValue json) {
    // The video item and its callbacks are set up on the main thread against the game activity.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        final JsonObject videoJson = json.asObject();
        final String advId = videoJson.get("advId").asString();
        final String advGroupId = getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(videoJson, "tag", "");
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(videoJson, "isStopDispatch", false);
        String videoId = ULTool.getCopOrConfigString("s_sdk_adv_oppo_videoid", "");
        videoId = ULTool.getProbabilityParamBySplit(videoId,
            ULTool.getCopOrConfigString("s_sdk_adv_oppo_videoid_probability", ""), "\\|");
        final String videoAdvId = videoId;

        // Video reports go through the event dispatcher as eventULAccountTask, using the same
        // ten-field layout as the splash records.
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
            "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", videoAdvId));

        ULOppoVideoItem videoItem = new ULOppoVideoItem(NorroViaManager.getGameActivity(), videoAdvId, videoJson, new OppoRewardAdvListener() {
          @Override
          public void onAdFailed(final String msg) {
            // Only logs; the fallback and the failure reports are in the (int, String) overload.
            ULLog.e(ULTAG, "showVideoAdv----onAdFailed(String): " + msg);
          }


          @Override
          public void onAdFailed(int code, String msg) {
            ULLog.e(ULTAG, "showVideoAdv----onAdFailed(int,String):code=" + code + ";msg=" + msg);
            // Failure hands the request to the next source, dispatches the raw code and message
            // for the toast listener, then records the failure.
            showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "code=" + code + ";msg=" + msg);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                "failed", "code=" + code + ";msg=" + msg, advGroupId, advId, advEventDesc, "", videoAdvId));
          }

          @Override
          public void onAdSuccess(RewardVideoAd rewardVideoInfo) {
            ULLog.i(ULTAG, "showVideoAdv----onAdSuccess: ");
            // A loaded ad that is not ready counts as a failure: the next source is tried and "adv
            // not ready" is reported instead of showing the ad.
            if (rewardVideoInfo.isReady()) {
              showReady(advType.typeVideo, videoJson);
              rewardVideoInfo.showAd();
            } else {
              showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
              ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "adv not ready");
              ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                  "failed", "adv not ready", advGroupId, advId, advEventDesc, "", videoAdvId));
            }
          }

          @Override
          public void onAdClick(long type) {
            ULLog.i(ULTAG, "showVideoAdv----onAdClick: " + type);
            // A click is reported to the framework and tracked, but does not end the video flow.
            showClicked(advType.typeVideo, videoJson);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                "clicked", "", advGroupId, advId, advEventDesc, "", videoAdvId));

          }

          @Override
          public void onVideoPlayError(String reason) {
            ULLog.e(ULTAG, "showVideoAdv----onVideoPlayError: " + reason);
            // A playback error falls back like a load failure and resumes sound, because
            // onVideoPlayStart may already have paused it.
            showNextAdv(advType.typeVideo, videoJson, isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "errorMsg:" + reason);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                "failed", reason, advGroupId, advId, advEventDesc, "", videoAdvId));
            resumeSound();
          }

          @Override
          public void onVideoPlayStart() {
            ULLog.i(ULTAG, "showVideoAdv----onVideoPlayStart: ");
            // Playback start is reported as the show result, and game sound is paused until
            // completion, error or close resumes it.
            showAdv(advType.typeVideo, videoJson);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                "playStart", "", advGroupId, advId, advEventDesc, "", videoAdvId));
            pauseSound();
          }

          @Override
          public void onVideoPlayComplete() {
            ULLog.i(ULTAG, "showVideoAdv----onVideoPlayComplete: ");
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                "playCompletion", "", advGroupId, advId, advEventDesc, "", videoAdvId));
            resumeSound();
          }

          @Override
          public void onReward(Object... arg0) {
            ULLog.i(ULTAG, "showVideoAdv----onReward: ");
            // The reward is delivered to the framework as showClose together with a "success"
            // record, so the close callback below only reports the failure case.
            showClose(advType.typeVideo, videoJson);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                "success", "", advGroupId, advId, advEventDesc, "", videoAdvId));
          }

          @Override
          public void onLandingPageClose() {
            ULLog.i(ULTAG, "showVideoAdv----onLandingPageClose: ");
          }

          @Override
          public void onLandingPageOpen() {
            ULLog.i(ULTAG, "showVideoAdv----onLandingPageOpen: ");
          }

          @Override
          public void onVideoPlayClose(long type, RewardVideoAd rewardVideoInfo, boolean isCompleted) {
            ULLog.i(ULTAG, "showVideoAdv----onVideoPlayClose: " + type);
            // Closing before the video completes is reported as a failure, both to the framework
            // and for the toast listener. With isCompleted true nothing extra is reported here.
            if (!isCompleted) {
              ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "video",
                  "failed", "adv not play completed", advGroupId, advId, advEventDesc, "", videoAdvId));
              showFailed(advType.typeVideo, videoJson);
              ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "adv not play completed");
            }
            if (rewardVideoInfo != null) {
              // The ad is destroyed on every close, whether or not playback completed, and sound
              // is resumed.
              rewardVideoInfo.destroyAd();
            }
            resumeSound();
          }
        });
        // Starts the request; every outcome arrives through the listener above.
        videoItem.loadAd();
      }
    });

  }

  //---------------Banner改写Banner改写Banner改写Banner改写Banner改写

  @Override
  public void showBannerAdv(JsonValue value) {
    // Banners are requested on the main thread, because a container view is added to the game
    // activity.
    final JsonObject bannerJson = value.asObject();
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        final String advId = ULTool.GetJsonVal(bannerJson, "advId", "");
        // Stores the request JSON only the first time this advId is seen; see bannerJsonMap.
        if (bannerJsonMap.get(advId) == null) {
          bannerJsonMap.put(advId, bannerJson);
        }
        final String advGroupId = getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(bannerJson, "tag", "");
        String bannerId = ULTool.getCopOrConfigString("s_sdk_adv_oppo_bannerid", "");
        //广告ID控制
        bannerId = ULTool.getProbabilityParamBySplit(bannerId,
            ULTool.getCopOrConfigString("s_sdk_adv_oppo_bannerid_probability", ""), "\\|");
        final String bannerAdvId = bannerId;
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
            "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", bannerAdvId));
        // A container already registered for this advId means a banner is loading or showing. The
        // new request is refused with a failure report and is not passed to another source.
        if (bannerLayoutMap.get(advId) != null) {
          ULLog.e(ULTAG, "showBannerAdv----run: 客户端未关闭广告又在重复请求");
          ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
              "failed", "banner is currently on display", advGroupId, advId, advEventDesc, "", bannerAdvId));
          showFailed(advType.typeBanner, bannerJson);
          ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "当前已有banner展示,请关闭后重新请求");
          return;
        }
        // Position comes from the base ad info for this advId; any value other than "top",
        // including a missing one, places the banner at the bottom.
        String gravity = ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "gravity", "bottom");
        boolean top = "top".equals(gravity);
        // The full-width container is created here and registered in bannerLayoutMap before
        // loading. From that point a repeat request for the same advId is rejected, even while the
        // ad is still loading.
        RelativeLayout bannerBackView = new RelativeLayout(NorroViaManager.getGameActivity());
        final RelativeLayout.LayoutParams layoutParamView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (top) {
          layoutParamView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
          layoutParamView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        //容器
        bannerLayoutMap.put(advId, bannerBackView);

        final boolean isStopDispatch = ULTool.GetJsonValBoolean(bannerJson, "isStopDispatch", false);
        // Re-arms the single failure handler for this request; see isBannerFailedCallbackFirst.
        isBannerFailedCallbackFirst = true;
        BannerAd advBanner = new BannerAd(NorroViaManager.getGameActivity(), bannerAdvId);
        IBannerAdListener iBannerAdListener = new IBannerAdListener() {
          @Override
          public void onAdReady() {
            showReady(advType.typeBanner, bannerJson);
          }

          @Override
          public void onAdClose() {
            // SDK-initiated close removes the banner without sending a close result, since
            // isClientCloseBanner is false, and then reports the close.
            removeBannerView(bannerJson, false);
            showClose(advType.typeBanner, bannerJson);
          }

          @Override
          public void onAdShow() {
            showAdv(advType.typeBanner, bannerJson);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
                "success", "", advGroupId, advId, advEventDesc, "", bannerAdvId));
          }

          @Override
          public void onAdFailed(String s) {
            ULLog.e(ULTAG, "showBannerAdv----onAdFailed(String):" + s);

          }

          @Override
          public void onAdFailed(int code, String msg) {
            // Only the first failure after this request is handled.
            if (!isBannerFailedCallbackFirst) {
              return;
            }
            isBannerFailedCallbackFirst = false;
            // A null message is replaced with an empty string, so the log line and the report
            // never contain "null".
            if (msg == null) {
              msg = "";
            }
            ULLog.e(ULTAG, "showBannerAdv----onAdFailed(int,String):code=" + code + ";msg=" + msg);
            // Failure tears down the container and loader, reports the failure, tries the next
            // source and dispatches a readable message built by getErrorMsgByCode.
            removeBannerView(bannerJson, false);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
                "failed", "code=" + code + ";msg=" + msg, advGroupId, advId, advEventDesc, "", bannerAdvId));
            showNextAdv(advType.typeBanner, bannerJson, isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", getErrorMsgByCode(code));
          }

          @Override
          public void onAdClick() {
            showClicked(advType.typeBanner, bannerJson);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "banner",
                "clicked", "", advGroupId, advId, advEventDesc, "", bannerAdvId));
          }
        };
        // The listener is attached before the loader is stored and before loadAd, so no callback
        // is missed.
        advBanner.setAdListener(iBannerAdListener);
        //存储广告loader容器
        bannerLoaderMap.put(advId, advBanner);
        // When the SDK returns no view, the container is never attached to the activity but stays
        // registered, and the load still runs. Later callbacks and closeAdv still find the entry.
        View adView = advBanner.getAdView();
        if (adView != null) {
          RelativeLayout.LayoutParams layoutParamAd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          if (top) {
            layoutParamAd.addRule(RelativeLayout.ALIGN_PARENT_TOP);
          } else {
            layoutParamAd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          }
          bannerBackView.addView(adView, layoutParamAd);
          // addContentView overlays the container on the activity's existing content. The ad
          // view's own alignment rule matches the container's, top or bottom.
          NorroViaManager.getGameActivity().addContentView(bannerBackView, layoutParamView);
        }
        // The load starts only after the view is placed, so a successful load shows inside the
        // attached container.
        advBanner.loadAd();
      }
    });
  }


  /**
   * Posted to the main thread because it detaches views. isClientCloseBanner is true only when the
   * client asked for the close; only then is a close success or failure result sent back.
   */
  private void removeBannerView(final JsonObject bannerJson, final boolean isClientCloseBanner) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        String advId = ULTool.GetJsonVal(bannerJson, "advId", "");
        RelativeLayout bannerBackView = bannerLayoutMap.get(advId);
        BannerAd advBanner = bannerLoaderMap.get(advId);
        if (bannerBackView != null) {
          // Both removal calls clear the ad view out of the container before the container itself
          // is detached from its parent.
          bannerBackView.removeAllViews();
          bannerBackView.removeAllViewsInLayout();
          if (bannerBackView.getParent() != null) ((ViewGroup) bannerBackView.getParent()).removeView(bannerBackView);
          bannerLayoutMap.remove(advId);
          // The loader is destroyed and dropped only when a container existed; both map entries
          // are cleared together, which allows a new request for this advId.
          if (advBanner != null) {
            advBanner.destroyAd();
            bannerLoaderMap.remove(advId);
          }
          if (isClientCloseBanner) {
            showCloseResultSuccess(bannerJson);
          }

        } else {
          // With no registered container there is nothing to remove; a client close is then
          // answered with a failure result.
          ULLog.e(ULTAG, "当前无banner展示,关闭消息直接返回失败!");
          if (isClientCloseBanner) {
            showCloseResultFailed(bannerJson);
          }

        }

      }
    });
  }

  //---------------插屏插屏插屏插屏插屏插屏---------------

  @Override
  public void showInterstitialAdv(final JsonValue value) {
    // Interstitial requests are checked in a fixed order: daily limits first, then an overlapping
    // request, then the cooldown. Only a request that passes all three loads an ad.
    final JsonObject interJson = value.asObject();
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        final String advId = interJson.get("advId").asString();
        final String advGroupId = getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");
        String interId = ULTool.getCopOrConfigString("s_sdk_adv_oppo_interid", "");
        //广告ID控制
        interId = ULTool.getProbabilityParamBySplit(interId,
            ULTool.getCopOrConfigString("s_sdk_adv_oppo_interid_probability", ""), "\\|");
        final String interAdvId = interId;
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "interstitial",
            "branchAdvRequest", "", advGroupId, advId, advEventDesc, "", interAdvId));

        // Both daily counters are checked together. Exceeding either one fails the request without
        // trying another source, because showFailed is used rather than showNextAdv.
        List<String> nameList = new ArrayList<>();
        //单日点击达限制上限
        nameList.add("s_sdk_adv_oppo_inter_click_num");
        //单日展示插屏广告次数达限制上限
        nameList.add("s_sdk_adv_oppo_inter_show_num");
        //广告超限制不再展示广告
        if (ULCountManager.getInstance().checkOverload(nameList)) {
          ULLog.e(ULTAG, "已达到广告限制上限,不再展示广告");
          showFailed(advType.typeInterstitial, interJson);
          ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "已达到广告限制上限,不再展示广告");
          ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "interstitial",
              "failed", "已达到广告限制上限,不再展示广告", advGroupId, advId, advEventDesc, "", interAdvId));
          return;
        }
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(interJson, "isStopDispatch", false);
        // Refuses a second request while one is loading or showing, again without falling back.
        if (interstitialAd != null) {
          ULLog.e(ULTAG, "showInterstitialAdv----已有请求进行中,插屏对象非null");
          showFailed(advType.typeInterstitial, interJson);
          ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "重复请求");
          ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "interstitial",
              "failed", "重复请求", advGroupId, advId, advEventDesc, "", interAdvId));
          return;
        }
        //请求间隔时间限制
        int interAdvTime = advOppoInterRequestCD;
        // Cooldown check. With the default 10000 ms, a last tick of 100000 and a current time of
        // 105000 give 5000 < 10000, so the request goes to the next source with the message
        // "请求间隔时间小于10S", since 10000 / 1000 = 10.
        long time = System.currentTimeMillis();
        if (time - showInterstitialAdvLastTick < interAdvTime) {
          ULLog.e(ULTAG, "showInterstitialAdv----请求间隔时间小于" + interAdvTime + "S");
          showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
          ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", "请求间隔时间小于"+interAdvTime/1000+"S");
          ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "interstitial",
              "failed", "请求间隔时间小于"+interAdvTime/1000+"S", advGroupId, advId, advEventDesc, "", interAdvId));
          return;
        }
        // The tick is recorded before loading, so a request that later fails still starts a new
        // cooldown window.
        showInterstitialAdvLastTick = time;

        ULLog.d(ULTAG, "oppo adv interstitialAdvId is : " + interAdvId);
        //-----------------------
        interstitialAd = new InterstitialAd(NorroViaManager.getGameActivity(), interAdvId);
        // The listener counts shows and clicks and, on close, click or failure, releases the field
        // through removeInterstitialView.
        IInterstitialAdListener interstitialAdListener = new IInterstitialAdListener() {
          @Override
          public void onAdShow() {
            // Adds one to the daily show counter that the next checkOverload call compares against
            // its maximum.
            ULCountManager.getInstance().post("s_sdk_adv_oppo_inter_show_num", 1);
            showAdv(advType.typeInterstitial, interJson);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "interstitial",
                "success", "", advGroupId, advId, advEventDesc, "", interAdvId));
          }

          @Override
          public void onAdReady() {
            showReady(advType.typeInterstitial, interJson);
            // The ad is shown as soon as it is ready. The null check covers the field having been
            // released by an earlier callback.
            if (interstitialAd != null) {
              interstitialAd.showAd();
            }
          }

          @Override
          public void onAdClose() {
            // Releasing the instance on close lets the next interstitial request pass the overlap
            // check.
            removeInterstitialView();
            showClose(advType.typeInterstitial, interJson);
          }

          @Override
          public void onAdClick() {
            // A click is counted toward the daily click limit and also ends the ad. Both clicked
            // and close are reported, so the framework sees a completed show.
            ULCountManager.getInstance().post("s_sdk_adv_oppo_inter_click_num", 1);
            removeInterstitialView();
            showClicked(advType.typeInterstitial, interJson);
            showClose(advType.typeInterstitial, interJson);
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "interstitial",
                "clicked", "", advGroupId, advId, advEventDesc, "", interAdvId));
          }

          @Override
          public void onAdFailed(String s) {
            ULLog.e(ULTAG, "showInterstitialAdv----onAdFailed(String):" + s);
          }

          @Override
          public void onAdFailed(int code, String msg) {
            ULLog.e(ULTAG, "showInterstitialAdv----onAdFailed(int,String):code=" + code + ";" + msg);
            // Failure releases the instance, tries the next source, dispatches a readable message
            // built by getErrorMsgByCode and records the raw code and message.
            removeInterstitialView();
            showNextAdv(advType.typeInterstitial, interJson, isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowOppoAdvCallBack", getErrorMsgByCode(code));
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), ULTAG, "interstitial",
                "failed", "code=" + code + ";msg=" + msg, advGroupId, advId, advEventDesc, "", interAdvId));
          }
        };
        // The listener is set before loadAd, so the onAdReady call that shows the ad is not
        // missed.
        interstitialAd.setAdListener(interstitialAdListener);
        //-----------------------
        interstitialAd.loadAd();
      }
    });
  }

  /**
   * Destroys whichever splash instance exists; it is posted to the main thread because it can be
   * called from an SDK callback.
   */
  private void removeSplashView() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (splashAd != null) {
          splashAd.destroyAd();
        }
        if (landSplashAd != null){
          landSplashAd.destroyAd();
        }
      }
    });
  }

  /**
   * The null assignment runs in a later main-thread task, so a request processed before that task
   * runs still sees the old instance and is refused as a duplicate.
   */
  private void removeInterstitialView() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (interstitialAd != null) {
          interstitialAd.destroyAd();
          interstitialAd = null;
        }
      }
    });
  }

  /**
   * The url, icon, embedded and gift methods are empty; onConstructorAdv disables these types for
   * this module.
   */
  @Override
  public void showUrlAdv(JsonValue json) {

  }

  @Override
  public void showIconAdv(JsonValue json) {

  }

  @Override
  public void showEmbeddedAdv(JsonValue json) {

  }

  @Override
  public void showGiftAdv(JsonValue json) {

  }

  /**
   * 关闭当前广告
   */
  @Override
  public void closeAdv(JsonValue json) {
    // Only requests whose advId is configured as a banner are handled; other types are ignored
    // here.
    JsonObject object = json.asObject();
    String advId = ULTool.GetJsonVal(object, "advId", "");
    if ("banner".equals(getBaseAdvInfoTypeById(advId))) {//这里该类只有插屏、视频、banner
      //判断当前banner是否在请求中
      if (ULRequestManager.getRequestTaskState("/c/openAdv", object)) {
        ULLog.e(ULTAG, "banner请求中被强制中断,直接返回失败");
        showFailed(advType.typeBanner, bannerJsonMap.get(advId));
      }
      // The removal is flagged as client-initiated, so a close success or failure result is sent
      // back.
      removeBannerView(object, true);
    }
  }

  @Override
  public void onInitModule() {
    ULLog.i(ULTAG, "onInitModule!");
  }

  /**
   * Registers one handler per show event plus close and toast, all with priority -1. Each handler
   * casts event.data to the type its method expects: JsonValue, or String for the toast.
   */
  private void addListener() {

    ULEventDispatcher.getInstance().addEventListener("eventShowOppoSplashAdv", -1, new ULEvent.EventCallBack() {
      @Override
      public void callEvent(ULEvent event) {
        event.stopImmediatePropagation();
        JsonValue value = (JsonValue) event.data;
        showSplashAdv(value);
      }
    });

    ULEventDispatcher.getInstance().addEventListener("eventShowOppoInterAdv", -1, new ULEvent.EventCallBack() {
      @Override
      public void callEvent(ULEvent event) {
        event.stopImmediatePropagation();
        JsonValue value = (JsonValue) event.data;
        showInterstitialAdv(value);
      }
    });

    ULEventDispatcher.getInstance().addEventListener("eventShowOppoBannerAdv", -1, new ULEvent.EventCallBack() {
      @Override
      public void callEvent(ULEvent event) {
        event.stopImmediatePropagation();
        JsonValue value = (JsonValue) event.data;
        showBannerAdv(value);
      }
    });

    ULEventDispatcher.getInstance().addEventListener("eventShowOppoVideoAdv", -1, new ULEvent.EventCallBack() {
      @Override
      public void callEvent(ULEvent event) {
        event.stopImmediatePropagation();
        JsonValue value = (JsonValue) event.data;
        showVideoAdv(value);
      }
    });

    // Unlike the other handlers, the close handler does not call stopImmediatePropagation.
    ULEventDispatcher.getInstance().addEventListener("/c/closeAdv", -1, new ULEvent.EventCallBack() {
      @Override
      public void callEvent(ULEvent event) {
        JsonValue value = (JsonValue) event.data;
        closeAdv(value);
      }
    });

    ULEventDispatcher.getInstance().addEventListener("eventShowToastWhenAdvFailed", -1, new ULEvent.EventCallBack() {
      @Override
      public void callEvent(ULEvent event) {
        event.stopImmediatePropagation();
        // The toast is shown only when the switch equals "1", which is also the default, so
        // failure toasts stay on unless config sets another value.
        String cop = ULTool.getCopOrConfigString("s_sdk_adv_show_toast_when_fail", "1");
        if (!"1".equals(cop)) {
          return;
        }
        String msg = (String) event.data;
        ULTool.showToast(NorroViaManager.getGameActivity(), msg);
      }
    });
  }

  @Override
  public void onDisposeModule() {
    // Shuts the SDK down against the game activity when the module is disposed.
    MobAdManager.getInstance().exit(NorroViaManager.getGameActivity());
  }

  // --------- activity -----
  @Override
  public void onCreate() {

  }

  @Override
  public void onSplashCreate() {
    // The splash lifecycle hooks only log, except for resume, pause and destroy, which drive the
    // mSplashCanJump gate and release the splash ads.
    ULLog.e(ULTAG,"onSplashCreate");
  }

  @Override
  public void onSplashStart() {
    ULLog.e(ULTAG,"onSplashStart");
  }

  @Override
  public void onSplashResume() {
    ULLog.e(ULTAG,"onSplashResume");
    // First resume: the gate is false, so it only becomes true. If the ad was dismissed while the
    // activity was paused, calcCanJump has already set the gate to true, and this resume removes
    // the splash.
    if (mSplashCanJump) {
      calcCanJump();
    }

    mSplashCanJump = true;
  }

  @Override
  public void onSplashPause() {
    ULLog.e(ULTAG,"onSplashPause");
    // Closes the gate, so a dismissal while paused waits for the next resume instead of removing
    // the splash immediately.
    mSplashCanJump = false;
  }

  @Override
  public void onSplashStop() {
    ULLog.e(ULTAG,"onSplashStop");
  }

  @Override
  public void onSplashRestart() {
    ULLog.e(ULTAG,"onSplashRestart");
  }

  @Override
  public void onSplashDestroy() {
    ULLog.e(ULTAG,"onSplashDestroy");
    // Releases whichever splash instance was created for this activity.
    if (splashAd != null) {
      splashAd.destroyAd();
    }
    if (landSplashAd != null) {
      landSplashAd.destroyAd();
    }
  }

  @Override
  public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {
    ULLog.i(ULTAG, "onSplashActivityResult");
  }

  @Override
  public void onSplashDispatchTouchEvent(MotionEvent ev) {

  }


  /**
   * The game activity lifecycle callbacks have no work to do in this module.
   */
  @Override
  public void onStart() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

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
  public void onBackPressed() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  @Override
  public void onAttachedToWindow() {

  }

  /**
   * This module supplies no channel info and handles no JSON-RPC or JSON API calls, so these
   * return null.
   */
  @Override
  public JsonObject onResultChannelInfo(JsonObject info) {
    return null;
  }

  @Override
  public String onJsonRpcCall(String info) {
    return null;
  }

  @Override
  public String onJsonAPI(String str) {
    return null;
  }

  /**
   * Second half of the gate. If the activity is resumed (true), the splash is removed now;
   * otherwise the flag is set, so that the next onSplashResume performs the removal. Example:
   * resume sets true, then dismissal removes the splash; or dismissal while paused sets true, then
   * resume calls back here and removes it.
   */
  private void calcCanJump() {
    if (mSplashCanJump) {
      ULSplashActivity.removeULSplash();
    } else {
      mSplashCanJump = true;
    }
  }

  /**
   * Show results from the base class need no handling in this module.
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

  /**
   * Formats an SDK error code as "errorCode = <code>;errorMsg = <text>". For example, 10001 yields
   * "errorCode = 10001;errorMsg = 网络无响应". Any code not listed returns an empty string, including
   * ones between listed values such as 10006, 10007 or 1005.
   */
  public static String getErrorMsgByCode(int errorCode) {
    String errorMsg = "";
    switch (errorCode) {
      case 10000:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 正常";
        break;
      case 10001:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 网络无响应";
        break;
      case 10002:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 广告列表为空";
        break;
      case 10003:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 广告过期";
        break;
      case 10004:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 返回数据为空";
        break;
      case 10005:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生模板广告View列表为空";
        break;

      case 10008:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 广告重复播放";
        break;
      case 10009:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 广告posId类型错误";
        break;
      case 10100:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 无网络";
        break;
      case 10101:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 请求广告网络异常";
        break;
      case 10102:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 解析广告数据异常";
        break;
      case 10200:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生广告重复曝光";
        break;
      case 10201:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生广告曝光过期";
        break;
      case 10202:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生广告在未调用曝光情况下调用点击";
        break;
      case 10203:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 重复点击";
        break;
      case 10204:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 点击过期";
        break;
      case 10205:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 闪屏广告不允许横屏显示";
        break;
      case 10206:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 闪屏广告必须全屏展示";
        break;
      case 10207:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 本地没有已缓存的视频广告";
        break;
      case 10300:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生模板广告渲染失败、广告过期";
        break;
      case 10301:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生模板渲染失败，广告信息为空";
        break;
      case 10302:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生模板渲染失败，广告物料为空";
        break;
      case 10303:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 原生模板渲染失败，未知的创意类型";
        break;
      case 10400:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 没有在线播放视频广告";
        break;
      case 10401:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 没有缓存播放视频广告";
        break;
      case 10402:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 没有视频广告";
        break;
      case 10403:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 无网络，不能播放广告";
        break;
      case 10404:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 视频过期";
        break;
      case 10405:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 手机系统版本太低，无法播放视频广告";
        break;
      case 10406:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 不是Wifi网络、无法播放在线视频广告";
        break;
      case 10407:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 不支持的播放模式";
        break;
      case 10408:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 视频广告未缓存，无法播放";
        break;
      case 10409:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 未知的创意类型";
        break;
      case 10410:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 视频播放源异常、无法播放视频";
        break;
      case 10411:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 视频渲染失败";
        break;
      case 10412:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 视频播放发生未知异常";
        break;
      case 11000:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = SDK初始化失败";
        break;
      case 11001:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 广告已经销毁";
        break;
      case 11002:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 不能在非OPPO手机上展示广告";
        break;
      case 11003:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 请求广告太频繁";
        break;
      case 11004:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = Banner广告不能展示在异形屏【刘海屏】手机的顶部";
        break;
      // The negative code -1 and the code 1 carry separate texts.
      case -1:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 未知错误";
        break;
      case 1:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 未知异常";
        break;

      case 1001:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 参数异常";
        break;
      case 1002:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 对象不存在";
        break;
      case 1003:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 无广告返回";
        break;
      case 1004:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 请求广告错误";
        break;
      case 1014:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 应用ID【appId】无效或者不存在";
        break;
      case 1015:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 应用ID【appId】和应用包名【pkgName】不匹配";
        break;
      case 1016:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 广告位ID【posId】无效或者不存在、或者审核未通过";
        break;
      case 1029:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 广告位与请求的广告类型不匹配";
        break;
      case 1031:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 横、竖屏与广告类型不符";
        break;
      case 1032:
        errorMsg = "errorCode = " + errorCode + ";errorMsg = 非指定手机品牌";
        break;
    }
    // Unmatched codes fall through every case and keep the initial empty string.
    return errorMsg;
  }
}
