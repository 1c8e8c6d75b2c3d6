/*
 * Hosts the main screen: a ViewPager2 with swiping turned off, driven by a three-tab TabLayout.
 * The third tab's icon is passed to RedHotUtils along with the permissions whose PermissionBean
 * entry has showRedTips set. initView wires fragments, tabs, view models, notification receiver
 * callbacks, push handling, click targets and remote config, then registers the local broadcast
 * receivers. initData hooks record-audio permission requests, ad preloading and the privacy
 * dialog. onResume and onPause attach and detach the visualizer callback. onDestroy unregisters
 * receivers and stops SpeakerService; unless the activity is being recreated after a theme change,
 * it also releases the audio view models and ends the process.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvirix.billing.ProfessionalDorviRixActivity
import com.dorvirix.common.ext.showToast
import com.dorvirix.common.utils.SystemSettingUtil
import com.dorvirix.mediation.RemoteConfigHelper
import free.video.song.player.util.RedHotUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.FragmentAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.PermissionBean
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityMainBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.DialogManagerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.InterstitialHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.NotifySettingDialogHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PrivacyAlertHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PushHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.RateHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.RecordAudioPermissionHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.LocalReceiver
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.NotificationOperateReceiver
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.SpeakerService
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.BassBoostViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.EqualizerViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.HomeViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.MainViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.NotificationViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.RecordAudioViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.ReverbViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.VisualizeViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizeCallback
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizeMusicDance
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizerHelper
import kotlin.system.exitProcess

@RuntimePermissions
class MainActivity : BaseViewBindActivity<ActivityMainBinding>() {

    companion object {
        /**
         * Extra key read back by showRateDialog; createIntent is where it is written.
         */
        private const val K_SHOW_RATE_DIALOG = "k_home_show_rate_dialog"
        /**
         * Request code for ThemeManagerActivity; onActivityResult recreates the activity only for
         * this code combined with RESULT_OK.
         */
        const val THEME_REQUEST_CODE = 1001
        /**
         * Window in milliseconds within which a second back press really exits; see onBackPressed.
         */
        private const val BACK_PRESSED_TIME = 2000L

        /**
         * Builds the launch intent; showRateDialog defaults to true, which is also the value used
         * when the extra is missing.
         */
        fun createIntent(context: Context, showRateDialog: Boolean = true): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(K_SHOW_RATE_DIALOG, showRateDialog)
            return intent
        }
    }

    private val viewModel by viewModels<MainViewModel>()

    private val equalizerViewModel by viewModels<EqualizerViewModel>()

    private val recordAudioViewModel by viewModels<RecordAudioViewModel>()

    private val visualizeViewModel by viewModels<VisualizeViewModel>()

    private val notificationViewModel by viewModels<NotificationViewModel>()

    private val homeViewModel by viewModels<HomeViewModel>()

    private val bassBoostViewModel by viewModels<BassBoostViewModel>()

    private val reverbViewModel by viewModels<ReverbViewModel>()

    private val viewPager: ViewPager2 by lazy { binding.mainViewPager }
    private val tabLayout: TabLayout by lazy { binding.mainTabLayout }

    private val localReceiver: LocalReceiver by lazy {
        LocalReceiver()
    }

    private val notificationOperateReceiver: NotificationOperateReceiver by lazy {
        NotificationOperateReceiver()
    }

    private val redHotUtils: RedHotUtils by lazy {
        RedHotUtils(this)
    }

    /**
     * Bound to the application instance rather than this activity; registerLocalReceiver and
     * onDestroy must use the same manager for register and unregister to pair up.
     */
    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(SpeakerApp.getInstance())
    }

    /**
     * True while LocalReceiver reports that the user was sent to a settings page;
     * refreshNotifySettingStatus clears it.
     */
    private val shouldRefreshNotifySetting: Boolean
        get() = localReceiver.isStartSetting

    private val recordAudioPermissionHelper: RecordAudioPermissionHelper by lazy {
        RecordAudioPermissionHelper()
    }

    /**
     * Main-looper handler for the delayed dialog and fullscreen posts; onDestroy removes
     * everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starts at 0, so the first back press always shows the toast, because currentTimeMillis minus
     * 0 is far above 2000.
     */
    private var backPressedStartTime: Long = 0

    /**
     * Set when the record-audio request sends the user to system settings; onResume uses it to
     * notice a grant made there.
     */
    private var isAudioPermissionDenied2Setting = false

    /**
     * Set only in onActivityResult before recreate(), so onDestroy of the old instance skips
     * releasing audio state and exiting the process.
     */
    private var isRestart = false

    /**
     * Stays null until the settings tab's post runs in initTabLayout; the red-hot helpers do
     * nothing while it is null.
     */
    private var settingView: View? = null

    /**
     * Falls back to true when the intent or the extra is absent.
     */
    private val showRateDialog: Boolean
        get() = intent?.getBooleanExtra(K_SHOW_RATE_DIALOG, true) ?: true

    override fun initBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    /**
     * Order matters here: handleService sets the NotificationOperateReceiver callbacks before
     * registerLocalReceiver registers it, so no broadcast arrives without a listener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //全面屏
        setFullscreen(true, false)
        // fragment
        initFragment()
        // tab layout
        initTabLayout()
        // view model
        initViewModel()
        // service
        initService()
        // 处理通知透传
        handlePush()
        // views
        initViews()
        // remote config
        fetchRemoteConfig()
        // dialog
        lifecycleScope.launchWhenResumed {
            // Runs when the activity first reaches resumed. The home cold dialog is requested at
            // once, and the first cold dialog follows 3000 ms later via the handler. onDestroy
            // cancels that post if the activity dies first.
            handler.postDelayed({
                DialogManagerHelper.showFirstColdDialog(this@MainActivity)
            }, 3000)
            DialogManagerHelper.showHomeColdDialog(this@MainActivity, showRateDialog)
        }
        // 处理系统沉浸式
        handleSystemUi()
        // 注册短暂广播
        registerLocalReceiver()
        //首页显示
        EventStatisticHelper.launcherEvent()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Each emission runs RecordAudioPermissionHelper.checkPermission; its first callback goes
        // through the PermissionsDispatcher wrapper, and its second callback is empty.
        recordAudioViewModel.requestPermissionLiveData.observe(this){
            recordAudioPermissionHelper.checkPermission(this, {
                checkRecordAudioPermissionWithPermissionCheck()
            }, {

            })
        }

        setLogEvent()

        preloadAd()

        showGdprPrivacy()

    }

    //显示隐私政策授权弹窗
    private fun showGdprPrivacy() {
        // Calls showGdprDialog on every value PrivacyAlertHelper.connected emits while this
        // activity is at least started.
        PrivacyAlertHelper.connected.observe(this){
            PrivacyAlertHelper.showGdprDialog(this)
        }
    }

    private fun handleSystemUi() {
        // On any system UI visibility change, re-applies the same setFullscreen(true, false) call
        // that initView makes, 3 seconds later.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            handler.postDelayed({
                hideBottomStatusBar()
            }, 3000)
        }
    }

    private fun preloadAd() {
        InterstitialHelper.instance.preLoadInterstital(this)
    }

    /**
     * Pushes the top title below the top inset, e.g. an inset of 96 px gives a topMargin of 96.
     * The cast requires topTitle's parent to be a ConstraintLayout, otherwise it throws
     * ClassCastException.
     */
    override fun setInsertTop(systemWindowInsetTop: Int) {
        super.setInsertTop(systemWindowInsetTop)
        (binding.topTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin = systemWindowInsetTop
    }

    private fun setLogEvent() {
        // Logs on the IO dispatcher, passing this instance's current isRestart value.
        lifecycleScope.launch(Dispatchers.IO) {
            EventStatisticHelper.homeCurrentThemeEvent(ThemeHelper.currentThemeType, isRestart)
        }
    }

    private fun setMarqueeView() {
        // Re-evaluated on every onResume, so changes made in MarqueeSettingActivity show up when
        // the user returns.
        binding.marqueeView.visibility = if (MarqueeViewManager.isMarqueeViewShow()) View.VISIBLE else View.GONE
        binding.marqueeView.setConfiguration(MarqueeViewManager.getConfigData())
    }

    private fun initTabLayout() {
        // The mediator asks for one tab per adapter page; only positions 0 to 2 get a custom view.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.setCustomView(R.layout.layout_tab_main)
                }

                1 -> {
                    tab.setCustomView(R.layout.layout_tab_equalizer)
                }

                2 -> {
                    tab.setCustomView(R.layout.layout_tab_setting)
                    // Posted so the lookup of tab_iv runs after the custom view has been attached
                    // to the hierarchy; until then settingView is null.
                    tabLayout.post {
                        settingView = findViewById(R.id.tab_iv)
                        showSettingRedHot()
                    }
                }
            }
        }
        tabLayoutMediator.attach()

        // Only selection is handled. Choosing tab 2 may clear the settings marker, but only when
        // no permission still needs a tip.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                EventStatisticHelper.switchBottomPageEvent(tab.position)
                animateTab(tab.view)
                if (tab.position == 2) {
                    removeSettingStatus()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun initFragment() {
        viewPager.adapter = FragmentAdapter(this)
        // Swiping is off, so pages change only through the tab bar.
        viewPager.isUserInputEnabled = false
    }

    private fun animateTab(view: View) {
        // Each axis goes 1.2 to 1.1 to 1.0, both together over 500 ms, giving a brief shrink back
        // to normal size on selection.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1.1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.1f, 1f)

        val animationSet = AnimatorSet()
        animationSet.playTogether(scaleX, scaleY)
        animationSet.duration = 500
        animationSet.start()
    }

    private fun initViewModel() {
        // Only a true value clears the settings marker; false is ignored.
        viewModel.removeRedViewLiveData.observe(this) {
            if (it) {
                removeSettingRedHot()
            }
        }
    }

    private fun initService() {
        // service
        handleService()
    }

    private fun handleService() {
        equalizerViewModel.initEqualizer()
        notificationViewModel.generateData(this)
        // Bridges NotificationOperateReceiver broadcasts to the view models: EQ switch events go
        // to equalizerViewModel, volume clicks go to notificationViewModel.
        notificationOperateReceiver.onEqSwitchListener = {
            equalizerViewModel.notificationEqSwitch(it)
        }
        notificationOperateReceiver.onVolumeClickListener = {
            notificationViewModel.setOnVolumeClickLiveData(it)
        }
    }

    private fun initViews() {
        binding.mainSkin.setOnClickListener {
            //主页换肤入口
            startActivityForResult(Intent(this, ThemeManagerActivity::class.java), THEME_REQUEST_CODE)
        }
        binding.mainMarquee.setOnClickListener {
            startActivity(Intent(this, MarqueeSettingActivity::class.java))
        }
        binding.mainPro.setOnClickListener {
            EventStatisticHelper.clickHomeProButton()
            ProfessionalDorviRixActivity.go(this, "toolbarHome")
        }
    }

    private fun handlePush() {
        PushHelper.handlePushNotifyForwardMsg(this)
    }

    private fun fetchRemoteConfig() {
        // The completion callback is empty; nothing here waits on or reads the fetched config.
        RemoteConfigHelper.fetchAndActivate(this) {
        }
    }

    private fun registerLocalReceiver() {
        localBroadcastManager.registerReceiver(localReceiver, LocalReceiver.createIntentFilter())
        localBroadcastManager.registerReceiver(
            notificationOperateReceiver,
            NotificationOperateReceiver.createIntentFilter()
        )
    }

    /**
     * Runs on every onResume. The flag is cleared before the check, so a return from settings
     * triggers the error dialog at most once per trip, and only if
     * viewModel.checkNotificationListener() still reports false.
     */
    private fun refreshNotifySettingStatus() {
        if (shouldRefreshNotifySetting) {
            localReceiver.isStartSetting = false
            if (!viewModel.checkNotificationListener()) {
                //用户从系统设置页回来，发现还没有获取到通知权限，则弹窗
                NotifySettingDialogHelper().showErrorSettingDialog(this)
            }
        }
    }

    private fun showSettingRedHot() {
        // Collects the permission strings of every PermissionBean entry with showRedTips set and
        // passes them, with the settings tab icon, to redHotUtils.showHot.
        val permissionsList = PermissionBean.generateData().filter {
            it.showRedTips
        }.map {
            it.permission
        }
        if (settingView != null) {
            redHotUtils.showHot(settingView!!, permissionsList.toTypedArray())
        }
    }

    private fun removeSettingStatus() {
        // Despite its name, the list holds the permissions still flagged showRedTips; the marker
        // is removed only when that list is empty.
        val noShowRedPermissionsList = PermissionBean.generateData().filter {
            it.showRedTips
        }.map {
            it.permission
        }
        if (noShowRedPermissionsList.isEmpty()) {
            removeSettingRedHot()
        }
    }


    private fun removeSettingRedHot() {
        if (settingView != null) {
            redHotUtils.removeRed(settingView!!)
        }
    }

    /**
     * PermissionsDispatcher runs this only once RECORD_AUDIO is granted, when it is reached
     * through checkRecordAudioPermissionWithPermissionCheck.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun checkRecordAudioPermission() {
        recordAudioViewModel.setVisualizeLiveData()
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun onPermissionDenied() {
        // A plain denial is handled the same way as never-ask-again: open system settings and
        // remember to recheck in onResume.
        SystemSettingUtil.startSystemSetting(this)
        isAudioPermissionDenied2Setting = true
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    fun onNeverAskAgain() {
        SystemSettingUtil.startSystemSetting(this)
        isAudioPermissionDenied2Setting = true
    }

    override fun onResume() {
        super.onResume()
        // After a trip to settings, the visualizer data is triggered only once the permission is
        // actually held. Otherwise the flag stays set and the check repeats on every resume.
        if (isAudioPermissionDenied2Setting) {
            if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                recordAudioViewModel.setVisualizeLiveData()
                isAudioPermissionDenied2Setting = false
            }
        }
        setMarqueeView()
        // Paired with removeVisualizeCallback in onPause, so FFT frames reach this activity only
        // while it is in the foreground.
        VisualizerHelper.setVisualizeCallback(visualizeCallback)
        refreshNotifySettingStatus()
        RateHelper.onActivityResume(this)
    }

    private fun hideBottomStatusBar() {
        setFullscreen(true, false)
    }

    private val visualizeCallback = object : VisualizeCallback {
        // Each FFT frame is forwarded both to visualizeViewModel's observers and to the marquee
        // view.
        override fun onFftDataCapture(parseData: FloatArray) {
            visualizeViewModel.sendVisualizeChangeLiveData(parseData)
            VisualizeMusicDance.setMarqueeVisualize(binding.marqueeView, parseData)
        }
    }

    override fun onPause() {
        super.onPause()
        VisualizerHelper.removeVisualizeCallback()
    }

    override fun onBackPressed() {
        // Example: a press at 10,000 ms stores that time and shows the toast. A second press at
        // 11,500 ms gives 1,500 < 2000 and exits. A second press at 12,500 ms gives 2,500, which
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - backPressedStartTime < BACK_PRESSED_TIME) {
            super.onBackPressed()
        } else {
            backPressedStartTime = System.currentTimeMillis()
            showToast(getString(R.string.try_again_exit))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the theme screen triggers recreate(); isRestart is set
        // first so the old instance's onDestroy keeps the process and audio state alive.
        if (THEME_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            isRestart = true
            recreate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Receivers are unregistered and queued handler posts dropped in every case, including
        // recreation, so the old instance gets no more broadcasts or delayed callbacks.
        localBroadcastManager.unregisterReceiver(localReceiver)
        localBroadcastManager.unregisterReceiver(notificationOperateReceiver)
        // 释放前台service
        SpeakerService.stop(this)
        handler.removeCallbacksAndMessages(null)
        // A recreating instance stops here. Otherwise the visualizer and the home, bass boost,
        // reverb and equalizer view models are released, and the whole process exits with status
        // 0.
        if (isRestart) {
            return
        }
        VisualizerHelper.release()
        homeViewModel.release()
        bassBoostViewModel.release()
        reverbViewModel.release()
        equalizerViewModel.release()
        isRestart = false
        exitProcess(0)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to PermissionsDispatcher's two-argument overload, which routes it to
        // checkRecordAudioPermission or to the denied and never-ask-again handlers.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
