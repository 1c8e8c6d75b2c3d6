/*
 * Drives the settings screen: each row's click is handed to SettingViewModel, and a switch turns
 * the audio visualizer on and off through VisualizerHelper and the shared RecordAudioViewModel. A
 * carousel of permission cards sits in a ViewPager2 with a row of indicator dots. A main-thread
 * Handler advances the carousel every 2.5 seconds, but only between onResume and onPause, and the
 * timer holds back while the user drags. The RECORD_AUDIO permission goes through
 * PermissionsDispatcher's generated check, and isAudioPermissionDenied2Setting carries a trip to
 * system settings over to the next onResume. Every onResume also rebuilds the card list, re-syncs
 * the switch with the real permission state and sets whether the no-ad row is shown.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.textview.MaterialTextView
import com.dorvirix.common.utils.DisplayUtil
import com.dorvirix.common.utils.SystemSettingUtil
import free.video.song.player.util.RedHotUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.PermissionAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.PermissionBean
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.SettingFragmentBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.BatteryOptimizationsHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.NotifySettingDialogHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.RecordAudioPermissionHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.MainViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.RecordAudioViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.SettingViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizerHelper

@RuntimePermissions
class SettingFragment : BaseViewBindFragment<SettingFragmentBinding>(R.layout.setting_fragment) {

    companion object {
        fun newInstance() = SettingFragment()

        private const val VIEW_PAGER_DELAY_TIME = 2500L
    }

    /**
     * Uses the main looper so that permissionRunnable can touch the ViewPager2 and its indicator
     * views directly.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var viewModel: SettingViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var recordAudioViewModel: RecordAudioViewModel

    private val permissionViewPager: ViewPager2 get() = binding.settingPermissionVp
    private val permissionTitle: MaterialTextView get() = binding.settingPermissionTitle
    private val redHotUtils: RedHotUtils by lazy { RedHotUtils(requireContext()) }
    /**
     * Set when the user is sent to system settings after a denial, so that onResume can enable the
     * visualizer once the permission comes back granted.
     */
    private var isAudioPermissionDenied2Setting: Boolean = false
    private val recordAudioPermissionHelper: RecordAudioPermissionHelper by lazy {
        RecordAudioPermissionHelper()
    }
    private lateinit var permissionAdapter: PermissionAdapter
    private var permissionBeanList: MutableList<PermissionBean> = arrayListOf()
    private val indicatorContainer: LinearLayout get() = binding.containerIndicator
    /**
     * Holds the raw pager position last selected, not reduced by the list size; onPageSelected
     * applies the modulo itself.
     */
    private var lastPosition = 0
    /**
     * True from the start of a drag until the pager settles back to idle; while it is set, the
     * carousel timer does not move the page.
     */
    private var isSlidingByHand = false
    /**
     * Reposts itself every VIEW_PAGER_DELAY_TIME ms. When the list is empty or has one card it
     * returns without reposting, so the loop stops until onResume posts it again.
     */
    private val permissionRunnable = object : Runnable {
        override fun run() {
            if (permissionBeanList.isEmpty()) {
                return
            }
            if (permissionBeanList.size == 1) {
                // 如果只有一个数据, 就不走轮播逻辑
                return
            }

            // A drag skips only this step; the repost below still runs, so automatic advancing
            // picks up again on the next tick after the user lets go.
            if (!isSlidingByHand) {
                permissionViewPager.currentItem += 1
            }

            handler.postDelayed(this, VIEW_PAGER_DELAY_TIME)
        }

    }

    override fun initBinding(view: View): SettingFragmentBinding {
        return SettingFragmentBinding.bind(view)
    }

    override fun initView(view: View) {
        binding.settingTopPro.setOnClickListener {
            viewModel.startPro(requireActivity(),"settingPro")
        }

        binding.settingNoAd.setOnClickListener {
            viewModel.startPro(requireActivity(),"settingNoAd")
        }

        binding.settingShareApp.setOnClickListener { viewModel.shareApp(requireContext()) }

        binding.settingFeedback.setOnClickListener { viewModel.openFeedBack(requireActivity()) }

        binding.settingTimedOff.setOnClickListener { viewModel.showTimedOffDialog(requireActivity()) }

        binding.settingShake.setOnClickListener { viewModel.showShakeDialog(requireActivity()) }

        binding.settingMoreApp.setOnClickListener { viewModel.startMoreApp(requireActivity()) }

        binding.settingPrivacy.setOnClickListener { viewModel.startPrivacy(requireActivity()) }

        binding.settingMarquee.setOnClickListener { viewModel.startMarquee(requireActivity()) }

        binding.settingVisualize.switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            if (isChecked) {
                if (PermissionUtils.hasSelfPermissions(
                        requireContext(),
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    VisualizerHelper.setEnable(true)
                } else {
                    // Turns the switch back off while permission is pending;
                    // checkRecordAudioPermission enables the visualizer if permission is granted,
                    // and onResume syncs the switch again.
                    binding.settingVisualize.switch.isChecked = false
                    // check permission
                    recordAudioPermissionHelper.checkPermission(
                        requireActivity(),
                        {
                            // Generated by PermissionsDispatcher: calls checkRecordAudioPermission
                            // at once if RECORD_AUDIO is held, and otherwise requests it and
                            // routes the result to the annotated callbacks.
                            checkRecordAudioPermissionWithPermissionCheck()
                        },
                        {

                        }
                    )
                }
            } else {
                VisualizerHelper.setEnable(false)
                recordAudioViewModel.sendCloseVisualizeViewLiveData()
            }
        }

        binding.settingTheme.setOnClickListener {
            viewModel.startTheme(requireActivity())
        }

        initViewPager()
    }

    override fun initData() {
        // SettingViewModel is scoped to this fragment, while MainViewModel and
        // RecordAudioViewModel come from the activity and are shared with other screens. The click
        // listeners read these lateinit fields only when a click happens.
        viewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        recordAudioViewModel = ViewModelProvider(requireActivity())[RecordAudioViewModel::class.java]
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun checkRecordAudioPermission() {
        // Enables the visualizer and tells RecordAudioViewModel, which onResume also does when the
        // permission appears after a trip to settings.
        VisualizerHelper.setEnable(true)
        recordAudioViewModel.setVisualizeLiveData()
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun onPermissionDenied() {
        // A plain denial and "never ask again" are handled the same way: open the app's system
        // settings and set the flag that onResume checks.
        SystemSettingUtil.startSystemSetting(requireContext())
        isAudioPermissionDenied2Setting = true
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    fun onNeverAskAgain() {
        SystemSettingUtil.startSystemSetting(requireContext())
        isAudioPermissionDenied2Setting = true
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared only once the permission is actually granted, so a user who returns
        // without granting is checked again on every later resume.
        if (isAudioPermissionDenied2Setting) {
            if (PermissionUtils.hasSelfPermissions(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                VisualizerHelper.setEnable(true)
                recordAudioViewModel.setVisualizeLiveData()

                isAudioPermissionDenied2Setting = false
            }
        }

        refreshViewPager()
        // Removing before posting keeps repeated resumes from stacking several copies of the
        // runnable on the handler.
        handler.removeCallbacks(permissionRunnable)
        handler.postDelayed(permissionRunnable, VIEW_PAGER_DELAY_TIME)

        val recordAudioPermissionGranted = PermissionUtils.hasSelfPermissions(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        )
        // Reflects both the permission and the stored visualizer state, so a permission revoked
        // outside the app shows the switch as off.
        binding.settingVisualize.switch.isChecked = recordAudioPermissionGranted && VisualizerHelper.getEnable()

        lifecycleScope.launch {
            // AdManager.isVip runs on the IO dispatcher; the visibility change that follows runs
            // back on the main thread through lifecycleScope.
            val isVip = withContext(Dispatchers.IO) { AdManager.isVip() }
            if (isVip) {
                binding.settingNoAd.visibility = View.GONE
            } else {
                binding.settingNoAd.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(permissionRunnable)
    }

    private fun initViewPager() {
        permissionAdapter = PermissionAdapter()
        permissionViewPager.adapter = permissionAdapter
        refreshViewPager()

        // Dispatches on the card's permission key. After any click, including a key that matches
        // no branch, the card's red tip is cleared.
        permissionAdapter.setOnItemClickListener { itemView, position, it ->
            when(it.permission) {
                "permission_notification_setting" -> {
                    val helper = NotifySettingDialogHelper()
                    helper.showSettingDialog(requireActivity())
                }
                "permission_ignoring_batter_optimizations" -> {
                    BatteryOptimizationsHelper.showDialog(requireActivity())
                }
                "permission_record_audio" -> {
                    // check permission or request permission
                    recordAudioViewModel.requestPermission()
                }
                "permission_notification_check" -> {
                    SystemSettingUtil.openSettingIntent(requireActivity())
                }
            }

            // The change is recorded through redHotUtils and also made to the in-memory beans, so
            // the adapter redraws without the dot before the next refresh.
            redHotUtils.spUtil.unreadItemShown(it.permission)
            // 点击后变为无红点
            permissionBeanList.forEach { b ->
                if (b.permission == it.permission) {
                    b.showRedTips = false
                }
            }

            // 红点从有变无, 需要刷新
            val showCount = permissionBeanList.firstOrNull { bean -> bean.showRedTips }
            // Posts true only when no card still shows a red tip; for example, clearing the last
            // of two tipped cards posts true, and clearing one of two posts false.
            mainViewModel.removeRedViewLiveData.value = (showCount == null)
            permissionAdapter.notifyDataSetChanged()
        }

        permissionViewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                if (permissionBeanList.isEmpty()) {
                    return
                }

                // Positions are reduced modulo the card count. With 3 cards, moving from position
                // 3 to 4 selects dot 1 and resets dot 0.
                val currentPoint = position % permissionBeanList.size
                val lastPoint = lastPosition % permissionBeanList.size
                indicatorContainer.getChildAt(currentPoint)
                    .setBackgroundResource(R.drawable.shape_permission_dot_selected)

                indicatorContainer.getChildAt(lastPoint)
                    .setBackgroundResource(R.drawable.shape_permission_dot)

                lastPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Returning to idle ends a manual drag, which lets the carousel timer
                        // advance the page again.
                        if (isSlidingByHand) {
                            isSlidingByHand = false
                        }
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        isSlidingByHand = true
                    }
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        /*no-ops*/
                    }
                }
            }
        })
    }

    private fun refreshViewPager() {
        // Rebuilds the list from PermissionBean.generateData on each call, so in-memory
        // showRedTips changes from clicks are replaced by whatever generateData returns.
        permissionBeanList = PermissionBean.generateData().toMutableList()
        // With no cards, the whole permission section is hidden, including the title, pager and
        // dots.
        if (permissionBeanList.isEmpty()) {
            permissionTitle.visibility = View.GONE
            permissionViewPager.visibility = View.GONE

            indicatorContainer.removeAllViews()
            indicatorContainer.visibility = View.GONE
        } else {
            // One card needs no dots, and permissionRunnable also does not rotate it.
            if (permissionBeanList.size == 1) {
                indicatorContainer.visibility = View.GONE
            } else {
                indicatorContainer.visibility = View.VISIBLE
            }

            permissionTitle.visibility = View.VISIBLE
            permissionViewPager.visibility = View.VISIBLE

            permissionAdapter.submitList(permissionBeanList)
            permissionAdapter.notifyDataSetChanged()
        }

        // Runs even for an empty list; the loop body then never executes, so the modulo by size is
        // never evaluated with zero.
        initIndicatorDots()
    }

    private fun initIndicatorDots() {
        // 清空布局
        indicatorContainer.removeAllViews()
        val size: Int = permissionBeanList.size
        // Builds one dot per card. The dot for currentItem modulo size starts selected, so the
        // dots stay right after a refresh even if the pager has moved past the card count.
        for (i in 0 until size) {
            val imageView = ImageView(requireContext())
            // The dot for the pager's current page starts selected.
            imageView.setBackgroundResource(
                if (i == permissionViewPager.currentItem % size) R.drawable.shape_permission_dot_selected else R.drawable.shape_permission_dot
            )
            val params =
                LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // Puts a 10dp gap after each dot, converted to pixels for the current display.
            params.marginEnd = DisplayUtil.dp2px(requireContext(), 10.0f)
            imageView.layoutParams = params
            indicatorContainer.addView(imageView)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the PermissionsDispatcher-generated extension, which calls
        // checkRecordAudioPermission, onPermissionDenied or onNeverAskAgain depending on the grant
        // results.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
