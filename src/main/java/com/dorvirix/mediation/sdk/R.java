package com.dorvirix.mediation.sdk;

public final class R {
    private R() {}
}
