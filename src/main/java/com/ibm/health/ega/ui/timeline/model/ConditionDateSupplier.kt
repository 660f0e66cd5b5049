/*
 * Supplies today's date via LocalDate.now() in the default zone; Instance is shared.
 */
package com.ibm.health.ega.ui.timeline.model

import org.threeten.bp.LocalDate

internal class ConditionDateSupplier : () -> LocalDate {
    companion object {
        val Instance = ConditionDateSupplier()
    }

    override fun invoke(): LocalDate {
        return LocalDate.now()
    }
}
