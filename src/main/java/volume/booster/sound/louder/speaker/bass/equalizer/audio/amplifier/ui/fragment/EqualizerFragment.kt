/*
 * Drives an equalizer screen with five band sliders, a preset picker, bass boost and reverb dials,
 * and one switch that enables or disables all of them. The selected key and two band arrays are
 * kept in fields, and setEqualizerProcess pushes them into the activity-wide EqualizerViewModel
 * and redraws the sliders. A preset picked in EqSelectActivity reaches onEqItemClickListener
 * through a local broadcast receiver that is registered in initData and unregistered in onDestroy.
 * initView must build the sliders before initEqualizer, because the data observer redraws them and
 * sets their touch mode.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorvirix.common.ext.showToast
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.EqualizerFragmentLayoutBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqDataManger
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.LocalEqSelectReceiver
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.SpeakerService
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.EqSelectActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.SeekBarView
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.BassBoostViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.EqualizerViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.ReverbViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * desc: 均衡页面
 */
class EqualizerFragment :
    BaseViewBindFragment<EqualizerFragmentLayoutBinding>(R.layout.equalizer_fragment_layout),
    View.OnClickListener {
    private lateinit var viewModel: EqualizerViewModel
    private lateinit var bassBoostViewModel: BassBoostViewModel
    private lateinit var reverbViewModel: ReverbViewModel
    /**
     * Mirrors the switch state; while false, the equalizer and preset layouts swallow touches and
     * a touch on the scroll view shows a toast.
     */
    private var equalizerEnable: Boolean = false

    private val scrollView get() = binding.homeScrollView
    private val equalizerTypeTv get() = binding.homeEqualizerType

    /**
     * Key of the active curve; only DEFAULT_EQ_CUSTOM lets slider drags reach the band levels.
     */
    private var currentSelectKey: String = EqDataManger.DEFAULT_EQ_CUSTOM
    /**
     * Values currently shown on the five sliders, one per band, indexed like allSeekBarViews.
     */
    private var currentCustomEqArray: IntArray = IntArray(5)
    /**
     * The user's own custom values, kept while a preset is shown so that switching back to custom
     * restores them.
     */
    private var lastCustomEqData: IntArray = IntArray(5)
    private val allSeekBarViews = ArrayList<SeekBarView>()

    /**
     * While a preset is active, the first drag only switches to custom and redraws the sliders
     * from currentCustomEqArray; the dragged value itself is not applied. In custom mode it sets
     * the band level and stores the value in both arrays.
     */
    private val onProcessChangeListener =
        { index: Short, realBand: Float, value: Int ->
            if (currentSelectKey != EqDataManger.DEFAULT_EQ_CUSTOM) {
                val eqName = resources.getString(EqDataManger.getKeyMapId(EqDataManger.DEFAULT_EQ_CUSTOM))
                equalizerTypeTv.text = eqName
                currentSelectKey = EqDataManger.DEFAULT_EQ_CUSTOM
                setEqualizerProcess(currentSelectKey)
                viewModel.sendEqualizerChange(requireContext(), eqName)
            } else {
                viewModel.setBandLevel(index, realBand)
                currentCustomEqArray[index.toInt()] = value
                lastCustomEqData[index.toInt()] = value
            }
        }

    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(
            SpeakerApp.getInstance()
        )
    }

    //均衡选择Eqactivity发送的广播
    private val localEqSelectReceiver by lazy {
        LocalEqSelectReceiver()
    }

    /**
     * Handles a preset chosen in EqSelectActivity; it expects key to be in eqMap, since a missing
     * entry makes the cast throw.
     */
    private val onEqItemClickListener = { key: String, title: String ->
        currentSelectKey = key
        EventStatisticHelper.selectEqType(key)
        equalizerTypeTv.text = title
        currentCustomEqArray = if (currentSelectKey != EqDataManger.DEFAULT_EQ_CUSTOM) {
            (EqDataManger.eqMap[key] as IntArray).copyOf()
        } else {
            // Choosing custom makes both fields point to the same array, so later slider writes
            // update it once.
            lastCustomEqData
        }
        setEqualizerProcess(currentSelectKey)
        viewModel.sendEqualizerChange(requireContext(), title)
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val hideBassBoostTitle = Runnable {
        binding.bassBoostTitleLayout.visibility = View.INVISIBLE
    }
    private val hideReverbTitle = Runnable {
        binding.reverbTitleLayout.visibility = View.INVISIBLE
    }

    override fun initBinding(view: View): EqualizerFragmentLayoutBinding =
        EqualizerFragmentLayoutBinding.bind(view)

    override fun initView(view: View) {
        // Activity-scoped, so this state is shared with anything else in the activity; bass boost
        // and reverb are scoped to this fragment.
        viewModel = ViewModelProvider(requireActivity()).get(EqualizerViewModel::class.java)
        bassBoostViewModel = ViewModelProvider(this).get(BassBoostViewModel::class.java)
        reverbViewModel = ViewModelProvider(this).get(ReverbViewModel::class.java)
        handleBassBoost()
        handleReverb()
        initSeekBars()
        initEqualizer()
        initEqualizerDisable()
        equalizerTypeTv.setOnClickListener(this)
    }

    override fun initData() {
        //监听均衡开关状态的刷新
        viewModel.refreshEqEnableLiveData.observe(this) {
            binding.homeEqualizerSwitch.setChecked(it)
        }
        initEqSelect()
    }

    private fun initEqSelect() {
        localBroadcastManager.registerReceiver(
            localEqSelectReceiver,
            LocalEqSelectReceiver.createIntentFilter()
        )
        localEqSelectReceiver.onEqItemClickListener = onEqItemClickListener
    }

    private fun initEqualizerDisable() {
        // Returning false lets the scroll view keep handling the gesture; the toast appears only
        // once per touch, on ACTION_DOWN, and only while disabled.
        scrollView.setOnTouchListener { _, motionEvent ->
            if (!equalizerEnable && motionEvent?.action == MotionEvent.ACTION_DOWN) {
                showToast(getString(R.string.please_open_equalizer_switch))
            }
            false
        }
    }

    private fun initEqualizer() {
        // Called before reading currentEqualizerEnable, so the flag and the observer below see
        // current view-model data.
        viewModel.sendChangeLiveData()
        equalizerEnable = viewModel.currentEqualizerEnable
        // Fallback from the stored custom curve, used until the observer delivers the key, current
        // array and last custom array.
        EqDataManger.eqMap[EqDataManger.DEFAULT_EQ_CUSTOM]?.apply {
            currentCustomEqArray = copyOf()
            lastCustomEqData = copyOf()
        }
        viewModel.currentEqualizerDataLiveData.observe(this) {
            currentSelectKey = it.first
            currentCustomEqArray = it.second.copyOf()
            lastCustomEqData = it.third.copyOf()
            setDefaultEqData()
        }
    }

    private fun setDefaultEqData() {
        equalizerTypeTv.text = resources.getString(EqDataManger.getKeyMapId(currentSelectKey))
        // Posted, so setChecked runs after the listener below is installed; the listener is
        // replaced each time the observer fires.
        binding.homeEqualizerSwitch.post { binding.homeEqualizerSwitch.setChecked(equalizerEnable) }
        binding.equalizerLayout.interceptsTouches = equalizerEnable.not()
        binding.homeEqualizerTypeLayout.interceptsTouches = equalizerEnable.not()
        // Flipping the switch enables the three view models together, restarts the service with
        // the new state and re-announces the curve name. When it is turned on, it also reapplies
        // the selected curve to the sliders and band levels.
        binding.homeEqualizerSwitch.setOnCheckedChangeListener { _, isChecked ->
            equalizerEnable = isChecked
            setViewEnable(isChecked)
            viewModel.setEqualizerEnable(isChecked)
            reverbViewModel.setEnable(isChecked)
            bassBoostViewModel.setEnable(isChecked)
            EventStatisticHelper.switchEqButton(isChecked)
            SpeakerService.start(requireContext(), "refresh", equalizerEnable)
            val eqName = resources.getString(EqDataManger.getKeyMapId(currentSelectKey))
            viewModel.sendEqualizerChange(requireContext(), eqName)
            if(isChecked){
                setEqualizerProcess(currentSelectKey)
            }
        }
        if (equalizerEnable.not()) {
            setViewEnable(equalizerEnable)
        }
    }

    private fun initSeekBars() {
        allSeekBarViews.clear()
        // Five sliders, which must match the IntArray(5) fields; a weight of 1 shares the row
        // width equally.
        for (index in 0 until 5) {
            val seekbar = SeekBarView(requireContext())
            seekbar.onProcessChangeListener = onProcessChangeListener
            seekbar.setBottomText(viewModel.getSeekbarLabel(index))
            seekbar.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.weight = 1f
            }
            allSeekBarViews.add(seekbar)
            binding.homeEqualizerView.addView(seekbar)
        }
    }

    override fun onClick(view: View?) {
        // A null view is ignored; only the preset label opens the picker.
        view ?: return
        if (view.id == R.id.home_equalizer_type) {
            showEqDialog()
            EventStatisticHelper.clickSelectEqType()
        }
    }

    private fun showEqDialog() {
        startActivityForResult(
            EqSelectActivity.createIntent(requireActivity(), currentSelectKey),
            K_REQUEST_EQ_CODE
        )
    }

    /**
     * An unknown preset key returns before the view model is touched. Stored values are shifted by
     * 15 for the slider and divided by 30 for the band level, so a stored -15 gives 0, 15 gives 1,
     * and 6 gives progress 21 and level 0.7.
     */
    private fun setEqualizerProcess(locationKey: String) {
        val eqArray = if (locationKey == EqDataManger.DEFAULT_EQ_CUSTOM) {
            currentCustomEqArray
        } else {
            EqDataManger.eqMap[locationKey] ?: return
        }
        viewModel.currentSelectKey = locationKey
        viewModel.currentCustomEqArray = eqArray
        allSeekBarViews.forEachIndexed { index, seekbar ->
            seekbar.refresh(eqArray[index] + 15, "", index)
            viewModel.setBandLevel(index.toShort(), (eqArray[index] + 15) / 30f)

        }
    }

    companion object {

        private const val K_REQUEST_EQ_CODE = 1002

        fun newInstance(): EqualizerFragment = EqualizerFragment()
    }

    private fun handleBassBoost() {
        bassBoostViewModel.initBassBoost()
        // Updates from the view model move the dial and set the title to a percent, for example 40
        // becomes "40%".
        bassBoostViewModel.progressLiveData.observe(this) {
            binding.bassBoostView.setCurrentProgress(it)
            binding.bassBoostTitle.text = "$it%"
        }
        binding.bassBoostView.onProgressListener = {
            binding.bassBoostTitle.text = binding.bassBoostView.getProgressText()
            bassBoostViewModel.setStrength(it)
            binding.bassBoostTitleLayout.visibility = View.VISIBLE
            // Only this title's pending hide is cancelled, so the latest 500 ms delay takes
            // effect.
            handler.removeCallbacks(hideBassBoostTitle)
            handler.postDelayed(hideBassBoostTitle, 500)
        }
    }

    private fun handleReverb() {
        reverbViewModel.initReverb()
        // The reverb title shows "$it%", and the same value drives the dial.
        reverbViewModel.reverbProgressLivedata.observe(this) {
            binding.reverbTitle.text = "$it%"
            binding.reverbView.setCurrentProgress(it)
        }
        // Like the bass dial, the title stays visible until 500 ms after the last change.
        binding.reverbView.onProgressListener = {
            binding.reverbTitle.text = binding.reverbView.getProgressText()
            reverbViewModel.setPreset(it)
            binding.reverbTitleLayout.visibility = View.VISIBLE
            handler.removeCallbacks(hideReverbTitle)
            handler.postDelayed(hideReverbTitle, 500)
        }
    }

    private fun setViewEnable(isChecked: Boolean) {
        binding.reverbView.setTouchMode(isChecked)
        binding.bassBoostView.setTouchMode(isChecked)
        allSeekBarViews.forEach {
            it.setTouchMode(isChecked)
        }
        // This must match setDefaultEqData, which sets the same flags on first load.
        binding.equalizerLayout.interceptsTouches = isChecked.not()
        binding.homeEqualizerTypeLayout.interceptsTouches = isChecked.not()
    }

    override fun onResume() {
        super.onResume()
        // Each view model reloads its state when the screen returns and saves it in onPause, so
        // changes made elsewhere appear here.
        viewModel.refresh()
        bassBoostViewModel.refresh()
        reverbViewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        viewModel.saveData()
        bassBoostViewModel.saveData()
        reverbViewModel.saveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending title-hide runnables so that none of them touches the binding after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        // Pairs with the registration in initEqSelect; after this, picker broadcasts no longer
        // reach this fragment.
        localBroadcastManager.unregisterReceiver(localEqSelectReceiver)
    }
}
