/* Stand-in for the channel's game center SDK: the answer callback of its sign-in and billing calls. */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
