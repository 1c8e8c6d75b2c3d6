/*
 * Holds a file-private log tag string named after the theme manager screen.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

private const val TAG = "ThemeManagerActivity"
