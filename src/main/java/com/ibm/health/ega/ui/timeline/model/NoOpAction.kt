/*
 * Invoking this () -> Unit does nothing; Instance is a shared copy.
 */
package com.ibm.health.ega.ui.timeline.model

internal class NoOpAction: () -> Unit {

    companion object {
        val Instance = NoOpAction()
    }

    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
