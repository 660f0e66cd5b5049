/*
 * Maps care provider log entries between domain and DTO form, field by field in the same order.
 * Conversion to the domain never fails: null strings become empty, a null deleted flag becomes
 * false and a null document count becomes 0.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.datatransfer.models.CareProviderLogEntry
import com.ibm.ega.android.datatransfer.models.dto.CareProviderLogEntryDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderLogConverter @Inject constructor() :
    ModelConverter<CareProviderLogEntryDTO, CareProviderLogEntry> {


    override fun from(objOf: CareProviderLogEntry): CareProviderLogEntryDTO =
        CareProviderLogEntryDTO(
            objOf.id,
            objOf.revision,
            objOf.deleted,
            objOf.type,
            objOf.userId,
            objOf.providerId,
            objOf.hospitalChain,
            objOf.created,
            objOf.numberOfRetrievedDocuments
        )

    /**
     * Missing values collapse to defaults, so the entry holds no nulls here and an empty id cannot
     * be told apart from a missing one; converting it back writes those defaults into the DTO.
     */
    override fun to(objFrom: CareProviderLogEntryDTO): CareProviderLogEntry {
        return CareProviderLogEntry(
            objFrom.id.orEmpty(),
            objFrom.revision.orEmpty(),
            objFrom.deleted ?: false,
            objFrom.type.orEmpty(),
            objFrom.userId.orEmpty(),
            objFrom.providerId.orEmpty(),
            objFrom.hospitalChain.orEmpty(),
            objFrom.created.orEmpty(),
            objFrom.numberOfRetrievedDocuments ?: 0
        )
    }
}
