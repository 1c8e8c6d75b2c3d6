/*
 * SpeakerApp is the application class. In the UI process it obtains the audio service and runs
 * third-party setup, then in-app setup. It serves as a context provider backed by the activity
 * tracking inherited from BaseApp.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import com.dorvirix.common.base.BaseApp
import com.dorvirix.mediation.sdk.distribution.ContextProvider
import kotlin.jvm.JvmStatic
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.InitManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.LocalSensorManager

class SpeakerApp : BaseApp(), ContextProvider{
    lateinit var audioManager: AudioManager

    var firstLauncher = false

    override fun onCreate() {
        super.onCreate()
        // Other processes skip all setup, so audioManager stays uninitialized there and reading it
        // throws.
        if (isUIProcess()) {
            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

            initThird()
            initInner()
        }
    }

    private fun initThird() {
        InitManager.initThird(this)
    }

    private fun initInner() {
        ThemeHelper.initData()
        LocalSensorManager.getInstance().initSensorManager()
    }

    fun installed(pkgName: String): Boolean {
        return try {
            // A missing package makes getPackageInfo throw, which is reported as false.
            packageManager.getPackageInfo(pkgName, 0) != null
        } catch (e: Throwable) {
            false
        }
    }

    override fun getCurrentContext(): Context? {
        return currentActivity
    }

    override fun getForegroundActivity(): Activity? {
        // Unlike getCurrentContext, this returns null whenever the inherited activity counter is
        // not positive.
        return if (activityCounter > 0) currentActivity else null
    }

    companion object {
        @JvmStatic
        fun getInstance(): SpeakerApp {
            return BaseApp.instance as SpeakerApp
        }
    }
}
