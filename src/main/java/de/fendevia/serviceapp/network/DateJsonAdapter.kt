/*
 * Moshi adapter that converts backend date strings to and from Date through NetworkCore helpers.
 * Both directions are synchronized on the adapter instance.
 */
package de.fendevia.serviceapp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Date

class DateJsonAdapter(private val useNewTimeFormat: Boolean = false) : JsonAdapter<Date>() {

    @Synchronized
    override fun fromJson(reader: JsonReader): Date {
        val dateString = reader.nextString()
        return NetworkCore.getHEKBackendDateIn(dateString)
    }

    @Synchronized
    override fun toJson(writer: JsonWriter, value: Date?) {
        // With useNewTimeFormat set, output uses the same getHEKBackendDateIn helper that fromJson
        // uses for parsing.
        if (useNewTimeFormat) {
            writer.value(NetworkCore.getHEKBackendDateIn(value))
        } else {
            writer.value(NetworkCore.getHEKBackendDateOut(value))
        }
    }
}
