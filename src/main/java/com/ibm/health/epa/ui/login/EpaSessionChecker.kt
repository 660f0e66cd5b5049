/*
 * Calls the configured authentication's logIn on the IO dispatcher about once a second, but only
 * while started. The mutex begins locked, so the loop waits until start unlocks it. stop locks it
 * again, pausing the loop before its next round, and dispose cancels the loop for good.
 */
package com.ibm.health.epa.ui.login

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.internalEpaUiConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EpaSessionChecker(scope: CoroutineScope) : DisposableHandle {
    private var started = false
    private val mutex = Mutex(true)
    private val job: Job = scope.launch(dispatchers.io) {
        while (true) {
            // waits here while the checker is stopped
            mutex.withLock {}
            try {
                internalEpaUiConfig.authentication.logIn()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // ignored, the next round tries again
            }
            delay(1_000)
        }
    }

    override fun dispose() {
        job.cancel()
    }

    fun start() {
        synchronized(this) {
            // The started flag keeps a second start from unlocking an already unlocked mutex, and
            // a second stop from blocking on a lock it already holds.
            if (!started) {
                started = true
                mutex.unlock()
            }
        }
    }

    fun stop() {
        synchronized(this) {
            if (started) {
                started = false
                runBlocking { mutex.lock() }
            }
        }
    }
}
