/*
 * Declares the product ids of three plan generations and the Sku entries built from them. Each
 * generation has yearly, monthly and lifetime plans. SKUS joins all three lists, and
 * Donate.purchasedSku scans it in order to find the first id present in the client's orders.
 */
package com.dorvirix.android.donate

import com.dorvirix.android.donate.vo.Sku
import com.dorvirix.android.donate.vo.TimeUnit

internal const val LIFE_TIME_SKU_V1 = "pro.upgrade.v1"
internal const val YEAR_HAS_TRIAL_SKU_V1 = "pro.sub.year.v1"
internal const val MONTH_HAS_TRIAL_SKU_V1 = "pro.sub.month.v1"

internal const val LIFE_TIME_SKU_V2 = "pro.upgrade.v10"
internal const val YEAR_HAS_TRIAL_SKU_V2 = "pro.sub.year.v10"
internal const val MONTH_HAS_TRIAL_SKU_V2 = "pro.sub.month.v10"

/**
 * V3 ids use v20 and v21 suffixes; the yearly id with v21 is the one without a trial, and
 * hasTrialSkuList lists only the V3 yearly trial id, alongside every V1 and V2 id, lifetime ones
 * included.
 */
internal const val LIFE_TIME_SKU_V3 = "pro.upgrade.v20"
internal const val YEAR_NO_TRIAL_SKU_V3 = "pro.sub.year.v21"
internal const val YEAR_HAS_TRIAL_SKU_V3 = "pro.sub.year.v20"
internal const val MONTH_NO_TRIAL_SKU_V3 = "pro.sub.month.v20"

/**
 * 有试用期的
 */
internal fun hasTrialSkuList() = listOf(
    YEAR_HAS_TRIAL_SKU_V1,
    MONTH_HAS_TRIAL_SKU_V1,
    LIFE_TIME_SKU_V1,

    YEAR_HAS_TRIAL_SKU_V2,
    MONTH_HAS_TRIAL_SKU_V2,
    LIFE_TIME_SKU_V2,
    YEAR_HAS_TRIAL_SKU_V3
)

/**
 * 年->月->永久
 */
internal val SKUS_V1 = listOf(
    Sku(YEAR_HAS_TRIAL_SKU_V1, 12, TimeUnit.YEAR, subscribable = true, active = true, consumable = false, hottest = true),
    Sku(MONTH_HAS_TRIAL_SKU_V1, 1, TimeUnit.MONTH, subscribable = true, active = true, consumable = false, hottest = false),
    Sku(LIFE_TIME_SKU_V1, 0, TimeUnit.NONE, subscribable = false, active = true, consumable = false, hottest = false)
)
/**
 * Same layout as V1 with the v10 ids: year marked hottest, then month, then lifetime with amount
 * 0.
 */
internal val SKUS_V2 = listOf(
    Sku(YEAR_HAS_TRIAL_SKU_V2, 12, TimeUnit.YEAR, subscribable = true, active = true, consumable = false, hottest = true),
    Sku(MONTH_HAS_TRIAL_SKU_V2, 1, TimeUnit.MONTH, subscribable = true, active = true, consumable = false, hottest = false),
    Sku(LIFE_TIME_SKU_V2, 0, TimeUnit.NONE, subscribable = false, active = true, consumable = false, hottest = false)
)

/**
 * Four entries; both yearly plans are marked hottest.
 */
internal val SKUS_V3 = listOf(
    Sku(YEAR_HAS_TRIAL_SKU_V3, 12, TimeUnit.YEAR, subscribable = true, active = true, consumable = false, hottest = true),
    Sku(YEAR_NO_TRIAL_SKU_V3, 12, TimeUnit.YEAR, subscribable = true, active = true, consumable = false, hottest = true),
    Sku(MONTH_NO_TRIAL_SKU_V3, 1, TimeUnit.MONTH, subscribable = true, active = true, consumable = false, hottest = false),
    Sku(LIFE_TIME_SKU_V3, 0, TimeUnit.NONE, subscribable = false, active = true, consumable = false, hottest = false)
)

/**
 * Ten entries in V1, V2, V3 order; within each generation, yearly plans come before monthly and
 * lifetime ones.
 */
internal val SKUS = SKUS_V1 + SKUS_V2 + SKUS_V3
