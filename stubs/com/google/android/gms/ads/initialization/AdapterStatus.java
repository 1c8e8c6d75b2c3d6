// Stand-in for Google Mobile Ads (no ad server here, no network): only the members the mediation code calls.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State {NOT_READY, READY}

    private final State state;
    private final String description;

    public AdapterStatus(State state, String description) {
        this.state = state;
        this.description = description;
    }

    public State getInitializationState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Nothing is fetched, so starting takes no time.
     */
    public int getLatency() {
        return 0;
    }
}
