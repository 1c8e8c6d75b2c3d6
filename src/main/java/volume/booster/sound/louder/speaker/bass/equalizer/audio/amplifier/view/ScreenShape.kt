/*
 * Enumerates five screen-shape constants and declares no fields, constructors or methods.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

enum class ScreenShape {
    /**
     * 全面屏
     */
    FULL,

    /**
     * 屏幕上面有刘海
     * （水滴屏）
     */
    WATER_DROP,
    HOLE_CIRCLE,
    HOLE_OVAL,

    /**
     * 屏幕上面有刘海
     * （流海屏）
     */
    BANGS;
}
