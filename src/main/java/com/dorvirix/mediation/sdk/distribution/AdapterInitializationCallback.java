package com.dorvirix.mediation.sdk.distribution;

/**
 * Called once an ad network SDK has finished initializing.
 */
public interface AdapterInitializationCallback {

    /**
     * SDK初始化完成。
     * @param adapter 包装器。
     */
    void onSuccess(MediationAdapter adapter);

}
