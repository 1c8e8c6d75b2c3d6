/*
 * Draws one side of a spectrum display by showing the bottom part of a bitmap, with a height set
 * by a value from the data array. Callers pass values through setData, which stores the array and
 * requests a redraw. onDraw then decodes the moving drawable for this side, maps the bottom
 * fraction of the bitmap onto the same fraction of the view with a matrix, and fills that area
 * through a bitmap shader. Drawable resource ids are read from XML attributes once, at
 * construction.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.dorvirix.common.utils.DisplayUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

class LedVisualizeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defAttr: Int = 0,
    defStyleRes: Int = 0
) :
    View(context, attributeSet, defAttr, defStyleRes) {
    private val rectF = RectF()
    private val mSpectrumCount = 30
    /**
     * Starts at TYPE_END and is replaced by the type passed to each setData call.
     */
    private var type = TYPE_END
    private val space = 2
    private val paint = Paint()
    private val currentMatrix = Matrix()
    /**
     * Chooses whether getBitmap decodes the left or the right moving drawable; false unless set in
     * XML.
     */
    val isLeftSide: Boolean
    val leftDrawableRes: Int
    val rightDrawableRes: Int
    val leftMovingRes: Int
    val rightMovingRes: Int
    /**
     * Empty until setData runs, so onDraw draws nothing before the first data arrives.
     */
    var mRawAudioBytes: FloatArray

    init {
        // Each missing attribute falls back to the matching default drawable.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.LedVisualizeView)
        isLeftSide = array.getBoolean(R.styleable.LedVisualizeView_isLeftSide, false)
        leftDrawableRes = array.getResourceId(R.styleable.LedVisualizeView_ic_home_spectrum_drawable_left, R.drawable.bg_theme_01_spectrum_left_dark)
        rightDrawableRes = array.getResourceId(R.styleable.LedVisualizeView_ic_home_spectrum_drawable_right, R.drawable.bg_theme_01_spectrum_right_dark)
        leftMovingRes = array.getResourceId(R.styleable.LedVisualizeView_ic_home_spectrum_drawable_left_moving, R.drawable.bg_theme_01_spectrum_left_moving)
        rightMovingRes = array.getResourceId(R.styleable.LedVisualizeView_ic_home_spectrum_drawable_right_moving, R.drawable.bg_theme_01_spectrum_right_moving)
        // The typed array has to be recycled after its values are read.
        array.recycle()

        paint.isAntiAlias = true
        paint.color = Color.parseColor("#FFDB46FF")
        paint.style = Paint.Style.FILL
        paint.strokeWidth = DisplayUtil.dp2pxFloat(context, 3f)
        mRawAudioBytes = FloatArray(0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        rectF.set(0f, 0f, width.toFloat(), (height - 50).toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        // The array needs at least two values, because index 1 is read next.
        if (mRawAudioBytes.isEmpty()) {
            return
        }
        val bitmap = getBitmap()
        // f is the fraction of the height to show. With f = 0.25 and a 400 px bitmap, the source
        // top is 300. With a 200 px view, the destination top is 150. Both tops are truncated to
        // whole pixels.
        val f = mRawAudioBytes[1]
        val spectrumWidth = (width)
        val spectrumHeight = (height)
        val src = RectF(
            0f,
            (bitmap.height - bitmap.height * f).toInt().toFloat(),
            bitmap.width.toFloat(),
            bitmap.height.toFloat()
        )
        val dst = RectF(
            0f,
            (spectrumHeight - spectrumHeight * f).toInt().toFloat(),
            spectrumWidth.toFloat(),
            spectrumHeight.toFloat()
        )
        // FILL scales x and y on their own. For a 100x400 bitmap in a 50x200 view, both scales are
        // 0.5, so source y 300 maps to view y 150.
        currentMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL)
        paint.shader =
            BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(currentMatrix)
            }
        // Writes the mapped source rectangle into dst, giving the area in view coordinates that
        // the shader fills.
        currentMatrix.mapRect(dst, src)
        canvas.drawRect(dst, paint)
    }

    /**
     * Decodes a new bitmap from resources on each call, choosing the moving drawable by
     * isLeftSide.
     */
    private fun getBitmap(): Bitmap {
        return if (isLeftSide) {
            BitmapFactory.decodeResource(
                resources, leftMovingRes
            )
        } else {
            BitmapFactory
                .decodeResource(
                    resources, rightMovingRes
                )
        }
    }

    /**
     * Keeps a reference to the caller's array, so later changes to it appear on the next draw.
     * invalidate() schedules onDraw.
     */
    fun setData(parseData: FloatArray, type: Int) {
        this.type = type
        this.mRawAudioBytes = parseData
        invalidate()
    }

    companion object {
        const val MAX_COUNT = 30
        const val TYPE_START = 1
        const val TYPE_END = 2
    }
}
