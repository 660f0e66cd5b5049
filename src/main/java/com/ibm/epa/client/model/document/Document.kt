package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonValue

import java.io.Serializable

/**
 *  Object representation of an ePA document
 *
 * @property data    file data represented as bytearray
 * @property metadata document metadata.
 */
data class Document(@JsonValue var metadata: Metadata?,
                    var data: ByteArray?) : Serializable
