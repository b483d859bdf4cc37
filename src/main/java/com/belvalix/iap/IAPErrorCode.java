/*
 * Maps purchase failures to the int codes the delegate receives: 1 for a purchase before sync, 2
 * when the flow fails to start.
 */
package com.belvalix.iap;

/**
 * 购买失败的错误码, as passed to IAPIDelegate.onProductPurchaseFail.
 */
public enum IAPErrorCode {
    NotReady(1),
    FlowStartError(2);

    private final int errorCode;

    IAPErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
