/*
 * Caches the custom color entries in memory, filled once from a JSON string in shared preferences
 * or, when nothing is stored, from two built-in defaults. Every add, delete or update changes the
 * cached list and then rewrites the whole list as JSON. New entries get the highest id plus one.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvirix.common.utils.SPUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorAddData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

object CustomizeColorManager {

    private const val K_CUSTOMIZE_DATA = "k_customize_data"

    private var dataList = mutableListOf<MarqueeColorData>()

    fun getCustomizeColorList(): List<MarqueeColorData> {
        // Only an empty cache triggers a reload; a stored "[]" is a non-empty string, so the
        // defaults come back only while nothing has been saved.
        if (dataList.isNotEmpty()) {
            return dataList
        }

        dataList.clear()
        val json = SPUtil.getString(K_CUSTOMIZE_DATA, "")
        if (json.isNotEmpty()) {
            // A parse failure leaves the cache empty, so the next call tries to parse again.
            try {
                val type = object : TypeToken<List<MarqueeColorData>>() {}.type
                val list = Gson().fromJson<List<MarqueeColorData>>(json, type)
                dataList.addAll(list)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            dataList.addAll(getDefaultColorSelectData())
        }
        return dataList
    }

    fun saveCustomizeColor(data: MarqueeColorData) {
        dataList.add(data)

        saveLocal()
    }

    private fun saveLocal() {
        try {
            SPUtil.putString(K_CUSTOMIZE_DATA, Gson().toJson(dataList))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun deleteCustomizeColor(data: MarqueeColorData) {
        // Storage is rewritten only when remove found an equal entry.
        if (dataList.remove(data)) {
            saveLocal()
        }
    }

    fun updateCustomizeColor(data: MarqueeColorData) {
        // Matching is by id; the replacement goes to the end of the list, and an unknown id is
        // added as a new entry.
        dataList.find { it.id == data.id }?.let {
            dataList.remove(it)
            dataList.add(data)

            saveLocal()
        } ?: let {
            saveCustomizeColor(data)
        }
    }

    fun generateCustomizeColorData(isSelect: Boolean, colors: IntArray): MarqueeColorData {
        // Calling getCustomizeId loads the cache if it is still empty.
        return MarqueeColorData(getCustomizeId(), isSelect, colors, ThemeHelper.currentThemeType)
    }

    /**
     * Loads the list first if needed; an empty list yields 1. For ids 1 and 2
     * this returns 3.
     */
    private fun getCustomizeId(): Int {
        return (getCustomizeColorList().map { it.id }.sortedBy { it }.maxOfOrNull { it } ?: 0) + 1
    }

    /**
     * Refers to the same array as the top-level defaultColors, not a copy.
     */
    private val defaultColorsOne = defaultColors

    private val defaultColorsTwo = intArrayOf(0xFFEC4141.toInt(), 0xFFF3AA00.toInt(), 0xFF102FFC.toInt())

    private fun getDefaultColorSelectData(): List<MarqueeColorData> {
        val list = mutableListOf<MarqueeColorData>()
        list.add(MarqueeColorData(1, true, defaultColorsOne, "theme_one", true))
        list.add(MarqueeColorData(2, false, defaultColorsTwo, "theme_two", true))
        return list
    }

    private val addColors = intArrayOf(0xFF6A5FD7.toInt(), 0xFFF34451.toInt())
    fun getAddListData(): MarqueeColorAddData = MarqueeColorAddData(false, addColors)

}
