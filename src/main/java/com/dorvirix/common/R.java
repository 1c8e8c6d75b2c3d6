package com.dorvirix.common;

public final class R {

    private R() {}
}
