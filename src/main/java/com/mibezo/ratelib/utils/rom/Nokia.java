/*
 * Matches devices whose lowercased Build.BRAND, not the manufacturer, contains "nokia", and names
 * com.hmdglobal.appstore as the market.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Nokia extends Google {

    private static final String VALUE_BRAND = "nokia";

    public static boolean is() {
        return Build.BRAND.toLowerCase().contains(VALUE_BRAND);
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.hmdglobal.appstore";
    }
}
