/*
 * A vertical equalizer slider: a column of 31 tick marks beside a gradient track, with a bitmap
 * thumb dragged up and down. The core state is btMarginBottom, the thumb's pixel height above the
 * track bottom. Dragging changes it. parseNumberBottom then snaps it to the nearest tick index,
 * numBottom, from which outNum (index − 15) and the unsnapped 0..1 process are derived and passed
 * to onProcessChangeListener with the band index. refresh positions the thumb from a tick index
 * without calling the listener. onDraw rebuilds all geometry from the current height, so topRect,
 * which touch hit-testing uses, reflects the last draw.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.dorvirix.common.utils.DisplayUtil.dp2px
import com.dorvirix.common.utils.DisplayUtil.dp2pxFloat
import com.dorvirix.common.utils.DisplayUtil.sp2pxFloat

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PaintShadowHelper

private const val TAG = "SeekBarView"

class SeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var equalizerBandIndex: Short = 0
    /**
     * The listener is called on every MOVE of a grabbed thumb, even when the snapped tick has not
     * changed.
     */
    var onProcessChangeListener: ((type: Short, process: Float, outNum: Int) -> Unit)? = null

    private val minWidth = dp2px(context, 60f)
    private val minHeight = dp2px(context, 320f)


    //刻度的宽度
    private val rectWidth = dp2px(context, 8f)

    //刻度的高度
    private val rectHeight = dp2px(context, 2f)

    //刻度的间隔
    private val rectSpace = dp2px(context, 6f)

    //刻度离左边距
    private val rectMarginLeft = dp2px(context, 20f)

    //直线距离刻度的间距
    private val lineLeftSpace = dp2px(context, 14f)

    //直线的宽度
    private val lineWidth = dp2px(context, 8f)

    //滑块离刻度的左间距
    private val topBtMarginLeft = dp2px(context, 0f)

    //滑块的宽
    private val btWidth = dp2px(context, 36f)

    //滑块的高
    private val btHeight = dp2px(context, 30f)
    private var isTouchInTopView = false

    //总共行数
    private val maxCount = 31

    //中间数字
    private var numBottom = maxCount / 2

    //滑块距离底部距离
    private var btMarginBottom = numBottom * (rectHeight + rectSpace)

    //弹出气泡的左边距
    private val popupMarginLeft = dp2px(context, 6f)

    //弹出气泡的高
    private val popupHeight = dp2px(context, 24f)

    //弹出气泡的宽
    private val popupWidth = dp2px(context, 24f)

    //弹出气泡距离滑块的高度
    private val popupMarginBottom = dp2px(context, 6f)

    //刻度底部的纵坐标
    private var bottomHeight = height

    private var linearGradient: LinearGradient? = null

    private var lastY = 0f
    private var process = 0f

    //取值最大线区域高
    private val maxLineHeight = (rectHeight + rectSpace) * (maxCount) - rectSpace - rectHeight / 2


    //弹窗的外部值
    private var outNum = 0

    private var showPopup = false

    private val leftRect by lazy { RectF() }
    private val lineRect by lazy { RectF() }
    private val lineUnCheckRect by lazy { RectF() }
    private val topRect by lazy { Rect() }
    private val popupRect by lazy { Rect() }
    private val boundsRect by lazy { Rect() }
    private val bottomTextRect by lazy { Rect() }
    private var bottomText = ""
    private val popTextPaint by lazy { Paint() }
    private val btPaint by lazy { Paint() }
    private val paint by lazy { Paint() }
    private val unCheckPaint by lazy { Paint() }
    private val leftBackgroundPaint by lazy { Paint() }
    /**
     * Because this is true, every debug() call writes to the log.
     */
    private val isDebug = true
    private val paintShadowHelper by lazy {
        PaintShadowHelper()
    }
    private var isUnTouchMode = false
    @DrawableRes
    private val normalDrawableRes: Int
    @DrawableRes
    private val unTouchDrawableRes: Int
    @ColorInt
    private val unCheckLineColor: Int

    private val bitmapNormal by lazy { BitmapFactory.decodeResource(resources, normalDrawableRes) }
    private val bitmapUnTouch by lazy { BitmapFactory.decodeResource(resources, unTouchDrawableRes) }

    private val popupBitmap by lazy { BitmapFactory.decodeResource(resources, R.drawable.ic_seek_popup) }


    init {
        paint.isAntiAlias = true
        unCheckPaint.isAntiAlias = true
        // Attributes are read by their position 0, 1 and 2 in the SeekBarView styleable array,
        // with resource defaults when unset. The array is recycled only after all three reads.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SeekBarView)
        normalDrawableRes = array.getResourceId(
            0,
            R.drawable.bg_theme_01_seek_bt_normal
        )
        unTouchDrawableRes = array.getResourceId(
            1,
            R.drawable.bg_theme_01_seek_bt_un_touch
        )
        unCheckLineColor = array.getColor(
            2,
            ContextCompat.getColor(context, R.color.seekbar_un_check_line_color)
        )
        array.recycle()
    }

    /**
     * num is not clamped, and outNum is not recomputed here; the popup is hidden instead. An empty
     * bottomText keeps the current text, and −1 keeps the current band.
     */
    fun refresh(num: Int, bottomText: String = "", equalizerBandIndex: Int = -1) {
        this.numBottom = num
        this.btMarginBottom = num * (rectHeight + rectSpace)
        showPopup = false
        if (bottomText.isNotEmpty()) {
            this.bottomText = bottomText
        }
        if (equalizerBandIndex != -1) {
            this.equalizerBandIndex = equalizerBandIndex.toShort()
        }
        invalidate()
    }

    fun setTouchMode(enable: Boolean = true) {
        isUnTouchMode = !enable
        // postInvalidate also works when called off the UI thread.
        postInvalidate()
    }

    fun setBottomText(bottomText: String) {
        // No redraw is requested here; the new text appears on the next draw.
        this.bottomText = bottomText
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        // The bottom of the tick column sits 35dp above the view bottom, which leaves room for the
        // label.
        bottomHeight = height - dp2px(context, 35f)
        lineRect.left = (rectMarginLeft + rectWidth + lineLeftSpace).toFloat()
        // The track spans all 31 ticks: in dp terms 31 × 2 + 30 × 6 = 242dp tall.
        lineRect.top =
            (bottomHeight.toFloat() - ((rectHeight * maxCount) + (maxCount - 1) * rectSpace))
        lineRect.right = (rectMarginLeft + rectWidth + lineLeftSpace + lineWidth).toFloat()
        lineRect.bottom = bottomHeight.toFloat()

        if (isUnTouchMode) {
            val color = ContextCompat.getColor(context, R.color.seek_bar_center_line_dark)
            paint.color = color
            paint.shader = null
        } else {
            // The gradient is created once from the first draw's track bounds. It runs from the
            // bottom-right to the top-left corner, and later draws reuse it.
            if (linearGradient == null) {
                linearGradient = LinearGradient(
                    lineRect.right,
                    lineRect.bottom,
                    lineRect.left,
                    lineRect.top,
                    paintShadowHelper.getColors(),
                    paintShadowHelper.getPositionArray(),
                    Shader.TileMode.CLAMP
                )
            }
            paint.shader = linearGradient
        }

        canvas.drawRoundRect(
            lineRect,
            dp2pxFloat(context, 4f),
            dp2pxFloat(context, 4f),
            paint
        )


        unCheckPaint.color = unCheckLineColor
        lineUnCheckRect.left = lineRect.left
        lineUnCheckRect.top = lineRect.top
        lineUnCheckRect.right = lineRect.right
        // The unchecked colour covers the track from its top down to the thumb level, so only the
        // part below the thumb shows the gradient.
        lineUnCheckRect.bottom = bottomHeight - btMarginBottom.toFloat()
        canvas.drawRoundRect(
            lineUnCheckRect,
            dp2pxFloat(context, 4f),
            dp2pxFloat(context, 4f),
            unCheckPaint
        )

        topRect.left = rectMarginLeft + rectWidth + topBtMarginLeft
        // The thumb's vertical centre works out to bottomHeight − btMarginBottom − rectHeight / 2.
        // At btMarginBottom = i × pitch, that is the centre of tick i.
        topRect.top = bottomHeight - btMarginBottom - (btHeight) + (btHeight - rectHeight) / 2
        topRect.right = rectMarginLeft + rectWidth + topBtMarginLeft + btWidth
        topRect.bottom = bottomHeight - btMarginBottom + (btHeight - rectHeight) / 2

        canvas.drawBitmap(
            if (isUnTouchMode) bitmapUnTouch else bitmapNormal,
            null,
            topRect,
            btPaint
        )

        // The clamp runs after this draw has used the value, so a negative value set by refresh is
        // corrected only for later draws.
        if (btMarginBottom < 0) {
            btMarginBottom = 0
        }

        val colorId = if (isUnTouchMode) {
            R.color.seek_bar_left_line_dark
        } else {
            R.color.seek_bar_left_line_normal
        }
        paint.shader = null
        paint.color = ContextCompat.getColor(context, colorId)
        (0..(0 + numBottom)).forEach {
            drawMark(canvas, it, paint)
        }


        leftBackgroundPaint.color = Color.parseColor("#FF000000")
        (maxCount - 1 downTo (0 + numBottom + 1)).forEach {
            drawMark(canvas, it, leftBackgroundPaint)
        }


        if (showPopup) {
            btPaint.color = Color.parseColor("#654E76")
            popupRect.left = rectMarginLeft + rectWidth + popupMarginLeft
            popupRect.top = topRect.top - popupHeight - popupMarginBottom
            popupRect.right = rectMarginLeft + rectWidth + popupMarginLeft + popupWidth
            popupRect.bottom = topRect.top - popupMarginBottom
            canvas.drawBitmap(
                popupBitmap, null,
                popupRect, btPaint
            )
            popTextPaint.textSize = sp2pxFloat(context, 9f)
            popTextPaint.color = Color.parseColor("#FFFFFF")
            // Positive values get an explicit plus sign, and zero shows as "0".
            val text = if (outNum > 0) {
                "+$outNum"
            } else {
                outNum.toString()
            }
            popTextPaint.getTextBounds(text, 0, text.length, boundsRect)
            // The text is centred horizontally by subtracting half its bounds width. Adding half
            // its bounds height to the popup's vertical centre approximately centres it from the
            // baseline.
            canvas.drawText(
                text,
                (popupRect.right - (popupRect.right - popupRect.left) / 2 - boundsRect.width() / 2).toFloat(),
                (popupRect.bottom - (popupRect.bottom - popupRect.top) / 2 + boundsRect.height() / 2).toFloat(),
                popTextPaint
            )

        }

        bottomTextRect.left = 0
        bottomTextRect.top = (lineRect.bottom + dp2px(context, 17f)).toInt()
        bottomTextRect.right = width - dp2px(context, 5f)
        bottomTextRect.bottom = (lineRect.bottom + dp2px(context, 25f)).toInt()

        popTextPaint.textSize = sp2pxFloat(context, 12f)
        val textColor = if (isUnTouchMode) {
            R.color.seek_bar_text_color_dark
        } else {
            R.color.seek_bar_text_color_normal
        }
        popTextPaint.color = ContextCompat.getColor(context, textColor)
        popTextPaint.getTextBounds(bottomText, 0, bottomText.length, boundsRect)
        canvas.drawText(
            bottomText,
            (bottomTextRect.right - (bottomTextRect.right - bottomTextRect.left) / 2 - boundsRect.width() / 2).toFloat(),
            (bottomTextRect.bottom - (bottomTextRect.bottom - bottomTextRect.top) / 2 + boundsRect.height() / 2).toFloat(),
            popTextPaint
        )
    }

    private fun drawMark(canvas: Canvas, position: Int, paint: Paint) {
        // Only the middle tick, index 15, extends 7dp further left.
        val rect = if (position == maxCount / 2) dp2px(context, 7f) else 0
        leftRect.left = (rectMarginLeft - rect).toFloat()
        // Tick i spans from bottomHeight − i × pitch − rectHeight up to bottomHeight − i × pitch.
        // In dp terms tick 1 runs from 10dp to 8dp above the bottom.
        leftRect.top = (bottomHeight - (position + 1) * rectHeight - rectSpace * position).toFloat()
        leftRect.right = (rectMarginLeft + rectWidth).toFloat()
        leftRect.bottom = (bottomHeight - (position) * (rectSpace + rectHeight)).toFloat()
        canvas.drawRoundRect(leftRect, 5f, 5f, paint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        // The popup turns on for any touch. The grab test uses topRect from the last draw. The
        // gesture is claimed, and the parent blocked from intercepting, only when isCover reports
        // the view fully on screen; otherwise DOWN falls through to the default handling.
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastY = event.y.toFloat()
            showPopup = true
            debug("x: ${event.x}  y: ${event.y} ")
            isTouchInTopView = isToucheEventInView(event.x, event.y)
            debug("滑块位置：isTouchInTopView: $isTouchInTopView ${height - topRect.bottom}   ${topRect.top}")
            if (!isCover(this)) {
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }

        if (event.action == MotionEvent.ACTION_MOVE && isTouchInTopView) {
            // Moving the finger up gives a negative delta and raises btMarginBottom. The result is
            // clamped to 0..maxLineHeight.
            val rawY = event.y - lastY
            btMarginBottom -= rawY.toInt()
            lastY = event.y.toFloat()
            if (btMarginBottom < 0) {
                btMarginBottom = 0
            }
            if (btMarginBottom > maxLineHeight) {
                btMarginBottom = maxLineHeight
            }
            parseNumberBottom()
            handleOutNumbers()
            // process follows the unsnapped thumb position, e.g. 0 at the bottom and 1.0 at
            // maxLineHeight. numBottom and outNum follow the snapped tick.
            this.process = btMarginBottom.toFloat() / maxLineHeight
            onProcessChangeListener?.invoke(equalizerBandIndex, process, outNum)
            invalidate()
            return true
        }

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // The thumb stays exactly where it was released and is not moved onto the snapped
            // tick.
            showPopup = false
            isTouchInTopView = false
            invalidate()
        }
        // UP is always consumed; other actions go to View's default handling.
        return if (event.action != MotionEvent.ACTION_UP)
            super.onTouchEvent(event) else true
    }

    //根据滑块距离底部距离计算滑块表示刻度
    private fun parseNumberBottom() {
        // This rounds to the nearest tick. In dp terms, with an 8dp pitch, the threshold is 3 + 1
        // = 4. At 123dp the remainder 3 is below 4, giving 15; at 124dp the remainder 4 is not,
        // giving 16.
        val bottomLeft = btMarginBottom / (rectHeight + rectSpace)
        if (bottomLeft < 0 ||
            (btMarginBottom % (rectHeight + rectSpace)) < rectSpace / 2 + rectHeight / 2
        ) {
            numBottom = bottomLeft
        } else {
            numBottom = bottomLeft + 1
        }
    }

    private fun handleOutNumbers() {
        // Subtracting the middle index maps ticks 0..30 to −15..+15.
        outNum = numBottom - 15
    }


    private fun isCover(view: View): Boolean {
        val rect = Rect()
        // isCover returns false only when the on-screen visible rect is at least the measured
        // size. A view that is clipped or not visible at all counts as covered.
        val isVisibility: Boolean = view.getGlobalVisibleRect(rect)
        if (!isVisibility) {
            return true
        }

        if (rect.width() >= view.measuredWidth && rect.height() >= view.measuredHeight) {
            return !isVisibility
        }
        return true
    }

    private fun isToucheEventInView(x: Float, y: Float): Boolean {
        val left = topRect.left
        val right = topRect.right
        val top = topRect.top
        val bottom = topRect.bottom
        debug("left： $left right: $right toP: $top bottom: $bottom   bottomHeight: $bottomHeight  topRect: ${topRect.top}  topBottom${topRect.bottom}")
        return x >= left && x <= right && y >= top && y <= bottom
    }


    /**
     * An AT_MOST spec on either axis, as with wrap_content, falls back to 60dp wide or 320dp tall.
     * EXACTLY and UNSPECIFIED specs keep super's measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(minWidth, minHeight)
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(minWidth, heightSize)
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, minHeight)
        }
    }


    private fun debug(msg: String) {
        if (isDebug) {
            Log.d("SeekBarView", msg)
        }
    }

}
