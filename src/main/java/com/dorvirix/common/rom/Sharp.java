/*
 * Sharp matches on a substring of the lower-cased manufacturer name and offers no store package of
 * its own.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class Sharp extends Google {

    private static final String MANUFACTURER_LC = "sharp";

    public static boolean is() {
        return android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
