/*
 * Holds the gender and birth date that BaseConsentPresenter copies into the user profile's
 * extended core data. Either field may be null.
 */
package com.ibm.health.ega.ui.common.hints

import com.ibm.ega.android.common.model.Gender
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.LocalDate

data class ConsentEntity(
    val gender: Gender?,
    val birthDate: LocalDate?
) : StoreEntity {
    companion object {
        /**
         * A shared instance with both fields set to null.
         */
        val EMPTY = ConsentEntity(null, null)
    }
}
