/*
 * Records one shared file and converts it to and from a flat JSON string. Every field is stored
 * under a fixed key, and purpose is stored as its enum constant name.
 */
package com.ibm.health.contract.logging

import com.ibm.health.common.annotations.KeepFields
import org.json.JSONObject

/**
 * Log entry about a shared file.
 */
data class LogEntry(
    val fileId: String,
    val fileTitle: String,
    val fileName: String,
    val time: String,
    val purpose: SharingPurpose
) : KeepFields {
    /**
     * Key order in the output does not matter, because fromJson looks each value up by key.
     */
    fun toJsonString(): String = JSONObject().apply {
        put(FILE_ID_JSON, fileId)
        put(FILE_NAME_JSON, fileName)
        put(FILE_TITLE_JSON, fileTitle)
        put(TIME_JSON, time)
        put(PURPOSE_JSON, purpose.toString())
    }.toString()

    companion object {
        const val FILE_ID_JSON = "fileId"
        const val FILE_NAME_JSON = "fileName"
        const val FILE_TITLE_JSON = "fileTitle"
        const val TIME_JSON = "time"
        const val PURPOSE_JSON = "purpose"

        // Passes values positionally as id, title, name, time, purpose to match the constructor. A
        // missing key makes getString throw, and an unknown purpose name makes valueOf throw.
        fun fromJson(json: String): LogEntry = JSONObject(json).run {
            LogEntry(
                getString(FILE_ID_JSON),
                getString(FILE_TITLE_JSON),
                getString(FILE_NAME_JSON),
                getString(TIME_JSON),
                SharingPurpose.valueOf(getString(PURPOSE_JSON))
            )
        }
    }
}
