/*
 * Declares a ViewModel with no fields or methods of its own.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import androidx.lifecycle.ViewModel

class FindViewModel : ViewModel() {
}
