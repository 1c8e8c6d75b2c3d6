/*
 * Edits the edge-lighting border drawn by a LedView preview. The screen has an on/off switch,
 * border speed, width and corner radii, the screen cutout shape and its dimensions, the border
 * color and a music-reactive mode. initView loads every control from MarqueeViewManager's stored
 * config. All seek bars route through one onProgressChanged, which changes only the preview;
 * onPause copies the preview's configuration back into MarqueeViewManager and saves it on an IO
 * coroutine. onResume reloads that config, rebuilds the color list and attaches the FFT callback,
 * and leaving by back may first show an interstitial, with shouldClose and the ad callback
 * finishing the page once the ad is gone.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvirix.common.utils.SystemSettingUtil
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.SimpleCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorAddData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeSettingColorAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityMarqueeSettingBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.InterstitialHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.RecordAudioPermissionHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.CustomizeColorManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedView
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.PositionOperateView
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ScreenShape
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.MarqueeSettingViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.RecordAudioViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizeCallback
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizeMusicDance
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizerHelper

/**
 * PermissionsDispatcher generates checkRecordAudioPermissionWithPermissionCheck and the
 * two-argument onRequestPermissionsResult used below from this annotation, so the annotated
 * permission methods must stay non-private for that generated code to reach them.
 */
@RuntimePermissions
class MarqueeSettingActivity : BaseViewBindActivity<ActivityMarqueeSettingBinding>(),
    SeekBar.OnSeekBarChangeListener {

    companion object {
        private const val TAG = "MarqueeSettingActivity"
        private const val REQUEST_COLOR_EDIT = 1005
    }

    /**
     * Holds the shape button currently shown as selected, so each shape click can clear it before
     * selecting itself. It is lateinit, and setScreenShape assigns it in every branch of its when
     * (the else covers the rest), so it is set before any shape listener can read it.
     */
    private lateinit var currentSelectImageView: View

    /**
     * Mirrors showAdLivedata; while it is false, onBackPressed skips the interstitial and closes
     * directly.
     */
    private var showAd = false

    /**
     * True while an interstitial has been shown or requested on back press. If the page reaches
     * onStart again with it still set, the page finishes there rather than staying open after the
     * ad.
     */
    private var shouldClose = false

    /**
     * Set when a denied permission sends the user to system settings, so onResume knows to check
     * the grant on return and finish turning music dance on.
     */
    private var isAudioPermissionDenied2Setting = false

    /**
     * Lazy so binding is read only after initBinding has inflated it; it is the same view as
     * binding.marqueeSettingLedView, which onProgressChanged also uses directly.
     */
    private val ledView: LedView by lazy {
        binding.marqueeSettingLedView
    }

    private val marqueeSettingViewModel: MarqueeSettingViewModel by viewModels()

    private val recordAudioViewModel: RecordAudioViewModel by viewModels()
    private val recordAudioPermissionHelper: RecordAudioPermissionHelper by lazy {
        RecordAudioPermissionHelper()
    }
    /**
     * Each path that ends the ad (closed or failed to show) clears shouldClose before finish(), so
     * onStart will not try to finish the page a second time.
     */
    private val simpleCallback = object : SimpleCallback() {
        override fun onClosed(adapter: MediationAdapter, exit: Boolean) {
            super.onClosed(adapter, exit)
            shouldClose = false
            finish()
        }

        // Marks that an ad is covering the page, so a later onStart without onClosed still
        // finishes it.
        override fun onShowSuccess(adapter: MediationAdapter) {
            super.onShowSuccess(adapter)
            shouldClose = true
        }

        override fun onShowFailure(adapter: MediationAdapter, errorMsg: String) {
            super.onShowFailure(adapter, errorMsg)
            shouldClose = false
            finish()
        }
    }

    override fun initBinding(): ActivityMarqueeSettingBinding {
        return ActivityMarqueeSettingBinding.inflate(layoutInflater)
    }

    /**
     * Runs each section setup once. setScreenShape is called here, so currentSelectImageView is
     * assigned before the user can tap any shape button.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true, false)

        // The PositionOperateView is found by id rather than through binding and is given the same
        // preview view the sliders drive.
        findViewById<PositionOperateView>(R.id.positionOperateView).ledView =
            binding.marqueeSettingLedView
        setTitleView()
        setBoundarySetting()
        setScreenShape()
        setHoleView()
        setWaterDropView()
        setBangsView()
        setMusicDance()
    }

    /**
     * Moves the title bar down by the top inset passed in by the base class, so the title is not
     * drawn under the status bar area.
     */
    override fun setInsertTop(systemWindowInsetTop: Int) {
        super.setInsertTop(systemWindowInsetTop)
        (binding.titleLayout.titleLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            systemWindowInsetTop
    }

    /**
     * requestAdConfig is expected to fill showAdLivedata; until it emits, showAd stays false and
     * back press just closes the page.
     */
    override fun initData(savedInstanceState: Bundle?) {
        marqueeSettingViewModel.requestAdConfig()
        marqueeSettingViewModel.showAdLivedata.observe(this) {
            showAd = it
        }
    }

    @NeedsPermission(
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Reached only after RECORD_AUDIO is granted, through the generated WithPermissionCheck
     * wrapper or the permission result. It starts visualizer data, checks the switch from code and
     * enables music dance. The switch listener in setMusicDance reacts only to pressed changes, so
     * this isChecked assignment is not treated as a user toggle.
     */
    fun checkRecordAudioPermission() {
        recordAudioViewModel.setVisualizeLiveData()
        binding.marqueeMusicDanceBt.isChecked = true
        VisualizeMusicDance.setMusicDanceEnable(true)
    }

    @OnPermissionDenied(
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * The user refused the system dialog, so the app system settings page is opened instead. The
     * flag lets onResume finish enabling music dance if the permission is granted there.
     */
    fun onPermissionDenied() {
        SystemSettingUtil.startSystemSetting(this)
        isAudioPermissionDenied2Setting = true
    }

    @OnNeverAskAgain(
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Same handling as a plain denial, because the system dialog will no longer be shown.
     */
    fun onNeverAskAgain() {
        SystemSettingUtil.startSystemSetting(this)
        isAudioPermissionDenied2Setting = true
    }

    /**
     * The switch shows or hides the preview, stores the show flag and covers the settings with an
     * overlay while lighting is off.
     */
    private fun setTitleView() {
        binding.titleLayout.switchBt.setOnCheckedChangeListener { _, isChecked ->
            ledView.visibility = if (isChecked) VISIBLE else GONE
            MarqueeViewManager.setMarqueeViewShow(isChecked)
            setPageEnable(isChecked)
        }

        binding.titleLayout.back.setOnClickListener {
            onBackPressed()
        }

        // On the first visit the flag is recorded and lighting is forced on, so a first-time user
        // starts with it enabled; later visits read the stored flag.
        val marqueeShow = if (MarqueeViewManager.isFirstEnterMarqueeSetting()) {
            MarqueeViewManager.setFirstEnterMarqueeSetting()
            MarqueeViewManager.setMarqueeViewShow(true)
            true
        } else {
            MarqueeViewManager.isMarqueeViewShow()
        }
        ledView.visibility = if (marqueeShow) VISIBLE else GONE
        // The listener is already attached, so this assignment runs it whenever the value differs
        // from the switch's current state, repeating the same visibility, stored flag and overlay
        // updates.
        binding.titleLayout.switchBt.isChecked = marqueeShow
        binding.titleLayout.centerTitle.text = getString(R.string.edge_lighting)

        setPageEnable(marqueeShow)
    }

    /**
     * The overlay sits over the settings; while it is visible (lighting off) the controls
     * underneath are covered.
     */
    private fun setPageEnable(enable: Boolean) {
        if (!enable) {
            binding.settingOverLay.visibility = VISIBLE
        } else {
            binding.settingOverLay.visibility = GONE
        }
    }

    /**
     * The stored state is applied before the listener is attached, so restoring it does not
     * re-trigger enabling.
     */
    private fun setMusicDance() {
        binding.marqueeMusicDanceBt.isChecked = VisualizeMusicDance.isMusicDance
        binding.marqueeMusicDanceBt.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    if (PermissionUtils.hasSelfPermissions(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        )
                    ) {
                        VisualizeMusicDance.setMusicDanceEnable(true)
                    } else {
                        // Without the permission the switch flips straight back off. It is turned
                        // on again only by checkRecordAudioPermission or onResume once access is
                        // granted. The empty second lambda passed to the helper leaves it off if
                        // the user backs out.
                        binding.marqueeMusicDanceBt.isChecked = false
                        recordAudioPermissionHelper.checkPermission(
                            this,
                            { checkRecordAudioPermissionWithPermissionCheck() },
                            {},
                        )
                    }
                } else {
                    VisualizeMusicDance.setMusicDanceEnable(false)
                }
            }
        }
    }

    /**
     * Called from every onResume, so colors added in CustomizeColorActivity show up on return; a
     * new adapter and list are built each time. The adapter list is the add item at index 0
     * followed by the stored colors. For example, stored [A, B*] becomes [Add, A, B*], so each
     * color sits one index later in the adapter than in allList.
     */
    private fun handleColorSelect() {
        val adapter = MarqueeSettingColorAdapter()
        val allList = CustomizeColorManager.getCustomizeColorList() as MutableList<MultiItemEntity>
        // toMutableList copies only the list, not its items. The adapter and allList therefore
        // hold the same color objects, and the isSelect changes below are seen through both.
        val list = allList.toMutableList().apply {
            add(0, CustomizeColorManager.getAddListData())
        }
        with(binding.marqueeColorSelectLayout.marqueeRv) {
            layoutManager = LinearLayoutManager(this@MarqueeSettingActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        adapter.setList(list)
        // Tapping the add item opens CustomizeColorActivity. Tapping the color that is already
        // selected does nothing. Any other color becomes the only selected one, and its colors are
        // applied to the preview. The choice reaches storage only as part of
        // ledView.getConfiguration(), which onPause saves.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position]
            if (bean is MarqueeColorAddData) {
                val intent = CustomizeColorActivity.createIntent(this, true)
                startActivity(intent)
            } else if(bean is MarqueeColorData) {
                if (bean.isSelect) return@setOnItemClickListener
                var unselectPosition = -1
                // Example: with [Add, A, B*], tapping A finds B selected in allList, looks it up
                // at adapter index 2 and clears it. A is then selected, and the whole list is
                // redrawn by notifyDataSetChanged.
                allList.forEach {
                    if (it is MarqueeColorData && it.isSelect) {
                        unselectPosition = adapter.data.indexOf(it)
                        it.isSelect = false
                    }
                }
                bean.isSelect = true
                ledView.setBorderColors(bean.colors)
                adapter.notifyDataSetChanged()
            }
        }
        // The section title opens ThemeColorEditActivity rather than a color item.
        binding.marqueeColorSelectLayout.colorTitle.setOnClickListener {
            startActivity(Intent(this@MarqueeSettingActivity, ThemeColorEditActivity::class.java))
        }
    }

    /**
     * Each slider's max comes from a dimension resource in pixels and is set before its progress,
     * because SeekBar clamps progress to max. For example, max 40 with a stored width of 55.0
     * shows 40. Stored floats are truncated by toInt (12.7 becomes 12). Listeners are attached
     * last, so setting the initial progress does not call onProgressChanged or push values into
     * the preview.
     */
    private fun setBoundarySetting() {
        val maxSpeed = resources.getDimensionPixelSize(R.dimen.marquee_border_speed_max)
        val maxWidth = resources.getDimensionPixelSize(R.dimen.marquee_border_width_max)
        val maxScreenTopRadius = resources.getDimensionPixelSize(R.dimen.marquee_border_top_screen_max)
        val maxScreenBottomRadius = resources.getDimensionPixelSize(R.dimen.marquee_border_bottom_screen_max)

        val currentSpeed = MarqueeViewManager.getConfigData().borderSpeed
        val currentWidth = MarqueeViewManager.getConfigData().borderWidth

        val currentScreenTopRadius = MarqueeViewManager.getConfigData().screenTopRadius
        val currentScreenBottomRadius = MarqueeViewManager.getConfigData().screenBottomRadius

        binding.boundarySettingLayout.boundarySettingSpeed.max = maxSpeed
        binding.boundarySettingLayout.boundarySettingWidth.max = maxWidth
        binding.boundarySettingLayout.boundarySettingTopRadius.max = maxScreenTopRadius
        binding.boundarySettingLayout.boundarySettingBottomRadius.max = maxScreenBottomRadius

        binding.boundarySettingLayout.boundarySettingSpeed.progress = currentSpeed.toInt()
        binding.boundarySettingLayout.boundarySettingWidth.progress = currentWidth.toInt()
        binding.boundarySettingLayout.boundarySettingTopRadius.progress = currentScreenTopRadius.toInt()
        binding.boundarySettingLayout.boundarySettingBottomRadius.progress = currentScreenBottomRadius.toInt()

        binding.boundarySettingLayout.boundarySettingSpeed.setOnSeekBarChangeListener(this)
        binding.boundarySettingLayout.boundarySettingWidth.setOnSeekBarChangeListener(this)
        binding.boundarySettingLayout.boundarySettingTopRadius.setOnSeekBarChangeListener(this)
        binding.boundarySettingLayout.boundarySettingBottomRadius.setOnSeekBarChangeListener(this)
    }

    private fun setScreenShape() {
        // Restores the selected shape button from the saved config. HOLE_OVAL and HOLE_CIRCLE
        // share the screenHole button and also mark their sub-option. The else branch covers BANGS
        // and any other value. The detail layouts are not opened here; only a click opens them.
        val screenShape = MarqueeViewManager.getConfigData().screenShape
        when {
            screenShape == ScreenShape.FULL -> {
                binding.shapeSettingLayout.screenFull.isSelected = true
                currentSelectImageView = binding.shapeSettingLayout.screenFull
            }
            screenShape == ScreenShape.WATER_DROP -> {
                binding.shapeSettingLayout.screenWaterDrop.isSelected = true
                currentSelectImageView = binding.shapeSettingLayout.screenWaterDrop
            }
            screenShape == ScreenShape.HOLE_OVAL -> {
                binding.shapeSettingLayout.screenHole.isSelected = true
                binding.shapeSettingLayout.screenHoleSettingLayout.holeOvalShape.isSelected = true
                currentSelectImageView = binding.shapeSettingLayout.screenHole
            }
            screenShape == ScreenShape.HOLE_CIRCLE -> {
                binding.shapeSettingLayout.screenHole.isSelected = true
                binding.shapeSettingLayout.screenHoleSettingLayout.holeCircleShape.isSelected =
                    true
                currentSelectImageView = binding.shapeSettingLayout.screenHole
            }
            else -> {
                binding.shapeSettingLayout.screenBangs.isSelected = true
                currentSelectImageView = binding.shapeSettingLayout.screenBangs
            }
        }

        // Each shape click clears the previous button, adopts the clicked one and toggles it.
        // Since it was just cleared, tapping the selected button again still leaves it selected.
        // Full screen hides all three detail layouts and does not scroll.
        binding.shapeSettingLayout.screenFull.setOnClickListener {
            currentSelectImageView.isSelected = false
            currentSelectImageView = it
            it.isSelected = !it.isSelected
            ledView.setScreenShape(ScreenShape.FULL)

            binding.shapeSettingLayout.screenHoleSettingLayout.root.visibility = GONE
            binding.shapeSettingLayout.screenBangsSettingLayout.root.visibility = GONE
            binding.shapeSettingLayout.screenWaterDropSettingLayout.root.visibility = GONE
        }

        // 水滴
        binding.shapeSettingLayout.screenWaterDrop.setOnClickListener {
            // Water drop opens its detail layout, hides the other two and scrolls so the new
            // sliders are in view.
            currentSelectImageView.isSelected = false
            currentSelectImageView = it
            it.isSelected = !it.isSelected
            ledView.setScreenShape(ScreenShape.WATER_DROP)

            if (it.isSelected) {
                binding.shapeSettingLayout.screenWaterDropSettingLayout.root.visibility = VISIBLE
                binding.shapeSettingLayout.screenHoleSettingLayout.root.visibility = GONE
                binding.shapeSettingLayout.screenBangsSettingLayout.root.visibility = GONE
            }
            scroll2Bottom()
        }

        // The hole button keeps the variant the preview already uses: an oval stays oval, and
        // anything else (coming from another shape or a circle) becomes a circle. A circle shows a
        // single size slider; an oval shows width and height sliders with their titles.
        binding.shapeSettingLayout.screenHole.setOnClickListener {
            currentSelectImageView.isSelected = false
            currentSelectImageView = it
            it.isSelected = !it.isSelected

            var shape = ledView.getConfiguration().screenShape
            if (shape == ScreenShape.HOLE_OVAL) {
                binding.shapeSettingLayout.screenHoleSettingLayout.holeOvalShape.isSelected = true
                binding.shapeSettingLayout.screenHoleSettingLayout.holeCircleShape.isSelected = false
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize.visibility = GONE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSizeTitle.visibility = GONE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth.visibility = VISIBLE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight.visibility = VISIBLE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidthTitle.visibility = VISIBLE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeightTitle.visibility = VISIBLE
            } else {
                shape = ScreenShape.HOLE_CIRCLE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeCircleShape.isSelected = true
                binding.shapeSettingLayout.screenHoleSettingLayout.holeOvalShape.isSelected = false
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize.visibility = VISIBLE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSizeTitle.visibility = VISIBLE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth.visibility = GONE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight.visibility = GONE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidthTitle.visibility = GONE
                binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeightTitle.visibility = GONE
            }
            // The shape is applied after the variant is resolved, so the preview never briefly
            // takes the non-hole shape.
            ledView.setScreenShape(shape)

            if (it.isSelected) {
                binding.shapeSettingLayout.screenHoleSettingLayout.root.visibility = VISIBLE
                binding.shapeSettingLayout.screenWaterDropSettingLayout.root.visibility = GONE
                binding.shapeSettingLayout.screenBangsSettingLayout.root.visibility = GONE
            }
            scroll2Bottom()
        }
        // 刘海屏
        binding.shapeSettingLayout.screenBangs.setOnClickListener {
            // Notch works the same way as water drop, but opens only the notch detail layout.
            currentSelectImageView.isSelected = false
            currentSelectImageView = it
            it.isSelected = !it.isSelected
            ledView.setScreenShape(ScreenShape.BANGS)

            if (it.isSelected) {
                binding.shapeSettingLayout.screenHoleSettingLayout.root.visibility = GONE
                binding.shapeSettingLayout.screenWaterDropSettingLayout.root.visibility = GONE
                binding.shapeSettingLayout.screenBangsSettingLayout.root.visibility = VISIBLE
            }
            scroll2Bottom()
        }
    }

    /**
     * post defers the scroll until after the pending layout pass, so the detail section just made
     * visible has its height and fullScroll reaches the true bottom.
     */
    private fun scroll2Bottom() {
        binding.rootView.post {
            binding.rootView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * These sub-option taps switch the preview between circle and oval holes and swap the visible
     * sliders the same way the screenHole click does. Only one of the two options is ever marked
     * selected.
     */
    private fun setHoleView() {
        binding.shapeSettingLayout.screenHoleSettingLayout.holeCircleShape.setOnClickListener {
            it.isSelected = true
            binding.shapeSettingLayout.screenHoleSettingLayout.holeOvalShape.isSelected = false
            ledView.setScreenShape(ScreenShape.HOLE_CIRCLE)
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize.visibility = VISIBLE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSizeTitle.visibility = VISIBLE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth.visibility = GONE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight.visibility = GONE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidthTitle.visibility = GONE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeightTitle.visibility = GONE
        }
        binding.shapeSettingLayout.screenHoleSettingLayout.holeOvalShape.setOnClickListener {
            it.isSelected = true
            binding.shapeSettingLayout.screenHoleSettingLayout.holeCircleShape.isSelected = false
            ledView.setScreenShape(ScreenShape.HOLE_OVAL)
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize.visibility = GONE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSizeTitle.visibility = GONE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth.visibility = VISIBLE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight.visibility = VISIBLE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidthTitle.visibility = VISIBLE
            binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeightTitle.visibility = VISIBLE
        }

        // Uses the same order as setBoundarySetting: max first so progress clamps correctly, then
        // progress from the config, then listeners.
        val maxHoleSizeDimension =
            resources.getDimensionPixelSize(R.dimen.marquee_size_hole_max)
        val maxHoleWidthDimension =
            resources.getDimensionPixelSize(R.dimen.marquee_width_hole_max)
        val maxHoleHeightDimension =
            resources.getDimensionPixelSize(R.dimen.marquee_bottom_height_hole_max)

        val currentHoleSize = MarqueeViewManager.getConfigData().holeCircleHoleRadius
        val currentHoleWidth = MarqueeViewManager.getConfigData().holeWidth
        val currentHoleHeight = MarqueeViewManager.getConfigData().holeHeight

        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize.max =
            maxHoleSizeDimension
        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth.max =
            maxHoleWidthDimension
        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight.max =
            maxHoleHeightDimension

        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize.progress =
            currentHoleSize.toInt()
        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth.progress =
            currentHoleWidth.toInt()
        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight.progress =
            currentHoleHeight.toInt()

        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight.setOnSeekBarChangeListener(this)
    }

    private fun setWaterDropView() {
        // The water-drop sliders start from the bangs fields of the config. onProgressChanged
        // sends them to the same WaterDropAndBangs setters the notch sliders use, so both shapes
        // read and write the same width, height and radii.
        val maxWidth = resources.getDimensionPixelSize(R.dimen.marquee_width_water_drop_max)
        val maxHeight = resources.getDimensionPixelSize(R.dimen.marquee_height_water_drop_max)
        val maxWaterDropTopRadius =
            resources.getDimensionPixelSize(R.dimen.marquee_top_radius_water_drop_max)
        val maxWaterDropBottomRadius =
            resources.getDimensionPixelSize(R.dimen.marquee_bottom_radius_water_drop_max)

        val currentBangsWidth = MarqueeViewManager.getConfigData().bangsWidth
        val currentBangsHeight = MarqueeViewManager.getConfigData().bangsHeight
        val currentBangsTopRadius = MarqueeViewManager.getConfigData().bangsTopRadius
        val currentBangsBottomRadius = MarqueeViewManager.getConfigData().bangsBottomRadius

        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropHeight.max = maxHeight
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropWidth.max = maxWidth
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropTopRadius.max =
            maxWaterDropTopRadius
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropBottomRadius.max =
            maxWaterDropBottomRadius

        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropHeight.progress =
            currentBangsHeight.toInt()
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropWidth.progress =
            currentBangsWidth.toInt()
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropTopRadius.progress =
            currentBangsTopRadius.toInt()
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropBottomRadius.progress =
            currentBangsBottomRadius.toInt()
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropHeight.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropWidth.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropTopRadius.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropBottomRadius.setOnSeekBarChangeListener(this)
    }

    private fun setBangsView() {

        val maxBangsTopWidth =
            resources.getDimensionPixelSize(R.dimen.marquee_top_width_notch_max)
        val maxBangsBottomWidth =
            resources.getDimensionPixelSize(R.dimen.marquee_bottom_width_notch_max)
        val maxBangsHeight = resources.getDimensionPixelSize(R.dimen.marquee_height_notch_max)
        val maxBangsTopRadius =
            resources.getDimensionPixelSize(R.dimen.marquee_top_radius_notch_max)
        val maxBangsBottomRadius =
            resources.getDimensionPixelSize(R.dimen.marquee_bottom_radius_notch_max)

        val currentBangsWidth = MarqueeViewManager.getConfigData().bangsWidth
        val currentBangsBottomWidth = MarqueeViewManager.getConfigData().bangsBottomWidth
        val currentBangsHeight = MarqueeViewManager.getConfigData().bangsHeight
        val currentBangsTopRadius = MarqueeViewManager.getConfigData().bangsTopRadius
        val currentBangsBottomRadius = MarqueeViewManager.getConfigData().bangsBottomRadius
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopWidth.max = maxBangsTopWidth
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomWidth.max =
            maxBangsBottomWidth
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsHeight.max = maxBangsHeight
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopRadius.max =
            maxBangsTopRadius
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomRadius.max =
            maxBangsBottomRadius
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopWidth.progress =
            currentBangsWidth.toInt()
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomWidth.progress =
            currentBangsBottomWidth.toInt()
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsHeight.progress =
            currentBangsHeight.toInt()
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopRadius.progress =
            currentBangsTopRadius.toInt()
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomRadius.progress =
            currentBangsBottomRadius.toInt()
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopWidth.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomWidth.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsHeight.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopRadius.setOnSeekBarChangeListener(this)
        binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomRadius.setOnSeekBarChangeListener(this)
    }

    /**
     * One handler serves all fifteen seek bars, matching the seekBar by identity against each
     * binding view; a bar that matches none is ignored. fromUser is not checked, so changes made
     * from code also apply. Every change updates only the preview, and persisting happens in
     * onPause.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (seekBar == null) return
        if (seekBar == binding.boundarySettingLayout.boundarySettingSpeed) {
            binding.marqueeSettingLedView.setBorderSpeed(progress.toFloat())
        } else if (seekBar == binding.boundarySettingLayout.boundarySettingWidth) {
            binding.marqueeSettingLedView.setBorderWidth(progress.toFloat())
        } else if (seekBar == binding.boundarySettingLayout.boundarySettingTopRadius) {
            binding.marqueeSettingLedView.setScreenTopRadius(progress.toFloat())
        } else if (seekBar == binding.boundarySettingLayout.boundarySettingBottomRadius) {
            binding.marqueeSettingLedView.setScreenBottomRadius(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropHeight) {
            ledView.setHeightWaterDropAndBangs(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropWidth) {
            ledView.setWidthWaterDropAndBangs(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropTopRadius) {
            ledView.setTopRadiusWaterDropAndBangs(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenWaterDropSettingLayout.waterDropBottomRadius) {
            ledView.setBottomRadiusWaterDropAndBangs(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingSize) {
            ledView.setHoleCircleRadius(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingWidth) {
            ledView.setHoleWidth(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenHoleSettingLayout.holeSettingHeight) {
            ledView.setHoleHeight(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopWidth) {
            // Each notch slider change is logged at error level with its raw progress value.
            Log.e(TAG, "bangsTopWidth: $progress ")
            ledView.setWidthWaterDropAndBangs(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomWidth) {
            Log.e(TAG, "bangsBottomWidth: $progress ")
            ledView.setBangsBottomWidthSetting(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenBangsSettingLayout.bangsHeight) {
            Log.e(TAG, "bangsHeight: $progress ")
            ledView.setHeightWaterDropAndBangs(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenBangsSettingLayout.bangsTopRadius) {
            Log.e(TAG, "bangsTopRadius: $progress ")
            ledView.setTopRadiusWaterDropAndBangs(progress.toFloat())
        } else if (seekBar == binding.shapeSettingLayout.screenBangsSettingLayout.bangsBottomRadius) {
            Log.e(TAG, "bangsBottomRadius: $progress ")
            ledView.setBottomRadiusWaterDropAndBangs(progress.toFloat())
        }
    }

    /**
     * Nothing is done on touch start or stop, because values are applied live in
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * When showWithPreLoadPid reports success, the page stays open with shouldClose set, and
     * simpleCallback or onStart finishes it. If no ad is shown or ads are off, back works
     * normally.
     */
    override fun onBackPressed() {
        if (showAd) {
            val shown = InterstitialHelper.instance.showWithPreLoadPid("speaker_marquee_back", this, simpleCallback)
            if (shown) {
                shouldClose = true
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Covers the page coming back to the foreground while shouldClose is still set after an ad.
     * The page then finishes instead of remaining visible.
     */
    override fun onStart() {
        super.onStart()
        if (shouldClose) {
            shouldClose = false
            finish()
        }
    }

    /**
     * If the user granted the permission in system settings, music dance is enabled as
     * checkRecordAudioPermission would. The preview reloads the stored config only while lighting
     * is on. The color list is rebuilt and the FFT callback is attached for the time the page is
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        if (isAudioPermissionDenied2Setting && PermissionUtils.hasSelfPermissions(
                this,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            recordAudioViewModel.setVisualizeLiveData()
            binding.marqueeMusicDanceBt.isChecked = true
            VisualizeMusicDance.setMusicDanceEnable(true)
            isAudioPermissionDenied2Setting = false
        }
        if (MarqueeViewManager.isMarqueeViewShow()) {
            ledView.setConfiguration(MarqueeViewManager.getConfigData())
        }
        handleColorSelect()
        VisualizerHelper.setVisualizeCallback(visualizeCallback)
    }

    /**
     * This property is initialized in the constructor, before any lifecycle callback, so onResume
     * can register it. Each FFT frame is handed to VisualizeMusicDance to animate the preview.
     */
    private val visualizeCallback: VisualizeCallback = object: VisualizeCallback {
        override fun onFftDataCapture(parseData: FloatArray) {
            VisualizeMusicDance.setMarqueeVisualize(ledView, parseData)
        }
    }

    /**
     * The callback is removed first, so no more frames reach the preview. The preview
     * configuration is then copied into the manager on the main thread, and only the write to
     * storage runs on the IO dispatcher.
     */
    override fun onPause() {
        super.onPause()
        VisualizerHelper.removeVisualizeCallback()
        MarqueeViewManager.setCurrentConfigData(ledView.getConfiguration())
        lifecycleScope.launch(Dispatchers.IO) {
            MarqueeViewManager.saveConfigData()
        }
    }

    /**
     * Forwards the result to the generated PermissionsDispatcher extension. On a grant it calls
     * checkRecordAudioPermission; otherwise it calls onPermissionDenied or onNeverAskAgain.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
