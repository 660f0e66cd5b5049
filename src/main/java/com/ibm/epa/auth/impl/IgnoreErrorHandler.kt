/*
 * Accepts any Throwable and does nothing with it; startAuthentication passes its shared instance
 * as the error callback.
 */
package com.ibm.epa.auth.impl

internal class IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }

    companion object {
        val instance = IgnoreErrorHandler()
    }
}
