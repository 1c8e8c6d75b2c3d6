/*
 * Holds a purchase's start and expiry times, renewal flag and state codes.
 */
package com.dorvirix.android.donate.vo

data class PurchaseState(
    val startTimeMillis: Long,
    val expiryTimeMillis: Long,
    val autoRenewing: Boolean,
    var paymentState: Int,
    var purchaseType: Int,
    var acknowledgementState: Int
)
