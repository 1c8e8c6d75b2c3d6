/*
 * Draws an animated gradient border that follows a screen outline: a rounded rectangle inset by
 * the border width, optionally with a top notch, plus an optional stroked hole shape. Geometry
 * setters store a value and rebuild one of two paths: updateOutline for the outer outline and
 * pathCircle for the hole. setPaint rebuilds the sweep gradient centered on the view. onDraw
 * paints everything outside the outline, strokes the hole for the two hole shapes, turns the
 * gradient by speed degrees and invalidates itself, so it redraws continuously. All geometry uses
 * the size stored in onSizeChanged, so paths built earlier assume a zero size.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.SweepGradient
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import kotlin.math.max
import kotlin.math.min

class LedView @JvmOverloads constructor(
    context: Context,
    attribute: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    View(context, attribute, defStyleAttr, defStyleRes) {
    /**
     * View size stored in onSizeChanged; addBangs centers the notch on currentWidth, and onDraw
     * fills and rotates around this size.
     */
    private var currentWidth = 0f
    private var currentHeight = 0f
    /**
     * Holds the same size as currentWidth/currentHeight; updateOutline places the right and bottom
     * corners from these.
     */
    var viewWidth = 0f
    var viewHeight = 0f

    private lateinit var sweepGradient: SweepGradient
    /**
     * Gradient rotation in degrees, wrapped by % 360 in onDraw.
     */
    private var currentLocation = 0f
    /**
     * Degrees added per onDraw, so the spin rate follows the frame rate; a negative value spins
     * the other way.
     */
    var speed = 5f
    /**
     * SweepGradient requires at least two colors; setBorderColors stores the caller's array
     * itself, and getConfiguration hands that same array back.
     */
    private var colors = intArrayOf(0xFF7500FF.toInt(), 0xFF3A38B7.toInt(), 0xFF3973F2.toInt(), 0xFF2A70E1.toInt())
    private val currentMatrix by lazy { Matrix() }
    private val paint = Paint()
    var leftOvalRect = RectF()
    var rightOvalRect = RectF()
    private val holeStrokePaint = Paint()
    private val path = Path()
    private val pathSecond = Path()
    var bangsHeight = 100f
    var bangsTopRadius = 50f
    var bangsBottomRadius = 50f
    var bangsTopWidth = 400f
    var bangsBottomWidth = 300f
    /**
     * Border thickness: the outline is inset by it, it is the hole stroke width, and pathCircle
     * adds it to the hole size.
     */
    private var lineWidth = 20f
    private var topRadius = 100f
    private var bottomRadius = 60f
    private var circleRadius = 100f
    // Percent of x coordinate of circle center point
    var circlePointPercentX = 0.2f
    // Percentage of y coordinate of center point of circle
    var circlePointPercentY = 0.3f
    /**
     * Distance between the centers of the hole's two end arcs; ovalHeight plus lineWidth gives the
     * arc diameter.
     */
    private var ovalWidth = 200f
    private var ovalHeight = 80f
    private var ovalPaintStroke = 20f
    /**
     * Chooses the notch in updateOutline, circle versus pill in pathCircle, and whether onDraw
     * strokes the hole.
     */
    private var screenType: ScreenShape = ScreenShape.FULL
    var outlineLeftTopRect = RectF()
    var outlineRightTopRect = RectF()
    var outlineLeftBottomRect = RectF()
    var outlineRightBottomRect = RectF()
    /**
     * Interior that onDraw clips out, so only the band between the view edge and this path shows
     * the gradient.
     */
    var outlinePath = Path()
    var spareOutlinePath = Path()
    /**
     * setPaint must run here so the lateinit sweepGradient exists before any draw; its center
     * stays at (0,0) until onSizeChanged calls setPaint again.
     */
    init {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 20f
        paint.style = Paint.Style.FILL
        holeStrokePaint.style = Paint.Style.STROKE
        holeStrokePaint.strokeWidth = 30f
        setPaint()
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        currentWidth = width.toFloat()
        currentHeight = height.toFloat()

        viewWidth = currentWidth
        viewHeight = currentHeight

        // Both paths and the gradient center depend on the new size, so all three are rebuilt
        // after the size fields are set.
        pathCircle()
        updateOutline()
        setPaint()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        // restore drops the clip before the hole is stroked; the hole lies inside the outline and
        // would otherwise be clipped away.
        canvas.save()
        // clipOutPath needs API 26; older versions get the same cut-out from clipPath with
        // DIFFERENCE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(outlinePath)
        }else{
            canvas.clipPath(outlinePath, Region.Op.DIFFERENCE)
        }
        // Once the outline is clipped out, this fill only covers the border band and the notch.
        // The paint's shader supplies its colors.
        canvas.drawRect(0f,0f, currentWidth, currentHeight,paint)
        canvas.restore()
        if (screenType == ScreenShape.HOLE_OVAL || screenType == ScreenShape.HOLE_CIRCLE) {
            canvas.drawPath(pathSecond, holeStrokePaint)
        }
        // With speed 5, a location of 358 becomes 363 % 360 = 3.
        currentLocation = (currentLocation + speed) % 360
        // Rotates about the view center, which is also the gradient center, so the colors spin in
        // place.
        currentMatrix.setRotate(currentLocation, currentWidth / 2, currentHeight / 2)
        sweepGradient.setLocalMatrix(currentMatrix)
        // Requesting another draw from inside onDraw keeps the animation running frame after
        // frame.
        invalidate()
    }

    /**
     * A SweepGradient's center is fixed when it is created, so it is rebuilt on resize. Both
     * paints share one shader, so the matrix set in onDraw turns the border and the hole stroke
     * together.
     */
    private fun setPaint() {
        sweepGradient = SweepGradient(currentWidth / 2, currentHeight / 2, colors, null)
        paint.shader = sweepGradient
        holeStrokePaint.shader = sweepGradient
        paint.color = Color.RED
    }

    private val leftTopRect = RectF()
    private val rightTopRect = RectF()
    private val leftBottomRect = RectF()
    private val rightBottomRect = RectF()
    private val newPath = Path()

    private fun pathRound() {
        leftTopRect.set(
            lineWidth,
            lineWidth,
            lineWidth + 2 * topRadius,
            lineWidth + 2 * topRadius
        )
        rightTopRect.set(
            currentWidth - lineWidth - 2 * topRadius,
            lineWidth,
            currentWidth - lineWidth,
            lineWidth + 2 * topRadius
        )
        leftBottomRect.set(
            lineWidth,
            currentHeight - 2 * bottomRadius,
            lineWidth + 2 * bottomRadius,
            currentHeight - lineWidth
        )
        rightBottomRect.set(
            currentWidth - lineWidth - 2 * bottomRadius,
            currentHeight - lineWidth - 2 * bottomRadius,
            currentWidth - lineWidth,
            currentHeight - lineWidth
        )

        path.reset()
        path.moveTo(lineWidth, lineWidth + 2 * topRadius)
        path.arcTo(leftTopRect, 180f, 90f)
        addBangs(min(bangsBottomWidth, bangsTopWidth))
        path.arcTo(rightTopRect, 270f, 90f)
        path.arcTo(rightBottomRect, 0f, 90f)
        path.arcTo(leftBottomRect, 90f, 90f)
        path.close()
        invalidate()
    }

    /**
     * Builds the hole for HOLE_CIRCLE as a circle of circleRadius, and for every other shape as a
     * pill of two half-circles joined by straight edges.
     */
    private fun pathCircle() {
        pathSecond.reset()
        // Radius of each end arc. With ovalHeight 80 and lineWidth 20 it is 50, so the pill is 100
        // tall.
        val offset = (ovalHeight + lineWidth) / 2
        if (screenType == ScreenShape.HOLE_CIRCLE) {
            pathSecond.addCircle(
                circlePointPercentX * currentWidth,
                circlePointPercentY * currentHeight,
                circleRadius,
                Path.Direction.CW
            )
        } else {
            // left is the center x of the left arc, not an edge. With a width of 1080, a percent
            // of 0.2 and ovalWidth 200, left = 216 - 100 = 116.
            val left = width * circlePointPercentX - ovalWidth / 2
            val top = height * circlePointPercentY
            leftOvalRect.set(
                left - offset,
                top - offset,
                left + offset,
                top + offset
            )
            // The right arc box is the left one shifted by ovalWidth; in the example, left
            // (66..166) becomes (266..366), so the pill spans 300 px centered on x 216.
            rightOvalRect.set(
                leftOvalRect.left + ovalWidth,
                leftOvalRect.top,
                leftOvalRect.right + ovalWidth,
                leftOvalRect.bottom
            )
            pathSecond.moveTo(
                left,
                leftOvalRect.bottom
            )
            // Sweeps 180 degrees from the bottom of the left arc through its leftmost point to its
            // top. The lineTo and the second arc trace the top edge and the right end, and close()
            // adds the bottom edge.
            pathSecond.arcTo(
                leftOvalRect,
                90f,
                180f
            )

            pathSecond.lineTo(
                left + ovalWidth,
                rightOvalRect.top
            )
            pathSecond.arcTo(
                rightOvalRect,
                -90f,
                180f
            )
            pathSecond.close()
        }
        invalidate()
    }

    /**
     * Rebuilds the screen outline from the corner radii and the notch shape.
     */
    fun updateOutline() {
        // Corner boxes are inset by lineWidth. With width 1080, lineWidth 20 and topRadius 100,
        // the top-right box is (860, 20, 1060, 220).
        outlineLeftTopRect.set(
            lineWidth,
            lineWidth,
            lineWidth + 2 * topRadius,
            lineWidth + 2 * topRadius
        )
        outlineRightTopRect.set(
            viewWidth - 2 * topRadius - lineWidth,
            lineWidth,
            viewWidth - lineWidth,
            lineWidth + 2 * topRadius
        )
        outlineLeftBottomRect.set(
            lineWidth,
            viewHeight - 2 * bottomRadius - lineWidth,
            lineWidth + 2 * bottomRadius,
            viewHeight - lineWidth
        )
        outlineRightBottomRect.set(
            viewWidth - 2 * bottomRadius - lineWidth,
            viewHeight - 2 * bottomRadius - lineWidth,
            viewWidth - lineWidth,
            viewHeight - lineWidth
        )
        outlinePath.reset()
        // Starts at the left end of the top-left arc; each arcTo first draws a straight line from
        // the current point, which forms the straight sides.
        outlinePath.moveTo(outlineLeftTopRect.left, outlineLeftTopRect.bottom)
        outlinePath.arcTo(outlineLeftTopRect, -180f, 90f)
        // WATER_DROP passes a zero bottom width, so the two curves meet at the center. BANGS uses
        // the narrower of the two widths. Other shapes keep a straight top edge.
        when (screenType) {
            ScreenShape.WATER_DROP -> {
                addBangs(0f)
            }
            ScreenShape.BANGS -> {
                addBangs(min(bangsBottomWidth, bangsTopWidth))
            }
            else -> {
            }
        }
        min(bangsBottomWidth, bangsTopWidth)
        outlinePath.arcTo(outlineRightTopRect, -90f, 90f)
        outlinePath.arcTo(outlineRightBottomRect, 0f, 90f)
        outlinePath.arcTo(outlineLeftBottomRect, 90f, 90f)
        outlinePath.close()

        invalidate()
    }


    /**
     * Appends the notch curve to the outline; bottomWidth is the width of its flat bottom edge.
     */
    fun addBangs(bottomWidth: Float) {
        // Floors of 44 px width and 15 px radii keep the curves from collapsing when the settings
        // are tiny or zero.
        val newBangsTopWidth = max(bangsTopWidth, 44f)
        val newTopRadius = max(bangsTopRadius, 15f)
        val newBottomRadius = max(bangsBottomRadius, 15f)
        // The flat bottom is limited to topWidth - topRadius + bottomRadius and never goes
        // negative.
        val newBottomWidth = max(min(bottomWidth, newBangsTopWidth - newTopRadius + newBottomRadius), 0f)
        val lineWidth = this.lineWidth

        // Example: with currentWidth 1080, topWidth 400, bottomWidth 300 and radii 50, u = 340, v
        // = 390, and both control offsets are 50. The first curve runs from (340, 20) down to
        // (390, 20 + bangsHeight).
        val u = (currentWidth - newBangsTopWidth) / 2
        var v: Float = u + (newBangsTopWidth - newBottomWidth) / 2
        var xang: Float = min(newTopRadius, (newBangsTopWidth - newBottomWidth) / 2)
        val yang: Float = min(newBottomRadius, (newBangsTopWidth - newBottomWidth) / 2)

        outlinePath.lineTo(u, lineWidth)
        outlinePath.cubicTo(
            u + xang, lineWidth, v - yang, lineWidth + bangsHeight, v, lineWidth + bangsHeight
        )
        Log.e(
            "\u6267\u884c",
            "u.top: ${leftTopRect.top}  F5 $u  paramFloat: $xang, f6: $lineWidth  F7: $v F3: $yang  F3: $bangsHeight"
        )
        // The right half mirrors the left. v moves to 690, the flat edge runs to it, and the curve
        // climbs back to 690 + 50 = 740 = u + topWidth.
        v += newBottomWidth
        xang = (newBangsTopWidth - newBottomWidth) / 2

        outlinePath.lineTo(v, lineWidth + bangsHeight)
        outlinePath.cubicTo(
            v + min(newBottomRadius, xang),
            lineWidth + bangsHeight,
            v + xang - min(newTopRadius, xang),
            lineWidth,
            v + xang,
            lineWidth
        )
    }


    /**
     * Sets the border gradient colors; at least two colors are needed.
     */
    fun setBorderColors(colors: IntArray) {
        // Fewer than two colors are ignored, and an equal array skips the rebuild, because
        // contentEquals compares element by element.
        if (colors.size < 2)
            return
        if (!this.colors.contentEquals(colors)) {
            this.colors = colors
            setPaint()
            invalidate()
        }
    }

    fun setBorderSpeed(speed: Float) {
        if (this.speed == speed) {
            return
        }
        this.speed = speed
        invalidate()
    }

    /**
     * The hole stroke uses the new width too, and both paths are rebuilt because each one depends
     * on lineWidth.
     */
    fun setBorderWidth(width: Float) {
        if (lineWidth == width) return
        lineWidth = width
        holeStrokePaint.strokeWidth = width
        updateOutline()
        pathCircle()
    }

    /**
     * Negative radii and unchanged values are ignored; the same rule holds for the setters below
     * that guard with >= 0.
     */
    fun setScreenTopRadius(topRadius: Float) {
        if (this.topRadius == topRadius) {
            return
        }
        if (topRadius < 0) {
            return
        }
        this.topRadius = topRadius
        updateOutline()
    }

    fun setScreenBottomRadius(bottomRadius: Float) {
        if (this.bottomRadius != bottomRadius && bottomRadius >= 0) {
            this.bottomRadius = bottomRadius
            updateOutline()
        }
    }


    fun setWidthWaterDropAndBangs(width: Float) {
        if (bangsTopWidth != width && width >= 0) {
            bangsTopWidth = width
            updateOutline()
        }
    }

    fun setHeightWaterDropAndBangs(height: Float) {
        if (bangsHeight != height && height >= 0) {
            bangsHeight = height
            updateOutline()
        }
    }

    fun setTopRadiusWaterDropAndBangs(topRadius: Float) {
        if (bangsTopRadius != topRadius && topRadius >= 0) {
            bangsTopRadius = topRadius
            updateOutline()
        }
    }

    fun setBottomRadiusWaterDropAndBangs(bottomRadius: Float) {
        if (bangsBottomRadius != bottomRadius && bottomRadius >= 0) {
            bangsBottomRadius = bottomRadius
            updateOutline()
        }
    }

    fun setBangsBottomWidthSetting(bottomWidth: Float) {
        if (bangsBottomWidth != bottomWidth && bottomWidth >= 0) {
            bangsBottomWidth = bottomWidth
            updateOutline()
        }
    }

    /**
     * Switching shape can add or remove the notch and turns the hole between circle and pill, so
     * both paths are rebuilt.
     */
    fun setScreenShape(screenShape: ScreenShape) {
        if (screenType == screenShape) {
            return
        }
        screenType = screenShape
        updateOutline()
        pathCircle()
    }

    /**
     * Unlike the other size setters, this one also rejects zero.
     */
    fun setHoleCircleRadius(circleRadius: Float) {
        if (this.circleRadius == circleRadius) {
            return
        }
        if (circleRadius <= 0) {
            return
        }
        this.circleRadius = circleRadius
        pathCircle()
    }

    /**
     * Clamps to the 0..1 fraction of the view width, so 1.4 becomes 1. setHoleCenterY clamps the
     * same way against the height.
     */
    fun setHoleCenterX(x: Float) {
        val px = max(min(x, 1f), 0f)
        circlePointPercentX = px
        pathCircle()
        invalidate()
    }

    fun setHoleCenterY(y: Float) {
        val py = max(min(y, 1f), 0f)
        circlePointPercentY = py
        pathCircle()
        invalidate()
    }

    /**
     * Only negative values are ignored; setting the same value rebuilds the path again.
     */
    fun setHoleWidth(width: Float) {
        if (width < 0) {
            return
        }
        ovalWidth = width
        pathCircle()
    }

    fun setHoleHeight(height: Float) {
        if (height < 0) {
            return
        }
        ovalHeight = height
        pathCircle()
    }

    /**
     * Takes a snapshot of every setting. The colors array is shared with the view, not copied.
     */
    fun getConfiguration(): LedViewConfigData {
        val data = LedViewConfigData()
        data.screenShape = screenType
        data.borderWidth = lineWidth
        data.borderSpeed = speed
        data.screenTopRadius = topRadius
        data.screenBottomRadius = bottomRadius
        data.colors = colors
        data.bangsWidth = bangsTopWidth
        data.bangsHeight = bangsHeight
        data.bangsTopRadius = bangsTopRadius
        data.bangsBottomRadius = bangsBottomRadius
        data.bangsBottomWidth = bangsBottomWidth
        data.holeCenterX = circlePointPercentX
        data.holeCenterY = circlePointPercentY
        data.holeWidth = ovalWidth
        data.holeHeight = ovalHeight
        data.holeCircleHoleRadius = circleRadius
        return data
    }

    /**
     * Setting the shape first means later rebuilds use the new shape. Each setter skips unchanged
     * or rejected values, and the final three calls rebuild the gradient and both paths
     * regardless.
     */
    fun setConfiguration(config: LedViewConfigData) {
        setScreenShape(config.screenShape)
        setBorderWidth(config.borderWidth)
        setBorderSpeed(config.borderSpeed)
        setScreenTopRadius(config.screenTopRadius)
        setScreenBottomRadius(config.screenBottomRadius)
        setBorderColors(config.colors)
        setWidthWaterDropAndBangs(config.bangsWidth)
        setHeightWaterDropAndBangs(config.bangsHeight)
        setTopRadiusWaterDropAndBangs(config.bangsTopRadius)
        setBottomRadiusWaterDropAndBangs(config.bangsBottomRadius)
        setBangsBottomWidthSetting(config.bangsBottomWidth)
        setHoleCenterX(config.holeCenterX)
        setHoleCenterY(config.holeCenterY)
        setHoleWidth(config.holeWidth)
        setHoleHeight(config.holeHeight)
        setHoleCircleRadius(config.holeCircleHoleRadius)
        setPaint()
        updateOutline()
        pathCircle()
    }
}
