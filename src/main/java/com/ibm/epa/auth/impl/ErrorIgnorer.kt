/*
 * Discards any throwable it gets, so it can serve as a no-op onError handler.
 */
package com.ibm.epa.auth.impl

internal object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
