package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

/**
 * Online parameters. They are read from the config (see ULTool.getCopOrConfigString).
 */
public class ULCop {
    public static final String ADV_OPPO_INTER_REQUEST_CD = "i_sdk_adv_oppo_inter_request_cd";

    /**
     * The value as an int, def when it is absent or not a number, clamped into min..max.
     */
    public static int getCopIntRange(String key, int def, int min, int max) {
        int value;
        try {
            value = Integer.parseInt(ULTool.getCopOrConfigString(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            value = def;
        }
        return Math.max(min, Math.min(max, value));
    }
}
