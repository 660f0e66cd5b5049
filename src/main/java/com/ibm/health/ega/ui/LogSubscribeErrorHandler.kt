/*
 * Rx error callback that hands every Throwable it receives to Lumber.e.
 */
package com.ibm.health.ega.ui

import com.ibm.health.common.logging.Lumber

internal object LogSubscribeErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Lumber.e(e)
    }
}
