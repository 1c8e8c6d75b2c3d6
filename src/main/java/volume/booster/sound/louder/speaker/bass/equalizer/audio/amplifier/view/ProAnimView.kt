/*
 * Cross-fades the first two children of the inflated layout's root FrameLayout in an endless loop,
 * keeping their alphas summing to 1. init builds the animator and hides the view. start makes the
 * view visible and runs the animation, and end stops it and hides the view again. pause and resume
 * leave visibility alone. The state queries return false when no animator exists.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

class ProAnimView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var animator: ValueAnimator? = null

    init {
        inflate(context, R.layout.layout_anim_view, this)

        (getChildAt(0) as FrameLayout).run {
            val one = getChildAt(0)
            val two = getChildAt(1)
            // Over 1500 ms the value goes 0.2 → 1 → 0.2, so each repeat starts where the last
            // ended. The second child gets 1 minus the value, so at the start the alphas are 0.2
            // and 0.8.
            animator = ValueAnimator.ofFloat(0.2f, 1f, 0.2f).apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 1500
                addUpdateListener {
                    val itemAlpha = it.animatedValue as Float
                    one.alpha = itemAlpha
                    two.alpha = 1 - itemAlpha
                }
            }
        }

        visibility = View.INVISIBLE
    }

    fun start() {
        visibility = View.VISIBLE
        animator?.run { start() }
    }

    fun resume() {
        animator?.run { resume() }
    }

    fun pause() {
        animator?.run { pause() }
    }

    fun end() {
        // ValueAnimator.end jumps to the final value, 0.2, before the view is hidden.
        animator?.run { end() }
        visibility = View.INVISIBLE
    }

    fun isStarted(): Boolean {
        return animator?.isStarted ?: false
    }

    fun isRunning(): Boolean {
        return animator?.isRunning ?: false
    }

    fun isPaused(): Boolean {
        return animator?.isPaused ?: false
    }
}
