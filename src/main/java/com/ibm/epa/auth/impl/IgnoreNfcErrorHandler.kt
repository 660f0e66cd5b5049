package com.ibm.epa.auth.impl

/**
 * Shared empty error consumer for setNfcConnection's subscription, avoiding
 * OnErrorNotImplementedException.
 */
internal class IgnoreNfcErrorHandler : (Throwable) -> Unit {
    // nothing to do: the error was already handled in doOnError
    override fun invoke(error: Throwable) {
    }

    companion object {
        val instance = IgnoreNfcErrorHandler()
    }
}
