/*
 * Defines the two row kinds of a consent history list, month headers and consent rows, which the
 * mapper emits header first.
 */
package com.ibm.health.engine.consents.history

import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ConsentType

/**
 * Models used for data representation
 */
sealed class ConsentItemPresentation {
    /**
     * One consent row; entry keeps the source ConsentEntry alongside the display fields derived
     * from it.
     */
    data class ConsentPresentation(
        val title: String?,
        val consentType: ConsentType,
        val version: String?,
        val versionVisibility: Boolean = false,
        val date: String?,
        val statusTypeTextResId: Int,
        val consentGrantedTextResId: Int,
        val statusType: Int,
        val entry: ConsentEntry,
        val content: String?
    ) : ConsentItemPresentation()

    data class MonthPresentation(
        val value: String
    ) : ConsentItemPresentation()
}
