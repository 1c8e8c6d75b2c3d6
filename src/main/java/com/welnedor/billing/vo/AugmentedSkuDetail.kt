package com.welnedor.billing.vo

/**
 * Augmented SkuDetail
 */
class AugmentedSkuDetail constructor(
    /** Sku(key of purchase comodity) */
    val sku: String,
    /** Display title */
    val title: String,
    /** Sku type */
    val type: String,
    /** Subscription period number */
    val period: Int,
    /** Subscription period unit */
    val periodUnit: String,
    /** Discount ratio */
    val discount: Float,
    /** Original price */
    val originalPrice: String,
    /** Discounted price */
    val price: String,
    /** Description */
    val description: String?,
    /** Is this item purchasable */
    val purchasable: Boolean,
    /** Is this item consumable */
    val consumable: Boolean,
    /** Is this item recommended */
    val recommended: Boolean,
    /** Original JSON string */
    val json: String?
) {

    /** Is this item selected. */
    var selected: Boolean = false

    /**
     * Only the raw JSON is printed, so the mutable selected flag never shows up here.
     */
    override fun toString(): String {
        return json ?: ""
    }
}
