/*
 * Shows the splash screen that NorroViaManager.init opens over the game. On create it asks for the
 * first splash ad in the config through the /c/openAdv event and stays open; a failed splash ad,
 * or no splash ad at all, finishes it through removeULSplash. Every lifecycle callback is
 * forwarded to the modules implementing ULISplashLifeCycle after the platform's own handling, and
 * touches are forwarded before it.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

/**
 * The splash screen over the game: it opens the first splash advId of s_sdk_adv_info and forwards
 * its lifecycle to the modules that implement ULISplashLifeCycle.
 */
public class ULSplashActivity extends Activity {
    /**
     * The splash activity while it is up, else null.
     */
    public static Activity splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the modules' callbacks, so removeULSplash can close the splash even if a
        // module calls it straight away.
        splashActivity = this;
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashCreate();
        }
        JsonObject advInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_adv_info", null);
        if (advInfo != null) {
            // Names come in the config's key order, so the first splash entry wins and later ones
            // are never opened here.
            for (String advId : advInfo.names()) {
                // Here the type must be exactly "splash", while openAdv matches types without
                // regard to case.
                if ("splash".equals(ULModuleBaseAdv.getBaseAdvInfoTypeById(advId))) {
                    NorroViaManager.JsonRpcCall("/c/openAdv", new JsonObject().add("advId", advId));
                    // The activity stays open until the ad fails or a module finishes it.
                    return;
                }
            }
        }
        // No splash advId, or no s_sdk_adv_info at all, closes the splash screen right away.
        removeULSplash();
    }

    public static void removeULSplash() {
        // Clearing the field makes a second call do nothing.
        if (splashActivity != null) {
            splashActivity.finish();
            splashActivity = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Modules only observe the touch; the platform's dispatch still decides whether it is
        // consumed.
        for (ULISplashLifeCycle module : NorroViaManager.getModules(ULISplashLifeCycle.class)) {
            module.onSplashDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
