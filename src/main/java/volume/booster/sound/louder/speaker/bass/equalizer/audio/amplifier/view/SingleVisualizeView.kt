/*
 * Draws a column of 30 horizontal bars whose lengths follow a float array, each bar starting at
 * the left or right edge depending on the type passed to setData. onLayout sizes the drawing
 * rectangle, and setData stores the values and the side and requests a redraw. onDraw then paints
 * every bar with a diagonal gradient built from that rectangle.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.dorvirix.common.utils.DisplayUtil

class SingleVisualizeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attributeSet, defAttr, defStyleRes) {

    companion object {
        /**
         * This is the number of bars drawn, and onDraw reads this many values from mRawAudioBytes.
         */
        const val MAX_COUNT = 30
        const val TYPE_START = 1
        const val TYPE_END = 2
    }

    private val rectF = RectF()
    private val mSpectrumCount = MAX_COUNT
    private var type = TYPE_END
    private val space = 2

    // 画笔
    private val paint: Paint = Paint()

    protected var isVisualizationEnabled = true
    var mRawAudioBytes = floatArrayOf()

    init {
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#FFDB46FF")
        paint.style = Paint.Style.FILL
        paint.strokeWidth = DisplayUtil.dp2pxFloat(context, 3f)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The area spans the full width but stops 50 px above the bottom, and bar positions and
        // the gradient use this reduced height.
        rectF.set(0f, 0f, width.toFloat(), height.toFloat() - 50)
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }

        // The stops run 1/7, 2/7 … 1, so with CLAMP the first colour fills everything up to 1/7 of
        // the way along.
        val positions = ArrayList<Float>()
        for (i in 1..7) {
            positions.add(1f / 7 * i)
        }

        // The gradient runs from the bottom-right corner of rectF to its top-left corner.
        val linearGradient = LinearGradient(
            rectF.right, // 起始点 x
            rectF.bottom, // 起始点 y
            rectF.left, // 结束点 x
            rectF.top, // 结束点 y
            intArrayOf(
                0xFF7500FF.toInt(),
                0xFF3A38B7.toInt(),
                0xFF3973F2.toInt(),
                0xFF2A70E1.toInt(),
                0xFF315DCB.toInt(),
                0xFF8252E4.toInt(),
                0xFFDB46FF.toInt()
            ),// 色值
            positions.toFloatArray(), // 渐变开始点的列表
            Shader.TileMode.CLAMP
        )

        paint.shader = linearGradient

        if (mRawAudioBytes.size > 0) {


            // Bar i sits at height * i / 30, which for a 300 px tall rect gives 0, 10 … 290 px;
            // its length is 2 + width / 4 + value, for example 102 + value at 400 px wide.
            for (i in 0 until mSpectrumCount) {
                if (type == TYPE_START) {
                    canvas.drawLine(
                        0f,
                        rectF.height() * i / mSpectrumCount,
                        space + rectF.width() / 4 + mRawAudioBytes[i],
                        rectF.height() * i / mSpectrumCount,
                        paint
                    )
                } else {
                    // Any type other than TYPE_START draws from the right edge leftwards.
                    canvas.drawLine(
                        rectF.width(),
                        rectF.height() * i / mSpectrumCount,
                        rectF.width() - (space + rectF.width() / 4 + mRawAudioBytes[i]),
                        rectF.height() * i / mSpectrumCount,
                        paint
                    )
                }
            }
        }
    }

    /**
     * The array must hold at least MAX_COUNT values.
     */
    fun setData(parseData: FloatArray, type: Int) {
        this.type = type
        mRawAudioBytes = parseData
        invalidate()
    }

}
