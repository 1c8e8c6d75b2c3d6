/*
 * Bound to one MarqueeSettingActivity, invoking it starts that activity's record-audio permission
 * check.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

internal class MarqueeSettingActivitySetMusicDance11(
  private val activity: MarqueeSettingActivity,
) : Function0<Unit> {
  public override fun invoke() {
    activity.checkRecordAudioPermissionWithPermissionCheck()
  }
}
