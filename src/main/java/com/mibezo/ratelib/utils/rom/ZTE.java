/*
 * ZTE detection, with version parsing from its ROM code key and a ZTE store package.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class ZTE extends Google {
    private static final String KEY_ROM_CODE = "ro.build.MiFavor_version";
    private static final String MANUFACTURER_LC = "zte";
    private static final String VALUE_CLIENT_ID_BASE = "android-zte";

    public static boolean is() {
        // The ROM code key alone is enough. Otherwise the client-id value must be exact, or the
        // manufacturer must contain "zte" in any case.
        return containsKey(KEY_ROM_CODE) || containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE)) || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    ZTE() {
        if(containsKey(KEY_ROM_CODE)){
            parseVersion(getProp(KEY_ROM_CODE));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "zte.com.market";
    }

}
