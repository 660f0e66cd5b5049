package com.ibm.ega.medicationplanxml.legacy.parser

import com.ibm.ega.medicationplanxml.legacy.exceptions.DeserializeException
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan

/**
 * Reads a medication plan from the XML payload of its data matrix code and writes it back.
 */
interface SerializationApi {
    @Throws(DeserializeException::class)
    fun fromDataMatrixPayload(payload: String, medicationplanVersion: Long): Medicationplan

    fun toDataMatrixPayload(medicationplan: Medicationplan): String
}
