// Stand-in for the device's audio capture (android.media.audiofx.Visualizer), the host's part
// under Robolectric. Robolectric's own shadow holds the capture size, the listener and the
// enabled state, and delivers a capture when triggered; the device's capture limits, which it
// leaves unanswered, are given here: sizes 128..1024, up to 20 captures a second.
// Registered in src/test/resources/robolectric.properties (shadows=).
package host.audiofx;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@Implements(Visualizer.class)
public class ShadowDeviceVisualizer extends ShadowVisualizer {

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[] {128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
