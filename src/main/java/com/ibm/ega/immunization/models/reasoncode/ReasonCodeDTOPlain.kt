/*
 * Turns a reason code payload with nullable fields into a ReasonCodePlain, and fails when either
 * field is missing.
 */
package com.ibm.ega.immunization.models.reasoncode

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.health.common.annotations.KeepFields

data class ReasonCodeDTOPlain(val coding: List<Coding>?, val text: String?) : KeepFields {

    fun toItem(): ReasonCodePlain {
        // If coding or text is null, this throws a MappingException and builds no partial item.
        if (coding != null && text != null) {
            return ReasonCodePlain(coding, text)
        } else throw NetworkError.MappingException("Coding or text not available")
    }
}
