/*
 * Drives the app's home screen, which joins a system-volume seek bar, a gain dial
 * (homeAnalogView), a grid of preset loudness buttons, an audio visualizer and a banner ad.
 * initView fetches the activity-scoped view models, and initData then wires them up, so initView
 * must run first because those fields are lateinit. Moving the seek bar, turning the dial, tapping
 * a preset or tapping a notification action all change two shared values: the system stream volume
 * and currentLoudnessProgress. The dial passes its gain to HomeViewModel and SpeakerService. The
 * gain is saved in onPause and restored in initLoudness. The flags isSystemVolumeSetting and
 * isHandleSystemVolumeBroadcast stop the volume broadcast and the seek bar from feeding back into
 * each other.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.Manifest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvirix.common.base.BaseActivity
import com.dorvirix.common.utils.SPUtil
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.MediationAds
import com.dorvirix.mediation.sdk.distribution.SimpleCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.dispatcher.PermissionUtils
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.LoudnessAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.LoudnessData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.HomeFragmentBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.DialogManagerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ReStartHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.VolumeBroadcastReceiver
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.SpeakerService
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BottomShowDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogConfig
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.AnalogRotationView
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.AdLoadViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.HomeViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.NotificationViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.RecordAudioViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.VisualizeViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.VolumeViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizerHelper
import kotlin.random.Random

class HomeFragment :
    BaseViewBindFragment<HomeFragmentBinding>(R.layout.home_fragment) {

    private val adLoadViewModel: AdLoadViewModel by viewModels()

    /**
     * There is a single adapter instance. Selection is changed by mutating the isSelect of items
     * already in currentList and then calling notify, so no new list is submitted.
     */
    private val loudnessAdapter: LoudnessAdapter by lazy {
        LoudnessAdapter()
    }

    @Suppress("FunctionName", "PropertyName")
    companion object {

        private const val TAG = "HomeFragment"

        /**
         * Holds the older raw gain value. initLoudness converts it once into K_LOUDNESS_PROGRESS
         * and then zeroes it.
         */
        @Deprecated("原本记录直接数值的不适用，改为记录%")
        private const val K_LOUDNESS_ENHANCER = "k_loudnessEnhancer"
        /**
         * Saves the dial gain in onPause and reads it back in initLoudness. It is public, so other
         * code can read the same key.
         */
        const val K_LOUDNESS_PROGRESS = "k_loudness_progress"

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Each of these lateinit fields is filled in initView from the activity's ViewModelProvider.
     * Other fragments of the same activity therefore share the same instances.
     */
    private lateinit var viewModel: HomeViewModel
    private lateinit var volumeViewModel: VolumeViewModel
    private lateinit var volumeBroadcastReceiver: VolumeBroadcastReceiver
    private lateinit var recordAudioViewModel: RecordAudioViewModel
    private lateinit var visualizeViewModel: VisualizeViewModel
    private lateinit var notificationViewModel: NotificationViewModel

    /**
     * Stays true only while setVolumeProgress writes the seek bar, so onProgressChanged does not
     * write that value back into the stream.
     */
    private var isSystemVolumeSetting: Boolean = false

    //当前的增益强度
    private var currentLoudnessProgress: Int = 0

    //是否已经忽略继续设置最大音量
    private var isSetMaxVolumeIgnore: Boolean = false

    //是否显示过冲突Dialog,防止弹出多个
    private var isShowConflictDialog: Boolean = false

    //Dialog冲突时，重启App
    private val reStartHelper: ReStartHelper by lazy {
        ReStartHelper()
    }

    //特俗处理系统音量过冲时为了防止系统音量设置也触发广播弹窗的问题，禁止handle
    private var isHandleSystemVolumeBroadcast: Boolean = true

    /**
     * Runs on the main looper and is used only for the delayed hide and service refresh. All of
     * its pending work is cleared in setTopIncreaseProgress and in onDestroy.
     */
    private val handle: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Theme "theme_one" draws with the simpleVisualize views, and every other theme uses the LED
     * view groups. The observer decides on each frame whether the bars are worth showing.
     */
    private fun generateVisualizer() {
        val themeType = ThemeHelper.currentThemeType
        if (themeType == "theme_one") {
            binding.ledViewGroupLeft.visibility = View.GONE
            binding.ledViewGroupRight.visibility = View.GONE
        } else {
            binding.ledViewGroupLeft.visibility = View.VISIBLE
            binding.ledViewGroupRight.visibility = View.VISIBLE
            binding.simpleVisualizeLeft.visibility = View.GONE
            binding.simpleVisualizeRight.visibility = View.GONE
        }
        // The visualizer is set to session 0 with 30 values per frame, which are then split across
        // the left and right views.
        VisualizerHelper.setAudioSessionId(0)
        VisualizerHelper.setVisualCount(30)
        visualizeViewModel.visualizeChangeLiveData.observe(this) {
            val visible = it.filter { it != 0f }
            // Bars are hidden when a frame has fewer than 10 distinct non-zero values. For
            // example, 30 zeros filter down to an empty list, giving 0 distinct values, so the
            // bars are hidden. The visibility checks only toggle the views when their state
            // actually changes.
            if (visible.toSet().size < 10) {
                if (themeType != "theme_one") {
                    if (binding.ledViewLeft.visibility == View.VISIBLE) {
                        binding.ledViewLeft.visibility = View.GONE
                        binding.ledViewRight.visibility = View.GONE
                    }
                } else {
                    if (binding.simpleVisualizeLeft.visibility == View.VISIBLE) {
                        binding.simpleVisualizeLeft.visibility = View.GONE
                        binding.simpleVisualizeRight.visibility = View.GONE
                    }
                }
            } else {
                if (themeType != "theme_one") {
                    if (binding.ledViewLeft.visibility == View.GONE) {
                        binding.ledViewLeft.visibility = View.VISIBLE
                        binding.ledViewRight.visibility = View.VISIBLE
                    }
                } else {
                    if (binding.simpleVisualizeLeft.visibility == View.GONE) {
                        binding.simpleVisualizeLeft.visibility = View.VISIBLE
                        binding.simpleVisualizeRight.visibility = View.VISIBLE
                    }
                }
            }
            //第二个值取随机数
            if (it.size > 2) it[1] = Random.nextFloat()
            // The same frame goes to both sides, and the second argument (1 or 2) tells each view
            // which side it is.
            if (themeType == "theme_one") {
                binding.simpleVisualizeLeft.setData(it, 1)
                binding.simpleVisualizeRight.setData(it, 2)
            } else {
                binding.ledViewLeft.setData(it, 1)
                binding.ledViewRight.setData(it, 2)
            }
        }
    }

    override fun initBinding(view: View): HomeFragmentBinding {
        return HomeFragmentBinding.bind(view)
    }

    override fun initView(view: View) {
        // While this activity is in front, the hardware volume keys adjust the music stream.
        requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        volumeViewModel = ViewModelProvider(requireActivity())[VolumeViewModel::class.java]
        recordAudioViewModel = ViewModelProvider(requireActivity())[RecordAudioViewModel::class.java]
        visualizeViewModel = ViewModelProvider(requireActivity())[VisualizeViewModel::class.java]
        notificationViewModel = ViewModelProvider(requireActivity())[NotificationViewModel::class.java]
        setSeekBarView()
        loadAd()
    }

    /**
     * The order matters here. initLoudness sets currentLoudnessProgress and initLoudnessRv fills
     * the list before refreshLoudnessBtStatus searches that list for a preset.
     */
    override fun initData() {
        //初始化音效模块
        initLoudness()
        initLoudnessRv()
        initSystemVolume()
        // At max system volume, the matching preset value is 100 plus the gain. For example, a
        // gain of 25 gives 125. Below max volume, the preset is the volume percentage itself.
        val progress = if (volumeViewModel.isMaxVolume()) {
            currentLoudnessProgress + 100
        } else {
            volumeViewModel.getVolumeIndexProgress(volumeViewModel.getCurrentVolume())
        }
        refreshLoudnessBtStatus(progress)
        requestAudioPermission()
        setNotifyClickListener()
    }

    /**
     * The VIP check runs on the IO dispatcher. For non-VIP users the banner is preloaded and shown
     * once it loads successfully.
     */
    private fun loadAd() {
        lifecycleScope.launch {
            val isVip = withContext(Dispatchers.IO) {
                AdManager.isVip()
            }
            if (!isVip) {
                AdManager.preloadAd("speaker_home_banner", requireActivity(),
                    object : SimpleCallback() {
                        override fun onLoadSuccess(adapter: MediationAdapter) {
                            super.onLoadSuccess(adapter)
                            showBannerAd()
                        }
                    })
            }
        }
    }

    /**
     * Runs on every onResume, so the banner container is hidden again if the user has become VIP.
     */
    private fun handleAdShow() {
        lifecycleScope.launch {
            val isVip = withContext(Dispatchers.IO) {
                AdManager.isVip()
            }
            binding.adView.visibility = if (!isVip) View.VISIBLE else View.GONE
        }
    }

    internal fun showBannerAd() {
        // The ad is shown only when the slot is marked "always" and is already loaded. Closing the
        // ad or failing to show it releases the slot.
        if (AdManager.isAdAlways("speaker_home_banner") && AdManager.isLoaded("speaker_home_banner")) {
            MediationAds.setCallback("speaker_home_banner", object : SimpleCallback() {
                override fun onClosed(adapter: MediationAdapter, exit: Boolean) {
                    super.onClosed(adapter, exit)
                    MediationAds.release("speaker_home_banner")
                }

                override fun onShowFailure(adapter: MediationAdapter, errorMsg: String) {
                    super.onShowFailure(adapter, errorMsg)
                    MediationAds.release("speaker_home_banner")
                }
            })
            MediationAds.show(
                "speaker_home_banner",
                requireActivity(),
                binding.adView
            )
        }
    }

    //设置触控小球的样式
    private fun setSeekBarView() {
        // The thumb drawable follows the same theme_one switch used by the visualizer.
        val themeType = ThemeHelper.currentThemeType
        val resId = if (themeType == "theme_one") {
            R.drawable.ic_mareen_seekbar_ball
        } else {
            R.drawable.ic_home_seek_ball
        }
        binding.homeSeekBar.thumb = ContextCompat.getDrawable(
            requireContext(),
            resId
        )
    }

    //初始化音效模块----------------
    private fun initLoudness() {
        //对于原本记录传统增益值的强行转换为0~100，记录新值后删除旧值
        val oldLoudness = SPUtil.getInt(K_LOUDNESS_ENHANCER, 0)
        // A non-zero old value starts the migration. The old key is written back to 0 first, so
        // the conversion happens only once.
        if (oldLoudness != 0) {
            SPUtil.putInt(K_LOUDNESS_ENHANCER, 0)
            val newLoudness = AnalogRotationView.getDegChangeProgress(oldLoudness)
            SPUtil.putInt(K_LOUDNESS_PROGRESS, newLoudness)
        }
        currentLoudnessProgress = SPUtil.getInt(K_LOUDNESS_PROGRESS, 0)
        binding.homeAnalogView.refreshProgress(currentLoudnessProgress)
        // A conflict signal from HomeViewModel opens the restart dialog.
        // showLoudnessConflictDialog guards against stacking several copies.
        viewModel.showLoudnessConflictLivedata.observe(this) {
            showLoudnessConflictDialog()
        }
        // onProcessChanged already holds its lambda here, because property initializers run when
        // the fragment is constructed.
        binding.homeAnalogView.onProcessChanged = onProcessChanged
        // Each time the user operates the dial, it logs the action, publishes the gain percentage,
        // and warns through showSystemMuteDialog when the system volume is at its minimum.
        binding.homeAnalogView.operateListener = {
            DialogManagerHelper.handleOperateLoudnessDialog(it, (requireActivity() as BaseActivity))
            EventStatisticHelper.operateLoudnessView()
            viewModel.sendLoudnessProgressChange("$currentLoudnessProgress%")
            val currentVolume = volumeViewModel.getCurrentVolume()
            if (currentVolume == volumeViewModel.getMinVolume()) {
                if (viewModel.isAllowShowSystemMuteDialog) {
                    showSystemMuteDialog()
                }
            }
        }
        viewModel.sendLoudnessProgressChange("$currentLoudnessProgress%")
        //非首次刷新，当前若>0恢复
        if (currentLoudnessProgress != 0) {
            // progress2Deg converts the saved percentage into the degree unit that setTargetGain
            // also receives from onProcessChanged.
            setTopIncreaseProgress(currentLoudnessProgress)
            viewModel.setTargetGain(binding.homeAnalogView.progress2Deg(currentLoudnessProgress))
        }
    }

    //进度改变的回调
    private var onProcessChanged: (degrees: Int, progress: Int) -> Unit =
        { degrees: Int, progress: Int ->
            currentLoudnessProgress = progress
            viewModel.setTargetGain(degrees)
            //设置当前增益
            setTopIncreaseProgress(progress)
            //设置快捷按钮是否选择
            if (volumeViewModel.isMaxVolume()) {
                // The preset selection is only re-synced at max volume. For example, progress 50
                // becomes 150, which selects the 150 preset. Below max volume the selection is
                // left unchanged.
                refreshLoudnessBtStatus(currentLoudnessProgress + 100)
            }
        }

    private fun initLoudnessRv() {
        // The presets are laid out four per row.
        binding.homeRecyclerview.layoutManager = GridLayoutManager(requireContext(), 4)
        loudnessAdapter.submitList(viewModel.generateLoudnessList())
        binding.homeRecyclerview.adapter = loudnessAdapter
        loudnessAdapter.setOnItemClickListener { _, _, data ->
            setItemClick(data, "home_item_list")
        }
    }

    private fun setItemClick(data: LoudnessData, from: String) {
        //统计点击事件
        EventStatisticHelper.clickVolumeEvent(data.progress, from)
        // Copies the currently selected item before all flags are cleared below, so the cancel
        // path in showMaxVolumeTipsDialog can restore it.
        val onlyChangeSelect = loudnessAdapter.currentList.firstOrNull { it.isSelect }
            ?.run {
                LoudnessData(progress, isSelect)
            }
        loudnessAdapter.currentList.forEach {
            it.isSelect = false
        }
        // If data is one of the currentList items, the clearing loop has just set it to false, so
        // this toggle always leaves it selected.
        data.isSelect = !data.isSelect
        // Presets up to 100 only set the system volume and reset the dial to 0. Presets above 100
        // set the volume to 100 and use the excess as gain, so 150 gives volume 100 plus a gain of
        // 50.
        if (data.progress <= 100) {
            //重置音量，自动滑动seekbar，自动控制主题增益
            volumeViewModel.setStreamVolumeProgress(data.progress)
            setVolumeProgress()
            //重置Analog增益
            binding.homeAnalogView.refreshProgress(0)
        } else {
            if (data.isSelect) {
                // The 200 preset needs the warning dialog to be confirmed once in this fragment
                // instance. Other boost presets apply immediately.
                if (isSetMaxVolumeIgnore || data.progress != 200) {
                    setOverSystemVolume(data)
                } else {
                    // Deselected until the user confirms in the dialog.
                    data.isSelect = false
                    showMaxVolumeTipsDialog(data, onlyChangeSelect)
                }
            }
        }
        viewModel.sendLoudnessProgressChange("$currentLoudnessProgress%")
        loudnessAdapter.notifyDataSetChanged()
    }

    //初始化系统音量进度------
    private fun initSystemVolume() {
        //设置当前音量
        setVolumeProgress()
        // This receiver is unregistered in onDestroy.
        volumeBroadcastReceiver = VolumeBroadcastReceiver.registerVolumeReceiver(requireActivity())
        // The request runs only while the fragment is resumed and is suspended otherwise.
        lifecycleScope.launchWhenResumed {
            volumeViewModel.requestVolumeChangeLiveData(volumeBroadcastReceiver)
        }
        volumeViewModel.volumeChangeLiveData.observe(this) {
            // When the flag is false, exactly one emission is skipped (the one caused by
            // setOverSystemVolume). The flag is then set back to true after every emission.
            if (isHandleSystemVolumeBroadcast) {
                setVolumeProgress()
                val progress = volumeViewModel.getVolumeIndexProgress(volumeViewModel.getCurrentVolume())
                refreshLoudnessBtStatus(progress)
            }
            isHandleSystemVolumeBroadcast = true
        }
        binding.homeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only changes that did not come from setVolumeProgress are written to the stream.
                if (!isSystemVolumeSetting) {
                    volumeViewModel.setStreamVolumeProgress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun setNotifyClickListener() {
        // Maps each notification action to a preset. Mute uses the first list item and requires
        // the list to be non-empty, because first() throws on an empty list. The others look up
        // progress 125, 150 or 200 and do nothing if that preset is missing. "sound_max" still
        // goes through the 200 confirmation rule.
        notificationViewModel.onVolumeClickLiveData.observe(this) { level ->
            level?.run {
                when (level) {
                    "sound_mute" -> {
                        val muteData = loudnessAdapter.currentList.first()
                        muteData.isSelect = true
                        setItemClick(muteData, "notification_mute")
                    }

                    "sound_second" -> {
                        val secondData =
                            loudnessAdapter.currentList.firstOrNull { it.progress == 125 }
                        if (secondData != null) {
                            secondData.isSelect = true
                            setItemClick(secondData, "notification_second")
                        }
                    }

                    "sound_third" -> {
                        val thirdData =
                            loudnessAdapter.currentList.firstOrNull { it.progress == 150 }
                        if (thirdData != null) {
                            thirdData.isSelect = true
                            setItemClick(thirdData, "notification_third")
                        }
                    }

                    "sound_max" -> {
                        val maxData = loudnessAdapter.currentList.firstOrNull { it.progress == 200 }
                        if (maxData != null) {
                            maxData.isSelect = true
                            setItemClick(maxData, "notification_max")
                        }
                    }
                }
            }
            loudnessAdapter.notifyDataSetChanged()
        }
    }

    //更新当前系统音量
    private fun setVolumeProgress() {
        // The flag wraps the seek bar write, so the listener skips pushing this value back into
        // the stream.
        isSystemVolumeSetting = true
        val progress = volumeViewModel.getVolumeIndexProgress(volumeViewModel.getCurrentVolume())
        binding.homeSeekBar.progress = progress
        // The icon shows mute only when the current volume is exactly 0.
        if (volumeViewModel.getCurrentVolume() == 0) {
            binding.homeVolumeView.setImageResource(R.drawable.ic_volume_mute)
        } else {
            binding.homeVolumeView.setImageResource(R.drawable.ic_volume_normal)
        }
        isSystemVolumeSetting = false
    }

    //设置顶部当前增益的值
    private fun setTopIncreaseProgress(progress: Int) {
        // Shows a label such as "+50%". Each call cancels the previous pending job, so while the
        // user drags, only the last value reaches SpeakerService, 500 ms after the last change.
        binding.homeIncrease.visibility = View.VISIBLE
        binding.homeIncrease.text = "+$progress%"
        handle.removeCallbacksAndMessages(null)
        handle.postDelayed({
            binding.homeIncrease.visibility = View.INVISIBLE
            //延迟后隐藏增益提示并刷新音效服务
            SpeakerService.start(requireContext(), "refresh", voiceEnhance = progress)
        }, 500)
    }

    /**
     * A preset is selected only on an exact match. For example, progress 73 matches no preset, so
     * any existing selection is cleared and nothing is selected.
     */
    private fun refreshLoudnessBtStatus(progress: Int) {
        val bt = loudnessAdapter.currentList.firstOrNull { it.progress == progress }
        if (bt == null) {
            val select = loudnessAdapter.currentList.firstOrNull { it.isSelect }
            if (select != null) {
                loudnessAdapter.currentList.forEach {
                    it.isSelect = false
                }
                loudnessAdapter.notifyDataSetChanged()
            }
            return
        }
        loudnessAdapter.currentList.forEach {
            it.isSelect = false
        }
        bt.isSelect = true
        loudnessAdapter.notifyDataSetChanged()
    }

    /**
     * setVolumeProgress clears isSystemVolumeSetting before the seek bar is set to 100. The
     * listener therefore writes 100 to the stream, and the broadcast this triggers is the one the
     * flag above skips. The dial then gets the excess, so preset 125 gives a gain of 25.
     */
    private fun setOverSystemVolume(data: LoudnessData) {
        //设置过冲时，不触发广播侦听
        isHandleSystemVolumeBroadcast = false
        //1.设置系统音量为100;2.设置增益为（adapter.data()-100）
        setVolumeProgress()
        binding.homeSeekBar.progress = 100
        binding.homeAnalogView.refreshProgress(data.progress - 100)
    }

    //过程中如果遇到冲突，显示弹窗
    private fun showLoudnessConflictDialog() {
        // Only one conflict dialog can be open at a time. The guard is reset by the restart button
        // or by cancelling.
        if (isShowConflictDialog) return
        isShowConflictDialog = true
        val title = getString(R.string.find_conflict)
        val content = getString(R.string.loudness_error_tips)
        val secondTitle = getString(R.string.restart_app)
        val config = DialogConfig(title = title, content = content, firstBtContent = secondTitle)
        val dialog = BottomShowDialog.newInstance(config)
        dialog.show(
            requireActivity().supportFragmentManager,
            "conflict_dialog"
        )
        dialog.onFirstBtClickListener = {
            isShowConflictDialog = false
            reStartHelper.reStart()
        }
        dialog.onCancelListener = {
            isShowConflictDialog = false
        }
    }

    //当系统音量过低时
    private fun showSystemMuteDialog() {
        // A single confirm button with no listener, so it only informs the user.
        val title = getString(R.string.tips)
        val content = getString(R.string.system_volume_mute_tips)
        val secondTitle = getString(com.welnedor.replaylib.R.string.dialog_confirm)
        val config = DialogConfig(title = title, content = content, firstBtContent = secondTitle)
        val dialog = BottomShowDialog.newInstance(config)
        dialog.show(
            requireActivity().supportFragmentManager,
            "mute_dialog"
        )
    }

    private fun showMaxVolumeTipsDialog(
        data: LoudnessData,
        lastCheckedLoudnessData: LoudnessData? = null
    ) {
        val title = getString(R.string.warming)
        val content = getString(R.string.volume_max_warming_content)
        val secondTitle = getString(com.welnedor.replaylib.R.string.dialog_confirm)
        val thirdTitle = getString(R.string.cancel)
        val config = DialogConfig(
            title = title,
            content = content,
            firstBtContent = secondTitle,
            secondBtContent = thirdTitle
        )
        val dialog = BottomShowDialog.newInstance(config)
        dialog.show(
            requireActivity().supportFragmentManager,
            "max_dialog"
        )
        // The confirmation is remembered only in memory for this fragment instance and is not
        // saved. The notify call refreshes the last grid item, which is where the 200 preset is
        // expected to be.
        dialog.onFirstBtClickListener = {
            isSetMaxVolumeIgnore = true
            data.isSelect = true
            setOverSystemVolume(data)
            loudnessAdapter.notifyItemChanged(loudnessAdapter.currentList.size - 1)
        }
        // Restores the previous selection snapshot by matching progress. Since data was already
        // deselected, nothing stays selected when there was no snapshot.
        dialog.onSecondBtClickListener = {
            loudnessAdapter.currentList.forEach {
                if (lastCheckedLoudnessData != null && lastCheckedLoudnessData.progress == it.progress) {
                    it.isSelect = lastCheckedLoudnessData.isSelect
                }
            }
            loudnessAdapter.notifyDataSetChanged()
        }
    }

    private fun requestAudioPermission() {
        // Both observers are registered before the permission check, so a later grant through
        // recordAudioViewModel can still start the visualizer, and a close signal hides every
        // visualizer view.
        recordAudioViewModel.loadVisualizeLiveData.observe(this) {
            generateVisualizer()
        }
        recordAudioViewModel.closeVisualizeViewLiveData.observe(this) {
            binding.ledViewGroupLeft.visibility = View.GONE
            binding.ledViewGroupRight.visibility = View.GONE
            binding.simpleVisualizeLeft.visibility = View.GONE
            binding.simpleVisualizeRight.visibility = View.GONE
        }
        if (!PermissionUtils.hasSelfPermissions(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            recordAudioViewModel.requestPermission()
        } else {
            generateVisualizer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-checks the gain availability, which can trigger the conflict dialog
        // through showLoudnessConflictLivedata.
        viewModel.refresh()
        viewModel.checkLoudnessEnable()
        handleAdShow()
    }

    override fun onPause() {
        super.onPause()
        // Saves the gain so that initLoudness restores it the next time the screen is created.
        SPUtil.putInt(K_LOUDNESS_PROGRESS, currentLoudnessProgress)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending hide or SpeakerService refresh. Unregistering requires that initData
        // has already registered volumeBroadcastReceiver.
        handle.removeCallbacksAndMessages(null)
        requireActivity().unregisterReceiver(volumeBroadcastReceiver)
    }
}
