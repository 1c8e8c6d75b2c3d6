// Stand-in for the device's equalizer (android.media.audiofx.Equalizer), the host's part under
// Robolectric. Robolectric's own shadow holds the band levels that are set and gives 5 bands, but
// a band level range of 0..0; this device answers the common range of -1500..1500 millibels.
// Registered in src/test/resources/robolectric.properties (shadows=).
package host.audiofx;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {
    private static final int PARAM_LEVEL_RANGE = 1;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        if (parameter.equals(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, PARAM_LEVEL_RANGE))) {
            return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                    .putShort(0, (short) -1500).putShort(2, (short) 1500));
        }
        return super.getDefaultParameter(parameter);
    }
}
