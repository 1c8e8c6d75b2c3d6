/*
 * Carries a play/pause flag alongside the raw PlaybackState state code.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music

data class MediaPlaybackState(
    var isPlaying: Boolean = false,
    var sourceState: Int
)
