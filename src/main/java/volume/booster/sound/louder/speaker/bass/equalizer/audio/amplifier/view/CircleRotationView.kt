/*
 * Draws a rotary knob: a 240° background arc, a gradient progress arc over it, and a centre bitmap
 * rotated to the knob angle, which a drag can turn. The angle deg stays between 60 and 300,
 * measured clockwise from the bottom of the view. It is the one value shared by the touch handler,
 * setCurrentProgress, onDraw and getProgress, and getProgress maps it linearly to 0–100. midX and
 * midY are set in onDraw and read by onTouchEvent, so touch angles depend on an earlier draw.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.annotation.SuppressLint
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

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.dorvirix.common.utils.DisplayUtil

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PaintShadowHelper

class CircleRotationView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0) : View(context, attributeSet, defStyleAttr, defStyleRes) {

  companion object {
    /**
     * Knob angle limits use the touch convention (0 at the bottom, rising clockwise) and leave a
     * 120° gap at the bottom; the 240° between them is the span used by the progress conversion.
     */
    private const val endFixedProgressAngle = 300f
    private const val startFixedProgressAngle = 60f
  }

  private val ringRadius = DisplayUtil.dp2pxFloat(context, 12f)
  private val paint = Paint()
  private val anglePaint = Paint()
  private val circlePaint = Paint()
  private val textPaint = Paint()
  private val angleRect = RectF()
  private val circleRect = Rect()
  private val circleRadius = DisplayUtil.dp2px(context, 9f)
  /**
   * Starts at the lower limit, which getProgress reports as 0.
   */
  private var deg = startFixedProgressAngle
  private val centerTextRect = Rect()
  private val boundsRect = Rect()

  /**
   * View centre, refreshed on every draw and used as the pivot for touch angles.
   */
  private var midX: Float = 0f
  private var midY: Float = 0f

  private var progressAngle = 0f

  private val centerCircleRect by lazy { RectF() }
  private val centerMatrix by lazy { Matrix() }

  var isUnTouchMode = false
  var onProgressListener: ((Int) -> Unit)? = null

  @DrawableRes
  private val normalDrawableRes: Int

  @DrawableRes
  private val unTouchDrawableRes: Int

  @ColorInt
  private val angleArcBgColor: Int

  private val paintShadowHelper by lazy { PaintShadowHelper() }

  /**
   * Built lazily on the first touchable draw, so its centre is angleRect's centre at that moment.
   */
  private val sweepGradient by lazy {
    SweepGradient(angleRect.centerX(), angleRect.centerY(), paintShadowHelper.colors, paintShadowHelper.getPositionArray())
  }

  init {
    // Each attribute falls back to the theme 01 drawable or colour when the layout omits it.
    val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircleRotationView)
    normalDrawableRes = typedArray.getResourceId(R.styleable.CircleRotationView_bg_circle_center_normal, R.drawable.bg_theme_01_circle_center_normal)
    unTouchDrawableRes = typedArray.getResourceId(R.styleable.CircleRotationView_bg_circle_center_un_touch, R.drawable.bg_theme_01_circle_center_un_touch)
    angleArcBgColor = typedArray.getColor(R.styleable.CircleRotationView_bg_circle_arc_color, ContextCompat.getColor(context, R.color.circle_arc_theme_01_color))
    typedArray.recycle()

    paint.color = Color.parseColor("#2A0143")
    paint.isAntiAlias = true
    anglePaint.isAntiAlias = true
    anglePaint.style = Paint.Style.STROKE
    anglePaint.strokeWidth = ringRadius * 2
    anglePaint.strokeCap = Paint.Cap.ROUND
    textPaint.color = Color.parseColor("#FFFFFF")
    textPaint.isAntiAlias = true
    textPaint.textSize = DisplayUtil.sp2pxFloat(context, 20f)
  }

  private val centerBitmapNormal by lazy {
    BitmapFactory.decodeResource(resources, normalDrawableRes)
  }

  private val centerBitmapUnTouch by lazy {
    BitmapFactory.decodeResource(resources, unTouchDrawableRes)
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    canvas ?: return
    midX = width / 2f
    midY = height / 2f

    // Inset from the shorter half-side by circleRadius; angleRect adds ringRadius back onto the
    // local ringRadius, so its half-size equals radius up to Int truncation. Example: midX 100,
    // midY 150, circleRadius 27 px and ringRadius 36 px give radius 73, local ring radius 37 and a
    // 146 px arc box.
    val radius = Math.min(midX, midY) - circleRadius
    val ringRadius = (radius - this.ringRadius).toInt()

    angleRect.left = midX - ringRadius - this.ringRadius
    angleRect.top = midY - ringRadius - this.ringRadius
    angleRect.right = midX + ringRadius + this.ringRadius
    angleRect.bottom = midY + ringRadius + this.ringRadius

    // Background pass: solid colour, no shader, 240° from canvas angle 150 (0 is 3 o'clock,
    // clockwise); canvas angle is knob angle plus 90, so it runs from knob 60 to knob 300.
    anglePaint.strokeWidth = this.ringRadius
    anglePaint.color = angleArcBgColor
    anglePaint.shader = null
    canvas.drawArc(angleRect, 150f, 240f, false, anglePaint)
    // Sweep of the progress arc, 0 to 240 as deg runs 60 to 300, floored at 0.
    progressAngle = deg - startFixedProgressAngle
    if (progressAngle < 0) {
      progressAngle = 0f
    }

    // In untouchable mode only the background arc is drawn.
    if (!isUnTouchMode) {
      anglePaint.shader = sweepGradient
      centerMatrix.reset()
      // Turns the gradient's start 60° about the view centre before it shades the progress arc.
      centerMatrix.setRotate(startFixedProgressAngle, midX, midY)
      sweepGradient.setLocalMatrix(centerMatrix)
      canvas.drawArc(angleRect, 150f, progressAngle, false, anglePaint)
    }

    val arcRadius: Float = (angleRect.bottom - angleRect.top) / 2

    val markX = midX + arcRadius * sin(2 * Math.PI * (1.0 - deg / 360)) //MarkX
    val markY = midY + arcRadius * cos(2 * Math.PI * (1.0 - deg / 360)) //MarkY

    circleRect.left = (markX - circleRadius).toInt()
    circleRect.top = (markY - circleRadius).toInt()
    circleRect.right = (markX + circleRadius).toInt()
    circleRect.bottom = (markY + circleRadius).toInt()

    // The bitmap box uses the local ring radius, so it sits inside the ring's inner edge with a
    // gap of half the stroke width.
    centerCircleRect.left = (midX - ringRadius)
    centerCircleRect.top = (midY - ringRadius)
    centerCircleRect.right = (midX + ringRadius)
    centerCircleRect.bottom = (midY + ringRadius)

    val iconBitmap = if (isUnTouchMode) centerBitmapUnTouch else centerBitmapNormal
    centerMatrix.reset()
    // progressAngle + 60 equals deg, so the bitmap turns with the knob; save and restore keep the
    // rotation off later drawing.
    centerMatrix.setRotate(progressAngle + startFixedProgressAngle, midX, midY)

    canvas.save()
    canvas.concat(centerMatrix)
    canvas.drawBitmap(iconBitmap, null, centerCircleRect, paint)
    canvas.restore()
  }

  private var currdeg = 0F
  private var downdeg = 0F
  private var isTouchInTopView = false

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    event ?: return super.onTouchEvent(event)
    if (event.action == MotionEvent.ACTION_DOWN) {
      // atan2 on screen coordinates minus 90, wrapped into 0–360, gives the knob convention: below
      // the centre 0, left 90, above 180, right 270.
      val xx = (event.x - midX)
      val yy = (event.y - midY)

      downdeg = (atan2(yy.toDouble(), xx.toDouble()) * 180 / Math.PI).toFloat() - 90
      if (downdeg < 0) {
        downdeg += 360
      }
      //当点击位置时，判断是否在指针图标内，如果不是，则不处理
      isTouchInTopView = !isUnTouchMode && isToucheEventInView(event.x, event.y)
      // Stops scrolling parents from taking the drag; returning true claims the rest of the
      // gesture.
      parent.requestDisallowInterceptTouchEvent(true)
      return true
    } else if (event.action == MotionEvent.ACTION_MOVE && isTouchInTopView) {
      val x2 = (event.x - midX)
      val y2 = (event.y - midY)

      currdeg = (atan2(y2.toDouble(), x2.toDouble()) * 180 / Math.PI).toFloat() - 90
      if (currdeg < 0) {
        currdeg += 360
      }

      when {
        // Previous angle exactly 300 and current exactly 60 (a jump across the bottom gap): deg is
        // capped at 300 instead of getting the -240 delta the next branch would add.
        currdeg == startFixedProgressAngle && downdeg == endFixedProgressAngle -> {
          if (deg > endFixedProgressAngle) {
            deg = endFixedProgressAngle
          }
          downdeg = currdeg
        }
        // The mirror jump from 60 to 300 keeps deg at least 60 instead of adding +240.
        currdeg == endFixedProgressAngle && downdeg == startFixedProgressAngle -> {
          if (deg < startFixedProgressAngle) {
            deg = startFixedProgressAngle
          }
          downdeg = currdeg
        }
        // Inside the sector deg moves by the angular delta and is then clamped; downdeg 100,
        // currdeg 115 and deg 170 give 185.
        currdeg >= startFixedProgressAngle && currdeg <= endFixedProgressAngle -> {
          deg += currdeg - downdeg
          if (deg > endFixedProgressAngle) {
            deg = endFixedProgressAngle
          }
          if (deg < startFixedProgressAngle) {
            deg = startFixedProgressAngle
          }
          downdeg = currdeg
        }
        else -> {
          // In the bottom gap deg stays put and only the reference angle follows the finger, so
          // re-entering the sector causes no jump.
          downdeg = currdeg
        }
      }
      // Fires on every handled move, even when deg did not change.
      onProgressListener?.invoke(getProgress())
      invalidate()

      return true
    } else {
      // Any other event, including UP, CANCEL or a move that did not start as a drag, ends
      // dragging.
      isTouchInTopView = false
    }

    // UP is consumed; other events go to View's default handling.
    return (event.action == MotionEvent.ACTION_UP) || super.onTouchEvent(event)
  }

  fun setTouchMode(isTouchable: Boolean = true) {
    isUnTouchMode = !isTouchable
    postInvalidate()
  }

  fun setCurrentProgress(progress: Int) {
    // Clamps to 0–100 and maps 2.4° per percent; 50 gives 60 + 120 = 180, the top of the knob.
    // postInvalidate lets this run off the UI thread.
    deg = (startFixedProgressAngle + (240 / 100F) * (if (progress > 100) 100 else if (progress < 0) 0 else progress))
    postInvalidate()
  }

  fun getProgressText() = "${getProgress()}%"

  /**
   * Inverse of setCurrentProgress, truncated toward zero: deg 180 gives 50, deg 61 gives 0.
   */
  fun getProgress(): Int = ((deg - startFixedProgressAngle) / 240 * 100).toInt()

  private fun isToucheEventInView(x: Float, y: Float): Boolean {
    return true
  }
}
