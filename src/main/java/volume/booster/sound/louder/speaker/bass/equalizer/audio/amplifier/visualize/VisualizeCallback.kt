package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize

/**
 * The array holds fft.size / 2 + 1 floats. Slots past the visual count stay 0.
 */
interface VisualizeCallback {
    /**
     * Receives the FFT magnitudes of the captured audio.
     *
     * @param data magnitudes, index 0 holds the DC component
     */
    fun onFftDataCapture(data: FloatArray)
}
