package com.dorvirix.android.donate.vo

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails

/**
 * A SKU's store details joined with its period. The first four components (id, time, timeUnit,
 * price) are destructured by the billing screens, so their order must stay. _json is the store's
 * original json, from which SkuDetails is rebuilt to launch a purchase.
 */
data class Product(
    val id: String,
    val time: Int,
    val timeUnit: TimeUnit,
    val price: String,
    val discount: Float,
    val hottest: Boolean,
    val currencyCode: String,
    val originalPrice: String,
    val _json: String
) : Parcelable {

    var selected = false

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(time)
        parcel.writeString(timeUnit.name)
        parcel.writeString(price)
        parcel.writeFloat(discount)
        parcel.writeInt(if (hottest) 1 else 0)
        parcel.writeString(currencyCode)
        parcel.writeString(originalPrice)
        parcel.writeString(_json)
        parcel.writeInt(if (selected) 1 else 0)
    }

    class Creator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(
                parcel.readString()!!,
                parcel.readInt(),
                TimeUnit.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            ).apply { selected = parcel.readInt() != 0 }
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()

        fun new(
            details: SkuDetails,
            time: Int,
            timeUnit: TimeUnit,
            hottest: Boolean,
            discount: Float,
            originalPrice: String
        ) = Product(
            details.sku,
            time,
            timeUnit,
            details.price,
            discount,
            hottest,
            details.priceCurrencyCode,
            originalPrice,
            details.originalJson
        )
    }
}
