package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * What every module of s_sdk_module_list has, SDK or ad module.
 */
public abstract class ULModuleBase {

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    /**
     * Adds this module's channel info to info, in place.
     */
    public abstract JsonObject onResultChannelInfo(JsonObject info);

    public abstract String onJsonRpcCall(String datas);

    public abstract String onJsonAPI(String datas);

    /**
     * Answers a request with a copy of its json and the state added.
     */
    protected static void answerState(String method, JsonValue json, String state) {
        JsonObject result = JsonObject.readFrom(json.toString());
        result.set("state", state);
        NorroViaManager.JsonRpcCall(method, result);
    }
}
