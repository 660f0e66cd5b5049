/*
 * Navigation predicate that refreshes a Refreshable target and matches it, matching nothing else.
 */
package com.ibm.health.ega.ui.medication.reminder.timepicker

import com.ibm.health.ega.ui.common.util.Refreshable

internal object RefreshPredicate : (Any) -> Boolean {
    override fun invoke(any: Any): Boolean =
        if (any is Refreshable) {
            any.refresh()
            true
        } else {
            false
        }
}
