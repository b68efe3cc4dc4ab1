/*
 * Stand-in for the channel's game center SDK: signs in a local player with a fresh token and
 * ssoid, answers player queries for that player, and answers every payment unpaid unless a test
 * has set the next answer. A payment is answered on the main looper, as its page would close
 * later; the other answers are given at once.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.UUID;

public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    private static final int CODE_NOT_INITIALIZED = 1001;
    private static final int CODE_NOT_SIGNED_IN = 1002;
    private static final int CODE_WRONG_PLAYER = 1003;
    private static final int CODE_NO_IDENTITY_CHECK = 1005;
    private static final int CODE_UNPAID = 1010;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    private boolean initialized;
    private String token;
    private String ssoid;
    private Integer nextPayAnswer;

    /**
     * Init only sets a flag here; appSecret and context are ignored.
     */
    public static void init(String appSecret, Context context) {
        INSTANCE.initialized = true;
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /**
     * No sign-in page is shown. Each call signs in a new local player with a random token and
     * ssoid.
     */
    public void doLogin(Context context, ApiCallback callback) {
        if (!initialized) {
            callback.onFailure("game center not initialized", CODE_NOT_INITIALIZED);
            return;
        }
        token = UUID.randomUUID().toString();
        ssoid = Long.toString(UUID.randomUUID().getMostSignificantBits() >>> 1);
        callback.onSuccess("signed in");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("no player signed in", CODE_NOT_SIGNED_IN);
            return;
        }
        callback.onSuccess("{\"token\":\"" + token + "\",\"ssoid\":\"" + ssoid + "\"}");
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.getToken()) || !ssoid.equals(param.getSsoid())) {
            callback.onFailure("token and ssoid do not match the signed-in player", CODE_WRONG_PLAYER);
            return;
        }
        String nickname = "Player" + ssoid.substring(Math.max(0, ssoid.length() - 4));
        callback.onSuccess("{\"ssoid\":\"" + ssoid + "\",\"nickname\":\"" + nickname + "\"}");
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        if (token == null) {
            callback.onFailure("no player signed in", CODE_NOT_SIGNED_IN);
            return;
        }
        callback.onSuccess("reported");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        callback.onFailure("no identity check available", CODE_NO_IDENTITY_CHECK);
    }

    /** Test hook: sets the answer of the next payment only; 0 means paid, any other code fails. */
    public void setNextPayAnswer(int resultCode) {
        nextPayAnswer = resultCode;
    }

    /**
     * No payment page opens. The answer comes from setNextPayAnswer if a test set one; otherwise
     * the payment is unpaid (1010).
     */
    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        Integer answer = nextPayAnswer;
        nextPayAnswer = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == null) {
                callback.onFailure("order " + payInfo.getOrder() + " not paid", CODE_UNPAID);
            } else if (answer == 0) {
                callback.onSuccess("order " + payInfo.getOrder() + " paid");
            } else {
                callback.onFailure("order " + payInfo.getOrder() + " failed", answer);
            }
        });
    }

    /**
     * Here exitGame is called at once, with no page on which the player confirms leaving.
     */
    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    /**
     * Here the request is only logged; no page opens.
     */
    public void jumpLeisureSubject() {
        Log.i(TAG, "leisure subject page requested");
    }
}
