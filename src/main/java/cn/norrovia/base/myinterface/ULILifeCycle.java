/*
 * Callbacks of the game activity's lifecycle, received by any module that implements this;
 * NorroViaManager calls onCreate from init and the rest from its own methods of the same names.
 */
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, forwarded by NorroViaManager.
 */
public interface ULILifeCycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttachedToWindow();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);
}
