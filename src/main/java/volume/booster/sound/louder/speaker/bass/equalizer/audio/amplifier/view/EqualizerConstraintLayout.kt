/*
 * A ConstraintLayout whose touch interception is driven by a public flag: when true it takes every
 * event from its children for its own handling, and when false, the default, children receive
 * them.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class EqualizerConstraintLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    var interceptsTouches = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return interceptsTouches
    }
}
