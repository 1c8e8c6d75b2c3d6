/*
 * A LinearLayout whose interceptsTouches flag decides whether it takes every touch event from its
 * children; the default false leaves them to the children.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class EqualizerLinearLayout @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributes, defStyleAttr) {

  var interceptsTouches = false

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return interceptsTouches
  }
}
