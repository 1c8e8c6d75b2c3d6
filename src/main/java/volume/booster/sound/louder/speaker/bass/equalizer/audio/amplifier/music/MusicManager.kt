/*
 * Tracks the device's active media sessions and sends playback controls to them. register fetches
 * the current sessions through the notification listener component and subscribes to changes in
 * the session list. Each time the list changes, registerSessionCallbacks detaches the old
 * per-controller callbacks, rebuilds mediaInfoMap with one entry per package and attaches fresh
 * callbacks. Those callbacks update the map and push it, or a MediaPlaybackState, to the two
 * listener properties, so listeners must be set before register to see the first snapshot. The
 * companion object sends media key events or broadcasts to players and launches a player app
 * through a chain of fallbacks.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent

import com.dorvirix.common.utils.SystemSettingUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.MusicNotificationService

class MusicManager {
    private val mediaSessionManager: MediaSessionManager =
        SpeakerApp.getInstance().getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager

    /**
     * Keyed by session package name, so two sessions from the same package share one entry and the
     * later one in the list wins. Listeners receive this same map object.
     */
    internal val mediaInfoMap: MutableMap<String, MediaInfo> = mutableMapOf()

    /**
     * Null until register runs; each active-sessions change replaces it whole.
     */
    private var mActiveSessions: MutableList<MediaController>? = null
    /**
     * Every callback attached in the last rebuild, paired with its controller so the next rebuild
     * can detach it before attaching new ones.
     */
    private val mSessionCallbacks: MutableList<Pair<MediaController, MediaController.Callback>> = mutableListOf()
    /**
     * Receives the whole map after every rebuild, every non-null metadata change and every
     * play/pause change.
     */
    var onMediaInfoChangeListener: ((MutableMap<String, MediaInfo>) -> Unit)? = null
    /**
     * Receives only PLAYING and PAUSED transitions; the callback filters out other states.
     */
    var onMediaPlaybackStateListener: ((MediaPlaybackState) -> Unit)? = null


    fun register(context: Context) {
        // Clears stale entries up front; the rebuild below clears the map again when sessions are
        // available.
        mediaInfoMap.clear()
        // The notification listener component; active sessions are only readable with notification access for it
        val componentName = ComponentName(context, MusicNotificationService::class.java)
        // Locking on the class object keeps this initial rebuild and the change listener's rebuild
        // from interleaving, even across instances.
        synchronized(MusicManager::class.java) {
            mActiveSessions = mediaSessionManager.getActiveSessions(componentName)
            registerSessionCallbacks()
        }
        // Listener for changes to the active sessions
        mediaSessionManager.addOnActiveSessionsChangedListener(
            { activeSessions ->
                synchronized(MusicManager::class.java) {
                    mActiveSessions = activeSessions
                    registerSessionCallbacks()
                }
            }, componentName)
    }

    private fun registerSessionCallbacks() {
        // Detach the previous round's callbacks first; otherwise each session-list change would
        // stack another callback on the same controllers and fire the listeners repeatedly.
        for ((controller, callback) in mSessionCallbacks) controller.unregisterCallback(callback)
        mSessionCallbacks.clear()
        // When the session list is null, the map is left as it is, but the listener is still
        // invoked below.
        if (mActiveSessions != null) {
            mediaInfoMap.clear()
            for (mActiveSession in mActiveSessions!!) {
                // Title and artist are joined with a space, so missing values still leave that
                // space: title "Song" with no artist becomes "Song ", and both missing becomes "
                // ".
                val title = mActiveSession.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE) ?: ""
                val author = mActiveSession.metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: ""
                val isPlaying = mActiveSession.playbackState?.state == PlaybackState.STATE_PLAYING
                val cover = getBitmap(mActiveSession.metadata)
                mediaInfoMap[mActiveSession.packageName] =
                    MediaInfo(mActiveSession.packageName, "$title $author", isPlaying, cover)

                val callback = object : MediaController.Callback() {
                    override fun onMetadataChanged(metadata: MediaMetadata?) {
                        super.onMetadataChanged(metadata)
                        // A null update is ignored, so the entry keeps its last values.
                        if (metadata == null) return
                        // Text and play state are read from the controller's current metadata,
                        // while the cover comes from the metadata passed in.
                        val newTitle = mActiveSession.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE) ?: ""
                        val newAuthor = mActiveSession.metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: ""
                        val isPlaying = mActiveSession.playbackState?.state == PlaybackState.STATE_PLAYING
                        val cover = getBitmap(metadata)
                        mediaInfoMap[mActiveSession.packageName] =
                            MediaInfo(mActiveSession.packageName, "$newTitle $newAuthor", isPlaying, cover)
                        onMediaInfoChangeListener?.invoke(mediaInfoMap)
                    }

                    override fun onPlaybackStateChanged(playbackState: PlaybackState?) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == null) {
                            return
                        }
                        // Only PLAYING and PAUSED continue; buffering, stopped, connecting and
                        // other states return without notifying anyone.
                        if (playbackState.state != PlaybackState.STATE_PLAYING && playbackState.state != PlaybackState.STATE_PAUSED) {
                            return
                        }
                        val isPlaying = playbackState.state == PlaybackState.STATE_PLAYING
                        onMediaPlaybackStateListener?.invoke(
                            MediaPlaybackState(
                                isPlaying,
                                playbackState.state
                            )
                        )
                        // The ?. leaves the map untouched if this package has no entry, but the
                        // map listener still fires.
                        mediaInfoMap[mActiveSession.packageName]?.isPlaying = isPlaying
                        onMediaInfoChangeListener?.invoke(mediaInfoMap)
                    }
                }
                mActiveSession.registerCallback(callback)
                // Recorded so the next rebuild can unregister it.
                mSessionCallbacks.add(mActiveSession to callback)
            }
        }
        // Fires once per rebuild, and also fires with an empty map when there are no sessions.
        onMediaInfoChangeListener?.invoke(mediaInfoMap)
    }

    internal fun getBitmap(metadata: MediaMetadata?): Bitmap? {
        if (metadata == null) return null
        val art: Bitmap? = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART)
        val albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
        // Prefers METADATA_KEY_ART, then METADATA_KEY_ALBUM_ART; the result is null when the
        // metadata is null or has neither.
        return when {
            art != null -> {
                art
            }
            albumArt != null -> {
                albumArt
            }
            else -> {
                null
            }
        }
    }

    companion object {

        /**
         * Resolved once, from the app instance, when the companion is first used.
         */
        private val audioManager: AudioManager = SpeakerApp.getInstance().audioManager

        /**
         * No-argument form for Java callers; it is the same as pause(true).
         */
        @JvmStatic
        fun pause() = this.pause(true)

        @JvmStatic
        fun pause(isPause: Boolean = true) {
            val keycode =
                if (isPause) KeyEvent.KEYCODE_MEDIA_PAUSE else KeyEvent.KEYCODE_MEDIA_PLAY
            try {
                val keyEventDn = KeyEvent(KeyEvent.ACTION_DOWN, keycode)
                val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keycode)
                // A full press needs both DOWN and UP; the system delivers them to whichever media
                // session is handling media keys.
                audioManager.dispatchMediaKeyEvent(keyEventDn)
                audioManager.dispatchMediaKeyEvent(keyEventUp)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        fun start() {
            try {
                // Skips the PLAY press while any music is already active, so no key reaches a
                // player that is already playing.
                if (!audioManager.isMusicActive) {
                    val keyEventDn = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)
                    val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY)
                    audioManager.dispatchMediaKeyEvent(keyEventDn)
                    audioManager.dispatchMediaKeyEvent(keyEventUp)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        @Suppress("SameParameterValue")
        fun startByBroadcast(packageName: String, broadcastName: String?): Boolean {
            // Returns false only for an empty package or receiver name; past this check it returns
            // true even if building or sending the broadcast throws.
            if (packageName.isNullOrEmpty() || broadcastName.isNullOrEmpty()) return false
            try {
                val eventtime = SystemClock.uptimeMillis()
                val downIntent = Intent(Intent.ACTION_MEDIA_BUTTON, null)
                // Targets the named receiver directly by component instead of relying on the
                // system's media-button routing.
                downIntent.component = ComponentName(packageName, broadcastName!!)
                // Only an ACTION_DOWN PLAY event is sent. It uses the current uptime as both its
                // down time and its event time, with a repeat count of 0.
                val downEvent =
                    KeyEvent(
                        eventtime,
                        eventtime,
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PLAY,
                        0
                    )
                downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent)
                // Ordered broadcast with no required receiver permission, sent from the
                // application context.
                SpeakerApp.getInstance().sendOrderedBroadcast(downIntent, null)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return true
        }

        @JvmStatic
        fun next() {
            // Same DOWN/UP pair as pause but with NEXT; failures are only printed.
            try {
                val keyEventDn = KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_NEXT
                )
                val keyEventUp = KeyEvent(
                    KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_NEXT
                )
                audioManager.dispatchMediaKeyEvent(keyEventDn)
                audioManager.dispatchMediaKeyEvent(keyEventUp)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        fun previous() {
            // Same DOWN/UP pair with PREVIOUS; failures are only printed.
            try {
                val keyEventDn = KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS
                )
                val keyEventUp = KeyEvent(
                    KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS
                )
                audioManager.dispatchMediaKeyEvent(keyEventDn)
                audioManager.dispatchMediaKeyEvent(keyEventUp)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Launch order is the explicitly passed package, then the stored choice from
         * MusicPlayerHelper, then the system MUSIC_PLAYER action, then an audio view intent. Each
         * step runs only if the step before it did not start anything.
         */
        fun startMusicPlayer(context: Context, currentSelectPackage: String = "") {
            if(currentSelectPackage.isNotEmpty() && SystemSettingUtil.startPackageIntent(context,currentSelectPackage)) {
                return
            }
            val playerPackage = MusicPlayerHelper.getChoosePlayerPackage()
            // The literal "error_select_player" counts as no choice, so that case goes straight to
            // the default player.
            if (playerPackage.isNotEmpty() && !playerPackage.equals("error_select_player")) {
                if (!SystemSettingUtil.startPackageIntent(context, playerPackage)) {
                    // Reached only after the stored package failed to launch; MusicPlayerHelper is
                    // told about the failure before the fallback runs.
                    MusicPlayerHelper.setErrorChoosePlayer()
                    startDefaultMusicPlayer(context)
                }
            } else {
                startDefaultMusicPlayer(context)
            }
        }

        private fun startDefaultMusicPlayer(context: Context) {
            try {
                val intent = Intent("android.intent.action.MUSIC_PLAYER")
                // NEW_TASK is required because the passed context need not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Reached when no app handles the MUSIC_PLAYER action or starting it throws.
                startErrorMusicPlayer(context)
            }
        }

        private fun startErrorMusicPlayer(context: Context) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // A file URI with an audio MIME type lets any app that views audio/mp3 take the
                // request; if none does, the error is only printed.
                intent.setDataAndType(Uri.parse("file:///"), "audio/mp3")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

}
