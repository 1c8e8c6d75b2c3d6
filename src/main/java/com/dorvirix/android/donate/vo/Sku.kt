/*
 * Describes a purchasable item with its period and flags, and serializes it through Parcel, so
 * writeToParcel and the nested Creator must keep the same field order.
 */
package com.dorvirix.android.donate.vo

import android.os.Parcel
import android.os.Parcelable

data class Sku(
    val id: String,
    val time: Int,
    val timeUnit: TimeUnit,
    val subscribable: Boolean,
    val active: Boolean,
    val consumable: Boolean,
    val hottest: Boolean
) : Parcelable {

    /**
     * Builds an active, non-consumable, non-hottest SKU with no period, where the flag sets
     * subscribable.
     */
    constructor(
        id: String,
        subscription: Boolean
    ) : this(id, 0, TimeUnit.NONE, subscription, true, false, false)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go in as 1 or 0 ints and the time unit as its enum name, in the order
        // createFromParcel reads them back.
        parcel.writeString(id)
        parcel.writeInt(time)
        parcel.writeString(timeUnit.name)
        parcel.writeInt(if (subscribable) 1 else 0)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (consumable) 1 else 0)
        parcel.writeInt(if (hottest) 1 else 0)
    }

    class Creator : Parcelable.Creator<Sku> {
        override fun createFromParcel(parcel: Parcel): Sku {
            // valueOf throws if the stored name matches no TimeUnit constant.
            return Sku(
                parcel.readString()!!,
                parcel.readInt(),
                TimeUnit.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Sku?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Parcelable looks up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Sku> = Creator()
    }
}
