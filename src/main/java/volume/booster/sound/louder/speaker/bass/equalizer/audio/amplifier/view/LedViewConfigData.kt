/*
 * Holds the settings for an LED border effect: screen shape, border width and speed, screen corner
 * radii, a color array, and sizes and positions for the bangs and hole cutouts. Every field is a
 * mutable property with a default, so an instance can be built with no arguments and changed in
 * place. Equality and hashing are written by hand so that two instances whose colors live in
 * different arrays with the same values are treated as equal.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.defaultColors

data class LedViewConfigData(
    var screenShape: ScreenShape = ScreenShape.FULL,
    var borderWidth: Float = 20f,
    var borderSpeed: Float = 5f,
    var screenTopRadius: Float = 70f,
    var screenBottomRadius: Float = 70f,
    var colors: IntArray = defaultColors,
    var bangsWidth: Float = 350f,
    var bangsHeight: Float = 113f,
    var bangsTopRadius: Float = 54f,
    var bangsBottomRadius: Float = 15f,
    var bangsBottomWidth: Float = 226f,
    var holeCenterX: Float = 0.5f,
    var holeCenterY: Float = 0.3f,
    var holeCircleHoleRadius: Float = 100f,
    var holeWidth: Float = 200f,
    var holeHeight: Float = 80f,
) {
    // Compares the colors by content instead of by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class here and returns false; the class must match exactly,
        // not just be compatible.
        if (javaClass != other?.javaClass) return false

        other as LedViewConfigData

        // Fields are checked in declaration order, and the first mismatch returns false without
        // checking the rest.
        if (screenShape != other.screenShape) return false
        if (borderWidth != other.borderWidth) return false
        if (borderSpeed != other.borderSpeed) return false
        if (screenTopRadius != other.screenTopRadius) return false
        if (screenBottomRadius != other.screenBottomRadius) return false
        // True only when both arrays have the same length and equal elements at every index.
        if (!colors.contentEquals(other.colors)) return false
        if (bangsWidth != other.bangsWidth) return false
        if (bangsHeight != other.bangsHeight) return false
        if (bangsTopRadius != other.bangsTopRadius) return false
        if (bangsBottomRadius != other.bangsBottomRadius) return false
        if (bangsBottomWidth != other.bangsBottomWidth) return false
        if (holeCenterX != other.holeCenterX) return false
        if (holeCenterY != other.holeCenterY) return false
        if (holeCircleHoleRadius != other.holeCircleHoleRadius) return false
        if (holeWidth != other.holeWidth) return false
        return holeHeight == other.holeHeight
    }

    override fun hashCode(): Int {
        // The hash covers the same fields as equals, so equal instances give equal hashes. Each
        // step multiplies by 31 and adds the next field's hash. For example, two instances that
        // differ only in which array object holds {1, 2} get the same contentHashCode at the
        // colors step and the same final result.
        var result = screenShape.hashCode()
        result = 31 * result + borderWidth.hashCode()
        result = 31 * result + borderSpeed.hashCode()
        result = 31 * result + screenTopRadius.hashCode()
        result = 31 * result + screenBottomRadius.hashCode()
        result = 31 * result + colors.contentHashCode()
        result = 31 * result + bangsWidth.hashCode()
        result = 31 * result + bangsHeight.hashCode()
        result = 31 * result + bangsTopRadius.hashCode()
        result = 31 * result + bangsBottomRadius.hashCode()
        result = 31 * result + bangsBottomWidth.hashCode()
        result = 31 * result + holeCenterX.hashCode()
        result = 31 * result + holeCenterY.hashCode()
        result = 31 * result + holeCircleHoleRadius.hashCode()
        result = 31 * result + holeWidth.hashCode()
        result = 31 * result + holeHeight.hashCode()
        return result
    }
}
