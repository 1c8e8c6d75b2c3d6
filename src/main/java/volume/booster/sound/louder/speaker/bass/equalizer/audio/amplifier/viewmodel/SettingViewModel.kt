/*
 * Carries out settings-screen actions: it opens the pro page, sharing, feedback, timed-off and
 * shake dialogs, external store and privacy pages, and the marquee and theme screens. Most actions
 * log a named click event after acting; startMoreApp, startPrivacy, startMarquee and startTheme
 * log nothing. It holds no state, so each call depends only on its arguments.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import com.dorvirix.android.donate.Donate
import com.dorvirix.billing.ProfessionalDorviRixActivity
import com.dorvirix.common.utils.MarketUtil
import com.dorvirix.feedbacklib.FeedbackManager

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ConfigConstant
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ShareHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.BootstrapSubActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MarqueeSettingActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.ThemeManagerActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.WebActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.ShakeAndCutSongsDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.TimedOffDialog

class SettingViewModel : ViewModel() {

    fun startPro(activity: Activity, from: String) {
        ProfessionalDorviRixActivity.go(activity, from)
        EventStatisticHelper.clickSettingEvent("clickSettingPro")
    }

    fun shareApp(context: Context) {
        // The share text is the share_app_content string with the store address constant appended
        // directly, so any separator must be part of the string.
        ShareHelper.shareApp(
            context,
            context.getString(R.string.share_app_content) + ConfigConstant.GP_URL
        )
        EventStatisticHelper.clickSettingEvent("clickSettingShare")
    }

    fun openFeedBack(activity: Activity) {
        FeedbackManager.getInstance().openFeedbackPage(activity)
        EventStatisticHelper.clickSettingEvent("clickSettingFeedBack")
    }

    fun showTimedOffDialog(activity: Activity) {
        // Only donors get the dialog; others are sent to BootstrapSubActivity with source
        // "setting" instead, and the event is logged in both cases.
        if (Donate.donated()) {
            TimedOffDialog().show(activity)
        } else {
            activity.startActivity(
                BootstrapSubActivity.createIntent(
                    activity,
                    false,
                    "setting"
                )
            )
        }
        EventStatisticHelper.clickSettingEvent("clickSettingTimeOff")
    }

    fun showShakeDialog(activity: Activity) {
        ShakeAndCutSongsDialog().show(activity)
        EventStatisticHelper.clickSettingEvent("clickSettingShake")
    }

    fun startMoreApp(activity: Activity) {
        MarketUtil.launchAppDetail(
            activity,
            "https://play.google.com/store/apps/dev?id=0000000000000000000"
        )
    }

    fun startPrivacy(context: Context) {
        // The privacy page address is fixed with an English language parameter, whatever the
        // device language.
        WebActivity.toThere(context,context.getString(R.string.privacy_policy),"https://static.example/volumebooster/privacy/gp_index.html?lang=en")
    }

    fun startMarquee(activity: Activity) {
        activity.startActivity(Intent(activity,MarqueeSettingActivity::class.java))
    }

    fun startTheme(activity: FragmentActivity) {
        // Request code 1001 must match the one the calling activity checks in onActivityResult to
        // receive the theme screen's result.
        activity.startActivityForResult(
            Intent(activity,ThemeManagerActivity::class.java),1001
        )
    }
}
