/*
 * Checks that Util.formatDuration shows milliseconds as zero-padded mm:ss, drops partial seconds
 * and lets minutes go past 59 instead of adding hours.
 */
package free.video.song.player.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {
    @Test
    public void formatDurationPadsAndNeverWrapsIntoHours() {
        assertEquals("00:00", Util.formatDuration(999));
        assertEquals("01:05", Util.formatDuration(65_000));
        assertEquals("62:05", Util.formatDuration(3_725_400));
    }
}
