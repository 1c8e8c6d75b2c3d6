/*
 * Two shared string key constants, named for a shake sensor's on/off state and its value.
 */
package free.video.song.player;

public class ConstantValues {

    public static final String SHAKE_SENSOR_ON_OFF = "shake_sensor_on_off";

    public static final String SHAKE_SENSOR_VALUE = "shake_sensor_value";
}
