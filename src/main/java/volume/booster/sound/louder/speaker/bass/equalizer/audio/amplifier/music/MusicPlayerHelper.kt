/*
 * Remembers which music player the user picked and decides what happens when music control is
 * requested. The chosen package and its broadcast receiver name are kept in SPUtil preferences,
 * and an empty package means nothing was chosen yet; every check here reads that stored value.
 * showChoosePlayerDialog either opens the player through MusicManager, sends the user to
 * notification-access settings, or shows a BottomListDialog for the first choice. getPackageList
 * builds the candidate apps for that choice.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.dorvirix.common.utils.AppInfo
import com.dorvirix.common.utils.SPUtil
import com.dorvirix.common.utils.SystemSettingUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.NotifySettingDialogHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BottomListDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NotificationListenerUtil

object MusicPlayerHelper {

    private const val K_CHOOSE_PLAYER_PACKAGE_NAME = "k_choose_player_package_name"

    private const val K_CHOOSE_PLAYER_BROADCAST_NAME= "k_choose_player_broadcast_name"
    const val ERROR_SELECT_PLAYER = "error_select_player"

    fun showChoosePlayerDialog(activity: FragmentActivity){
        // Any stored package, including the ERROR_SELECT_PLAYER marker, counts as already chosen,
        // so the picker dialog is skipped.
        if (getChoosePlayerPackage().isNotEmpty()) { //不是第一次选择播放器
            if (NotificationListenerUtil.isNotificationEnabled(activity)) { //有通知使用权
                MusicManager.startMusicPlayer(activity)
            } else { // 没有通知使用权，引导去设置
                NotifySettingDialogHelper().showSettingDialog(activity)
            }
        } else{ // 没有选择过播放器
            BottomListDialog.newInstance().show(activity.supportFragmentManager, "choose_tag")
        }
    }

    /**
     * 是否已经选择过播放器了
     *
     */
    fun isChoosePlayer(): Boolean{
        return getChoosePlayerPackage().isNotEmpty()
    }

    /**
     * 判断音乐播放是否可用
     */
     fun musicPlayerEnable() = NotificationListenerUtil.isNotificationEnabled(SpeakerApp.getInstance()) && isChoosePlayer()

    fun getChoosePlayerPackage(): String = SPUtil.getString(K_CHOOSE_PLAYER_PACKAGE_NAME, "")


    fun getChoosePlayerBroadCastName(): String = SPUtil.getString(K_CHOOSE_PLAYER_BROADCAST_NAME, "")


    fun setChoosePlayer(playerPackage: String, broadcastName: String?="") {
        SPUtil.putString(K_CHOOSE_PLAYER_PACKAGE_NAME, playerPackage)
        SPUtil.putString(K_CHOOSE_PLAYER_BROADCAST_NAME, broadcastName)
    }

    /**
     * Writes the marker as the package so later checks treat a choice as made; the stored
     * broadcast name is left as it was.
     */
    fun setErrorChoosePlayer(){
        SPUtil.putString(K_CHOOSE_PLAYER_PACKAGE_NAME, ERROR_SELECT_PLAYER)
    }

    fun getPackageList(context: Context): List<AppInfo> {
        // Any failure, such as one package that getApplicationInfo cannot find, turns the whole
        // result into an empty list rather than skipping only that app.
        return try {
            val buttonList = SystemSettingUtil.getActivityInfo(context, Intent.ACTION_MEDIA_BUTTON).toMutableList()
            val playerList = SystemSettingUtil.getActivityInfo(context, MediaStore.INTENT_ACTION_MUSIC_PLAYER).toMutableList()

            // Keyed by SystemSettingUtil.d of each entry, so an app found by both queries appears
            // once, and its music-player activity name, written second, replaces the media-button
            // one.
            val playerMap = HashMap<String, String>()
            buttonList.forEach { playerMap[SystemSettingUtil.d(it)] = it.activityInfo.name ?: "" }
            playerList.forEach { playerMap[SystemSettingUtil.d(it)] = it.activityInfo.name ?: ""}

            playerMap.keys.map { packageName ->
                AppInfo().apply {
                    val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
                    this.uid = applicationInfo.uid
                    this.label = applicationInfo.loadLabel(context.packageManager).toString()
                    this.packageName = applicationInfo.packageName
                    this.icon = context.packageManager.getApplicationIcon(applicationInfo)
                    this.broadcastName = playerMap[packageName]
                }
            }.toSet().toList()
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }
}
