package cn.norrovia.base.myinterface;

import com.eclipsesource.json.JsonObject;

/**
 * A native ad source: each load is answered through the item's ULINativeAdvItemCallback.
 */
public interface ULINativeAdvItem {
    void load(JsonObject parms);
}
