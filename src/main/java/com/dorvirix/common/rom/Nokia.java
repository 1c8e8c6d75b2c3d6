/*
 * Nokia is chosen when the lower-cased Build.BRAND (not the manufacturer) contains the brand text,
 * and it only changes the store package used for market pages.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class Nokia extends Google {

    private static final String VALUE_BRAND = "nokia";

    public static boolean is() {
        return Build.BRAND.toLowerCase().contains(VALUE_BRAND);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.hmdglobal.appstore";
    }
}
