package com.welnedor.billing.vo

/**
 * Augmented purchase data
 */
class AugmentedPurchase constructor(
    /** Sku (key of purchase comodity) */
    val sku: String,
    /** Purchase token */
    val token: String,
    /** Whether subscription */
    val subscription: Boolean,
    /** Whether acknowledged */
    var acknowledged: Boolean,
    /** Whether auto renewing */
    var autoRenewing: Boolean,
    /** Original JSON string */
    val json: String?
) {

    /**
     * Prints the raw purchase JSON, or an empty string when there is none.
     */
    override fun toString(): String {
        return json ?: ""
    }
}
