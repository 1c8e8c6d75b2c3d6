/*
 * Routes the previous, pause and next controls to the media player and relays track and playback
 * updates to the UI through LiveData. Each control first checks that player control is allowed; if
 * not, it raises showNotificationListenerLiveData and stops. Before a command is sent, playerMusic
 * may start the chosen player by broadcast instead, at most once per ViewModel. Media updates
 * reach the LiveData only after registerMediaListener has run.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorvirix.common.base.BaseActivity

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.DialogManagerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MediaInfo
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MediaPlaybackState
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicPlayerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NotificationListenerUtil

class MusicControlViewModel : ViewModel() {

    /**
     * Becomes true once music is found playing or a broadcast start has been tried, and nothing
     * resets it, so the broadcast start happens at most once per ViewModel.
     */
    private var isPlayerClickStar = false
    private val musicManager: MusicManager by lazy { MusicManager() }
    val showNotificationListenerLiveData = MutableLiveData<Boolean>()
    var showMediaInfoLiveData = MutableLiveData<Map<String, MediaInfo>>()
    val showMediaPlaybackStateLiveData = MutableLiveData<MediaPlaybackState>()
    /**
     * postValue lets these callbacks run on any thread; if several arrive before the main thread
     * runs, observers see only the last one.
     */
    private val onMediaInfoChangeListener: (Map<String, MediaInfo>) -> Unit = {
        showMediaInfoLiveData.postValue(it)
    }
    private val onMediaPlaybackStateListener: (MediaPlaybackState) -> Unit = {
        showMediaPlaybackStateLiveData.postValue(it)
    }

    fun previous(currentSelectPackage: String) {
        if (!checkMusicPlayerEnable()) {
            return
        }
        if (playerMusic(currentSelectPackage)) {
            return
        }
        MusicManager.previous()
    }

    /**
     * Shows the playing dialog before the broadcast check, so it appears even when the click
     * starts the player instead of pausing; next shows it after the command.
     */
    fun pause(pause: Boolean = false, currentSelectPackage: String, activity: BaseActivity) {
        if (!checkMusicPlayerEnable()) {
            return
        }
        DialogManagerHelper.handlePlayingDialog(activity)
        if (playerMusic(currentSelectPackage)) {
            return
        }
        MusicManager.pause(pause)
    }

    fun next(activity: BaseActivity, currentSelectPackage: String) {
        if (!checkMusicPlayerEnable()) {
            return
        }
        if (!playerMusic(currentSelectPackage)) {
            MusicManager.next()
        }
        DialogManagerHelper.handlePlayingDialog(activity)
    }

    // On the first click with nothing playing and no package selected, starts the chosen player by broadcast.
    private fun playerMusic(currentSelectPackage: String): Boolean {
        val choosePlayerPackage = MusicPlayerHelper.getChoosePlayerPackage()
        val choosePlayerBroadCastName = MusicPlayerHelper.getChoosePlayerBroadCastName()

        if (SpeakerApp.getInstance().audioManager.isMusicActive) {
            isPlayerClickStar = true
            return false
        }

        // Example: first tap, no audio playing, empty package: the broadcast result is returned,
        // and a false result lets the caller still send its command.
        if (!isPlayerClickStar && currentSelectPackage.isEmpty()) {
            isPlayerClickStar = true
            return MusicManager.startByBroadcast(choosePlayerPackage, choosePlayerBroadCastName)
        }
        return false
    }

    fun startMusicPlayer(context: Context, currentSelectPackage: String) {
        if (!checkMusicPlayerEnable()) {
            return
        }
        MusicManager.startMusicPlayer(context, currentSelectPackage)
    }

    fun startSettings(context: Activity) {
        NotificationListenerUtil.startSettings(context)
    }

    fun checkNotificationListener(): Boolean =
        NotificationListenerUtil.isNotificationEnabled(SpeakerApp.getInstance())

    /**
     * Writes with setValue, so callers must be on the main thread; every caller here uses the
     * default and so raises the prompt.
     */
    private fun checkMusicPlayerEnable(showDialogTips: Boolean = true): Boolean {
        val enable = MusicPlayerHelper.musicPlayerEnable()
        if (!enable && showDialogTips) {
            showNotificationListenerLiveData.value = true
        }
        return enable
    }

    fun registerMediaListener(context: Context) {
        musicManager.onMediaInfoChangeListener = onMediaInfoChangeListener
        musicManager.onMediaPlaybackStateListener = onMediaPlaybackStateListener
        musicManager.register(context)
    }
}
