package cn.norrovia.base.myinterface;

import cn.norrovia.base.ULNativeAdvResponseDataItem;

import com.eclipsesource.json.JsonObject;

/**
 * Handed in by whoever creates a native ad item, to receive its answers.
 */
public interface ULINativeAdvItemCallback {
    void onGetItemSuccessed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam);

    void onGetItemFailed(JsonObject gameJson, ULNativeAdvResponseDataItem item, String advParam, String msg);
}
