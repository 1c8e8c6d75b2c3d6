/*
 * Drives previous, pause and next on an external music player, along with starting that player and
 * checking the notification listener. Each control first checks that the player is usable. If it
 * is not, it sets showNotificationListenerLiveData so the UI can ask for access. On the first
 * press while nothing plays and no package is selected, the chosen player is started by broadcast.
 * After that, presses go to MusicManager. Media info from MusicManager reaches the UI through
 * showMediaInfoLiveData once registerMediaListener has run.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnedor.common.base.BaseActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.DialogManagerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MediaInfo
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicPlayerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NotificationListenerUtil

class MusicControlViewModel : ViewModel() {
    private val musicManager: MusicManager by lazy { MusicManager() }
    /**
     * Latches to true after the first playerMusic call that sees music active or sends the
     * broadcast, and is never reset.
     */
    private var isPlayerClickStar: Boolean = false

    val showNotificationListenerLiveData = MutableLiveData<Boolean>()
    var showMediaInfoLiveData = MutableLiveData<Map<String, MediaInfo>>()
    /**
     * postValue lets MusicManager call this from any thread.
     */
    private val onMediaInfoChangeListener: (Map<String, MediaInfo>) -> Unit = {
        showMediaInfoLiveData.postValue(it)
    }

    fun previous(currentSelectPackage: String) {
        if (!checkMusicPlayerEnable()) return
        // Example: previous("") with nothing playing on the first press sends the broadcast, and
        // if that returns true, musicManager.previous() is skipped; a second press calls
        // previous().
        if (!playerMusic(currentSelectPackage))
            musicManager.previous()
    }

    fun pause(pause: Boolean = false, currentSelectPackage: String, activity: BaseActivity) {
        if (!checkMusicPlayerEnable()) return
        DialogManagerHelper.handlePlayingDialog(activity)
        // When pause is true, the check short-circuits, so playerMusic is skipped, the latch is
        // untouched and the player is always paused.
        if (pause || !playerMusic(currentSelectPackage)) {
            musicManager.pause()
        }
    }

    fun next(activity: BaseActivity, currentSelectPackage: String) {
        if (!checkMusicPlayerEnable()) return
        if (!playerMusic(currentSelectPackage))
            musicManager.next()
        DialogManagerHelper.handlePlayingDialog(activity)
    }

    // Starts the chosen player by broadcast on the first click when nothing is playing and no package is selected.
    private fun playerMusic(currentSelectPackage: String): Boolean {
        val choosePlayerPackage = MusicPlayerHelper.getChoosePlayerPackage()
        val choosePlayerBroadCastName = MusicPlayerHelper.getChoosePlayerBroadCastName()
        if (SpeakerApp.instance.audioManager.isMusicActive) {
            isPlayerClickStar = true
            return false
        }
        if (!isPlayerClickStar && currentSelectPackage.isEmpty()) {
            isPlayerClickStar = true
            return musicManager.startByBroadcast(choosePlayerPackage, choosePlayerBroadCastName)
        }
        return false
    }

    fun startMusicPlayer(context: Context, currentSelectPackage: String) {
        if (!checkMusicPlayerEnable()) return
        musicManager.startMusicPlayer(context, currentSelectPackage)
    }

    fun startSettings(context: Context) {
        NotificationListenerUtil.startSettings(context)
    }

    fun checkNotificationListener(): Boolean {
        return NotificationListenerUtil.isNotificationEnabled(SpeakerApp.instance)
    }

    fun checkMusicPlayerEnable(showDialogTips: Boolean = true): Boolean {

        val musicPlayerEnable = MusicPlayerHelper.musicPlayerEnable()

        if (!musicPlayerEnable) {
            if (showDialogTips)
                // setValue must run on the main thread, so this method should only be called from
                // there when tips are shown.
                showNotificationListenerLiveData.value = true
        }
        return musicPlayerEnable
    }

    fun registerMediaListener(context: Context) {
        // The listener is attached before register, so the forwarding target is in place when
        // registration starts.
        musicManager.setOnMediaInfoChangeListener(onMediaInfoChangeListener)
        musicManager.register(context)
    }
}
