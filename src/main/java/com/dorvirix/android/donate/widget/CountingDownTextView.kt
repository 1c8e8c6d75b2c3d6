/*
 * Counts down from duration in a text view by reposting one runnable every interval until the time
 * reaches zero or stop is seen, then clears counting.
 */
package com.dorvirix.android.donate.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class CountingDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var counting = false
        private set
    private var start: Long = 0
    private var stopped = false
    /**
     * Each start increments this, so runnables left from an earlier start return instead of
     * ticking beside the new one.
     */
    private var generation = 0
    var duration: Long = 30 * 60 * 1000

    fun start(interval: Long, callback: ((String, Boolean) -> Unit)? = null) {
        counting = true

        start = SystemClock.elapsedRealtime()
        stopped = false
        val gen = ++generation
        post(object : Runnable {
            override fun run() {
                if (gen != generation) return
                var timer = SystemClock.elapsedRealtime() - start

                // Remaining time comes from the start stamp, not from summed intervals, so late
                // ticks do not drift.
                timer = duration - timer
                if (timer <= 0) {
                    timer = 0L

                    stopped = true
                }

                text = format(timer)
                callback?.invoke(text.toString(), stopped)
                // Checked again because the callback may call start, which would otherwise leave
                // two chains running.
                if (gen != generation) return

                if (!stopped) {
                    postDelayed(this, interval)
                } else {
                    counting = false
                }
            }
        })
    }

    /**
     * Only sets the flag, so the pending tick still runs once, updates the text and reports
     * stopped before counting clears.
     */
    fun stop() {
        if (!stopped) {
            stopped = true
        }
    }

    // Below one hour: mm:ss.cc, otherwise hh:mm:ss.cc (cc = hundredths of a second)
    protected fun format(timestamp: Long): String {
        var t = timestamp / 1000
        val hours: Long = t / (60 * 60)
        t %= (60 * 60)
        val minutes: Long = t / 60
        t %= 60
        val seconds: Long = t
        // For example, 3,723,450 ms gives 1 h, 2 min, 3 s and 45 hundredths, shown as 01:02:03.45.
        t = timestamp % 1000 / 10

        return if (timestamp < 3_600_000) {
            String.format("%02d:%02d.%02d", minutes, seconds, t)
        } else {
            String.format("%02d:%02d:%02d.%02d", hours, minutes, seconds, t)
        }
    }
}
