/*
 * Preloads the "speaker_exit" ad. A coroutine in viewModelScope first checks on the IO dispatcher
 * that AdManager allows this ad and that MediationAds has not loaded it yet. Only when both hold
 * does it register a logging callback and start the load. The coroutine is cancelled with the
 * ViewModel, so a check still running when the ViewModel is cleared does not go on to a load.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.MediationAds
import com.dorvirix.mediation.sdk.distribution.SimpleCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager

private const val TAG = "AdLoadViewModel"

/**
 * 加载Ad
 */
class AdLoadViewModel : ViewModel() {

    //预加载退出广告
    fun preLoadExitAd(activity: Activity) {
        viewModelScope.launch {
            // The IO block yields allow && unLoad, so an ad that is already loaded is not
            // requested again.
            val allow = withContext(Dispatchers.IO) {
                val allow = AdManager.isAdAlways("speaker_exit")
                val unLoad =
                    !MediationAds.isLoaded("speaker_exit")
                Log.d(TAG, "allow: $allow, unLoad: $unLoad")
                allow && unLoad
            }
            if (allow) {
                // The callback is registered before load so that the success or failure of this
                // request reaches it.
                MediationAds.setCallback(
                    "speaker_exit", object : SimpleCallback() {
                        override fun onLoadSuccess(adapter: MediationAdapter?) {
                            super.onLoadSuccess(adapter)
                            Log.d(TAG, "onLoadSuccess")
                        }

                        override fun onLoadFailure(errorCode: Int, errorMsg: String?) {
                            super.onLoadFailure(errorCode, errorMsg)
                            Log.d(TAG, "onLoadFailure $errorMsg  errorCode： $errorCode")
                        }
                    }
                )
                MediationAds.load("speaker_exit", activity)
            }
        }
    }


}
