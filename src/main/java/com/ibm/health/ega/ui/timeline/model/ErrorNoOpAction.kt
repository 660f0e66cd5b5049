/*
 * A () -> Unit action that does nothing when invoked; Instance is shared.
 */
package com.ibm.health.ega.ui.timeline.model

internal class ErrorNoOpAction : () -> Unit {
    companion object {
        val Instance = ErrorNoOpAction()
    }

    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
