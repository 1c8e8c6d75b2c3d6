package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper;

/**
 * Gradient colours for the dials and the equalizer bars, one set per theme. Each colour set has
 * as many entries as positionArray, and starts and ends on the same colour so a sweep has no seam.
 */
public class PaintShadowHelper {
    private static final int[] COLORS_THEME_ONE = {0xFF7500FF, 0xFF3973F2, 0xFF8252E4, 0xFF7500FF};
    private static final int[] COLORS_THEME_TWO = {0xFFEC4141, 0xFFF3AA00, 0xFF102FFC, 0xFFEC4141};
    private static final float[] POSITIONS = {0f, 0.33f, 0.66f, 1f};

    /**
     * The colours of the theme in use.
     */
    public int[] getColors() {
        return ThemeHelper.THEME_STYLE_TWO.equals(ThemeHelper.INSTANCE.getCurrentThemeType())
                ? COLORS_THEME_TWO.clone() : getColorsThemeOne();
    }

    public int[] getColorsThemeOne() {
        return COLORS_THEME_ONE.clone();
    }

    public float[] getPositionArray() {
        return POSITIONS.clone();
    }
}
