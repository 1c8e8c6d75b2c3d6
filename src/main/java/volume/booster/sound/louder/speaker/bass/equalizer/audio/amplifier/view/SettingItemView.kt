/*
 * Builds a horizontal settings row from an inflated layout, with a left icon, a title, an optional
 * subtitle and either a right icon or a switch, all set from XML attributes. init inflates the
 * layout before any lazy view lookup runs, then reads the attributes once and recycles them;
 * rightIv and switch stay public for later changes.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

class SettingItemView @JvmOverloads constructor(
    context: Context?, attributeSet: AttributeSet?, def: Int = 0
) : LinearLayout(context, attributeSet, def) {


    /**
     * Each lookup runs on first access, which works only after init has inflated the layout into
     * this view.
     */
    private val leftIv: ImageView by lazy { findViewById(R.id.item_left_icon) }
    val rightIv: ImageView by lazy { findViewById(R.id.item_right_icon) }
    private val contentTv: TextView by lazy { findViewById(R.id.item_content) }
    private val subtitleTv: TextView by lazy { findViewById(R.id.item_subtitle) }
    val switch: Switch by lazy { findViewById(R.id.home_equalizer_switch) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_setting_item_view, this)
        // With no attributes nothing is set, so the children keep what the layout file gives them.
        if (attributeSet != null) {
            //属性
            var typeArray = context?.obtainStyledAttributes(
                attributeSet, R.styleable.SettingItemView
            )
            val leftIcon = typeArray?.getDrawable(R.styleable.SettingItemView_leftIcon)
            val rightIcon = typeArray?.getDrawable(R.styleable.SettingItemView_rightIcon)
            val content = typeArray?.getString(R.styleable.SettingItemView_contentTitle)
            val subtitle = typeArray?.getString(R.styleable.SettingItemView_subtitle)
            // showSitch picks the trailing control: true shows the switch and hides the right
            // icon.
            val hideRightIcon =
                typeArray?.getBoolean(R.styleable.SettingItemView_showSitch, false)
                    ?: false
            // A missing or empty subtitle leaves the subtitle view untouched.
            if (!subtitle.isNullOrEmpty()) {
                subtitleTv.text = subtitle
                subtitleTv.visibility = View.VISIBLE
            }
            rightIv.visibility = if (hideRightIcon) View.GONE else View.VISIBLE
            switch.visibility = if (hideRightIcon) View.VISIBLE else View.GONE
            leftIv.setImageDrawable(leftIcon)
            rightIv.setImageDrawable(rightIcon)
            contentTv.text = content
            // Recycling hands the TypedArray back for reuse, so it must come after the last read.
            typeArray?.recycle()
        }
    }


}
