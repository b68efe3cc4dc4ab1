/*
 * Boots the SDK on the game activity and routes work to the modules named in the config. init
 * registers the request listeners on the event dispatcher, builds the modules by reflection, inits
 * SDK modules in sort-level order and ad modules in list order, then opens the splash screen. Pay
 * and exit requests go to the SDK module of highest priority, ad requests go to ULModuleBaseAdv,
 * and channel info is gathered from every module. The game's lifecycle calls are forwarded to each
 * module that implements ULILifeCycle. The module lists are static and only init fills them, so
 * every other entry point finds no modules before it runs.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the SDK from the game activity: creates and inits the modules of s_sdk_module_list, hands
 * them the game's requests and forwards the game's lifecycle to them.
 */
public class NorroViaManager {
    private static final String TAG = "NorroViaManager";

    /**
     * Set by init and null before it; ULModuleBaseSdk.exitGameResult finishes this activity.
     */
    private static Activity gameActivity;

    /**
     * Every module, in module list order.
     */
    private static final List<ULModuleBase> modules = new ArrayList<>();

    /**
     * The SDK modules, by sort level.
     */
    private static final List<ULModuleBaseSdk> sdkModules = new ArrayList<>();

    /**
     * Listeners are registered first so that requests dispatched while modules init already reach
     * a handler, because the dispatcher drops events whose name has no listener. Each call adds
     * the modules and listeners again, so a second call doubles both.
     */
    public static void init(Activity game) {
        gameActivity = game;
        addListener();
        createModules();
        // SDK modules init first, lowest sort level first, then ad modules in module list order.
        for (ULModuleBaseSdk module : sdkModules) {
            module.onInitModule();
        }
        for (ULModuleBaseAdv module : getModules(ULModuleBaseAdv.class)) {
            module.onInitModule();
            module.initModuleAdv();
        }
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onCreate();
        }
        // The splash activity is started only after every lifecycle module has had onCreate.
        game.startActivity(new Intent(game, ULSplashActivity.class));
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Requests and answers travel as events named after their method.
     */
    public static void JsonRpcCall(String method, JsonValue json) {
        // Delivery is synchronous: listeners run on the caller's thread before this returns, and
        // nothing happens if no listener has the name.
        ULEventDispatcher.getInstance().dispatchEventWith(method, json);
    }

    /**
     * Filters the module list by runtime type and keeps list order, so an interface works too:
     * getModules(ULILifeCycle.class) returns every module implementing it. The list is new on each
     * call, so callers may change it.
     */
    static <T> List<T> getModules(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (ULModuleBase module : modules) {
            if (cls.isInstance(module)) {
                list.add(cls.cast(module));
            }
        }
        return list;
    }

    private static void createModules() {
        // String.split takes a regex, hence the escaped bar; "a.B||c.D" gives "a.B", "" and "c.D",
        // and the empty part is skipped.
        for (String className : ULTool.getCopOrConfigString("s_sdk_module_list", "").split("\\|")) {
            if (className.trim().isEmpty()) {
                continue;
            }
            try {
                // Needs a no-argument constructor; a missing class, a missing constructor, an
                // exception from the constructor or a class that is not a ULModuleBase is logged
                // and the module is left out.
                ULModuleBase module = (ULModuleBase) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
                if (module instanceof ULModuleBaseAdv) {
                    ((ULModuleBaseAdv) module).onConstructorAdv();
                }
                modules.add(module);
            } catch (ReflectiveOperationException | ClassCastException e) {
                ULLog.e(TAG, "create module " + className + " failed:" + e);
            }
        }
        // Enum compareTo orders by declaration, so levelFirst modules come first; Collections.sort
        // is stable, so modules of one level keep module list order.
        sdkModules.addAll(getModules(ULModuleBaseSdk.class));
        Collections.sort(sdkModules, new Comparator<ULModuleBaseSdk>() {
            @Override
            public int compare(ULModuleBaseSdk first, ULModuleBaseSdk second) {
                return first.getSortLevel().compareTo(second.getSortLevel());
            }
        });
    }

    /**
     * The SDK module of the highest pay (or exit) priority above 0, or null.
     */
    private static ULModuleBaseSdk getSdkModuleByPriority(boolean isPay) {
        ULModuleBaseSdk chosen = null;
        int highest = 0;
        for (ULModuleBaseSdk module : sdkModules) {
            int priority = isPay ? module.ulPriority.getPayPriority() : module.ulPriority.getExitPriority();
            // Strict greater-than: a priority must be above 0 to be chosen, and on a tie the
            // earlier module in sort order wins; with pay priorities 10, 10 and 5, the first
            // module gets the request.
            if (priority > highest) {
                highest = priority;
                chosen = module;
            }
        }
        return chosen;
    }

    private static void addListener() {
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // The event data must be a String array, or the cast throws in the dispatching
                // thread.
                ULAccountTask.postData((String[]) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("/c/openAdv", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // The data must be a JSON object; asObject throws for any other value.
                ULModuleBaseAdv.openAdv(((JsonValue) event.data).asObject());
            }
        });
        ULEventDispatcher.getInstance().addEventListener("/c/openPay", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULModuleBaseSdk module = getSdkModuleByPriority(true);
                // With no module above priority 0, the request is logged and gets no answer.
                if (module == null) {
                    ULLog.e(TAG, "no module pays");
                    return;
                }
                module.onOpenPay((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("/c/exitGame", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULModuleBaseSdk module = getSdkModuleByPriority(false);
                if (module == null) {
                    ULLog.e(TAG, "no module exits");
                    return;
                }
                module.onExitGame((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("/c/getChannelInfo", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                JsonObject info = new JsonObject();
                // Each module writes into the same object, in module list order, before the result
                // goes back as one event.
                for (ULModuleBase module : modules) {
                    module.onResultChannelInfo(info);
                }
                JsonRpcCall("/c/getChannelInfoResult", info);
            }
        });
    }

    //--------------- the game activity's lifecycle ---------------

    public static void onStart() {
        // Every forwarded lifecycle call reaches the ULILifeCycle modules in module list order.
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onStart();
        }
    }

    public static void onResume() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onResume();
        }
    }

    public static void onPause() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onPause();
        }
    }

    public static void onStop() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onStop();
        }
    }

    public static void onRestart() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onRestart();
        }
    }

    /**
     * Forwards onDestroy, then disposes every module.
     */
    public static void onDestroy() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onDestroy();
        }
        // Disposal covers every module, not only lifecycle ones; the lists are not cleared, so the
        // modules stay registered afterwards.
        for (ULModuleBase module : modules) {
            module.onDisposeModule();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onAttachedToWindow() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onAttachedToWindow();
        }
    }

    public static void onBackPressed() {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ULILifeCycle module : getModules(ULILifeCycle.class)) {
            module.onConfigurationChanged(newConfig);
        }
    }
}
