/*
 * Holds shared keys and codes. The AD_EXT keys name entries in an adapter's extras map. The
 * MEDIATION_ID and MEDIATION_NAME pairs fill the factory's id-to-name table. The T_ strings are
 * the ad types that the factory's switch turns into class-name suffixes. The SHOW_CHECK_MODE
 * values bound setShowCheckMode.
 */
package com.dorvirix.mediation.sdk.distribution;

public interface MediationConstants {

    String AD_EXT_KEY_AID = "app_id";
    String AD_EXT_KEY_UID = "unit_id";
    String AD_EXT_KEY_CONSENT = "consent_privacy";
    String AD_EXT_KEY_REWARD_NAME = "reward_name";
    String AD_EXT_KEY_REWARD_AMOUNT = "reward_amount";
    String AD_EXT_KEY_W = "width";
    String AD_EXT_KEY_H = "height";
    String AD_EXT_KEY_STYLE = "style";
    String AD_EXT_CACHE_ABLE = "cacheAble";
    String AD_EXT_KEY_MARGIN_START = "marginStart";
    String AD_EXT_KEY_MARGIN_END = "marginEnd";
    String AD_EXT_KEY_ORIENTATION = "orientation";

    /**
     * Each name must start with a lowercase ASCII letter, because the factory capitalizes it by
     * subtracting 32 from the first char.
     */
    int MEDIATION_ID_1 = 104;// admob
    String MEDIATION_NAME_1 = "admob";
    int MEDIATION_ID_2 = 105;// facebook
    String MEDIATION_NAME_2 = "facebook";
    int MEDIATION_ID_3 = 101;// tencent
    String MEDIATION_NAME_3 = "tencent";
    int MEDIATION_ID_4 = 102;// tiktok
    String MEDIATION_NAME_4 = "tiktok";
    int MEDIATION_ID_5 = 103;// iflytek
    String MEDIATION_NAME_5 = "iflytek";
    int MEDIATION_ID_6 = 100;// happybee
    String MEDIATION_NAME_6 = "happybee";
    int MEDIATION_ID_7 = 106;// vungle
    String MEDIATION_NAME_7 = "vungle";
    int MEDIATION_ID_8 = 107;// applovin
    String MEDIATION_NAME_8 = "applovin";
    int MEDIATION_ID_9 = 108;// kS
    String MEDIATION_NAME_9 = "kS";
    int MEDIATION_ID_RESERVE = 122;// RESERVE
    String MEDIATION_NAME_RESERVE = "reserve";


    String ADAPTER_CLS_BASE_NAME = "com.dorvirix.mediation.sdk.adapter.";

    String T_FEED = "feed";
    String T_FEED_EXPRESS = "feed_express";
    String T_BANNER = "banner";
    String T_INTERSTITIAL = "interstitial";
    String T_SPLASH = "splash";
    String T_REWARD_VIDEO = "reward_video";
    String T_FS_VIDEO = "fullscreen_video";

    int SHOW_CHECK_MODE_UNCKECK = 0;
    int SHOW_CHECK_MODE_STANDARD = 1;
    int SHOW_CHECK_MODE_STRICT = 2;

    /**
     * This is not a compile-time constant. It is computed once, from the host value at the moment
     * this interface is initialized.
     */
    String CLOUD_CONFIGURATION_URL = Configuration.CLOUD_CONFIGURATION_URL_HOST + "/v1.0/ad/";
}
