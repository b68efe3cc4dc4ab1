/*
 * Checks what the SDK does once NorroViaManager.init runs on a game activity: modules, sign-in,
 * splash, rewarded video, banner, interstitial, native items, pay, channel info, exit, the leisure
 * page, toasts and lifecycle. Each test drives the SDK through JSON-RPC calls or dispatched
 * events. It then asserts on the answers heard on result methods, the '|'-joined records logged
 * under ULAccountTask, views found by their text, and toasts. Looper time moves only when a test
 * calls idle or idleFor, so timed steps such as playback, cooldowns and delayed exits happen
 * exactly where the test asks.
 */
package cn.norrovia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULOppo;
import cn.norrovia.module.sdk.ULOppoAdv;
import cn.norrovia.module.sdk.ULOppoNativeAdvItem;
import cn.norrovia.module.sdk.ULOppoVideoAdv;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One test a job, through NorroViaManager as a game starts it.
 */
public class SdkJobsTest extends SdkTestBase {

    @Test
    public void initCreatesModulesSignsInInitsAdsAndOpensSplash() {
        startGame();
        List<Class<?>> classes = new ArrayList<>();
        for (ULModuleBase module : NorroViaManager.getModules(ULModuleBase.class)) {
            classes.add(module.getClass());
        }
        // The order is part of the check: init is expected to register exactly these three
        // modules, in this order.
        assertEquals(Arrays.asList(ULOppo.class, ULOppoAdv.class, ULOppoVideoAdv.class), classes);
        // Sign-in success is seen only as a line logged under the ULOppo tag.
        assertTrue(log("ULOppo").contains("getUserInfo----onSuccess"));
        assertTrue(ULOppoAdv.oppoAdvInitFlag);
        assertNotNull(findText(ULSplashActivity.splashActivity, "Ad"));
    }

    @Test
    public void splashDismissedWhilePausedIsRemovedOnResume() {
        startGame();
        // The record has seven fields: record kind 3, module, ad type, state, an empty field,
        // group and ad id.
        assertTrue(log("ULAccountTask").contains("3|ULOppoAdv|splash|success||group_splash|splash_1"));
        findText(ULSplashActivity.splashActivity, "Ad").performClick();
        assertTrue(log("ULAccountTask").contains("3|ULOppoAdv|splash|clicked||group_splash|splash_1"));
        // Pausing before five seconds of looper time pass means the dismissal comes while the
        // splash is paused. The splash is expected to stay until resume, then be cleared and
        // finish.
        splash.pause();
        idleFor(5000);
        assertNotNull(ULSplashActivity.splashActivity);
        splash.resume();
        assertNull(ULSplashActivity.splashActivity);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void rewardedVideoShowsRewardsAndCloses() {
        startGame();
        List<JsonObject> answers = listen("/c/openAdvResult");
        List<JsonObject> pauses = listen("/c/pauseSound");
        List<JsonObject> resumes = listen("/c/resumeSound");
        call("/c/openAdv", "{\"advId\":\"video_1\"}");
        idle();
        // Opening a video answers ready and then show at once, and pauses game sound once.
        assertEquals(Arrays.asList("ready", "show"), states(answers));
        assertEquals(1, pauses.size());
        findText(game, "Ad").performClick();
        // Five seconds of looper time let playback reach its end, so close follows the clicked
        // answer. The close answer carries the advId.
        idleFor(5000);
        assertEquals(Arrays.asList("ready", "show", "clicked", "close"), states(answers));
        assertEquals("video_1", answers.get(3).get("advId").asString());
        findText(game, "Close").performClick();
        assertNull(findText(game, "Close"));
        // Two resume events are expected by the time the Close view is gone.
        assertEquals(2, resumes.size());
    }

    @Test
    public void bannerShowsAtItsGravityOnceAndCloses() {
        startGame();
        List<JsonObject> answers = listen("/c/openAdvResult");
        List<JsonObject> closes = listen("/c/closeAdvResult");
        call("/c/openAdv", "{\"advId\":\"banner_1\"}");
        idle();
        // The banner is taken as the parent of the Ad text view. Its RelativeLayout rule is
        // expected to pin it to the top of its parent.
        View banner = (View) findText(game, "Ad").getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        findText(game, "Ad").performClick();
        // A second open while banner_1 is still showing answers failed instead of adding another
        // banner.
        call("/c/openAdv", "{\"advId\":\"banner_1\"}");
        idle();
        assertEquals(Arrays.asList("ready", "show", "clicked", "failed"), states(answers));
        call("/c/closeAdv", "{\"advId\":\"banner_1\"}");
        idle();
        assertNull(findText(game, "Ad"));
        // The first close answered success and removed the view. This second close, with nothing
        // open, answers failed.
        call("/c/closeAdv", "{\"advId\":\"banner_1\"}");
        idle();
        assertEquals(Arrays.asList("success", "failed"), states(closes));
    }

    @Test
    public void interstitialCountsClicksAndFallsBackToVideoInCooldown() {
        startGame();
        List<JsonObject> answers = listen("/c/openAdvResult");
        call("/c/openAdv", "{\"advId\":\"inter_1\"}");
        idle();
        findText(game, "Ad").performClick();
        idle();
        // Clicking the interstitial answers clicked and then close, and takes it off the screen.
        assertEquals(Arrays.asList("ready", "show", "clicked", "close"), states(answers));
        assertNull(findText(game, "Ad"));
        // With the click limit at 1, the one click already counted puts the counter over its
        // limit. The limit is set back to 0 before the next open.
        ULCountManager.getInstance().setMax("s_sdk_adv_oppo_inter_click_num", 1);
        assertTrue(ULCountManager.getInstance().checkOverload(Arrays.asList("s_sdk_adv_oppo_inter_click_num")));
        ULCountManager.getInstance().setMax("s_sdk_adv_oppo_inter_click_num", 0);

        answers.clear();
        // This open comes with no looper time passed, inside the interstitial request interval.
        // The interstitial fails, and the request is passed to the video ad, which logs
        // branchAdvRequest under group_inter and answers ready and show.
        call("/c/openAdv", "{\"advId\":\"inter_1\"}");
        idle();
        assertTrue(log("ULAccountTask").contains("interstitial|failed|请求间隔时间小于10S"));
        assertTrue(log("ULAccountTask").contains("3|ULOppoAdv|video|branchAdvRequest||group_inter|inter_1"));
        assertEquals(Arrays.asList("ready", "show"), states(answers));
    }

    @Test
    public void videoAdvServesInterstitialThroughRewardedVideo() {
        startGame();
        // An empty interstitial id leaves nothing to load as an interstitial. inter_1 is then
        // served on the rewarded video path, as the video success record for group_inter shows.
        setConfig("s_sdk_adv_oppo_interid", "");
        List<JsonObject> answers = listen("/c/openAdvResult");
        List<JsonObject> pauses = listen("/c/pauseSound");
        List<JsonObject> resumes = listen("/c/resumeSound");
        call("/c/openAdv", "{\"advId\":\"inter_1\"}");
        idle();
        assertEquals(Arrays.asList("ready", "show"), states(answers));
        assertEquals(1, pauses.size());
        // Nothing is clicked here, so the only answer after show is close, sent when Close is
        // pressed after the playback time.
        idleFor(5000);
        findText(game, "Close").performClick();
        assertEquals(Arrays.asList("ready", "show", "close"), states(answers));
        assertEquals(2, resumes.size());
        assertTrue(log("ULAccountTask").contains("3|ULOppoAdv|video|success||group_inter|inter_1"));

        answers.clear();
        // A second round checks that the same path works again after the first close.
        call("/c/openAdv", "{\"advId\":\"inter_1\"}");
        idle();
        findText(game, "Close").performClick();
        assertEquals(Arrays.asList("ready", "show", "close"), states(answers));
    }

    @Test
    public void nativeItemShowsThenRefusesInsideCooldown() {
        startGame();
        idleFor(5000);
        final List<String> results = new ArrayList<>();
        final List<ULNativeAdvResponseDataItem> items = new ArrayList<>();
        ULOppoNativeAdvItem item = new ULOppoNativeAdvItem(game, "native_pos", new ULINativeAdvItemCallback() {
            @Override
            public void onGetItemSuccessed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam) {
                results.add("success " + gameJson + " " + advParam);
                items.add(item);
            }

            @Override
            public void onGetItemFailed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam, String msg) {
                results.add("failed " + msg);
            }
        });
        // Three loads come in a row with no looper time between them. The first succeeds with the
        // game json and the position as advParam, and the next two fail with the in cd message.
        item.load(JsonObject.readFrom("{\"advId\":\"native_1\"}"));
        item.load(JsonObject.readFrom("{\"advId\":\"native_1\"}"));
        item.load(JsonObject.readFrom("{\"advId\":\"native_1\"}"));
        idle();
        assertEquals(Arrays.asList("success {\"advId\":\"native_1\"} native_pos", "failed in cd", "failed in cd"), results);
        // The item's container is attached to the game's window, so it shares the decor view's
        // root.
        assertEquals(game.getWindow().getDecorView().getRootView(), items.get(0).container.getRootView());
    }

    @Test
    public void payIsAnsweredUnpaidAndASecondRequestWaits() {
        startGame();
        List<JsonObject> answers = listen("/c/openPayResult");
        // The second request comes before the looper runs, while the first is still in progress.
        // It is refused with a toast, and only payId 1 gets an answer.
        call("/c/openPay", "{\"payId\":\"1\"}");
        call("/c/openPay", "{\"payId\":\"2\"}");
        idle();
        assertEquals("已有支付请求进行中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answers.size());
        // With no channel answer set, the pay is answered failed. Its record has 6.0 as the fourth
        // field.
        assertEquals("{\"payId\":\"1\",\"state\":\"failed\"}", answers.get(0).toString());
        assertTrue(log("ULAccountTask").contains("2|ULOppo||6.0|failed"));
    }

    @Test
    public void channelInfoHasThirdExitPayTableAndLeisure() {
        startGame();
        List<JsonObject> answers = listen("/c/getChannelInfoResult");
        // getChannelInfo answers synchronously, so the first answer is read with no idle.
        call("/c/getChannelInfo", "{}");
        JsonObject info = answers.get(0);
        assertTrue(info.get("isThirdExit").asBoolean());
        // payInfo is expected to equal the channel pay table held in the config.
        assertEquals(ULConfig.getConfigJsonObject().get("s_sdk_pay_oppo_pay_info"), info.get("payInfo"));
        assertTrue(info.get("isJumpLeisureEnabled").asBoolean());
    }

    @Test
    public void exitPausesSoundThenConfirmsAndFinishesGame() {
        startGame();
        List<JsonObject> pauses = listen("/c/pauseSound");
        List<JsonObject> answers = listen("/c/exitGameResult");
        // Exit pauses sound at once but sends no answer and does not finish the game until 100 ms
        // of looper time pass. Then it answers confirm and the game finishes.
        call("/c/exitGame", "{}");
        idle();
        assertEquals(1, pauses.size());
        assertTrue(answers.isEmpty());
        assertFalse(game.isFinishing());
        idleFor(100);
        assertEquals(Arrays.asList("confirm"), states(answers));
        assertTrue(game.isFinishing());
    }

    @Test
    public void jumpLeisureSubjectOpensTheChannelPage() {
        startGame();
        // The page request is seen only as a line logged under the GameCenterSDK tag.
        ULEventDispatcher.getInstance().dispatchEventWith("eventJumpLeisureSubject", null);
        assertTrue(log("GameCenterSDK").contains("leisure subject page requested"));
    }

    @Test
    public void advFailureToastFollowsConfigSwitch() {
        startGame();
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToastWhenAdvFailed", "no fill");
        assertEquals("no fill", ShadowToast.getTextOfLatestToast());
        // With the switch set to the string 0, the second failure shows no toast, so the count
        // stays at one.
        setConfig("s_sdk_adv_show_toast_when_fail", "0");
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowToastWhenAdvFailed", "quiet");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void lifecycleReachesModulesAndDestroyDisposesThem() {
        startGame();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // onStart reports on System.out, so standard output is captured around the call and
        // restored in finally even if the call throws.
        System.setOut(new PrintStream(printed));
        try {
            NorroViaManager.onStart();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("ULOppo onStart"));
        // After onDestroy, an open answers failed and logs code 11000 in the video record.
        NorroViaManager.onDestroy();
        List<JsonObject> answers = listen("/c/openAdvResult");
        call("/c/openAdv", "{\"advId\":\"video_1\"}");
        idle();
        assertEquals(Arrays.asList("failed"), states(answers));
        assertTrue(log("ULAccountTask").contains("video|failed|code=11000"));
    }
}
