/*
 * Runs one SKU details query of a single type on the wrapped BillingClient. An OK response passes
 * the list, which may be null, to block. Any other response goes to onFailure when one is given,
 * and is logged either way.
 */
package com.dorvirix.android.donate.utility

import android.util.Log
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

internal fun GoogleBillingClient.querySkuDetailsAsync(
    skus: List<String>,
    type: String,
    block: (List<SkuDetails>?) -> Unit,
    onFailure: ((BillingResult) -> Unit)? = null
) {
  val params = SkuDetailsParams.newBuilder()
      .setSkusList(skus)
      .setType(type)
      .build()
  client.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
    if (billingResult.responseCode == BillingResponseCode.OK) {
      block(skuDetailsList)
    } else {
      onFailure?.invoke(billingResult)
      Log.w("billing", "query sku details for $type failed. ${billingResult.debugMessage}")
    }
  }
}
