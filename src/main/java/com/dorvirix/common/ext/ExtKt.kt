/*
 * Adds toast helpers and a dp-to-pixel conversion as extensions; the Any variants show toasts
 * through BaseApp.instance, so any receiver works once the app exists.
 */
package com.dorvirix.common.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.Toast
import com.dorvirix.common.base.BaseApp

fun Context.showToast(content: String, toastType: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, content, toastType).show()
}

fun Any.showToast(content: String) {
    Toast.makeText(BaseApp.instance, content, Toast.LENGTH_SHORT).show()
}

fun Any.showToast(contentId: Int) {
    val content = BaseApp.instance.resources.getString(contentId)
    Toast.makeText(BaseApp.instance, content, Toast.LENGTH_SHORT).show()
}

/**
 * Uses system display metrics, so 2f.px at density 3.0 gives 6f.
 */
val Float.px: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
