/*
 * Shows the equalizer presets as a three-column grid and lets the user pick one, broadcasting the
 * pick locally to the rest of the app. The preset list is built off the main thread, and the
 * preset whose key came in the launching intent starts out marked as selected. Picking a VIP
 * preset without VIP status opens the subscription screen instead. On back, an interstitial may
 * show first, depending on the ad flag from the view model. The shouldClose flag, set when the ad
 * shows and checked in onStart, makes sure the screen still closes once the ad is gone.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.SimpleCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.EqSelectAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.EqSelectData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityEqSelectBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.InterstitialHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqDataManger
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.LocalEqSelectReceiver
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.EqualizerSelectAdViewModel

class EqSelectActivity : BaseViewBindActivity<ActivityEqSelectBinding>() {

    companion object {
        private const val K_SELECT = "k_select"
        const val K_CURRENT_SELECT_KEY = "current_select_key"

        /**
         * The key passed here is read back by getSelectKey, and the preset with that key starts
         * out selected.
         */
        fun createIntent(context: Context, selectKey: String): Intent {
            val intent = Intent(context, EqSelectActivity::class.java)
            intent.putExtra(K_SELECT, selectKey)
            return intent
        }
    }

    private var shouldClose = false
    private var showAd = false

    /**
     * Updated to each newly picked key, and that key is what the local broadcast carries.
     */
    var currentSelect = getSelectKey()

    private val equalizerSelectAdViewModel: EqualizerSelectAdViewModel by viewModels()

    private val eqSelectAdapter by lazy {
        EqSelectAdapter()
    }
    /**
     * Closing the ad and failing to show it both finish the screen. A successful show only raises
     * shouldClose, so onStart can finish the screen if the ad leaves without a close callback.
     */
    private val simpleCallback = object : SimpleCallback() {
        override fun onClosed(adapter: MediationAdapter?, exit: Boolean) {
            super.onClosed(adapter, exit)
            shouldClose = false
            finish()
        }

        override fun onShowSuccess(adapter: MediationAdapter?) {
            super.onShowSuccess(adapter)
            shouldClose = true
        }

        override fun onShowFailure(adapter: MediationAdapter?, errorMsg: String?) {
            super.onShowFailure(adapter, errorMsg)
            shouldClose = false
            finish()
        }
    }

    private fun getSelectKey(): String {
        // Falls back to an empty string when the extra is absent.
        return intent?.getStringExtra(K_SELECT) ?: ""
    }

    override fun initBinding(): ActivityEqSelectBinding {
        return ActivityEqSelectBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true, false)
        initTitle()
        initRv()
    }


    override fun initData(savedInstanceState: Bundle?) {
        // showAd stays false until the LiveData emits, so a back press before then exits without
        // an ad.
        equalizerSelectAdViewModel.requestAdConfig()
        equalizerSelectAdViewModel.showAdLivedata.observe(this) {
            showAd = it
        }
    }

    override fun setInsertTop(systemWindowInsetTop: Int) {
        super.setInsertTop(systemWindowInsetTop)
        (binding.titleLayout.titleLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            systemWindowInsetTop
    }

    private fun initTitle() {
        binding.titleLayout.back.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The list is built on the IO dispatcher; the adapter and the grid layout are attached only
     * after that, back on the main thread.
     */
    private fun initRv() = lifecycleScope.launch {
        val list = withContext(Dispatchers.IO) {
            generateData()
        }
        eqSelectAdapter.setList(list)
        binding.eqRv.adapter = eqSelectAdapter
        binding.eqRv.layoutManager = GridLayoutManager(this@EqSelectActivity, 3)
        eqSelectAdapter.setOnItemClickListener { adapter, view, position ->
            val lastSelectData = (adapter.data[position] as? EqSelectData) ?: return@setOnItemClickListener
            lifecycleScope.launch {
                // The VIP gate runs before any selection change, so a blocked preset never becomes
                // selected or broadcast.
                if (vipClick(lastSelectData)) return@launch
                val checkData = list.firstOrNull { data -> data.isSelect }
                // Nothing changes if no item is currently selected or the tapped item is already
                // selected. Example: "rock" selected, tap "pop": rock is cleared, pop is set, and
                // "pop" is broadcast.
                if (checkData != null && checkData.key != list[position].key) {
                    currentSelect = list[position].key
                    checkData.isSelect = false
                    val selectData = list[position]
                    selectData.isSelect = true
                    val intent = LocalEqSelectReceiver.createIntent(currentSelect)
                    LocalBroadcastManager.getInstance(this@EqSelectActivity).sendBroadcast(intent)
                    // A full refresh, because two items change state at once.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    // Opens the subscription page when a non-VIP user picks a VIP preset; returns true in that case.
    suspend fun vipClick(lastSelectData: EqSelectData): Boolean {
        val isVip = withContext(Dispatchers.IO) {
            AdManager.isVip()
        }
        // VIP status is read on the IO dispatcher; only keys listed in vipKeyList are gated.
        if (!isVip && EqDataManger.vipKeyList.any { it == lastSelectData.key }) {
            startActivity(BootstrapSubActivity.createIntent(this@EqSelectActivity, false, "eq_select"))
            return true
        }
        return false
    }

    /**
     * Grid order follows the iteration order of eqMap's keys. Each entry is selected when its key
     * equals the intent's key.
     */
    fun generateData(): List<EqSelectData> {
        val list = mutableListOf<EqSelectData>()
        EqDataManger.eqMap.keys.forEach { key ->
            val needVip = EqDataManger.vipKeyList.any { it == key }
            list.add(
                EqSelectData(
                    key,
                    resources.getString(EqDataManger.getKeyMapId(key)),
                    EqDataManger.getResMapId(key),
                    key == getSelectKey(),
                    needVip
                )
            )
        }
        return list
    }


    private fun handleNext() {
        // When showWithPreLoadPid returns true, the screen stays open and is closed by the ad
        // callback or by onStart. Otherwise the default back behaviour runs.
        if (showAd && InterstitialHelper.instance
                .showWithPreLoadPid("speaker_marquee_back", this, simpleCallback)
        ) {
            shouldClose = true
        } else {
            super.onBackPressed()
        }
    }

    private fun setMarqueeView() {
        binding.ledView.visibility =
            if (MarqueeViewManager.isMarqueeViewShow()) View.VISIBLE else View.GONE
        // The configuration is applied even when the view is hidden.
        binding.ledView.setConfiguration(MarqueeViewManager.getConfigData())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleNext()
    }

    override fun onStart() {
        super.onStart()
        // Reached when returning from a shown ad without a close callback; the flag is cleared
        // before finishing.
        if (shouldClose) {
            shouldClose = false
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so marquee settings changed elsewhere appear when the user
        // returns.
        setMarqueeView()
    }
}
