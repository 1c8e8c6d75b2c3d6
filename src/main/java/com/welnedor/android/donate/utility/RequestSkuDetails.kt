/*
 * Queries SKU details of one type through the client and passes the returned list, which may be
 * null, to block.
 */
package com.welnedor.android.donate.utility

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

internal suspend fun GoogleBillingClient.requestSkuDetails(
    skus: List<String>,
    @BillingClient.SkuType type: String,
    block: (List<SkuDetails>?) -> Unit,
) {
    val params = SkuDetailsParams.newBuilder()
        .setSkusList(skus)
        .setType(type)
        .build()
    // The call returns at once, and block runs later from the listener. On a non-OK response only
    // a warning is logged and block is never called.
    client.querySkuDetailsAsync(params) { result, details ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            block(details)
        } else {
            Log.w("billing", "query sku details for $type failed. ${result.debugMessage}")
        }
    }
}
