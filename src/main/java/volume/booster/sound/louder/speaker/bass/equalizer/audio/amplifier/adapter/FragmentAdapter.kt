/*
 * Supplies the three pages of a ViewPager2. Position 0 builds HomeFragment, 1 builds
 * EqualizerFragment and 2 builds SettingFragment. getItemCount fixes the page count at 3, so the
 * pager only asks for positions 0 to 2.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment.EqualizerFragment
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment.HomeFragment
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment.SettingFragment

class FragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        // Any other position falls back to a new HomeFragment instead of throwing.
        return when(position) {
            0->HomeFragment.newInstance()
            1-> EqualizerFragment.newInstance()
            2->SettingFragment.newInstance()
            else ->
                HomeFragment.newInstance()
        }
    }

    /**
     * This must stay in step with the when branches above. Raising it without adding a branch
     * turns the extra pages into Home pages.
     */
    override fun getItemCount(): Int {
        return 3
    }

}
