/*
 * Carries a data exchange's date range, document count, data pool and export state as a data class
 * with a JSON string form. toJson always writes the document count and writes the other fields
 * only when they are non-null. fromJson treats the dates and export state as optional but requires
 * both the count and the data pool. Any failure while reading values becomes
 * ContainedSerializationException.
 */
package com.ibm.ega.notification.model.item.contained

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

data class ContainedDataExchange(
        val startDate: ZonedDateTime?,
        val endDate: ZonedDateTime?,
        val documents: Number,
        val dataPool: DataPool?,
        val exportState: ExportState?
) : Contained {

    override fun toJson(): String {
        val jsonObject = JSONObject()
        startDate?.let {
            jsonObject.put("com.ibm.ega.notification.dx.start_date_key", it.toDtoValue())
        }
        endDate?.let {
            jsonObject.put("com.ibm.ega.dx.notification.end_date_key", it.toDtoValue())
        }
        // Written unconditionally because fromJson reads it with getInt, which throws when the key
        // is absent.
        jsonObject.put("com.ibm.ega.notification.dx.documents_key", documents)
        dataPool?.let {
            jsonObject.put("com.ibm.ega.notification.dx.data_pool_key", it.jsonValue())
        }
        exportState?.let { jsonObject.put("com.ibm.ega.notification.dx.data_export_state", it.jsonValue()) }
        return jsonObject.toString()
    }

    companion object {
        fun fromJson(jsonString: String): ContainedDataExchange {
            val jsonObject = JSONObject(jsonString)
            try {
                // The data pool key is read without a has check: if it is missing, getString
                // throws and the caller gets ContainedSerializationException. A count such as 3
                // written by toJson comes back as the Int 3 through getInt.
                return ContainedDataExchange(
                        startDate = if (jsonObject.has("com.ibm.ega.notification.dx.start_date_key")) jsonObject.getString("com.ibm.ega.notification.dx.start_date_key").toZonedDateTime() else null,
                        endDate = if (jsonObject.has("com.ibm.ega.dx.notification.end_date_key")) jsonObject.getString("com.ibm.ega.dx.notification.end_date_key").toZonedDateTime() else null,
                        documents = jsonObject.getInt("com.ibm.ega.notification.dx.documents_key"),
                        dataPool = DataPool.from(jsonObject.getString("com.ibm.ega.notification.dx.data_pool_key")),
                        exportState = if (jsonObject.has("com.ibm.ega.notification.dx.data_export_state"))
                            ExportState.from(jsonObject.getString("com.ibm.ega.notification.dx.data_export_state")) else null)
            } catch (e: Exception) {
                throw ContainedSerializationException("Failed to create a contained item from\n$jsonString \n${e.message}")
            }
        }
    }
}
