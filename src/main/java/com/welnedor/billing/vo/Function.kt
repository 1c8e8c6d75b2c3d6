package com.welnedor.billing.vo

/**
 * Function item
 */
data class Function constructor(
    /** Resource id of function name */
    val nameResource: Int,
    /** Resource id of function icon */
    val iconResource: Int,
    /** Color */
    val color: Int
)
