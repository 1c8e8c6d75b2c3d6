package com.welnedor.billing.vo

/**
 * Billing item
 */
data class BillingItem constructor(
    /** Id(key of purchase comodity) */
    val id: String,
    /** Subscription period number */
    val period: Int,
    /** Subscription period unit */
    val periodUnit: String,
    /** Discounted price */
    val price: String,
    /** Discount ratio */
    val discount: Float,
    /** Original price */
    val originalPrice: String,
    /** Description */
    var description: String? = null,
    /** Is this item selected. */
    var selected: Boolean
) {

    // originalPrice is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance is never equal to one of a subclass.
        if (javaClass != other?.javaClass) return false

        other as BillingItem

        if (id != other.id) return false
        if (period != other.period) return false
        if (periodUnit != other.periodUnit) return false
        if (price != other.price) return false
        if (discount != other.discount) return false
        if (description != other.description) return false
        return selected == other.selected
    }

    /**
     * Uses the same fields as equals and leaves out originalPrice; the two methods must stay in
     * step. Because description and selected can change, changing them while the item is a hash
     * key makes it unfindable.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + period
        result = 31 * result + periodUnit.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + discount.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }
}
