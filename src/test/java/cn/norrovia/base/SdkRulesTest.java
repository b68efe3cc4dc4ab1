/*
 * Checks the smaller rules the SDK's jobs rest on: event priority and stopping, weighted random
 * choice, clamping of the interstitial interval, interstitial repeat and daily limits, JSON
 * merging, pay table fallback, pay answers by channel code, passing failed ads on, error messages
 * for bad ad ids, and edge cases of banner, video and splash. Tests that need the running SDK call
 * startGame. The rest work on ULEventDispatcher, ULTool or ULConfig alone.
 */
package cn.norrovia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULOppoAdv;
import cn.norrovia.module.sdk.ULOppoNativeAdvItem;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules, branches and error paths the jobs rest on.
 */
public class SdkRulesTest extends SdkTestBase {

    @Test
    public void eventsReachListenersByPriorityUntilStopped() {
        final List<String> order = new ArrayList<>();
        ULEventDispatcher dispatcher = ULEventDispatcher.getInstance();
        // Higher priority runs first and equal priorities run in the order they were added. The
        // second priority-0 listener stops propagation, so the -1 listener never runs.
        dispatcher.addEventListener("e", 0, event -> order.add("first 0"));
        dispatcher.addEventListener("e", 5, event -> order.add("5"));
        dispatcher.addEventListener("e", 0, event -> {
            order.add("second 0");
            event.stopImmediatePropagation();
        });
        dispatcher.addEventListener("e", -1, event -> order.add("-1"));
        dispatcher.dispatchEventWith("e", null);
        assertEquals(Arrays.asList("5", "first 0", "second 0"), order);
    }

    @Test
    public void probabilitySplitDrawsByWeight() {
        Set<String> drawn = new HashSet<>();
        // With weights 0|1|0 the total is 1 and the draw falls in [0,1). Subtracting a's 0 leaves
        // it at or above zero, and subtracting b's 1 takes it below zero, so b is returned every
        // time.
        for (int i = 0; i < 200; i++) {
            assertEquals("b", ULTool.getProbabilityParamBySplit("a|b|c", "0|1|0", "\\|"));
            // A single weight for two params does not match their count, so both get weight 1, and
            // across 200 draws both a and b are expected.
            drawn.add(ULTool.getProbabilityParamBySplit("a|b", "1", "\\|"));
        }
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), drawn);
        // A string with no separator is returned whole, whatever the weights.
        assertEquals("only", ULTool.getProbabilityParamBySplit("only", "", "\\|"));
    }

    @Test
    public void interstitialCooldownIsClamped() {
        // Each case pairs a config value with the expected result. 1000 rises to 2100 and 90000
        // falls to 60000. A value that is not a number, or no value at all, gives 10000.
        String[][] cases = {{"1000", "2100"}, {"90000", "60000"}, {"abc", "10000"}, {null, "10000"}};
        for (String[] c : cases) {
            // The key is removed each round, so in the null case the value is truly absent rather
            // than left over from the case before.
            ULConfig.getConfigJsonObject().remove(ULCop.ADV_OPPO_INTER_REQUEST_CD);
            if (c[0] != null) {
                setConfig(ULCop.ADV_OPPO_INTER_REQUEST_CD, c[0]);
            }
            assertEquals(Integer.parseInt(c[1]), ULCop.getCopIntRange(ULCop.ADV_OPPO_INTER_REQUEST_CD,
                    ULOppoAdv.ADV_OPPO_INTER_REQUEST_CD_DEFAULT, ULOppoAdv.ADV_OPPO_INTER_REQUEST_CD_MIN,
                    ULOppoAdv.ADV_OPPO_INTER_REQUEST_CD_MAX));
        }
    }

    @Test
    public void interstitialRefusesRepeatsAndDailyLimitUntilNewDay() {
        startGame();
        List<String> showNum = Arrays.asList("s_sdk_adv_oppo_inter_show_num");
        List<JsonObject> answers = listen("/c/openAdvResult");
        call("/c/openAdv", "{\"advId\":\"inter_1\"}");
        idle();
        // This second open comes while the first interstitial is still on screen, so it is logged
        // as a repeat-request failure.
        call("/c/openAdv", "{\"advId\":\"inter_1\"}");
        idle();
        assertTrue(log("ULAccountTask").contains("interstitial|failed|重复请求"));
        findText(game, "Close").performClick();
        idle();
        // After one show, a show limit of 1 makes the next open fail on the limit.
        ULCountManager.getInstance().setMax(showNum.get(0), 1);
        call("/c/openAdv", "{\"advId\":\"inter_1\"}");
        idle();
        assertTrue(log("ULAccountTask").contains("interstitial|failed|已达到广告限制上限"));
        // The answers in order: the first open's ready and show, the repeat's failed, close from
        // pressing Close, and the limit's failed.
        assertEquals(Arrays.asList("ready", "show", "failed", "close", "failed"), states(answers));

        // Setting the stored day of the show counter in the ul_count preferences to an earlier day
        // makes the counter no longer count as over its limit.
        game.getSharedPreferences("ul_count", Context.MODE_PRIVATE).edit().putString(showNum.get(0) + "_day", "20000101").commit();
        assertFalse(ULCountManager.getInstance().checkOverload(showNum));
    }

    @Test
    public void mergeJsonCoversOnlyWhenAsked() {
        JsonObject first = JsonObject.readFrom("{\"x\":1,\"y\":2}");
        JsonObject second = JsonObject.readFrom("{\"y\":3,\"z\":4}");
        // Without cover, y keeps 2 and z is added. With cover, y becomes 3.
        assertEquals("{\"x\":1,\"y\":2,\"z\":4}", ULTool.mergeJson(first, second, false).toString());
        assertEquals("{\"x\":1,\"y\":3,\"z\":4}", ULTool.mergeJson(first, second, true).toString());
        // A null other gives a copy equal to first. first itself is unchanged, because mergeJson
        // works on a copy read from first's text.
        assertEquals(first, ULTool.mergeJson(first, null, true));
        assertEquals("{\"x\":1,\"y\":2}", first.toString());
    }

    @Test
    public void payTableFallsBackToBaseTableWithoutPolicyTwo() {
        JsonObject config = ULConfig.getConfigJsonObject();
        // The config is set before startGame so init reads it. The channel table has only an empty
        // entry, so payInfo falls back to the base table, and the payPolicy 2 entry is left out.
        config.set("s_sdk_pay_info", JsonObject.readFrom("{\"1\":{\"price\":\"600\",\"payPolicy\":\"1\"},\"2\":{\"price\":\"100\",\"payPolicy\":\"2\"}}"));
        config.set("s_sdk_pay_oppo_pay_info", JsonObject.readFrom("{\"0\":{}}"));
        startGame();
        List<JsonObject> answers = listen("/c/getChannelInfoResult");
        call("/c/getChannelInfo", "{}");
        assertEquals("{\"1\":{\"price\":\"600\",\"payPolicy\":\"1\"}}", answers.get(0).get("payInfo").toString());
    }

    @Test
    public void payAnswersFollowTheChannelResult() {
        startGame();
        List<JsonObject> answers = listen("/c/openPayResult");
        // 1004 makes the channel answer cancel. A following 0 answers success with a toast.
        GameCenterSDK.getInstance().setNextPayAnswer(1004);
        call("/c/openPay", "{\"payId\":\"1\"}");
        idle();
        GameCenterSDK.getInstance().setNextPayAnswer(0);
        call("/c/openPay", "{\"payId\":\"2\"}");
        idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The third pay sets isStopDispatch. It is still recorded as failed but sends no
        // openPayResult, so only two answers are heard.
        call("/c/openPay", "{\"payId\":\"1\",\"isStopDispatch\":true}");
        idle();
        assertEquals(Arrays.asList("cancel", "success"), states(answers));
        assertTrue(log("ULAccountTask").contains("2|ULOppo||30.0|success"));
        assertTrue(log("ULAccountTask").contains("2|ULOppo||6.0|cancel"));
        assertTrue(log("ULAccountTask").contains("2|ULOppo||6.0|failed"));
    }

    @Test
    public void failedAdIsPassedOnUnlessStoppedOrNoneServesIt() {
        startGame();
        // With empty interstitial and video ids, nothing can serve either ad.
        setConfig("s_sdk_adv_oppo_interid", "");
        setConfig("s_sdk_adv_oppo_videoid", "");
        List<JsonObject> answers = listen("/c/openAdvResult");
        call("/c/openAdv", "{\"advId\":\"inter_1\",\"isStopDispatch\":true}");
        idle();
        // isStopDispatch keeps the failed interstitial from being passed on to the video ad.
        assertFalse(log("ULAccountTask").contains("video|branchAdvRequest||group_inter"));
        call("/c/openAdv", "{\"advId\":\"video_1\"}");
        idle();
        // An unknown advId is answered failed at once; no idle runs before the assert.
        call("/c/openAdv", "{\"advId\":\"unknown\"}");
        assertEquals(Arrays.asList("failed", "failed", "failed"), states(answers));
        assertTrue(log("ULAccountTask").contains("interstitial|failed|code=1016"));
    }

    @Test
    public void failedBannerReportsTheCodeMessage() {
        startGame();
        setConfig("s_sdk_adv_oppo_bannerid", "");
        final List<Object> messages = new ArrayList<>();
        // The listener collects the message the SDK sends when the banner fails.
        ULEventDispatcher.getInstance().addEventListener("eventShowOppoAdvCallBack", 0, event -> messages.add(event.data));
        List<JsonObject> answers = listen("/c/openAdvResult");
        call("/c/openAdv", "{\"advId\":\"banner_1\"}");
        idle();
        assertEquals(Arrays.asList("failed"), states(answers));
        // The message joins code 1016 and its text in the errorCode = ...;errorMsg = ... form, and
        // no banner view is left.
        assertEquals(Arrays.asList("errorCode = 1016;errorMsg = 广告位ID【posId】无效或者不存在、或者审核未通过"), messages);
        assertNull(findText(game, "Ad"));
    }

    @Test
    public void bannerClosedWhileLoadingAnswersFailed() {
        startGame();
        idleFor(5000);
        List<JsonObject> answers = listen("/c/openAdvResult");
        List<JsonObject> closes = listen("/c/closeAdvResult");
        call("/c/openAdv", "{\"advId\":\"banner_1\"}");
        // runOneTask runs only the first posted task, so the close arrives while the banner is
        // still loading. The open then answers failed, the close answers success, and no banner
        // view remains.
        shadowOf(Looper.getMainLooper()).runOneTask();
        call("/c/closeAdv", "{\"advId\":\"banner_1\"}");
        idle();
        assertEquals("failed", states(answers).get(0));
        assertEquals(Arrays.asList("success"), states(closes));
        assertNull(findText(game, "Ad"));
    }

    @Test
    public void videoClosedBeforeCompletionFails() {
        startGame();
        List<JsonObject> answers = listen("/c/openAdvResult");
        call("/c/openAdv", "{\"advId\":\"video_1\"}");
        idle();
        // Closing right after show, with no playback time passed, answers failed instead of close.
        findText(game, "Close").performClick();
        assertEquals(Arrays.asList("ready", "show", "failed"), states(answers));
    }

    @Test
    public void splashIsRemovedWhenSkippedFailedOrMissing() throws Exception {
        startGame();
        // Pressing the splash's Close view clears the splash at once.
        findText(ULSplashActivity.splashActivity, "Close").performClick();
        assertNull(ULSplashActivity.splashActivity);

        // resetSdk is called by hand so one test can start the SDK three times.
        resetSdk();
        // An empty splash id fails with code 1016, and the splash is cleared.
        setConfig("s_sdk_adv_oppo_splashid", "");
        startGame();
        assertNull(ULSplashActivity.splashActivity);
        assertTrue(log("ULAccountTask").contains("splash|failed|code=1016"));

        resetSdk();
        // An empty ad info table gives no splash ad, and the splash activity finishes.
        ULConfig.getConfigJsonObject().set("s_sdk_adv_info", new JsonObject());
        startGame();
        assertNull(ULSplashActivity.splashActivity);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void nativeItemWithEmptyIdFailsWithCodeMessage() {
        startGame();
        final List<String> messages = new ArrayList<>();
        // An empty position id makes load fail with the same text getErrorMsgByCode gives for
        // 1016.
        ULOppoNativeAdvItem item = new ULOppoNativeAdvItem(game, "", new ULINativeAdvItemCallback() {
            @Override
            public void onGetItemSuccessed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam) {
                messages.add("success");
            }

            @Override
            public void onGetItemFailed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam, String msg) {
                messages.add(msg);
            }
        });
        item.load(new JsonObject());
        idle();
        assertEquals(Arrays.asList(ULOppoAdv.getErrorMsgByCode(1016)), messages);
    }
}
