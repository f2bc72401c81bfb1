/*
 * Delays showing a progress indicator and then keeps it visible for a minimum time. Both start and
 * stop cancel any pending show or hide job. start runs its block after delayMs. stop runs its
 * block either at once or after what remains of minShowTime since start's block ran. Delayed
 * blocks run on the main dispatcher in the given scope.
 */
package com.evrilin.util

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProgressTimeLatch(
    private val delayMs: Long = 250,
    private val minShowTime: Long = 500,
    private val scope: CoroutineScope
) {

    private var state: State = State.NotLoading
    private var showTime: Long = 0
    private var showJob: Job? = null
    private var hideJob: Job? = null

    fun start(block: () -> Unit = {}) {
        setState(State.Loading, block)
    }

    fun stop(block: () -> Unit = {}) {
        setState(State.NotLoading, block)
    }

    /**
     * A repeated call in the current state runs its block at once, after cancelling the pending
     * job of the earlier call.
     */
    private fun setState(newState: State, block: () -> Unit) {
        showJob?.cancel()
        hideJob?.cancel()
        if (state == newState) {
            block()
            return
        }
        state = newState
        if (newState == State.Loading) {
            showDelayed(block)
        } else {
            hideDelayed(block)
        }
    }

    private fun showDelayed(block: () -> Unit) {
        showJob = scope.launch(Dispatchers.Main.immediate) {
            delay(delayMs)
            show(block)
        }
    }

    private fun hideDelayed(block: () -> Unit) {
        // showTime is 0 if the show block never ran, so diff is large and the hide is immediate.
        // Shown at 1000 and stopped at 1200 with minShowTime 500 gives diff 200, so the hide comes
        // 300 ms later.
        val now = SystemClock.uptimeMillis()
        val diff = now - showTime
        if (diff < minShowTime) {
            hideJob = scope.launch(Dispatchers.Main.immediate) {
                delay(minShowTime - diff)
                hide(block)
            }
        } else {
            hide(block)
        }
    }

    private fun show(block: () -> Unit) {
        showTime = SystemClock.uptimeMillis()
        block()
    }

    private fun hide(block: () -> Unit) {
        showTime = 0
        block()
    }

    sealed class State {
        object Loading : State()
        object NotLoading : State()
    }
}
