/*
 * Stand-in for the zhpan bannerview library (no registry here serves it): a ViewPager2 banner
 * with looping, auto-play, page margin, reveal width and page-change callbacks that report the
 * real page index. Only the members the app calls; the indicator ones do nothing, as the app sets
 * its indicator up itself after refreshData.
 */
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.IndicatorView

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    private val viewPager = ViewPager2(context)
    lateinit var adapter: BaseBannerAdapter<T>
        private set
    private var autoPlay = false
    private var canLoop = true
    private var pageMargin = 0
    private var revealLeft = 0
    private var revealRight = 0
    private var pageStyle = 0

    /** Hands ViewPager2 the pages; a looping banner repeats the real ones [LOOP_ROUNDS] times. */
    private val pages = object : RecyclerView.Adapter<BaseViewHolder<T>>() {
        override fun getItemCount() = if (looping()) adapter.itemCount * LOOP_ROUNDS else adapter.itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
            val view = LayoutInflater.from(parent.context).inflate(adapter.getLayoutId(viewType), parent, false)
            // ViewPager2 takes only pages that fill it.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return BaseViewHolder(view)
        }

        override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
            val real = realPosition(position)
            adapter.bindData(holder, adapter.data[real], real, adapter.itemCount)
        }
    }

    private val playNext = object : Runnable {
        override fun run() {
            val count = pages.itemCount
            if (count > 1) {
                viewPager.setCurrentItem(if (viewPager.currentItem + 1 < count) viewPager.currentItem + 1 else 0, true)
                postDelayed(this, INTERVAL_MS)
            }
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // A finger on the banner holds the auto-play until it lets go.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) stopLoop()
                else if (state == ViewPager2.SCROLL_STATE_IDLE) startLoop()
            }
        })
    }

    private fun looping() = canLoop && adapter.itemCount > 1

    private fun realPosition(position: Int) = if (adapter.itemCount == 0) 0 else position % adapter.itemCount

    fun registerLifecycleObserver(lifecycle: Lifecycle): BannerViewPager<T> {
        lifecycle.addObserver(this)
        return this
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        this.adapter = adapter
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): BannerViewPager<T> {
        this.autoPlay = autoPlay
        return this
    }

    fun setCanLoop(canLoop: Boolean): BannerViewPager<T> {
        this.canLoop = canLoop
        return this
    }

    fun setUserInputEnabled(enabled: Boolean): BannerViewPager<T> {
        viewPager.isUserInputEnabled = enabled
        return this
    }

    fun setIndicatorSliderWidth(normalWidth: Int, checkedWidth: Int): BannerViewPager<T> = this

    fun setPageMargin(margin: Int): BannerViewPager<T> {
        pageMargin = margin
        return this
    }

    /** Shows [left] and [right] pixels of the neighbouring pages. */
    fun setRevealWidth(left: Int, right: Int): BannerViewPager<T> {
        revealLeft = left
        revealRight = right
        return this
    }

    /** Any style but 0 shrinks the neighbouring pages. */
    fun setPageStyle(style: Int): BannerViewPager<T> {
        pageStyle = style
        return this
    }

    fun setIndicatorView(indicatorView: IndicatorView): BannerViewPager<T> = this

    fun create() {
        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer(pageMargin))
        if (pageStyle != 0) {
            transformer.addTransformer { page, offset ->
                val scale = 1f - SIDE_SHRINK * Math.min(1f, Math.abs(offset))
                page.scaleX = scale
                page.scaleY = scale
            }
        }
        viewPager.setPageTransformer(transformer)
        if (revealLeft > 0 || revealRight > 0) {
            (viewPager.getChildAt(0) as RecyclerView).apply {
                setPadding(revealLeft + pageMargin, 0, revealRight + pageMargin, 0)
                clipToPadding = false
            }
            viewPager.offscreenPageLimit = 1
        }
        viewPager.adapter = pages
    }

    fun refreshData(list: List<T>) {
        adapter.data = ArrayList(list)
        pages.notifyDataSetChanged()
        // A looping banner starts in the middle round, so it can go both ways from page 0.
        viewPager.setCurrentItem(if (looping()) adapter.itemCount * (LOOP_ROUNDS / 2) else 0, false)
        startLoop()
    }

    /**
     * The callback is told real page indexes, whatever round a looping banner is in; one
     * registered after [refreshData] hears the page shown when the banner shows.
     */
    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        post { callback.onPageSelected(realPosition(viewPager.currentItem)) }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                callback.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                callback.onPageSelected(realPosition(position))
            }

            override fun onPageScrollStateChanged(state: Int) {
                callback.onPageScrollStateChanged(state)
            }
        })
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val current = viewPager.currentItem
        viewPager.setCurrentItem(current - realPosition(current) + item, smoothScroll)
    }

    private fun startLoop() {
        stopLoop()
        if (autoPlay && ::adapter.isInitialized && adapter.itemCount > 1) postDelayed(playNext, INTERVAL_MS)
    }

    private fun stopLoop() {
        removeCallbacks(playNext)
    }

    override fun onResume(owner: LifecycleOwner) = startLoop()

    override fun onPause(owner: LifecycleOwner) = stopLoop()

    override fun onDetachedFromWindow() {
        stopLoop()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val LOOP_ROUNDS = 1000
        const val INTERVAL_MS = 3000L
        const val SIDE_SHRINK = 0.15f
    }
}
