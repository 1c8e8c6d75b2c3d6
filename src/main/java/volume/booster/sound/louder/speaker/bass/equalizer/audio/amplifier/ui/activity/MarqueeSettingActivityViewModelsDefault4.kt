/*
 * Hands back the activity's default ViewModel factory each time it is invoked, so the factory is
 * read only when needed.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class MarqueeSettingActivityViewModelsDefault4(
  private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
  public override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
