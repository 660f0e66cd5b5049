/*
 * Returns today's date from LocalDate.now() in the default zone; Instance is shared.
 */
package com.ibm.health.ega.ui.timeline.model

import org.threeten.bp.LocalDate

internal class CurrentDateSupplier : () -> LocalDate {

    companion object {
        val Instance = CurrentDateSupplier()
    }

    override fun invoke(): LocalDate {
        return LocalDate.now()
    }
}
