/*
 * Holds a shared FloatArray LiveData; postValue lets any thread publish, and observers get only
 * the latest pending array.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VisualizeViewModel : ViewModel() {

    val visualizeChangeLiveData = MutableLiveData<FloatArray>()

    fun sendVisualizeChangeLiveData(floatArray: FloatArray){
        visualizeChangeLiveData.postValue(floatArray)
    }

}
