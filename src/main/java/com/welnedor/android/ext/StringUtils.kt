/*
 * Parses an HTML string into styled text and swaps each link span for a ClickableSpan drawn in the
 * given color and underline setting. On click, the link is passed to the callback as "a", its
 * visible text and its URL, or, when there is no callback, it is opened with an ACTION_VIEW
 * intent. Clicks only fire if the hosting TextView handles ClickableSpan, for example through
 * LinkMovementMethod.
 */
@file:JvmName("StringUtils")

package com.welnedor.android.ext

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Browser
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.View

/**
 * String to click-able string
 *
 * @param flags  mode
 * @param color  color
 * @param underlying  underline text
 * @param callback Callback for clicked
 */
fun String.clickable(
    flags: Int = Html.FROM_HTML_MODE_COMPACT,
    color: Int = 0xFFFF9800.toInt(),
    underlying: Boolean = false,
    callback: ((flag: String, text: String, href: String) -> Unit)? = null
): CharSequence {
    // Before Android N the flags argument is ignored because the single-argument fromHtml is used.
    val string = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
        this,
        flags
    ) else Html.fromHtml(this)
    val builder = SpannableStringBuilder(string)
    builder.getSpans(0, builder.length, URLSpan::class.java)
        .forEach {
            // The range and flags are read before removeSpan so the replacement covers exactly the
            // same text.
            val start = builder.getSpanStart(it)
            val end = builder.getSpanEnd(it)
            val flag = builder.getSpanFlags(it)
            builder.removeSpan(it)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    // The link text is read from the builder when the click happens.
                    val txt = builder.subSequence(start, end).toString()
                    if (callback != null) {
                        callback("a", txt, it.url)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.url))
                        // Tags the intent with this app's package name so a browser can tell which
                        // app sent it.
                        intent.putExtra(
                            Browser.EXTRA_APPLICATION_ID,
                            v.context.packageName
                        )
                        // Needed because v.context may not be an Activity, and starting an
                        // activity from another context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val context = v.context
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            Log.w(
                                "spannable",
                                "Activity was not found for intent, $intent"
                            )
                        }
                    }
                }

                // Replaces the default link styling with the given color and underline choice.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = underlying
                }
            }, start, end, flag
            )
        }
    return builder
}
