/*
 * Builds adapter instances by reflection and caches them. A mediation id is mapped to a short
 * name, the name and ad type are turned into a class name under ADAPTER_CLS_BASE_NAME, and that
 * class's four-argument constructor is called. Instances are kept in a static cache keyed by
 * placement, id and type, so repeated requests for the same triple share one adapter.
 */
package com.dorvirix.mediation.sdk.distribution;

import static com.dorvirix.mediation.sdk.distribution.MediationConstants.*;

import android.util.SparseArray;

import java.lang.reflect.Constructor;

class MediationAdapterFactory {

    /**
     * A fixed id-to-name table filled once in the static block. An id not listed here makes
     * getAdapterInstance return null.
     */
    private static final SparseArray<String> ADAPTER_NAMES;
    private static final SparseArray<MediationAdapter> ADAPTERS;

    static {
        ADAPTER_NAMES = new SparseArray<>();
        ADAPTER_NAMES.put(MEDIATION_ID_1, MEDIATION_NAME_1);
        ADAPTER_NAMES.put(MEDIATION_ID_2, MEDIATION_NAME_2);
        ADAPTER_NAMES.put(MEDIATION_ID_3, MEDIATION_NAME_3);
        ADAPTER_NAMES.put(MEDIATION_ID_4, MEDIATION_NAME_4);
        ADAPTER_NAMES.put(MEDIATION_ID_5, MEDIATION_NAME_5);
        ADAPTER_NAMES.put(MEDIATION_ID_6, MEDIATION_NAME_6);
        ADAPTER_NAMES.put(MEDIATION_ID_7, MEDIATION_NAME_7);
        ADAPTER_NAMES.put(MEDIATION_ID_8, MEDIATION_NAME_8);
        ADAPTER_NAMES.put(MEDIATION_ID_9, MEDIATION_NAME_9);
        ADAPTER_NAMES.put(MEDIATION_ID_RESERVE, MEDIATION_NAME_RESERVE);

        ADAPTERS = new SparseArray<>();
    }

    private MediationAdapterFactory() {
        throw new AssertionError("no instances.");
    }

    public static MediationAdapter getAdapterInstance(String pid, int mediationId, String type) {
        // For example, pid "p1", id 122 and type "banner" give the hash of the string
        // "p1122banner".
        final int key = (pid + mediationId + type).hashCode();
        MediationAdapter adapter = ADAPTERS.get(key);
        String name = ADAPTER_NAMES.get(mediationId);
        // The name check runs even on a cache hit, so an unlisted id never returns a cached
        // adapter.
        if (null == name) {
            MediationAds.e("can not found name for %d", mediationId);
            return null;
        }

        if (null == adapter) {
            String adapterClsName;
            // Class name is package prefix + capitalized name + type suffix. For example, "admob"
            // with T_BANNER gives com.dorvirix.mediation.sdk.adapter.AdmobBanner. An unknown
            // type leaves only the package prefix, which cannot load.
            switch (type) {
                case T_FEED:
                    adapterClsName = capitalize(name).concat("Native");
                    break;
                case T_FEED_EXPRESS:
                    adapterClsName = capitalize(name).concat("NativeExpress");
                    break;
                case T_BANNER:
                    adapterClsName = capitalize(name).concat("Banner");
                    break;
                case T_INTERSTITIAL:
                    adapterClsName = capitalize(name).concat("Interstitial");
                    break;
                case T_SPLASH:
                    adapterClsName = capitalize(name).concat("Splash");
                    break;
                case T_REWARD_VIDEO:
                    adapterClsName = capitalize(name).concat("RewardVideo");
                    break;
                case T_FS_VIDEO:
                    adapterClsName = capitalize(name).concat("FullScreenVideo");
                    break;
                default:
                    adapterClsName = "";
                    break;
            }
            //noinspection ConstantConditions
            try {
                Class<? extends MediationAdapter> cls = Class.forName(ADAPTER_CLS_BASE_NAME.concat(adapterClsName))
                        .asSubclass(MediationAdapter.class);
                // The constructor must take (int, String, String, String), matching
                // MediationAdapter's. setAccessible lets a non-public constructor be used.
                Constructor<? extends MediationAdapter> constructor = cls.getDeclaredConstructor(int.class, String.class, String.class, String.class);
                constructor.setAccessible(true);
                adapter = constructor.newInstance(mediationId, name, pid, type);
            } catch (Exception e) {
                MediationAds.w(e, "can not found adapter for <%d, %s, %s>", mediationId, name, type);
            }
            // Failures are logged but not cached, so each later call for the same triple retries
            // the reflection and returns null again if it still fails.
            if (null != adapter) ADAPTERS.put(key, adapter);
        }
        return adapter;
    }

    private static String capitalize(String name) {
        // Lowering the first char by 32 turns a lowercase ASCII letter into its capital, so
        // "reserve" becomes "Reserve". The rest is kept, so "kS" becomes "KS".
        char[] chars = name.toCharArray();
        chars[0] -= 32;
        return String.valueOf(chars);
    }
}
