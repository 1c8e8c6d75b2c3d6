/*
 * Lists the built-in skus that purchasedSku checks first, in this order.
 */
package com.welnedor.android.donate

import com.welnedor.android.donate.vo.Sku
import com.welnedor.android.donate.vo.TimeUnit

/**
 * Only the yearly entry is primary, and every entry starts with valid set to false.
 */
val SKUS = listOf(
    Sku(id = "pro.sub.year.v1", periodTime = 12, periodTimeUnit = TimeUnit.YEAR, subscription = true, enable = true, valid = false, primary = true),
    Sku(id = "pro.sub.month.v1", periodTime = 1, periodTimeUnit = TimeUnit.MONTH, subscription = true, enable = true, valid = false, primary = false),
    Sku(id = "pro.upgrade.v1", periodTime = 0, periodTimeUnit = TimeUnit.NONE, subscription = false, enable = true, valid = false, primary = false),
)
