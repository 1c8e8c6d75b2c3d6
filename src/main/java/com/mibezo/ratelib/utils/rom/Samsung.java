/*
 * Samsung detection and its store settings: Samsung devices use the Samsung store package and a
 * web detail URL in place of the market scheme.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Samsung extends Google {
    private static final String MANUFACTURER_LC = "samsung";
    private static final String VALUE_CLIENT_ID_BASE1 = "android-samsung";
    private static final String VALUE_CLIENT_ID_BASE2 = "android-samsung-ss";

    public static boolean is() {
        // The && binds tighter than ||, so the test is either client-id base value, or a
        // manufacturer containing "samsung" in any case.
        return containsKey(KEY_CLIENT_ID_BASE) && (VALUE_CLIENT_ID_BASE1.equals(getProp(KEY_CLIENT_ID_BASE)) || VALUE_CLIENT_ID_BASE2.equals(getProp(KEY_CLIENT_ID_BASE))) || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.sec.android.app.samsungapps";
    }

    @Override
    protected String getMarketUriPrefix() {
        return "http://apps.samsung.com/appquery/appDetail.as?appId=";
    }
}
