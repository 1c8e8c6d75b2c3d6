package com.welnedor.android.analytics.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Customize the name of Class
 *
 * name: The name to use for the annotated class
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Alias(val name : String)
