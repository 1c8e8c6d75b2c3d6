package com.dorvirix.android.analytics.annotation

/**
 * 为类指定一个别名
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Alias(val name: String)
