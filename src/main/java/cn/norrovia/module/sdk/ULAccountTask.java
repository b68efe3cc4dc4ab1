package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;

/**
 * Records of pay and ad steps. The maker's statistics service is not part of this build, so each
 * record is written to the log, its fields joined with '|'.
 */
public class ULAccountTask {
    private static final String TAG = "ULAccountTask";

    public static void postData(String[] data) {
        ULLog.i(TAG, String.join("|", data));
    }
}
