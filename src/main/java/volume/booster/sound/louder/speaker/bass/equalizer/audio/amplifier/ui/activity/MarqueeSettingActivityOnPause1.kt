package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import kotlinx.coroutines.CoroutineScope

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager

/**
 * Suspend block that only saves the marquee configuration data.
 */
internal val saveMarqueeConfigData: suspend CoroutineScope.() -> Unit = {
  MarqueeViewManager.saveConfigData()
}
