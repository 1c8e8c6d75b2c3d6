/*
 * Builds the three onboarding pages in display order, each with its index, picture, title and
 * description strings resolved from the given context. Each call returns a new list, so callers
 * may change it.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.GuideData

class GuideViewModel : ViewModel() {

    fun generateData(context: Context): MutableList<GuideData> {
        val list = mutableListOf<GuideData>()

        // Indices 0, 1 and 2 follow the order in which the pages are added.
        list.add(
            GuideData(
                0,
                R.drawable.ic_guide_img_1,
                context.getString(R.string.volume_booster),
                context.getString(R.string.volume_booster_describe)
            )
        )
        list.add(
            GuideData(
                1,
                R.drawable.ic_guide_img_2,
                context.getString(R.string.equalizer),
                context.getString(R.string.custom_equalizer)
            )
        )
        list.add(
            GuideData(
                2,
                R.drawable.ic_guide_img_3,
                context.getString(R.string.edge_lighting),
                context.getString(R.string.customize_edge_light)
            )
        )
        return list
    }
}
