/*
 * Adapts the placement-aware Callback interface to shorter overloads without the Placement
 * argument. Each Callback method forwards to its short twin, and every short method is an empty
 * default, so apps subclass it and override only the events they need. PlacementGroup also
 * subclasses it, but overrides the placement-taking methods instead: its pool bookkeeping runs
 * there, and it calls the app's short overloads directly.
 */
package com.dorvirix.mediation.sdk.distribution;

public class SimpleCallback implements Callback {


    public void onLoadSuccess(MediationAdapter adapter) {

    }

    /**
     * A subclass that overrides this long form bypasses the short onLoadSuccess unless its
     * override calls it.
     */
    @Override
    public void onLoadSuccess(Placement placement, MediationAdapter adapter) {
        onLoadSuccess(adapter);
    }

    public void onClicked(MediationAdapter adapter) {

    }

    @Override
    public void onClicked(Placement placement, MediationAdapter adapter) {
        onClicked(adapter);
    }

    public void onShowSuccess(MediationAdapter adapter) {

    }

    @Override
    public void onShowSuccess(Placement placement, MediationAdapter adapter) {
        onShowSuccess(adapter);
    }

    public void onShowFailure(MediationAdapter adapter, String errorMessage) {

    }

    @Override
    public void onShowFailure(Placement placement, MediationAdapter adapter, String errorMessage) {
        onShowFailure(adapter, errorMessage);
    }

    public void onTick(MediationAdapter adapter, long totalTimeInMillis) {

    }

    @Override
    public void onTick(Placement placement, MediationAdapter adapter, long totalTimeInMillis) {
        onTick(adapter, totalTimeInMillis);
    }

    public void onSkip(MediationAdapter adapter) {

    }

    @Override
    public void onSkip(Placement placement, MediationAdapter adapter) {
        onSkip(adapter);
    }

    public void onRewarded(MediationAdapter adapter, String rewardType, int rewardAmount) {

    }

    @Override
    public void onRewarded(Placement placement, MediationAdapter adapter, String rewardType, int rewardAmount) {
        onRewarded(adapter, rewardType, rewardAmount);
    }

    public void onClosed(MediationAdapter adapter, boolean finished) {

    }

    @Override
    public void onClosed(Placement placement, MediationAdapter adapter, boolean finished) {
        onClosed(adapter, finished);
    }

    /**
     * Takes no adapter, unlike the other short forms, because the long form receives none.
     */
    public void onLoadFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onLoadFailure(Placement placement, int errorCode, String errorMessage) {
        onLoadFailure(errorCode, errorMessage);
    }
}
