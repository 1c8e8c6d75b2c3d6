/*
 * Lets the user preview themes in a paged banner, apply one, and leave with a result that reports
 * the change. Selecting a page stores the shown item and refreshes the title and the switch
 * button. The switch writes the theme through ThemeHelper. Leaving always goes through handleNext:
 * when the ad config allowed it and an interstitial actually shows, closing waits for the ad
 * callbacks or the next onStart; otherwise setNext sets the result and finishes at once.
 * historyTheme, captured in initData, is what setMsg compares against.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.dorvirix.common.utils.DisplayUtil
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.SimpleCallback
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.ThemeBannerAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.ThemeBannerData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityThemeManagerBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.InterstitialHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.ThemeManagerViewModel

class ThemeManagerActivity : BaseViewBindActivity<ActivityThemeManagerBinding>() {
    /**
     * Item of the page last reported by onPageSelected. It stays null until that callback runs,
     * and the switch button does nothing while it is null.
     */
    var currentSelectData: ThemeBannerData? = null
    companion object {
        /**
         * Extra name under which the result intent carries the new theme type. It is present only
         * when the theme changed while this screen was open.
         */
        const val THEME_RESULT_KEY = "theme_result_key"
        fun createIntent(context: Context): Intent {
          return Intent(context, ThemeManagerActivity::class.java)
        }
    }

    private val themeManagerViewModel: ThemeManagerViewModel by viewModels()

    /**
     * Set while an interstitial is up, so that onStart can finish the screen when the user returns
     * from the ad.
     */
    private var shouldClose = false
    /**
     * Stays false until showAdLivedata emits true, so a back press before the config arrives
     * finishes without an ad.
     */
    private var showAd = false
    /**
     * Theme type in force when the screen opened, compared on exit to decide whether to report a
     * change.
     */
    private var historyTheme = ""

    override fun initBinding(): ActivityThemeManagerBinding {
        return ActivityThemeManagerBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true,false)
        initViewPager()
        setListener()
    }

    override fun setInsertTop(systemWindowInsetTop: Int) {
        // The screen is drawn fullscreen, so the title bar is pushed down by the status bar inset
        // to keep it from sitting under the status bar.
        super.setInsertTop(systemWindowInsetTop)
        (binding.toolbarLayout.titleLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin = systemWindowInsetTop
    }

    override fun initData(savedInstanceState: Bundle?) {
        historyTheme = ThemeHelper.currentThemeType
        // Preloading starts only once the config says ads may be shown, the same flag handleNext
        // checks before trying to show one.
        themeManagerViewModel.requestAdConfig()
        themeManagerViewModel.showAdLivedata.observe(this) { show ->
            showAd = show
            if (show) {
                preloadAd()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning here after an interstitial was shown completes the exit that was put off. The
        // flag is cleared so this happens once per ad.
        if (shouldClose) {
            setNext()
            shouldClose = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume, so the LED view follows the marquee settings as they are
        // each time the user comes back.
        setMarqueeView()

    }

    private fun setMarqueeView() {
        binding.ledView.visibility = if (MarqueeViewManager.isMarqueeViewShow()) View.VISIBLE else View.GONE
        binding.ledView.setConfiguration(MarqueeViewManager.getConfigData())
    }

    private fun initViewPager() {
        val themeBannerAdapter = ThemeBannerAdapter()
        // Configures the pager with no auto play, a zero-width indicator, a 20dp gap between pages
        // and a neighbouring page revealed by up to 50dp.
        binding.themeBanner
            .registerLifecycleObserver(lifecycle)
            .setAdapter(themeBannerAdapter)
            .setAutoPlay(false)
            .setIndicatorSliderWidth(0, 0)
            .setPageMargin(DisplayUtil.dp2px(this, 20f))
            .setRevealWidth(0,DisplayUtil.dp2px(this, 50f))
            .setPageStyle(8)
            .create()

        val dataList = generateData()
        binding.themeBanner.refreshData(dataList)
        binding.themeBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // position indexes the filtered list from generateData, which can hold one or two
                // items.
                val currentData = dataList[position]
                currentSelectData = currentData
                refreshBtStatus(currentData)
                // Any theme other than theme_one is labelled 2, so the title is the skin string
                // followed by 1 or 2.
                if (currentData.currentTheme == "theme_one") {
                    binding.themeTitle.text = getString(R.string.theme_skin) + "1"
                } else {
                    binding.themeTitle.text = getString(R.string.theme_skin) + "2"
                }
            }
        })
    }

    /**
     * The theme already in force cannot be applied again: its button is disabled and reads using.
     * Any other theme gets an enabled switch button.
     */
    fun refreshBtStatus(data: ThemeBannerData) {
        if (ThemeHelper.currentThemeType == data.currentTheme) {
            binding.themeSwitch.isEnabled = false
            binding.themeSwitch.text = getString(R.string.using)
        } else {
            binding.themeSwitch.isEnabled = true
            binding.themeSwitch.text = getString(R.string.switch_theme)
        }
    }
    private fun setListener() {
        binding.themeSwitch.setOnClickListener {
            setCurrentTheme()
            EventStatisticHelper.clickThemeSwitchBtEvent()
        }
        binding.toolbarLayout.back.setOnClickListener {
            // Sends the toolbar back arrow through the same ad-and-result path as the system back
            // key.
            onBackPressed()
        }

        binding.toolbarLayout.centerTitle.text = getString(R.string.theme_skin)
        binding.toolbarLayout.centerTitle.isVisible = true
    }

    private fun setCurrentTheme() {
        currentSelectData?.let {
            ThemeHelper.setCurrentTheme(it.currentTheme)
            ThemeHelper.setUserSetTheme()
            // Refreshing the button afterwards puts it in the disabled using state for the item
            // just applied.
            refreshBtStatus(it)
        }
    }
    override fun onBackPressed() {
        handleNext()
    }

    private fun handleNext() {
        // The ad path needs showWithPreLoadPid to return true; a false return falls through to
        // finishing right away.
        if (showAd &&
            InterstitialHelper.instance.showWithPreLoadPid(
                "speaker_marquee_back",
                this,
                simpleCallback
            )
        ) {
            // The activity is closed after the interstitial goes away
            shouldClose = true
        } else {
            setNext()
        }
    }

    private fun setNext() {
        // The result has to be set before finish so that the caller receives it.
        setMsg()
        finish()
    }

    private fun setMsg() {
        // With no change the result is left alone, so the caller gets the default canceled result
        // with no data.
        if (this.historyTheme != ThemeHelper.currentThemeType) {
            Intent().apply {
                putExtra(THEME_RESULT_KEY, ThemeHelper.currentThemeType)
            }.let {
                setResult(Activity.RESULT_OK, it)
            }
        }
    }

    private fun preloadAd() {
        AdManager.preloadAd("speaker_theme_save", this)
    }

    private fun generateData(): MutableList<ThemeBannerData> {
        var dataList = ArrayList<ThemeBannerData>()
        dataList.add(ThemeBannerData(R.drawable.bg_theme_01_main_bg, "theme_one"))
        dataList.add(ThemeBannerData(R.drawable.bg_theme_02_main_bg, "theme_two"))

        // Keeps only the first item for each "is current theme" value
        val set = HashSet<Boolean>()
        val filteredList = ArrayList<ThemeBannerData>()

        for (item in dataList) {
            // Example: with current theme theme_one the items map to true and false, so both stay.
            // With a current theme that matches neither, both map to false and only theme_one is
            // kept.
            if (set.add(item.currentTheme == ThemeHelper.currentThemeType)) {
                filteredList.add(item)
            }
        }
        return filteredList
    }


    /**
     * A close or a failed show finishes the screen right away. A successful show only marks the
     * exit as pending for onStart.
     */
    private val simpleCallback = object : SimpleCallback() {
        override fun onClosed(adapter: MediationAdapter, exit: Boolean) {

            super.onClosed(adapter, exit)
            shouldClose = false
            setNext()
        }

        override fun onShowSuccess(adapter: MediationAdapter) {
            super.onShowSuccess(adapter)

            shouldClose = true
        }

        override fun onShowFailure(adapter: MediationAdapter, errorMsg: String) {
            super.onShowFailure(adapter, errorMsg)
            setNext()
            shouldClose = false
        }
    }
}
