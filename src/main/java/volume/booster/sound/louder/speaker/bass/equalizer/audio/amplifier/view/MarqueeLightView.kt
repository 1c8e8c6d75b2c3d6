/*
 * Draws a rounded-rectangle outline whose stroke is coloured by a sweep gradient centred in the
 * view. onSizeChanged records the new size, rebuilds the gradient around the new centre and
 * rebuilds the outline path. setColor swaps the gradient colours and redraws. onDraw only strokes
 * the cached path, so the path and shader come from the latest onSizeChanged; before the first
 * layout the path is empty.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import com.dorvirix.common.utils.DisplayUtil

class MarqueeLightView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0): View(context, attributeSet, defStyleAttr, defStyleRes) {

    private val paint = Paint()

    /** 线的宽度 */
    private var lineWidth = DisplayUtil.dp2pxFloat(context, 3.0f)

    /** 上侧圆角半径 */
    private var topRadius = DisplayUtil.dp2pxFloat(context, 8f)

    /** 下侧圆角半径 */
    private var bottomRadius = DisplayUtil.dp2pxFloat(context, 8f)

    /** View的当前宽度 */
    private var currentWidth = 0f

    /** View的当前高度 */
    private var currentHeight = 0f

    private val path = Path()

    private val leftTopRect = RectF()

    private val rightTopRect = RectF()

    private val leftBottomRect = RectF()

    private val rightBottomRect = RectF()

    private var sweepGradient: SweepGradient? = null

    /**
     * The first and last entries are the same value, so the colour at the end of the sweep meets
     * the start at 0° without a visible seam.
     */
    private var defaultColors = intArrayOf(
            0xFF7500FF.toInt(), 0xFF3A38B7.toInt(),
            0xFF3973F2.toInt(), 0xFF2A70E1.toInt(),
            0xFF7500FF.toInt()
    )

    init {
        paint.apply {
            isFilterBitmap = true
            // With the stroke centred on the path, and the path inset by lineWidth, the outer edge
            // of the line sits lineWidth / 2 inside the view edge. For the 3dp default that is
            // 1.5dp.
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = lineWidth
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // After super.onSizeChanged, width and height already equal w and h.
        currentWidth = width.toFloat()
        currentHeight = height.toFloat()
        setSweepGradients()
        pathRound()
    }

    fun setSweepGradients() {
        // Passing null positions spreads the colours evenly around the full circle.
        sweepGradient = SweepGradient(currentWidth / 2f, currentHeight / 2f, defaultColors, null)
        paint.shader = sweepGradient
    }

    fun setColor(intArray: IntArray) {
        // The array is kept as given. Any later size change rebuilds the gradient from it again.
        this.defaultColors = intArray
        setSweepGradients()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, paint)
    }

    private fun pathRound() {
        path.reset()
        // Each corner box is a square of side 2 × radius, inset lineWidth from both edges. With
        // 3dp and 8dp, the top-left box spans 3..19dp on each axis.
        leftTopRect.set(lineWidth, lineWidth, 2 * topRadius+ lineWidth,2 * topRadius + lineWidth)
        rightTopRect.set(currentWidth - lineWidth - 2 * topRadius, lineWidth, currentWidth - lineWidth, 2 * topRadius+ lineWidth)
        leftBottomRect.set(lineWidth, currentHeight - lineWidth - 2 * bottomRadius, 2 * bottomRadius + lineWidth, currentHeight - lineWidth)
        rightBottomRect.set(currentWidth - lineWidth - 2 * bottomRadius, currentHeight - lineWidth - 2 * bottomRadius, currentWidth - lineWidth, currentHeight - lineWidth)
        // The path starts at the left end of the top-left arc. Each arcTo draws a straight line to
        // the next arc's start, which forms the straight sides.
        path.moveTo(lineWidth,2 * topRadius+ lineWidth)
        // The arcs run clockwise in 90° steps: 180° is the left point, 270° the top, 0° the right
        // and 90° the bottom. close() then adds the left side.
        path.arcTo(leftTopRect, 180f, 90f)
        path.arcTo(rightTopRect, 270f, 90f)
        path.arcTo(rightBottomRect, 0f, 90f)
        path.arcTo(leftBottomRect, 90f, 90f)
        path.close()
        invalidate()
    }
}
