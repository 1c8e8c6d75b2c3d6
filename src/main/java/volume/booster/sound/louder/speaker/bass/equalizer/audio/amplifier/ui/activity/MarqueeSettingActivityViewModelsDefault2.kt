/*
 * Looks up the activity's ViewModelStore on each invoke rather than when this object is
 * constructed.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class MarqueeSettingActivityViewModelsDefault2(
  private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
  public override fun invoke(): ViewModelStore = activity.viewModelStore
}
