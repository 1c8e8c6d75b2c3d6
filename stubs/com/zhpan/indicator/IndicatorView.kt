/*
 * Stand-in for the zhpan indicator library (no registry here serves it): draws one slider per
 * page in a row, the checked one in its own colour and width, following the pager's scroll.
 * Only the members the app calls.
 */
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var normalColor = 0xFF888888.toInt()
    private var checkedColor = 0xFFFFFFFF.toInt()
    private var normalWidth = 0f
    private var checkedWidth = 0f
    private var sliderHeight = 0f
    private var slideMode = 0
    private var indicatorStyle = 0
    private var pageSize = 0
    private var currentPosition = 0
    private var positionOffset = 0f

    fun setSliderColor(normalColor: Int, checkedColor: Int): IndicatorView {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
        return this
    }

    fun setSliderWidth(width: Float): IndicatorView = setSliderWidth(width, width)

    fun setSliderWidth(normalWidth: Float, checkedWidth: Float): IndicatorView {
        this.normalWidth = normalWidth
        this.checkedWidth = checkedWidth
        return this
    }

    fun setSliderHeight(height: Float): IndicatorView {
        sliderHeight = height
        return this
    }

    /** 0 moves the checked slider when a page is selected; any other mode slides it with the scroll. */
    fun setSlideMode(mode: Int): IndicatorView {
        slideMode = mode
        return this
    }

    /** 0 draws circles; any other style draws rounded bars. */
    fun setIndicatorStyle(style: Int): IndicatorView {
        indicatorStyle = style
        return this
    }

    fun setPageSize(pageSize: Int): IndicatorView {
        this.pageSize = pageSize
        return this
    }

    fun notifyDataChanged() {
        requestLayout()
        invalidate()
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (slideMode != 0 && position < pageSize - 1) {
            currentPosition = position
            this.positionOffset = positionOffset
            invalidate()
        }
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        positionOffset = 0f
        invalidate()
    }

    private fun gap() = Math.max(normalWidth, sliderHeight)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageSize == 0) 0f else (pageSize - 1) * (normalWidth + gap()) + checkedWidth
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(sliderHeight.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageSize <= 1) return
        val top = paddingTop.toFloat()
        paint.color = normalColor
        for (i in 0 until pageSize) {
            // The pages after the checked one sit one checked width further on.
            val left = paddingLeft + i * (normalWidth + gap()) + if (i > currentPosition) checkedWidth - normalWidth else 0f
            drawSlider(canvas, left, top, normalWidth)
        }
        paint.color = checkedColor
        drawSlider(canvas, paddingLeft + (currentPosition + positionOffset) * (normalWidth + gap()), top, checkedWidth)
    }

    private fun drawSlider(canvas: Canvas, left: Float, top: Float, width: Float) {
        rect.set(left, top, left + width, top + sliderHeight)
        val radius = if (indicatorStyle == 0) Math.min(width, sliderHeight) / 2 else sliderHeight / 2
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
