/*
 * A joystick control. A small gradient circle is dragged inside a circular boundary around the
 * view centre, over a stretched background bitmap, and it snaps back to the centre on release or
 * cancel. onTouchEvent stores the latest touch point in lastX/lastY and positions the circle.
 * While a touch that began inside the boundary lasts, each onDraw reads ledView's
 * circlePointPercentX/Y, steps them by 0.002 toward the touch direction, writes them back through
 * setHoleCenterX/Y and calls invalidate. This keeps the stepping going every frame until the touch
 * ends. Without ledView, a drag only moves the circle.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.dorvirix.common.utils.DisplayUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

class PositionOperateView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : View(context, attributeSet, defStyleAttr, defStyleRes) {

    private var isInTouchView: Boolean = false
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private val paint: Paint = Paint()
    private val smallCirclePaint: Paint = Paint()
    /**
     * Read for circlePointPercentX/Y and written through setHoleCenterX/Y on every draw while a
     * touch is active.
     */
    var ledView: LedView? = null

    private val ringWidth: Float = DisplayUtil.dp2pxFloat(context, 36f)
    private val bigRadius: Float = DisplayUtil.dp2pxFloat(context, 48f * 2)
    private val centerCircleRadius: Float = DisplayUtil.dp2pxFloat(context, 60f)
    private val smallCircleRadius: Float = DisplayUtil.dp2pxFloat(context, 21f)
    /**
     * 60dp − 21dp = 39dp: the farthest the small circle's centre may sit from the view centre,
     * which keeps the whole circle within 60dp of the centre.
     */
    private val boundarySize: Float = centerCircleRadius - smallCircleRadius

    private var midX: Float = 0f
    private var midY: Float = 0f
    private var smallCircleCenterX = 0f
    private var smallCircleCenterY = 0f
    private var smallMoveX = 0f
    private var smallMoveY = 0f
    /**
     * lastX and lastY are still 0 here, so both start at 0.
     */
    var newX = lastX
    var newY = lastY
    var lastNewX = 0f
    var lastNewY = 0f
    private val colors = intArrayOf(0xFFDB35FD.toInt(), 0xFF8240FA.toInt())

    private var isUpdatePosition = false

    private val bgBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_shape_position_bg)
    }

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        smallCirclePaint.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        midX = width / 2f
        midY = height / 2f
        // A resize also puts the small circle back at the centre.
        smallCircleCenterX = width / 2f
        smallCircleCenterY = height / 2f
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: kotlin.run {
            super.onDraw(canvas)
            return
        }

        midX = width / 2f
        midY = height / 2f
        paint.strokeWidth = ringWidth
        paint.color = Color.parseColor("#FF333333")

        val dst = Rect()
        dst.set(0, 0, width, height)
        // bgBitmap is decoded on first use and scaled to fill the whole view.
        canvas.drawBitmap(bgBitmap, null, dst, paint)

        // The gradient runs vertically across a circle-sized band around the view centre, not
        // around the circle's current position. CLAMP extends the end colours beyond that band.
        smallCirclePaint.shader = LinearGradient(midX - smallCircleRadius, midY - smallCircleRadius, midX - smallCircleRadius, midY + smallCircleRadius, colors, null, Shader.TileMode.CLAMP)

        canvas.drawCircle(smallCircleCenterX,
                            smallCircleCenterY,
                            smallCircleRadius,
                            smallCirclePaint)

        // Steering uses lastX/lastY, the raw finger position. A finger dragged past the boundary
        // still steers by its direction even though the circle stops at the edge.
        if (isInTouchView) {
            var distanceX: Float = Math.abs(lastX - midX)
            var distanceY: Float = Math.abs(lastY - midY)
            var distanceZ = Math.sqrt(Math.pow(distanceX.toDouble(), 2.0) + Math.pow(distanceY.toDouble(), 2.0))

            var positionX: Float = ledView?.circlePointPercentX ?: 0f
            var positionY: Float = ledView?.circlePointPercentY ?: 0f

            // When distanceX is 0, float division gives Infinity. 1 / Infinity rounds to 0, so
            // detX becomes 0 and only Y moves. When both distances are 0 the result is NaN, and no
            // branch below changes anything.
            var tanX = distanceY / distanceX
            var detX = 0.002f
            var detY = 0.002f

            // This quantises the direction into horizontal, vertical or diagonal steps. Touch 30px
            // right and 10px down: tanX = 1/3, so detX = 0.002 and detY = 0.002 × round(0.33) = 0.
            // At tanX = 2, round(0.5) = 1, so both steps are 0.002. At tanX = 3, round(0.33) = 0,
            // so only Y moves.
            if (tanX > 1) {
                detX = 0.002f * Math.round(1 / tanX)
                detY = 0.002f
            } else {
                detX = 0.002f
                detY = 0.002f * Math.round(tanX)
            }

            var centerX: Int = width / 2
            var minFactor: Int = Math.min(width, height) / 2
            var radiusFactor = minFactor / 7.14f
            var a = 3 * radiusFactor

            val widthPixels = resources.displayMetrics.widthPixels.toFloat()
            val heightPixels = resources.displayMetrics.heightPixels.toFloat()
            val x = Math.round(minFactor * 10f / a)
            val y = Math.round(minFactor * 10f / a)
            val temx = x / widthPixels
            val temy = y / heightPixels
            Log.e("返回", "newX ： " + newX + " newY: " + newY + " detX: " + detX + "  detY; " + detY + " tanX: " + tanX + " a: " + a + "    :   " + (10.0f / a) + "  x: " + x + "  y: " + y + "  temx: " + temx + "  temy: " + temy)

            if (newX == 0f) {
                newX = lastNewX
            }
            if (newY == 0f) {
                newY = lastNewY
            }
            // A touch exactly level with the centre on an axis leaves that axis unchanged, because
            // neither the < nor the > test matches.
            if (lastX < midX) {
                ledView?.let {
                    it.setHoleCenterX(positionX - detX)
                }
            }
            if (lastX > midX) {
                ledView?.let {
                    it.setHoleCenterX(positionX + detX)
                }
            }
            if (lastY > midY) {
                ledView?.let {
                    it.setHoleCenterY(positionY + detY)
                }
            }
            if (lastY < midY) {
                ledView?.let {
                    it.setHoleCenterY(positionY - detY)
                }
            }
            // Calling invalidate from onDraw schedules the next frame. The hole centre therefore
            // keeps stepping while the finger is held still, and stops once ACTION_UP or
            // ACTION_CANCEL clears isInTouchView.
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: kotlin.run {
            return super.onTouchEvent(event)
        }

        // DOWN always returns true, so the view receives the rest of the gesture. A touch starting
        // outside the boundary leaves isInTouchView false, and later MOVEs are then ignored. The
        // parent is blocked from intercepting only for inside touches.
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastX = event.x
            lastY = event.y
            isInTouchView = isToucheEventInView(lastX, lastY)
            isUpdatePosition = isInTouchView
            parent?.requestDisallowInterceptTouchEvent(isInTouchView);
            if (isInTouchView) {
                invalidate()
            }
            return true
        } else if (event.action == MotionEvent.ACTION_MOVE && isInTouchView) {
            val x = event.x
            val y = event.y
            // Inside the boundary the circle follows the finger exactly. Outside, it is projected
            // onto the boundary along the same direction from the centre.
            if (isToucheEventInView(x, y)) {
                smallCircleCenterX = x
                smallCircleCenterY = y
            } else {
                // 计算半径代表的圆
                var distanceX: Float = Math.abs(midX - x)
                var distanceY: Float = Math.abs(midY - y)
                // Reaching this branch means distanceZ > boundarySize > 0, so the divisions below
                // never divide by zero. Example: boundary 39px, finger 60px right and 80px down
                // gives distanceZ 100, cos 0.6, sin 0.8 and an offset of (23.4, 31.2).
                var distanceZ = Math.sqrt(Math.pow(distanceX.toDouble(), 2.0) + Math.pow(distanceY.toDouble(), 2.0))
                var cosX: Float = distanceX / distanceZ.toFloat()
                var sinX: Float = distanceY / distanceZ.toFloat()
                var offsetY = sinX * (boundarySize * 1)
                var offsetX = cosX * (boundarySize * 1)
                // cos and sin come from absolute distances, so the quadrant signs are restored
                // here.
                if (x < midX) {
                    offsetX = -offsetX
                }
                if (y < midY) {
                    offsetY = -offsetY
                }
                smallCircleCenterX = midX + offsetX
                smallCircleCenterY = midY + offsetY
                Log.e("信息", "x: " + offsetX + ", y: " + offsetY + "  distanceX： " + distanceX + " distanceY: " + distanceY + " distaneZ: " + distanceZ + "  sinX: " + sinX + "  cosX: " + cosX)
            }
            // newX/newY hold this event's movement, while lastX/lastY now point at the current
            // finger position used by onDraw.
            newX = event.x - lastX
            newY = event.y - lastY
            lastX = event.x
            lastY = event.y

            val widthPixels = resources.displayMetrics.widthPixels.toFloat()

            Math.round((midY - midX) * 10.0f / widthPixels)
            smallMoveX = x - midX
            smallMoveY = y - midY
            return true
        } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            Log.e("回弹", "不执行吗？")
            // The circle snaps back to the centre. No invalidate is issued here, so the reset
            // appears on the view's next draw.
            smallCircleCenterX = midX
            smallCircleCenterY = midY
            isInTouchView = false
            parent?.requestDisallowInterceptTouchEvent(false)
            Log.e("回弹", " smallMoveX: " + smallMoveX + "   smallMoveY: " + smallMoveY + " midx: " + midX + " midY: " + midY)
        }

        Log.e("这里", "会执行的吗？执行吗？")
        // UP is always consumed. CANCEL and unhandled actions, such as MOVE after a touch that
        // began outside, go to View's default handling.
        return if (event.action == MotionEvent.ACTION_UP) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun isToucheEventInView(x: Float, y: Float):Boolean {
        var distanceX: Float = Math.abs(midX - x)
        var distanceY: Float = Math.abs(midY - y)
        var distanceZ = Math.sqrt(Math.pow(distanceX.toDouble(), 2.0) + Math.pow(distanceY.toDouble(), 2.0))

        Log.e("计算", "distanceX: " + distanceX + " distanceY: " + distanceY + "  distanceZ: " + distanceZ + " boundarySize: " + boundarySize)
        // The test is inclusive: a point exactly boundarySize from the centre counts as inside.
        return distanceZ <= boundarySize
    }
}
