/*
 * Holds a shared instance whose call returns Unit, so unblockPin's connect step can continue as a
 * Single.
 */
package com.ibm.epa.auth.impl

import java.util.concurrent.Callable

internal class UnblockPinStartCallable : Callable<Unit> {
    override fun call() {
    }

    companion object {
        val instance = UnblockPinStartCallable()
    }
}
