/*
 * Declares the events an ad observer receives, each keyed by a string id: request, load result,
 * click, show result, reward, close, and a paid event.
 */
package com.dorvirix.mediation.sdk.distribution.observer;

import com.dorvirix.mediation.sdk.distribution.MediationAdapter;

/**
 * Only onShowSuccess also receives the MediationAdapter, and only onPaidEvent receives an AdValue.
 */
public interface AdObserver {

    /**
     * request
     */
    void onRequest(String id);

    /**
     * onLoadSuccess
     */
    void onLoadSuccess(String id);

    /**
     * onClick
     */
    void onClicked(String id);

    /**
     * onShowSuccess
     */
    void onShowSuccess(MediationAdapter adapter, String id);

    /**
     * onShowFailure
     */
    void onShowFailure(String id, String message);

    /**
     * onRewarded
     */
    void onRewarded(String id, String type, int amount);

    /**
     * onClose
     */
    void onClosed(String id);

    /**
     * onLoadFailure
     */
    void onLoadFailure(String id, int errorCode, String errorMessage);


    // -------------------------
    //         PaidEvent
    // -------------------------


    /**
     * onPaidEvent
     */
    void onPaidEvent(String id, AdValue value);


}
