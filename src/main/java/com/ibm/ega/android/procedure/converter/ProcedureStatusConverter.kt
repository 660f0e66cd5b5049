/*
 * Converts between raw procedure status strings and ProcedureStatus values by matching rawType.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.procedure.models.item.ProcedureStatus
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A [ModelConverter] to convert Strings into [ProcedureStatus]s and vice versa.
 */
@Singleton
class ProcedureStatusConverter @Inject constructor() : ModelConverter<String, ProcedureStatus> {

    override fun from(objOf: ProcedureStatus): String = objOf.rawType

    override fun to(objFrom: String): ProcedureStatus {
        // Scans the values in order with an exact, case-sensitive comparison and returns the first
        // status whose rawType equals the input.
        for (procedureStatus: ProcedureStatus in ProcedureStatus.values()) {
            if (procedureStatus.rawType == objFrom) {
                return procedureStatus
            }
        }
        // Any input that matches no rawType ends here, so callers such as ProcedureConverter.to
        // pass the exception on.
        throw IllegalArgumentException("There is no ProcedureStatus for $objFrom.")
    }
}
