/*
 * Runs one Android Visualizer on an audio session and turns each FFT capture into magnitudes. It
 * passes them to a single callback while the saved switch is on. setAudioSessionId releases any
 * earlier visualizer, and release clears the callback, so setVisualizeCallback must come after
 * setAudioSessionId. The switch is read at init and saved by setEnable.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize

import android.media.audiofx.Visualizer
import com.dorvirix.common.utils.SPUtil

object VisualizerHelper {
    private const val K_ENABLE = "k_visualizer_enable"

    /**
     * Number of magnitude slots filled per capture, DC included.
     */
    private var mCount = 0
    var visualizerEnable = false

    private var mCallback: VisualizeCallback? = null

    fun setVisualCount(count: Int) {
        mCount = count
    }

    fun setVisualizeCallback(callback: VisualizeCallback?) {
        mCallback = callback
    }

    fun removeVisualizeCallback() {
        mCallback = null
    }

    private var mVisualizer: Visualizer? = null

    fun setAudioSessionId(audioSessionId: Int) {
        try {
            if (mVisualizer != null) {
                release()
            }

            mVisualizer = Visualizer(audioSessionId)

            // Index 1 of the range is the largest capture size the device allows.
            val captureSize = Visualizer.getCaptureSizeRange()[1]
            mVisualizer?.captureSize = captureSize

            // Only FFT data is requested, at half the maximum capture rate.
            mVisualizer?.setDataCaptureListener(object : Visualizer.OnDataCaptureListener {
                override fun onWaveFormDataCapture(visualizer: Visualizer, waveform: ByteArray, sampling: Int) {
                }

                override fun onFftDataCapture(visualizer: Visualizer, fft: ByteArray, sampling: Int) {
                    // There is one slot per bin from DC to Nyquist, so a 1024-byte capture gives
                    // 513 floats. Slots past mCount stay 0.
                    val modelFFT = FloatArray(fft.size / 2 + 1)

                    // Byte 0 holds the real DC value and byte 1 the Nyquist value, so complex
                    // pairs start at byte 2.
                    modelFFT[0] = Math.abs(fft[0].toInt()).toFloat()
                    var j = 1
                    var i = 2
                    // With mCount 32, i runs from 2 to 62 and fills slots 1 to 31.
                    while (i < mCount * 2) {
                        modelFFT[j] = Math.hypot(fft[i].toDouble(), fft[i + 1].toDouble()).toFloat()
                        modelFFT[j] = Math.abs(modelFFT[j])
                        i += 2
                        j++
                    }

                    if (mCallback != null && visualizerEnable) {
                        mCallback?.onFftDataCapture(modelFFT)
                    }
                }
            }, Visualizer.getMaxCaptureRate() / 2, false, true)
            mVisualizer?.enabled = true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Reads the saved visualizer switch, on by default.
     */
    fun getEnable(): Boolean {
        return SPUtil.getBoolean(K_ENABLE, true)
    }

    fun setEnable(enable: Boolean) {
        visualizerEnable = enable
        SPUtil.putBoolean(K_ENABLE, enable)
    }

    fun release() {
        mCallback = null
        try {
            mVisualizer?.release()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    init {
        visualizerEnable = getEnable()
    }

}
