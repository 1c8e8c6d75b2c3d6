/*
 * Defines the built-in equalizer presets as a static table, filled once when the object is first
 * accessed. Each string key maps to a five-value gain array, a display-name string resource and an
 * icon drawable. The preset key constants are private, so other code reaches presets only through
 * eqMap's keys, vipKeyList or DEFAULT_EQ_CUSTOM. It then turns a key into UI resources with
 * getKeyMapId and getResMapId. The three maps share the same keys, so adding a preset means
 * writing all three entries in init.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

object EqDataManger {
    private const val eq_normal = "eq_normal"
    private const val eq_classical = "eq_classical"
    private const val eq_dance = "eq_dance"
    private const val eq_flat = "eq_flat"
    private const val eq_folk = "eq_folk"
    private const val eq_metal = "eq_metal"
    private const val eq_hiphop = "eq_hiphop"
    private const val eq_jazz = "eq_jazz"
    private const val eq_pop = "eq_pop"
    private const val eq_rock = "eq_rock"
    private const val eq_rnb = "eq_rnb"
    private const val eq_latin = "eq_latin"
    private const val eq_acoustic = "eq_acoustic"
    private const val eq_piano = "eq_piano"
    private const val eq_electronic = "eq_electronic"
    private const val eq_deep = "eq_deep"
    private const val eq_sroom = "eq_sroom"
    private const val eq_lroom = "eq_lroom"
    private const val eq_mhall = "eq_mhall"
    private const val eq_lhall = "eq_lhall"
    private const val eq_plate = "eq_plate"
    private const val eq_bass_boost = "eq_bass_boost"
    private const val eq_treble_boost = "eq_treble_boost"
    private const val eq_vocal_booster = "eq_vocal_booster"
    private const val eq_blue = "eq_blue"
    private const val eq_relax = "eq_relax"
    private const val eq_head_phone = "eq_head_phone"
    private const val eq_loud = "eq_loud"
    private const val eq_reverb_plate = "eq_reverb_plate"
    /**
     * The only public preset key. Its uppercase spelling differs from the lowercase keys, and
     * every map lookup here is case-sensitive.
     */
    const val DEFAULT_EQ_CUSTOM = "EQ_CUSTOM"
    /**
     * Holds 13 of the preset keys, not their data, and each of them has entries in all three maps.
     * The list is public and mutable, so callers can change its membership at runtime.
     */
    val vipKeyList =
        mutableListOf<String>(
            eq_hiphop,
            eq_jazz,
            eq_pop,
            eq_rnb,
            eq_rock,
            eq_treble_boost,
            eq_lhall,
            eq_lroom,
            eq_head_phone,
            eq_loud,
            eq_reverb_plate,
            eq_blue,
            eq_relax
        )
    /**
     * Public and mutable: callers can read a preset's array and can also write into it or add
     * keys, which changes it for every later reader. Because mutableMapOf gives a LinkedHashMap,
     * iteration follows the order entries are put in init, from eq_normal through to
     * DEFAULT_EQ_CUSTOM.
     */
    val eqMap = mutableMapOf<String, IntArray>()
    /**
     * Maps a key to its display-name string resource id. It is read only through getKeyMapId.
     */
    private val keyMap = mutableMapOf<String, Int>()
    private val resMap = mutableMapOf<String, Int>()

    /**
     * Runs after the three maps above exist, since object initializers execute in textual order.
     * Every array has five values, the same count as the labels getSeekbarLabel gives for indices
     * 0 to 4. All values lie within -15 to 15, and eq_flat and DEFAULT_EQ_CUSTOM are all zeros.
     */
    init {
        // add eq data
        eqMap[eq_normal] = intArrayOf(3, 0, 0, 0, 3)
        keyMap[eq_normal] = R.string.eq_normal
        resMap[eq_normal] = R.drawable.ic_eq_normal

        eqMap[eq_classical] = intArrayOf(5, 3, -2, 4, 4)
        keyMap[eq_classical] = R.string.eq_classical
        resMap[eq_classical] = R.drawable.ic_eq_classical

        eqMap[eq_dance] = intArrayOf(6, 0, 2, -2, 1)
        keyMap[eq_dance] = R.string.eq_dance
        resMap[eq_dance] = R.drawable.ic_eq_dance

        eqMap[eq_flat] = intArrayOf(0, 0, 0, 0, 0)
        keyMap[eq_flat] = R.string.eq_flat
        resMap[eq_flat] = R.drawable.ic_eq_flat

        eqMap[eq_folk] = intArrayOf(2, 0, 0, 2, -1)
        keyMap[eq_folk] = R.string.eq_folk
        resMap[eq_folk] = R.drawable.ic_eq_folk

        eqMap[eq_metal] = intArrayOf(4, 1, 9, 3, 0)
        keyMap[eq_metal] = R.string.eq_metal
        resMap[eq_metal] = R.drawable.ic_eq_metal

        eqMap[eq_hiphop] = intArrayOf(5, 3, 0, 1, 3)
        keyMap[eq_hiphop] = R.string.eq_hiphop
        resMap[eq_hiphop] = R.drawable.ic_eq_hiphop

        eqMap[eq_jazz] = intArrayOf(4, 2, -2, 2, 5)
        keyMap[eq_jazz] = R.string.eq_jazz
        resMap[eq_jazz] = R.drawable.ic_eq_jazz

        eqMap[eq_pop] = intArrayOf(-1, 2, 5, 1, -2)
        keyMap[eq_pop] = R.string.eq_pop
        resMap[eq_pop] = R.drawable.ic_eq_pop

        eqMap[eq_rock] = intArrayOf(5, 3, -1, 3, 5)
        keyMap[eq_rock] = R.string.eq_rock
        resMap[eq_rock] = R.drawable.ic_eq_rock

        eqMap[eq_rnb] = intArrayOf(11, 1, -3, 4, 6)
        keyMap[eq_rnb] = R.string.eq_rnb
        resMap[eq_rnb] = R.drawable.ic_eq_rnb

        eqMap[eq_latin] = intArrayOf(5, 0, 0, -8, 4)
        keyMap[eq_latin] = R.string.eq_latin
        resMap[eq_latin] = R.drawable.ic_eq_latin

        eqMap[eq_acoustic] = intArrayOf(8, 4, -1, 0, 0)
        keyMap[eq_acoustic] = R.string.eq_acoustic
        resMap[eq_acoustic] = R.drawable.ic_eq_acoustic

        eqMap[eq_piano] = intArrayOf(1, 3, 1, 6, 4)
        keyMap[eq_piano] = R.string.eq_piano
        resMap[eq_piano] = R.drawable.ic_eq_piano

        eqMap[eq_electronic] = intArrayOf(6, 0, 2, 1, 6)
        keyMap[eq_electronic] = R.string.eq_electronic
        resMap[eq_electronic] = R.drawable.ic_eq_electronic

        eqMap[eq_deep] = intArrayOf(6, 0, 4, 2, -8)
        keyMap[eq_deep] = R.string.eq_deep
        resMap[eq_deep] = R.drawable.ic_eq_deep

        eqMap[eq_sroom] = intArrayOf(-15, 15, 0, -15, -15)
        keyMap[eq_sroom] = R.string.eq_sroom
        resMap[eq_sroom] = R.drawable.ic_eq_sroom

        eqMap[eq_lroom] = intArrayOf(15, 15, 15, -15, 15)
        keyMap[eq_lroom] = R.string.eq_lroom
        resMap[eq_lroom] = R.drawable.ic_eq_lroom

        eqMap[eq_mhall] = intArrayOf(-4, 0, 15, 2, -15)
        keyMap[eq_mhall] = R.string.eq_mhall
        resMap[eq_mhall] = R.drawable.ic_eq_mhall

        eqMap[eq_lhall] = intArrayOf(-3, 0, 15, 15, 15)
        keyMap[eq_lhall] = R.string.eq_lhall
        resMap[eq_lhall] = R.drawable.ic_eq_lhall

        eqMap[eq_plate] = intArrayOf(0, -15, -12, 7, -1)
        keyMap[eq_plate] = R.string.eq_plate
        resMap[eq_plate] = R.drawable.ic_eq_plate

        eqMap[eq_bass_boost] = intArrayOf(6, 4, 6, 2, 0)
        keyMap[eq_bass_boost] = R.string.eq_bass_boost
        resMap[eq_bass_boost] = R.drawable.ic_eq_bass_boost

        eqMap[eq_treble_boost] = intArrayOf(0, 0, 1, 3, 5)
        keyMap[eq_treble_boost] = R.string.eq_treble_boost
        resMap[eq_treble_boost] = R.drawable.ic_eq_treble_boost

        eqMap[eq_vocal_booster] = intArrayOf(-2, -1, 3, 2, -1)
        keyMap[eq_vocal_booster] = R.string.eq_vocal_booster
        resMap[eq_vocal_booster] = R.drawable.ic_eq_vocal_booster

        eqMap[eq_blue] = intArrayOf(8, 6, -6, 8, 6)
        keyMap[eq_blue] = R.string.eq_blue
        resMap[eq_blue] = R.drawable.ic_eq_blue

        eqMap[eq_relax] = intArrayOf(5, 4, -4, 4, 5)
        keyMap[eq_relax] = R.string.eq_relax
        resMap[eq_relax] = R.drawable.ic_eq_relax

        eqMap[eq_head_phone] = intArrayOf(6, 5, 0, 3, 1)
        // The string resource here is eq_headphone, while the key and the drawable are spelled
        // head_phone.
        keyMap[eq_head_phone] = R.string.eq_headphone
        resMap[eq_head_phone] = R.drawable.ic_eq_head_phone

        eqMap[eq_loud] = intArrayOf(6, 0, -1, -4, 3)
        keyMap[eq_loud] = R.string.eq_loud
        resMap[eq_loud] = R.drawable.ic_eq_loud

        // Uses the same gains as eq_plate but is a separate key with its own label and icon.
        // Unlike eq_plate, it is in vipKeyList.
        eqMap[eq_reverb_plate] = intArrayOf(0, -15, -12, 7, -1)
        keyMap[eq_reverb_plate] = R.string.eq_reverb_plate
        resMap[eq_reverb_plate] = R.drawable.ic_eq_reverb_plate

        // Because the custom entry is stored under DEFAULT_EQ_CUSTOM, it begins as all zeros.
        // Writing into this array changes what later readers of that key get.
        eqMap[DEFAULT_EQ_CUSTOM] = intArrayOf(0, 0, 0, 0, 0)
        keyMap[DEFAULT_EQ_CUSTOM] = R.string.eq_custom
        resMap[DEFAULT_EQ_CUSTOM] = R.drawable.ic_eq_custom
    }

    /**
     * Unknown keys fall back to the eq_custom label. For example, "eq_rock" gives
     * R.string.eq_rock, while "eq_ROCK" gives R.string.eq_custom.
     */
    fun getKeyMapId(key: String): Int {
        return keyMap[key] ?: R.string.eq_custom
    }

    /**
     * Unknown keys fall back to ic_eq_normal, not ic_eq_custom. As a result, an unrecognized key
     * gets the custom label together with the normal icon.
     */
    fun getResMapId(key: String): Int {
        return resMap[key] ?: R.drawable.ic_eq_normal
    }
}
