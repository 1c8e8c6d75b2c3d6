package com.dorvirix.mediation.sdk.distribution;

/**
 * SDK 初始化回调。
 */
public interface InitializationCallback {

    /**
     * SDK 已经初始化好。
     */
    void onSuccess();

    /**
     * 初始化失败。
     * @param message 失败描述。
     */
    void onFailure(String message);

}
