/*
 * Creates ViewGroups and layout params for native ad views, building the ViewGroup by reflection
 * on its class.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ULNativeAdvViewMaker {
    private static final String TAG = "ULNativeAdvViewMaker";

    /**
     * A new ViewGroup of the class, made with its (Context) constructor; null when it has none.
     */
    public static ViewGroup getViewGroup(Activity activity, Class<? extends ViewGroup> cls) {
        try {
            // Needs a public constructor that takes a Context; an exception thrown inside that
            // constructor is caught as well and gives null.
            return cls.getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            ULLog.e(TAG, "getViewGroup failed:" + e);
            return null;
        }
    }

    public static ViewGroup.LayoutParams getViewGroupLayoutParams(int width, int height) {
        // Width and height take pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
        return new ViewGroup.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams getRelativeLayoutLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }
}
