/*
 * Builds a new RecordAudioPermissionHelper on every invoke, for use wherever a zero-argument
 * factory function is expected.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.RecordAudioPermissionHelper

internal object MarqueeSettingActivityRecordAudioPermissionHelper2 : Function0<RecordAudioPermissionHelper> {
  public override fun invoke(): RecordAudioPermissionHelper = RecordAudioPermissionHelper()
}
