package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.item.userprofile.KeyItem
import com.ibm.health.common.annotations.KeepFields

/**
 * Represents data transfer object for key data.
 */
data class KeyDTO(
    val key: String?,
    val format: String?
) : KeepFields {

    /**
     *  Returns object representation of key data.
     *
     *   @throws NetworkError.MappingException if attributes [key] or [format] are null.
     */
    fun toItem(): KeyItem {
        // Both values are required; a key without its format, or the reverse, is rejected instead
        // of mapped to a partial item.
        return if (key != null && format != null) {
            KeyItem(key, format)
        } else {
            throw NetworkError.MappingException("Key or format are missing")
        }
    }
}
