/*
 * Shares the given text through ShareUtil, passing the localized share-to-friends string along
 * with the content.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.content.Context

import com.dorvirix.common.utils.ShareUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

object ShareHelper {

    fun shareApp(context: Context, content: String) {
        ShareUtil.shareText(
            context,
            context.getString(R.string.share_app_to_friends),
            content
        )
    }
}
