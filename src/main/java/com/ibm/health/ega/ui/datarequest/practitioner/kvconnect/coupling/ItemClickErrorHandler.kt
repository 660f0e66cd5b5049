/*
 * Logs any error from the item-click stream through the given Lumber receiver.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import com.ibm.health.common.logging.Lumber

internal class ItemClickErrorHandler(private val receiver: Lumber.Companion) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        receiver.e(e)
    }
}
