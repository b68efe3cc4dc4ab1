/*
 * Shared fixture for the SDK tests. Before each test it resets the SDK's singletons and static
 * state by reflection. startGame builds a game activity, runs NorroViaManager.init on it, opens
 * the splash activity that init started, and runs the looper work init posted. Tests then drive
 * the SDK with call, hear its answers through listen and states, move looper time with idle or
 * idleFor, and inspect output with log and findText.
 */
package cn.norrovia.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULOppo;
import cn.norrovia.module.sdk.ULOppoAdv;
import cn.norrovia.utils.timer.schedule.ScheduledManager;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.heytap.msp.mobad.api.MobAdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Starts the SDK as a game does, on a Robolectric activity, and hears its answers. The SDK's
 * statics outlive a test in Robolectric's sandbox, so each test starts from a clean SDK.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity game;
    protected ActivityController<ULSplashActivity> splash;

    @Before
    public void resetSdk() throws Exception {
        // These statics keep their values across tests in the same sandbox. Clearing them stops
        // listeners, pending timers, counts, config, pay state and modules from an earlier test
        // reaching this one.
        setStatic(ULEventDispatcher.class, "instance", null);
        setStatic(ScheduledManager.class, "instance", null);
        setStatic(ULCountManager.class, "instance", null);
        setStatic(ULConfig.class, "configJsonObject", null);
        setStatic(ULOppo.class, "isPaying", false);
        setStatic(ULOppo.class, "oppoPayInfoObj", null);
        ((Collection<?>) getStatic(NorroViaManager.class, "modules")).clear();
        ((Collection<?>) getStatic(NorroViaManager.class, "sdkModules")).clear();
        ((Collection<?>) getStatic(ULRequestManager.class, "requestTaskSet")).clear();
        ULOppoAdv.oppoAdvInitFlag = false;
        ULOppoAdv.showInterstitialAdvLastTick = 0;
        ULSplashActivity.splashActivity = null;
        MobAdManager.getInstance().exit(null);
    }

    /** NorroViaManager.init from a game activity, and the splash activity it starts. */
    protected void startGame() {
        // setup takes the activity through create, start and resume, so it can host the views the
        // SDK adds.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        NorroViaManager.init(game);
        // init starts the splash through the game activity, so the splash is built from the intent
        // Robolectric recorded as the next one started.
        splash = Robolectric.buildActivity(ULSplashActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        idle();
    }

    protected static void idle() {
        // Runs every task already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward and runs each delayed task that comes due on the way,
        // such as ScheduledManager jobs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every json the SDK sends as the event method from now on. */
    protected static List<JsonObject> listen(String method) {
        final List<JsonObject> heard = new ArrayList<>();
        // Listeners are added at priority 0, so the list fills in dispatch order. The cast expects
        // the event data to be a JSON object.
        ULEventDispatcher.getInstance().addEventListener(method, 0, event -> heard.add(((JsonValue) event.data).asObject()));
        return heard;
    }

    protected static List<String> states(List<JsonObject> answers) {
        List<String> states = new ArrayList<>();
        for (JsonObject answer : answers) {
            states.add(answer.get("state").asString());
        }
        return states;
    }

    protected static void call(String method, String json) {
        NorroViaManager.JsonRpcCall(method, JsonObject.readFrom(json));
    }

    protected static void setConfig(String key, String value) {
        ULConfig.getConfigJsonObject().set(key, value);
    }

    /** The logged messages of a tag, joined by new lines. */
    protected static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The last view showing the text in the activity, or null. */
    protected static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        // The search is depth first and a later match replaces an earlier one, so the last match
        // in child order is returned. A view that is both a TextView and a ViewGroup is checked
        // both ways.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = findText(((ViewGroup) view).getChildAt(i), text);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    protected static Object getStatic(Class<?> cls, String name) throws Exception {
        // getDeclaredField finds only fields declared in cls itself, private ones included, not
        // inherited ones.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
