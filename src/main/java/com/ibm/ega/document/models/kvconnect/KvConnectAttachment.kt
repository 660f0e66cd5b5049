package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.common.file.FileType
import java.io.File

/**
 * Representation of the [KvConnectAttachment] model, to separate the location and file in common.
 */
data class KvConnectAttachment(
    val fileName: String = "",
    val fileType: FileType = FileType.UNKNOWN,
    val location: String? = null,
    val file: File? = null,
    val size: Long = file?.length() ?: 0L
) {

    /**
     * True only when the location, after its first "api", equals e.g.
     * "/kvconnect/documents/abc/content?index=2" for wrapperId "abc" and index 2. A null location
     * gives false.
     */
    fun isAttachment(wrapperId: String, index: Int): Boolean {
        // remove any beginning before api path.
        val locationWrapperId =
            location?.substringAfter(SYSTEM_API_PATH)
        val nextWrapperId =
            "$SYSTEM_BASE_KV_WRAPPER_LOCATION$wrapperId$SYSTEM_CONTENT_KV_WRAPPER_LOCATION$index"
        return locationWrapperId?.equals(nextWrapperId) ?: false
    }

    companion object {
        // api paths for system paths
        const val SYSTEM_API_PATH = "api"
        const val SYSTEM_BASE_KV_WRAPPER_LOCATION = "/kvconnect/documents/"
        const val SYSTEM_CONTENT_KV_WRAPPER_LOCATION = "/content?index="
    }
}
