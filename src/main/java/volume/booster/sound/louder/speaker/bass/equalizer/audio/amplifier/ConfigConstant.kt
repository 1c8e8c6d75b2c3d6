/*
 * Holds the app's store, privacy, contact and server addresses and its ad placement ids as
 * constants.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier

/**
 * GP_URL is the only non-const member and is built from the running app's package name when the
 * object is first initialized. BaseApp.instance must already hold a SpeakerApp by then. Reading
 * the const values does not trigger this, since they are inlined at compile time.
 */
object ConfigConstant {

    /**
     * Prefix for the placement ids below, except the interstitial backup, so PID_SPLASH becomes
     * speaker_splash.
     */
    const val APP_CODE = "speaker"

    // gp开发者账号首页
    const val GP_GROUP_URL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"

    //当前app的gp链接
    val GP_URL: String = "https://play.google.com/store/apps/details?id=" + SpeakerApp.getInstance()
            .getPackageName()

    //隐私url
    const val PRIVACY_URL = "https://static.appvendor.example/volumebooster/privacy/gp_index.html?lang=en"

    // 谷歌邮件地址
    const val GOOGLE_EMAIL_ADDRESS = "contact@appmail.example"

    //联网url测试
    private const val BASIC_FAQ_URL = "https://static.appvendor.example/"

    const val BASIC_MEDIATION_URL = "https://api.appvendor.example/"

    const val STAT_SERVER_URL = "https://stat.appvendor.example/log"

    /**
     * 退出时的广告位。
     */
    const val PID_EXIT = APP_CODE + "_exit"

    /**
     * 开屏广告
     */
    const val PID_SPLASH = APP_CODE + "_splash"

    /**
     * 主页横幅广告
     */
    const val PID_HOME_BANNER = APP_CODE + "_home_banner"

    /**
     * 主题保存广告
     */
    const val PID_THEME_SAVE = APP_CODE + "_theme_save"

    /**
     * equalizer 选择页面的返回广告。（在这个页面点返回，先看这个广告然后退出，而不是直接退出）
     */
    const val PID_EQUALIZER_SELECT_BACK = APP_CODE + "_equalizer_select_back"

    /**
     * marquee 页面的返回广告。
     */
    const val PID_MARQUEE_BACK = APP_CODE + "_marquee_back"

    /**
     * 备用插屏
     */
    const val PID_INTERSTITIAL_BACKUP = "interstitial_backup"

}
