/*
 * A shared singleton callback for places that need a zero-argument function but no action.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

internal object MarqueeSettingActivitySetMusicDance12 : Function0<Unit> {
  // Intentionally does nothing.
  public override fun invoke() {
  }
}
