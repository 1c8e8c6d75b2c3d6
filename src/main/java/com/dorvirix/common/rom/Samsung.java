/*
 * Samsung matches on one of two client-id values or on the manufacturer name. It changes only the
 * store package and the detail-page prefix, so startMarketDetailPage builds a web URL instead of a
 * market URI.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class Samsung extends Google {

    private static final String VALUE_CLIENT_ID_BASE1 = "android-samsung";

    private static final String VALUE_CLIENT_ID_BASE2 = "android-samsung-ss";

    private static final String MANUFACTURER_LC = "samsung";

    public static boolean is() {
        // getProp is called up to twice, but both calls read the same loaded table, so the two
        // comparisons see one value.
        if (containsKey(KEY_CLIENT_ID_BASE)
                && (VALUE_CLIENT_ID_BASE1.equals(getProp(KEY_CLIENT_ID_BASE))
                || VALUE_CLIENT_ID_BASE2.equals(getProp(KEY_CLIENT_ID_BASE)))) {
            return true;
        }

        return android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.sec.android.app.samsungapps";
    }

    @Override
    protected String getMarketUriPrefix() {
        // With app id "com.app", the URI becomes this prefix followed by "com.app", and any
        // "&utm_source=" part is appended after it.
        return "http://apps.samsung.com/appquery/appDetail.as?appId=";
    }
}
