/*
 * Value holder of five nullable strings; the last three default to null.
 */
package com.dorvirix.android.analytics

data class Referrer(
    val source: String?,
    val medium: String?,
    val term: String? = null,
    val content: String? = null,
    val compaign: String? = null
)
