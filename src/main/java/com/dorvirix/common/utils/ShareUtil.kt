package com.dorvirix.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

object ShareUtil {
    /**
     * Opens the system share sheet with the text, under the given title.
     */
    fun shareText(context: Context, title: String, content: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content)
        val chooser = Intent.createChooser(intent, title)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
