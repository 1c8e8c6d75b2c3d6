/*
 * Holds a LiveData flag for the main screen and checks whether notification-listener access is
 * granted, using the application instance instead of an activity context.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NotificationListenerUtil

class MainViewModel : ViewModel() {

    var removeRedViewLiveData = MutableLiveData<Boolean>()

    fun checkNotificationListener(): Boolean {
        return NotificationListenerUtil.isNotificationEnabled(SpeakerApp.getInstance())
    }

}
