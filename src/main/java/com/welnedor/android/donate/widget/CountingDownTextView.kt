/*
 * A countdown shown as text: start() records a start time and posts a Runnable that repeatedly
 * works out the time left from duration, shows it via format() and reposts itself every interval
 * milliseconds until the time runs out or stop() is called. The stopped and counting flags are
 * shared between the public methods and that Runnable, and setDuration() takes effect on the next
 * tick.
 */
package com.welnedor.android.donate.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CountingDownTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var stopped: Boolean = false

    private var start: Long = 0

    private var counting: Boolean = false

    /**
     * Default length in milliseconds, which is 30 minutes.
     */
    private var duration = 1800000L

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun start(interval: Long, callback: ((text: String, stopped: Boolean) -> Unit)? = null) {
        counting = true
        start = SystemClock.elapsedRealtime()
        stopped = false
        post(object : Runnable {
            override fun run() {
                // Elapsed time is taken from elapsedRealtime rather than by counting ticks, so
                // late or delayed posts don't make the countdown drift.
                val duration = SystemClock.elapsedRealtime() - start
                val timestamp = this@CountingDownTextView.duration - duration
                if (timestamp > 0) {
                    this@CountingDownTextView.text = format(timestamp)
                } else {
                    this@CountingDownTextView.text = format(0)
                    // Once remaining time reaches zero the display is clamped to 00:00.00 and the
                    // loop ends after this tick.
                    stopped = true
                }
                // The callback gets the text just shown plus whether this is the final tick.
                callback?.invoke(this@CountingDownTextView.text.toString(), stopped)
                if (!stopped) {
                    postDelayed(this, interval)
                } else {
                    counting = false
                }
            }
        })
    }

    fun getCounting(): Boolean {
        return counting
    }

    fun getDuration(): Long {
        return duration
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun stop() {
        // Only raises the flag, so the pending Runnable still runs once more, updates the text,
        // calls the callback with stopped true, and then clears counting.
        if (!stopped) {
            stopped = true
        }
    }

    protected fun format(timestamp: Long): String {
        val s = timestamp / 1000
        val hours = s / 3600
        val minutes = (s % 3600) / 60
        val seconds = s % 60
        // Hundredths of a second, e.g. 61234 ms gives s=61, minutes 1, seconds 1, mills 23, shown
        // as "01:01.23".
        val mills = timestamp % 1000 / 10
        return if (timestamp < 3600000) {
            String.format("%02d:%02d.%02d", minutes, seconds, mills)
        } else {
            String.format("%02d:%02d:%02d.%02d", hours, minutes, seconds, mills)
        }
    }
}
