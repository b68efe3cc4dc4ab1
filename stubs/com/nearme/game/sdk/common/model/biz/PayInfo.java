/* Stand-in for the channel's game center SDK: the order handed to a single payment; only its number is used here. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private final String order;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setProductDesc(String productDesc) {
    }

    public void setProductName(String productName) {
    }

    public void setCallbackUrl(String callbackUrl) {
    }

    public void setShowCpSmsChannel(boolean showCpSmsChannel) {
    }

    public void setUseCachedChannel(boolean useCachedChannel) {
    }
}
