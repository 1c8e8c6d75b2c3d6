/*
 * Lists subscription periods with their month counts and the string resource each period uses.
 */
package com.dorvirix.android.donate.vo

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

enum class TimeUnit(val units: Int, val resource: Int) {
    YEAR(12, R.string.period_units),
    QUARTER(3, R.string.period_units),
    MONTH(1, R.string.period_unit),
    NONE(0, 0)
}
