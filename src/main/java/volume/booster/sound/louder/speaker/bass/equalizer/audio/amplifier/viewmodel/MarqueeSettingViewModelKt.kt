/*
 * Declares a log tag string visible only inside this file.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

private const val TAG = "MarqueeSettingViewModel"
