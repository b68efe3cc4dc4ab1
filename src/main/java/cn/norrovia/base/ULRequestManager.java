/*
 * Tracks which ad requests are in flight as keys in a synchronized set, which ULModuleBaseAdv adds
 * to and removes from.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The requests in flight, by method and advId.
 */
public class ULRequestManager {
    private static final Set<String> requestTaskSet = Collections.synchronizedSet(new HashSet<String>());

    static void addRequestTask(String method, JsonObject json) {
        requestTaskSet.add(getTaskKey(method, json));
    }

    static void removeRequestTask(String method, JsonObject json) {
        requestTaskSet.remove(getTaskKey(method, json));
    }

    public static boolean getRequestTaskState(String method, JsonObject json) {
        return requestTaskSet.contains(getTaskKey(method, json));
    }

    private static String getTaskKey(String method, JsonObject json) {
        // The key is the method, a bar and the advId, so two requests for one advId share a key: a
        // second add does nothing, and one remove clears both.
        return method + "|" + ULTool.GetJsonVal(json, "advId", "");
    }
}
