/*
 * Stand-in for the ad service: the screen its ads show, a dark blue "Ad" body (a click on it is
 * the ad's click) with a dark red "Close" mark, plus the checks every ad makes before loading.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

import java.util.function.BiConsumer;

final class AdPlaceholder {
    static final int BODY_COLOR = 0xFF1A237E;
    private static final int CLOSE_COLOR = 0xFFB71C1C;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private final FrameLayout view;

    AdPlaceholder(Context context, Runnable onClick, Runnable onClose) {
        view = new FrameLayout(context);
        TextView body = label(context, "Ad", BODY_COLOR);
        body.setOnClickListener(v -> onClick.run());
        view.addView(body, new FrameLayout.LayoutParams(MATCH, MATCH));
        TextView close = label(context, "Close", CLOSE_COLOR);
        close.setOnClickListener(v -> onClose.run());
        view.addView(close, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP | Gravity.END));
    }

    static TextView label(Context context, String text, int color) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(color);
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 24, 24, 24);
        return label;
    }

    /**
     * Loads an ad: on the handler, onFailed with 11000 before init succeeded or 1016 for an empty
     * posId, else onLoaded.
     */
    static void load(Handler handler, String posId, BiConsumer<Integer, String> onFailed, Runnable onLoaded) {
        boolean initialized = MobAdManager.getInstance().isInitialized();
        handler.post(() -> {
            if (!initialized) {
                onFailed.accept(11000, "ad service not initialized");
            } else if (posId == null || posId.isEmpty()) {
                onFailed.accept(1016, "empty posId");
            } else {
                onLoaded.run();
            }
        });
    }

    View view() {
        return view;
    }

    void show(Activity activity) {
        remove();
        activity.addContentView(view, new ViewGroup.LayoutParams(MATCH, MATCH));
    }

    void remove() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
