/*
 * Holds a shared instance whose call returns Unit, so changePin's card-selection step can continue
 * as a Single.
 */
package com.ibm.epa.auth.impl

import java.util.concurrent.Callable

internal class ChangePinVerifiedCallable : Callable<Unit> {
    override fun call() {
    }

    companion object {
        val instance = ChangePinVerifiedCallable()
    }
}
