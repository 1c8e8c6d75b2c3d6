package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.media.AudioManager
import android.view.KeyEvent
import org.robolectric.Shadows.shadowOf
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicManager

/** The AudioManager MusicManager took when it loaded (that of the first test's app): media keys go there. */
private val musicAudio get() = shadowOf(MusicManager::class.java.getDeclaredField("audioManager")
    .apply { isAccessible = true }.get(null) as AudioManager)

/** The media keys pressed since the last call. */
fun mediaKeys(): List<Int> = musicAudio.dispatchedMediaKeyEvents.filter { it.action == KeyEvent.ACTION_DOWN }
    .map { it.keyCode }.also { musicAudio.clearDispatchedMediaKeyEvents() }
