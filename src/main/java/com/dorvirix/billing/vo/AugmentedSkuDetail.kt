/*
 * Carries one product's title, period, discount and price strings, plus a selected flag that alone
 * can change after construction.
 */
package com.dorvirix.billing.vo

class AugmentedSkuDetail(
    val sku: String,
    val title: String,
    val type: String,
    val period: Int,
    val periodUnit: String,
    val discount: Float,
    val originalPrice: String,
    val price: String,
    val description: String?,
    val purchasable: Boolean,
    val consumable: Boolean,
    val recommended: Boolean,
    val json: String?
) {
    var selected: Boolean = false
    override fun toString(): String {
        // Yields an empty string when json is null.
        return json ?: ""
    }
}
