package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier;

final public class BuildConfig {
    final public static String APPLICATION_ID = "volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier";
    final public static String BUILD_TYPE = "release";
    final public static boolean DEBUG = false;
    final public static String FLAVOR = "googleplay";
    final public static int VERSION_CODE = 10036;
    final public static String VERSION_NAME = "3.6";
}
