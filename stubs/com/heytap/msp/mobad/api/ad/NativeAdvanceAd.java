/*
 * Stand-in for the ad service: a native ad whose load answers one valid ad on the main looper;
 * binding it marks the container as an ad and turns clicks on the given views into ad clicks.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        // Every successful load answers exactly one built-in ad. The service's own class fetches
        // its ads rather than making them here.
        AdPlaceholder.load(handler, posId, (code, msg) -> listener.onAdFailed(code, msg),
                () -> listener.onAdSuccess(Collections.singletonList(new Data())));
    }

    private static final class Data implements INativeAdvanceData {
        private INativeAdvanceInteractListener listener;

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            container.setBackgroundColor(AdPlaceholder.BODY_COLOR);
            container.addView(AdPlaceholder.label(context, "Ad", AdPlaceholder.BODY_COLOR));
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick();
                    }
                });
            }
            if (listener != null) {
                listener.onShow();
            }
        }
    }
}
