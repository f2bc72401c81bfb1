/*
 * Shows a live countdown to a pause end time, and default text when there is no pause or it has
 * ended. setPausedUntil cancels any running timer, computes the whole seconds left in the default
 * time zone and starts a one-second CountDownTimer. Detaching from the window cancels the timer.
 */
package com.evrilin.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import hirondelle.date4j.DateTime
import com.evrilin.R
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class PauseAutomationTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var countDownTimer: CountDownTimer? = null

    fun setPausedUntil(timestamp: Long) {
        countDownTimer?.cancel()

        when (timestamp) {
            // A timestamp of zero means no pause.
            0L -> setDefaultText()
            else -> {
                val timeZone = TimeZone.getDefault()
                // A time in the past clamps to zero, so it also gets the default text.
                val pausedSeconds = DateTime.now(timeZone)
                        .numSecondsFrom(DateTime.forInstant(timestamp, timeZone))
                        .coerceAtLeast(0L)

                when (pausedSeconds) {
                    0L -> setDefaultText()
                    else -> {
                        countDownTimer = pausedSeconds
                                .setupCountDownTimer()
                                .start()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops ticks from updating a view that is off screen.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun Long.setupCountDownTimer(): CountDownTimer {
        // The receiver is in seconds, so the timer runs for receiver*1000 ms and ticks every
        // second.
        return object : CountDownTimer(this * 1000, TimeUnit.SECONDS.toMillis(1)) {
            override fun onFinish() {
                setDefaultText()
            }

            override fun onTick(millisUntilFinished: Long) {
                // %tT formats millis as a time of day in the default zone. Subtracting that zone's
                // raw offset makes 90000 ms show as 00:01:30.
                text = resources.getString(R.string.conversation_qa_pause_interval, String.format("%tT", millisUntilFinished - TimeZone.getDefault().rawOffset))
            }
        }
    }

    private fun setDefaultText() {
        text = resources.getText(R.string.conversation_qa_pause_automation)
    }
}
