/*
 * Declares a file-private tag constant under a fixed JVM class name.
 */
@file:JvmName("GuideProActivityKt")

package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

private const val TAG = "GuideProActivity"
