/*
 * Draws a rotary knob: a background bitmap turned by the current step, and a ring of dots from
 * step 2 to step 22, with the dots up to the current step painted with a sweep gradient. The
 * position is kept as a whole step count in deg, each step worth 15 degrees of a 24-segment
 * circle. Touch moves turn the finger angle into a segment index and add segment differences to
 * deg, while refreshProgress sets deg from a 0 to 100 progress value. Each change reports the step
 * and its progress through onProcessChanged and redraws. Touch handling reads midx and midY, which
 * only onDraw sets.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes

import com.dorvirix.common.utils.DisplayUtil

import kotlin.math.atan2
import kotlin.math.floor
import kotlin.math.min

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PaintShadowHelper

class AnalogRotationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {
    private val circlePaint by lazy { Paint() }
    private val smallCirclePaint by lazy { Paint() }
    private val popTextPaint by lazy { Paint() }
    private var smallCircleStore = START_BOUNDARY.toFloat()
    /**
     * Current step, clamped to 2..22 by the setters and by touch handling; progress is (deg - 2) *
     * 5, so step 12 means progress 50.
     */
    private var deg = START_BOUNDARY.toFloat()
    private val maxCount = 24f
    /**
     * 24 - 2 = 22, so steps 23, 0 and 1 are left out, leaving a 60 degree gap at the bottom of the
     * ring.
     */
    private val endBoundary = (maxCount - START_BOUNDARY).toInt()
    /**
     * 360 / 24 = 15 degrees per step, used both to rotate the bitmap and to turn a touch angle
     * into a segment index.
     */
    private val fixDivideDegree = 360 / maxCount
    private val smallFixMargin = DisplayUtil.dp2pxFloat(context, 15f)
    private val smallCircleRadius = DisplayUtil.dp2pxFloat(context, 3.5f)
    /**
     * Width and height use the same dimension, so wrap_content on both axes gives a square view.
     */
    private val minWidth = context.resources.getDimension(R.dimen.home_operate_view_height).toInt()
    private val minHeight = context.resources.getDimension(R.dimen.home_operate_view_height).toInt()
    private val circleWidth = DisplayUtil.dp2pxFloat(context, 82f)

    private val paintShadowHelper by lazy { PaintShadowHelper() }
    /**
     * Lazy, so the gradient is centred on the midx and midY of the first draw that reads it; later
     * size changes do not move that centre.
     */
    private val sweepGradient by lazy {
        SweepGradient(
            midx,
            midY,
            paintShadowHelper.colorsThemeOne,
            paintShadowHelper.positionArray
        )
    }

    private val boundsRect by lazy { Rect() }
    private val bottomTextRect by lazy { Rect() }
    private var midx: Float = 0f
    private var midY: Float = 0f
    private val matrixCircle by lazy { Matrix() }
    private val circleRect by lazy { RectF() }

    @DrawableRes
    internal val backgroundRes: Int

    var onProcessChanged: ((Int, Int) -> Unit)? = null
    /**
     * Receives the running count of touch-downs on each up or cancel; operateCount is never reset
     * here.
     */
    var operateListener: ((Int) -> Unit)? = null
    private var operateCount: Int = 0

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.AnalogRotationView)
        // Uses the bundled drawable when the layout sets no bg_home_analog_rotation_ic attribute.
        backgroundRes = array.getResourceId(
            R.styleable.AnalogRotationView_bg_home_analog_rotation_ic,
            R.drawable.bg_theme_01_home_analog_rotation
        )
        array.recycle()
        circlePaint.color = Color.parseColor("#AE1AFF")
        circlePaint.isAntiAlias = true
        smallCirclePaint.isAntiAlias = true
        popTextPaint.isAntiAlias = true
    }

    /**
     * Decoded on first use in onDraw, after init has set backgroundRes.
     */
    private val bitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, backgroundRes)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (modeWidth == MeasureSpec.AT_MOST && modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(
                minWidth,
                minHeight
            )
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            setMeasuredDimension(
                minWidth,
                sizeHeight
            )
        } else if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
            // An UNSPECIFIED height also falls back to minHeight; with an EXACTLY height and a
            // width that is not AT_MOST, the size from super stands.
            setMeasuredDimension(
                sizeWidth,
                minHeight
            )
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val endX = right - left
        val endY = bottom - top
        midx = (endX / 2).toFloat()
        midY = (endY / 2).toFloat()

        val newWidth = min(endX, bitmap.width)
        val newHeight = min(endY, bitmap.height)
        val radius = min(newWidth, newHeight).toFloat()
        // Serves as the half-side of the bitmap square and, with smallFixMargin added, as the
        // radius of the dot ring.
        val useCircleWidth = min(radius, circleWidth)
        var clampedDeg = deg
        // The clamp keeps the bitmap rotation between 2 * 15 = 30 and 22 * 15 = 330 degrees.
        if (clampedDeg < START_BOUNDARY) {
            clampedDeg = START_BOUNDARY.toFloat()
        }
        if (clampedDeg > endBoundary) {
            clampedDeg = endBoundary.toFloat()
        }
        matrixCircle.reset()
        matrixCircle.setRotate(clampedDeg * fixDivideDegree, midx, midY)
        canvas.save()
        canvas.concat(matrixCircle)
        circleRect.set(
            midx - useCircleWidth,
            midY - useCircleWidth,
            midx + useCircleWidth,
            midY + useCircleWidth
        )
        canvas.drawBitmap(bitmap, null, circleRect, null)
        canvas.restore()


        smallCirclePaint.color = Color.parseColor("#FF545454")
        val litDotCount = min(deg.toInt(), maxCount.toInt())

        // background dots placed around the dial
        for (i in START_BOUNDARY until endBoundary + 1) {
            // The angle 2π(1 - i/24), with sin for x and cos for y, puts i = 0 straight below the
            // centre, 6 at the left, 12 at the top and 18 at the right, so steps run clockwise; i
            // = 2 sits at lower left.
            val rate: Float = i / maxCount
            canvas.drawCircle(midx + ((useCircleWidth + smallFixMargin) * Math.sin(2 * Math.PI * (1.0 - rate))).toFloat(),
                midY + ((useCircleWidth + smallFixMargin) * Math.cos(2 * Math.PI * (1.0 - rate))).toFloat(),
                smallCircleRadius,
                smallCirclePaint)
        }


        var processCount = litDotCount
        if (processCount < START_BOUNDARY) {
            processCount = START_BOUNDARY
        }
        if (processCount > endBoundary) {
            processCount = endBoundary
        }
        smallCirclePaint.shader = sweepGradient
        matrixCircle.reset()
        // Rotates the sweep gradient 65 degrees about the centre, which shifts where its colour
        // sequence starts along the arc.
        matrixCircle.setRotate(65F, midx, midY)
        smallCirclePaint.shader.setLocalMatrix(matrixCircle)
        // dots up to the current position, drawn with the gradient
        for (i in START_BOUNDARY until processCount + 1) {
            val rate: Float = i / maxCount
            val dotX = midx + ((useCircleWidth + smallFixMargin) * Math.sin(2 * Math.PI * (1.0 - rate))).toFloat()
            val dotY = midY + ((useCircleWidth + smallFixMargin) * Math.cos(2 * Math.PI * (1.0 - rate))).toFloat()

            smallCirclePaint.style = Paint.Style.FILL
            canvas.drawCircle(dotX, dotY, smallCircleRadius, smallCirclePaint)
        }

        // The shader is removed so that the next draw paints the background dots in plain grey.
        smallCirclePaint.shader=null

    }

    private var downdeg = 0f
    private var currdeg = 0f
    private fun getProgress(): Int {
        return (deg.toInt() - START_BOUNDARY) * 5
    }

    /**
     * Integer division drops remainders: 50 gives step 12, and 47 gives 11.
     */
    fun progress2Deg(progress: Int): Int = progress / 5 + START_BOUNDARY

    /**
     * Clamps to 2..22, reports step and progress, then redraws.
     */
    private fun refresh(deg: Float) {
        this@AnalogRotationView.deg = if (deg < START_BOUNDARY) {
            START_BOUNDARY.toFloat()
        } else if (deg> endBoundary) {

            endBoundary.toFloat()
        } else {
            deg
        }
        onProcessChanged?.invoke(this@AnalogRotationView.deg.toInt(), getProgress())
        invalidate()
    }

    fun refreshProgress(progress: Int) {
        // Values outside 0..100 are clamped through the step: 120 gives step 26, so deg becomes
        // 22.
        val deg = progress2Deg(progress)
        this@AnalogRotationView.deg = if (deg< START_BOUNDARY) {
            START_BOUNDARY.toFloat()
        } else if (deg> endBoundary) {
            endBoundary.toFloat()
        } else {
            deg.toFloat()
        }
        onProcessChanged?.invoke(deg, getProgress())
        invalidate()
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            // atan2 in screen coordinates minus 90 degrees gives 0 straight below the centre,
            // growing clockwise; a touch left of centre gives 90, which is segment 6, the same
            // place as dot 6.
            downdeg = (atan2((event.y - midY).toDouble(),
                (event.x - midx).toDouble()) * 180 / Math.PI
                    ).toFloat() - 90
            if (downdeg < 0) {
                downdeg += 360
            }
            downdeg = floor(downdeg / fixDivideDegree)
            operateCount++
            parent.requestDisallowInterceptTouchEvent(true)
            return true
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            currdeg = (atan2((event.y - midY).toDouble(),
                (event.x - midx).toDouble()) * 180 / Math.PI
                    ).toFloat() - 90
            if (currdeg < 0) {
                currdeg += 360
            }
            currdeg = floor(currdeg / fixDivideDegree)
            // moving across the top wraps between the last and the first segment
            if (currdeg == 0f && downdeg == maxCount - 1) {
                // Going from segment 23 to 0 is one clockwise step across the bottom, so deg grows
                // by one instead of by the difference of -23.
                deg++
                if (deg > endBoundary) {
                    deg = endBoundary.toFloat()
                }
                downdeg = currdeg
            } else if (currdeg == maxCount - 1 && downdeg == 0f) {
                // The counter-clockwise mirror of that case: going from segment 0 to 23 lowers deg
                // by one.
                deg--
                if (deg < START_BOUNDARY) {
                    deg = START_BOUNDARY.toFloat()
                }
                downdeg = currdeg
            } else {
                // Moving from segment 8 to 10 adds 2; a single move event can jump several
                // segments.
                val offsetdeg = currdeg - downdeg
                deg += offsetdeg
                if (deg> endBoundary) {
                    deg = endBoundary.toFloat()
                }
                if (deg <= START_BOUNDARY) {
                    deg = START_BOUNDARY.toFloat()
                }
                downdeg = currdeg
            }
            onProcessChanged?.invoke(deg.toInt(), getProgress())
            invalidate()
            return true
        }
        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            // Up and cancel both report the touch-down count, but only up is consumed in the
            // return below.
            operateListener?.invoke(operateCount)
        }
        return event.action == MotionEvent.ACTION_UP || super.onTouchEvent(event)
    }

    companion object {
        const val START_BOUNDARY = 2

        fun getDegChangeProgress(deg: Int): Int {
            // Maps a step to progress clamped to 0..100: step 12 gives 50, and step 30 gives 140,
            // which is capped at 100.
            val progression = (deg - START_BOUNDARY) * 5
            return if (progression < 0) {
                0
            } else if (progression > 100) {
                100
            } else {
                progression
            }
        }
    }
}
