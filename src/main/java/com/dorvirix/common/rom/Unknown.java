/*
 * Unknown is RomSelector's fallback when no check matches, and it only declares that no built-in
 * store package exists.
 */
package com.dorvirix.common.rom;

public class Unknown extends Google {

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
