/*
 * Base of the ad modules, and the routing of ad requests between them. openAdv records the request
 * in ULRequestManager, finds the ad type of its advId in the s_sdk_adv_info config, and hands the
 * request to the first ad module, in module list order, that has not disabled that type. A module
 * can pass a request on with showNextAdv or report progress with the show methods, each of which
 * answers the game with a copy of the request plus a state. A "show" or "failed" answer drops the
 * request from ULRequestManager, and a failed splash also closes the splash screen.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A module that shows ads. An /c/openAdv request goes to the first ad module, in module list order,
 * that has not disabled the type of its advId; its answers are /c/openAdvResult events.
 */
public abstract class ULModuleBaseAdv extends ULModuleBase {
    private static final String OPEN_ADV = "/c/openAdv";
    private static final String OPEN_ADV_RESULT = "/c/openAdvResult";

    /**
     * The ad types; the type names of s_sdk_adv_info are these without "type".
     */
    public enum advType {typeSplash, typeVideo, typeBanner, typeInterstitial, typeUrl, typeEmbedded, typeIcon, typeGift}

    /**
     * Empty at first, so a new module serves every type.
     */
    private final Set<advType> disabledAdvTypes = EnumSet.noneOf(advType.class);

    public abstract void initModuleAdv();

    public abstract void onConstructorAdv();

    public abstract void showSplashAdv(JsonValue json);

    public abstract void showVideoAdv(JsonValue json);

    public abstract void showBannerAdv(JsonValue json);

    public abstract void showInterstitialAdv(JsonValue json);

    public abstract void showUrlAdv(JsonValue json);

    public abstract void showIconAdv(JsonValue json);

    public abstract void showEmbeddedAdv(JsonValue json);

    public abstract void showGiftAdv(JsonValue json);

    public abstract void closeAdv(JsonValue json);

    public abstract void onShowSuccess(advType type);

    public abstract void onShowFailed(advType type);

    public abstract void onShowCancel(advType type);

    /**
     * Types this module does not serve: their requests pass on to the next module.
     */
    public void setDisableAdvPriority(advType... types) {
        // Types can only be added here, never removed again.
        disabledAdvTypes.addAll(Arrays.asList(types));
    }

    /**
     * Looks up s_sdk_adv_info in the config, then the advId's entry inside it, with null as the
     * fallback at each step.
     */
    public static JsonObject getBaseAdvInfoObjById(String advId) {
        return ULTool.GetJsonValObject(ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_adv_info", null), advId, null);
    }

    public static String getBaseAdvInfoGroupIdById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "groupId", "");
    }

    public static String getBaseAdvInfoTypeById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "type", "");
    }

    static void openAdv(JsonObject json) {
        ULRequestManager.addRequestTask(OPEN_ADV, json);
        // An unknown advId or a missing type gives an empty name, which matches no type.
        String typeName = getBaseAdvInfoTypeById(ULTool.GetJsonVal(json, "advId", ""));
        advType type = null;
        for (advType value : advType.values()) {
            // Matching ignores case after the prefix, so "video" and "Video" both give typeVideo;
            // with no match, type stays null and the request fails at once.
            if (value.name().equalsIgnoreCase("type" + typeName)) {
                type = value;
            }
        }
        showAdvFrom(0, type, json);
    }

    /**
     * Hands the json to the first ad module from index on that serves the type; without one, the
     * request has failed.
     */
    private static void showAdvFrom(int index, advType type, JsonObject json) {
        List<ULModuleBaseAdv> advModules = NorroViaManager.getModules(ULModuleBaseAdv.class);
        // A null type skips the loop and goes straight to the failure answer.
        for (int i = index; type != null && i < advModules.size(); i++) {
            ULModuleBaseAdv module = advModules.get(i);
            if (!module.disabledAdvTypes.contains(type)) {
                module.showAdvByType(type, json);
                return;
            }
        }
        answerFailed(type, json);
    }

    private void showAdvByType(advType type, JsonObject json) {
        switch (type) {
            case typeSplash:
                showSplashAdv(json);
                break;
            case typeVideo:
                showVideoAdv(json);
                break;
            case typeBanner:
                showBannerAdv(json);
                break;
            case typeInterstitial:
                showInterstitialAdv(json);
                break;
            case typeUrl:
                showUrlAdv(json);
                break;
            case typeEmbedded:
                showEmbeddedAdv(json);
                break;
            case typeIcon:
                showIconAdv(json);
                break;
            case typeGift:
                showGiftAdv(json);
                break;
        }
    }

    /**
     * Passes the request to the next module that serves the type, unless isStopDispatch; else, or
     * without one, it has failed.
     */
    public void showNextAdv(advType type, JsonObject json, boolean isStopDispatch) {
        if (isStopDispatch) {
            showFailed(type, json);
        } else {
            // With ad modules A, B and C, B passing a request on starts the search at C.
            showAdvFrom(NorroViaManager.getModules(ULModuleBaseAdv.class).indexOf(this) + 1, type, json);
        }
    }

    /**
     * Unlike show and failed, ready leaves the request registered as in flight.
     */
    public void showReady(advType type, JsonObject json) {
        answerState(OPEN_ADV_RESULT, json, "ready");
    }

    public void showAdv(advType type, JsonObject json) {
        // The request stops being in flight once the ad shows; later clicked and close answers do
        // not touch ULRequestManager.
        ULRequestManager.removeRequestTask(OPEN_ADV, json);
        answerState(OPEN_ADV_RESULT, json, "show");
    }

    public void showClicked(advType type, JsonObject json) {
        answerState(OPEN_ADV_RESULT, json, "clicked");
    }

    public void showClose(advType type, JsonObject json) {
        answerState(OPEN_ADV_RESULT, json, "close");
    }

    public void showFailed(advType type, JsonObject json) {
        answerFailed(type, json);
    }

    private static void answerFailed(advType type, JsonObject json) {
        ULRequestManager.removeRequestTask(OPEN_ADV, json);
        answerState(OPEN_ADV_RESULT, json, "failed");
        // Without this, a splash whose ad failed would keep its screen open, since
        // ULSplashActivity does not finish itself after asking for the ad.
        if (type == advType.typeSplash) {
            ULSplashActivity.removeULSplash();
        }
    }

    /**
     * Close results go out as /c/closeAdvResult and do not change the requests in flight.
     */
    public void showCloseResultSuccess(JsonObject json) {
        answerState("/c/closeAdvResult", json, "success");
    }

    public void showCloseResultFailed(JsonObject json) {
        answerState("/c/closeAdvResult", json, "failed");
    }

    /**
     * Tells the game by event to pause its sound; resumeSound sends the matching resume event.
     */
    public void pauseSound() {
        NorroViaManager.JsonRpcCall("/c/pauseSound", new JsonObject());
    }

    public void resumeSound() {
        NorroViaManager.JsonRpcCall("/c/resumeSound", new JsonObject());
    }
}
