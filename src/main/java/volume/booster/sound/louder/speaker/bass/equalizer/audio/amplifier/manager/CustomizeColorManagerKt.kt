/*
 * Top-level color array reused, uncopied, as CustomizeColorManager's first default entry.
 */
@file:JvmName("CustomizeColorManagerKt")

package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

val defaultColors = intArrayOf(0xFF7500FF.toInt(), 0xFF7500FF.toInt(), 0xFF3973F2.toInt(), 0xFF8252E4.toInt())
