package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

/**
 * Log tag for messages from this file.
 */
private const val TAG = "SeekBarView"
