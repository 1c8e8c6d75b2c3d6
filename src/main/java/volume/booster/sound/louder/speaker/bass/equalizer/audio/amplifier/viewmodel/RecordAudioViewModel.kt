/*
 * Signals permission requests, visualizer loading and visualizer closing to observers; each method
 * sets its LiveData to true with setValue, so it must run on the main thread, and nothing here
 * resets it.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RecordAudioViewModel : ViewModel() {

    val loadVisualizeLiveData = MutableLiveData<Boolean>()
    val requestPermissionLiveData = MutableLiveData<Boolean>()
    val closeVisualizeViewLiveData = MutableLiveData<Boolean>()

    fun requestPermission() {
        requestPermissionLiveData.value = true;
    }

    fun setVisualizeLiveData() {
        loadVisualizeLiveData.value = true;
    }

    fun sendCloseVisualizeViewLiveData() {
        closeVisualizeViewLiveData.value = true
    }
}
