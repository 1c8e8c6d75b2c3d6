/*
 * Starts the analytics, remote-config, push, billing, feedback and ad services in one fixed order
 * from initThird. Each helper passes the application and, where needed, app metadata such as
 * version code, version name, language and device id. No step catches exceptions, so a throw in an
 * earlier step skips all the later ones.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import android.app.Application

import com.applovin.sdk.AppLovinSdk
import com.dorvirix.analytics.AnalyticsManager
import com.dorvirix.android.donate.Donate
import com.dorvirix.common.utils.DevUtil
import com.dorvirix.feedbacklib.FeedbackManager
import com.dorvirix.mediation.RemoteConfigHelper
import com.dorvirix.mediation.sdk.distribution.MediationAds

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PushHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.LanguageUtil

object InitManager {

    fun initThird(application: Application) {
        initAnalytics(application)
        initRemoteConfig()
        initPush(application)
        initBilling(application)
        initFeedBack(application)
        initMediationAds(application)
    }

    private fun initBilling(application: Application) {
        Donate.initialize(application, false)
    }


    private fun initPush(context: Application) {
        PushHelper.initialize(context)
        // The token is bound inside the callback, so when binding happens depends on PushHelper,
        // not on initThird returning.
        PushHelper.getToken {
            PushHelper.bindPushToken(it)
        }
    }

    private fun initAnalytics(context: Application) {
        AnalyticsManager.initAnalytics(context)
        // The version code is widened to Long here, while the feedback setup takes it as an Int.
        // Analytics gets the current app language, whereas feedback gets the system locale.
        AnalyticsManager.initWelneDorAnalytics(
            context,
            "https://stat.company.example/log",
            "speaker",
            "",
            SpeakerApp.getInstance().getVersionCode().toLong(),
            SpeakerApp.getInstance().getVersionName(),
            LanguageUtil.getCurrentLanguage(),
            DevUtil.getDeviceId()
        )
    }

    private fun initFeedBack(context: Application) {
        FeedbackManager.getInstance().setup(
            context,
            "https://api.company.example/",
            "speaker",
            DevUtil.getDeviceId(),
            LanguageUtil.getSysLocale(),
            null,
            SpeakerApp.getInstance().getVersionCode(),
            SpeakerApp.getInstance().getVersionName()
        )
    }

    private fun initRemoteConfig() {
        RemoteConfigHelper.initConfig()
    }

    private fun initMediationAds(application: Application) {
        // Ads use the app instance as their context provider, and the ad SDK is set to start
        // muted.
        MediationAds.setContextProvider(SpeakerApp.getInstance())
        AppLovinSdk.getInstance(application).settings.isMuted = true
    }

}
