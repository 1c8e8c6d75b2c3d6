/*
 * Draws a filled disc with a stroked ring along its outer edge, both centred in the view. Colours
 * and ring width come from XML attributes with defaults. onSizeChanged works out the radius from
 * the width alone and loads the paints. The setters update field and paint together and redraw.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.dorvirix.common.utils.DisplayUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

class ColorCircleView : View {
  private val centerPaint = Paint()
  private val ringPaint = Paint()

  @ColorInt
  private var centerColor = Color.RED

  @ColorInt
  private var ringColor = Color.BLUE

  private var ringWidth: Float = 0f
  private var centerRadius: Float = 0f

  private var midX: Float = 0f
  private var midY: Float = 0f
  private var currentWidth = 0f

  /**
   * Needs a non-null AttributeSet, so the view is built from XML; ringColor falls back to white
   * and ringWidth to 4 dp.
   */
  @JvmOverloads
  constructor(context: Context, attributeSet: AttributeSet, defStyleAtt: Int = 0, defStyleRes: Int = 0) : super(context, attributeSet, defStyleAtt, defStyleRes) {

    val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ColorCircleView)
    centerColor = typedArray.getColor(R.styleable.ColorCircleView_centerColor, Color.RED)
    ringColor = typedArray.getColor(R.styleable.ColorCircleView_ringColor, Color.WHITE)
    ringWidth = typedArray.getDimension(R.styleable.ColorCircleView_ringWidth, DisplayUtil.dp2pxFloat(context, 4f))

    typedArray.recycle()

    centerPaint.isAntiAlias = true
    ringPaint.isAntiAlias = true
    ringPaint.style = Paint.Style.STROKE
  }

  override fun onDraw(canvas: Canvas?) {
    canvas ?: return super.onDraw(canvas)
    canvas.drawCircle(midX, midY, centerRadius, centerPaint)
    // The ring circle lies ringWidth/2 inside the disc edge, so its stroke covers the outer
    // ringWidth of the disc: width 100 and ringWidth 4 give disc radius 46 and a ring from 42 to
    // 46.
    canvas.drawCircle(midX, midY, centerRadius - (ringWidth / 2), ringPaint)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    currentWidth = width.toFloat()
    // Leaves a ringWidth margin to the edge; paint colour and stroke are set here, so attribute
    // values show once the view is sized.
    centerRadius = currentWidth / 2f - ringWidth
    midX = width.toFloat() / 2f
    midY = height.toFloat() / 2f
    centerPaint.color = centerColor

    ringPaint.strokeWidth = ringWidth
    ringPaint.color = ringColor
  }

  /**
   * Changes the stroke only; centerRadius keeps the value from the last size change.
   */
  fun setRingWidth(width: Float) {
    ringWidth = width
    ringPaint.strokeWidth = width
    invalidate()
  }

  fun setCenterColor(color: Int) {
    centerColor = color
    centerPaint.color = color
    invalidate()
  }

  fun setRingColor(color: Int) {
    ringColor = color
    ringPaint.color = color
    invalidate()
  }
}
