package com.dorvirix.android.donate.vo

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.Purchase

/**
 * A purchase as the store reports it: the first SKU, its token and the original json. subscription
 * is set by the billing client from the matching Sku.
 */
data class Order(
    val sku: String,
    val purchaseTime: Long,
    val token: String,
    val json: String,
    val renewing: Boolean,
    var acknowledged: Boolean,
    var subscription: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeLong(purchaseTime)
        parcel.writeString(token)
        parcel.writeString(json)
        parcel.writeInt(if (renewing) 1 else 0)
        parcel.writeInt(if (acknowledged) 1 else 0)
        parcel.writeInt(if (subscription) 1 else 0)
    }

    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()

        fun new_(purchase: Purchase) = Order(
            purchase.skus[0],
            purchase.purchaseTime,
            purchase.purchaseToken,
            purchase.originalJson,
            purchase.isAutoRenewing,
            purchase.isAcknowledged
        )

        /**
         * From a purchase history record, which carries no renewing or acknowledged state.
         */
        fun new_(sku: String, purchaseTime: Long, token: String, json: String) =
            Order(sku, purchaseTime, token, json, false, false)
    }
}
