package com.mibezo.ratelib.utils.rom;

/**
 * The fallback when no detection check matches; it names no built-in store.
 */
public class Unknown extends Google {
    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
