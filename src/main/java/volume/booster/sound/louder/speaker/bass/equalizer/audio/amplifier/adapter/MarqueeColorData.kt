/*
 * A marquee color option that the color list shows as a type 0 row and that can travel through a
 * Parcel. writeToParcel and createFromParcel must keep the same field order: id, isSelect, colors,
 * theme, then isDefaultInitData. The two booleans travel as ints, written as 1 or 0 and read back
 * as != 0. equals and hashCode are written by hand so that two items with the same values compare
 * equal.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class MarqueeColorData(
    val id: Int,
    var isSelect: Boolean = false,
    var colors: IntArray,
    val theme: String = "theme_one",
    val isDefaultInitData: Boolean = false
) : MultiItemEntity, Parcelable {
    companion object {
        const val TYPE_ONE = 0

        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MarqueeColorData> = object : Parcelable.Creator<MarqueeColorData> {
            override fun createFromParcel(parcel: Parcel): MarqueeColorData {
                return  MarqueeColorData(
                    id = parcel.readInt(),
                    isSelect = parcel.readInt() != 0,
                    colors = parcel.createIntArray()!!,
                    theme = parcel.readString()!!,
                    isDefaultInitData = parcel.readInt() != 0,
                )
            }
            override fun newArray(size: Int): Array<MarqueeColorData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Always 0, so MarqueeColorAdapter binds it with the color select layout.
     */
    override val itemType: Int
        get() = TYPE_ONE

    // isDefaultInitData is left out of equality; colors compare by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MarqueeColorData
        if (id != other.id) return false
        if (isSelect != other.isSelect) return false
        if (!colors.contentEquals(other.colors)) return false
        if (theme != other.theme) return false
        return true
    }

    /**
     * Uses the same fields as equals, so items equal by content hash alike. For example, two items
     * with id 1, the same select state, theme and colors [1, 2] give the same result.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + isSelect.hashCode()
        result = 31 * result + colors.contentHashCode()
        result = 31 * result + theme.hashCode()
        return result
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeInt(if (isSelect) 1 else 0)
            writeIntArray(colors)
            writeString(theme)
            writeInt(if (isDefaultInitData) 1 else 0)
        }
    }
}
