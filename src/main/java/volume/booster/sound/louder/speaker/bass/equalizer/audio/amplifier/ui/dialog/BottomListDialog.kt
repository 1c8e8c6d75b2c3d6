/*
 * Shows a bottom sheet that lists music player apps, records the one the user picks and starts it
 * by broadcast. If MusicPlayerHelper returns no apps, the sheet starts a music player directly and
 * closes without showing a list. A tap saves the app's package and broadcast name, sends the start
 * broadcast, and then dismisses the sheet.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvirix.common.utils.AppInfo
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.DialogListLayoutBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.NotifySettingDialogHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicPlayerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NotificationListenerUtil

class BottomListDialog: BaseBottomSheetDialogFragment<DialogListLayoutBinding>() {

    companion object {
        fun newInstance() = BottomListDialog().apply {
        }

        private const val K_LIST = "k_list"
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogListLayoutBinding {
        return DialogListLayoutBinding.inflate(inflater, container, false)
    }

    override fun initView(view: View) {
        val adapter = AppAdapter()

        val packageList = MusicPlayerHelper.getPackageList(requireContext())
        // With nothing to list, the sheet closes at once rather than showing an empty list, and
        // initView stops before the adapter is attached.
        if (packageList.isEmpty()) {
            MusicManager.startMusicPlayer(requireContext())
            dismissAllowingStateLoss()
            return
        }
        adapter.dataList = packageList
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Only the third callback argument, the tapped AppInfo, is used.
        adapter.onItemClickListener = { t, entity, data -> handClick(data)  }
    }

    private fun handClick(data: AppInfo) {
        Log.e("信息","data: ${data}")
        MusicPlayerHelper.setChoosePlayer(data.packageName, data.broadcastName)
        // Both branches send the start broadcast. When notification access is off, the settings
        // dialog is only shown before the broadcast is sent.
        if (NotificationListenerUtil.isNotificationEnabled(requireContext())) {
            MusicManager.startByBroadcast(data.packageName, data.broadcastName)
        } else {
            NotifySettingDialogHelper().showSettingDialog(requireActivity())
            MusicManager.startByBroadcast(data.packageName, data.broadcastName)
        }
        dismissAllowingStateLoss()
    }
}
