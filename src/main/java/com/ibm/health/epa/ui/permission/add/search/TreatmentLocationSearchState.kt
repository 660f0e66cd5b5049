/*
 * Keeps the treatment location search criteria in one observable query and offers one setter per
 * criterion. Each setter trims its input and writes it into the query only when the trimmed text
 * differs from the stored field, so repeated or whitespace-only edits cause no update.
 */
package com.ibm.health.epa.ui.permission.add.search

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntity
import kotlinx.coroutines.CoroutineScope

internal class TreatmentLocationSearchState(
    coroutineScope: CoroutineScope
) : BaseEpaState<BaseEvents>(coroutineScope) {

    /**
     * Single shared query object; each update method below changes exactly one of its fields
     * through update.
     */
    val query = MutableValueFlow(HCPOQueryEntity())

    fun updateSpecialization(specialization: String) {
        specialization
            .trim()
            .let { trimmed ->
                if (query.value.specialization != trimmed) {
                    query.update {
                        it.specialization = trimmed
                    }
                }
            }
    }

    fun updatePostalCode(postalCode: String) {
        postalCode
            .trim()
            .let { trimmed ->
                if (query.value.postalCode != trimmed) {
                    query.update {
                        it.postalCode = trimmed
                    }
                }
            }
    }

    fun updateLocalityName(localityName: String) {
        localityName
            .trim()
            .let { trimmed ->
                if (query.value.localityName != trimmed) {
                    query.update {
                        it.localityName = trimmed
                    }
                }
            }
    }

    fun updateName(name: String) {
        name
            .trim()
            .let { trimmed ->
                if (query.value.name != trimmed) {
                    query.update {
                        it.name = trimmed
                    }
                }
            }
    }
}
