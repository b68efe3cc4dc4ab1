/*
 * Base of the SDK modules, which handle pay and exit. NorroViaManager inits them in getSortLevel
 * order and sends each request to the module whose ULPriority is highest above 0. The module
 * reports back through payResult or exitGameResult, which answer the game with a copy of the
 * request plus a state.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * A module that pays and exits. /c/openPay and /c/exitGame go to the SDK module of the highest
 * priority above 0.
 */
public abstract class ULModuleBaseSdk extends ULModuleBase {
    public static final int PAY_PRIORITY_CHANNEL = 10;
    public static final int EXIT_PRIORITY_CHANNEL = 10;

    public enum payState {paySuccess, payFailed, payCancel}

    public enum exitState {exitConfirm}

    /**
     * The order in which NorroViaManager inits the SDK modules.
     */
    public enum sortLoopLevel {levelFirst, levelSecond, levelThird}

    /**
     * Both priorities start at 0, so a module gets no pay or exit requests until it sets one above
     * 0.
     */
    public final ULPriority ulPriority = new ULPriority();

    public static class ULPriority {
        private int payPriority = 0;
        private int exitPriority = 0;

        public int getPayPriority() {
            return payPriority;
        }

        public void setPayPriority(int payPriority) {
            this.payPriority = payPriority;
        }

        public int getExitPriority() {
            return exitPriority;
        }

        public void setExitPriority(int exitPriority) {
            this.exitPriority = exitPriority;
        }
    }

    public abstract void onOpenPay(JsonValue parms);

    public abstract JsonObject getPayInfoObj();

    public abstract void onOpenMoreGame(JsonValue parms);

    public abstract void onExitGame(JsonValue parms);

    public abstract void onPayResult(payState state);

    public abstract void onExitGameResult(exitState state);

    /**
     * Compared by declaration order of sortLoopLevel, so levelFirst modules init before
     * levelSecond ones.
     */
    public abstract sortLoopLevel getSortLevel();

    /**
     * The base pay table, s_sdk_pay_info, or null.
     */
    public JsonObject getBasePayInfo() {
        return ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_info", null);
    }

    public void payResult(payState state, JsonObject json, boolean isStopDispatch) {
        onPayResult(state);
        // onPayResult is called even when the answer to the game is held back.
        if (isStopDispatch) {
            return;
        }
        // Any state other than paySuccess and payFailed, including null, answers "cancel".
        String result = "cancel";
        if (state == payState.paySuccess) {
            result = "success";
        } else if (state == payState.payFailed) {
            result = "failed";
        }
        answerState("/c/openPayResult", json, result);
    }

    public void exitGameResult(exitState state, JsonValue json) {
        onExitGameResult(state);
        // The answer is dispatched synchronously before finish, so the game's listeners see it
        // while the activity is still open; it is "confirm" whatever the state.
        answerState("/c/exitGameResult", json, "confirm");
        NorroViaManager.getGameActivity().finish();
    }
}
