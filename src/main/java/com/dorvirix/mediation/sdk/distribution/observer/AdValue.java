/*
 * Immutable record of one paid event's amount, passed through AdObserver.onPaidEvent: the
 * constructor sets all three fields once, and the getters only read them.
 */
package com.dorvirix.mediation.sdk.distribution.observer;

public class AdValue {

    private final String currencyCode;
    private final long valueMicros;
    private final int precisionType;

    public AdValue(String currencyCode, long valueMicros, int precisionType) {
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
        this.precisionType = precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
