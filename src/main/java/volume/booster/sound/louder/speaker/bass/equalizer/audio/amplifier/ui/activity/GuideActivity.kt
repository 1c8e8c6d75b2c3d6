package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.dorvirix.common.ext.px
import com.dorvirix.common.utils.DisplayUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.GuideBannerAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityGuideBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.GuideViewModel

class GuideActivity : BaseViewBindActivity<ActivityGuideBinding>() {

    private val viewModel: GuideViewModel by viewModels()
    /**
     * Mirrors the selected page, kept in sync by onPageSelected.
     */
    private var currentPosition = 0

    override fun initBinding(): ActivityGuideBinding {
        return ActivityGuideBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true, false)
        initViewPager()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Back is ignored, so the guide can only be left through the next button.
     */
    override fun onBackPressed() {

    }

    private fun initViewPager() {
        val adapter = GuideBannerAdapter()

        // Looping, auto play and swiping are all off, so pages change only through the next
        // button.
        binding.banner.registerLifecycleObserver(lifecycle)
            .setAdapter(adapter)
            .setAutoPlay(false) // 是否自动轮播
            .setCanLoop(false)
            .setUserInputEnabled(false)
            .setIndicatorSliderWidth(0, 0)
            .setPageMargin(DisplayUtil.dp2px(this, 20f))
            .setIndicatorView(binding.indicatorView)
            .create()
        val data = viewModel.generateData(this)
        binding.banner.refreshData(data)
        // The indicator is not driven by the banner itself, so scroll and selection events are
        // forwarded by hand.
        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                binding.indicatorView.onPageSelected(position)
            }
        })
        binding.next.setOnClickListener {
            // Example: with 3 pages, a click on page index 2 makes position 3, which ends the
            // guide.
            currentPosition += 1
            if (currentPosition < data.size) {
                binding.banner.setCurrentItem(currentPosition, true)
            } else {
                // Users who are not VIP go to the subscription screen tagged "guide". VIP users go
                // straight to MainActivity.
                if (!AdManager.isVip()) {
                    startActivity(BootstrapSubActivity.createIntent(this, false, "guide"))
                } else {

                    val intent = MainActivity.createIntent(this, true)
                    // Clears any activities above an existing MainActivity instead of stacking a
                    // new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)


                }
                // Runs in both branches so back cannot return to the guide.
                finish()
            }
        }
        // Must run after create and refreshData so the adapter item count gives the right page
        // number.
        initIndicatorView()
    }

    private fun initIndicatorView() {
        binding.indicatorView.setSliderColor(
            ContextCompat.getColor(this, R.color.guide_banner_indicator_normal),
            ContextCompat.getColor(this, R.color.guide_banner_indicator_select)
        )
        binding.indicatorView.setSliderWidth(8f.px, 21f.px)
        binding.indicatorView.setSliderHeight(8f.px)
        binding.indicatorView.setSlideMode(4)
        binding.indicatorView.setIndicatorStyle(4)
        binding.indicatorView.setPageSize(binding.banner.adapter.itemCount)
        binding.indicatorView.notifyDataChanged()
    }

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, GuideActivity::class.java)
        }
    }
}
