/*
 * Maps ExportState to and from a bare JSON string for Gson. Reading passes the element's string to
 * ExportState.from, and writing wraps the result of jsonValue() in a JsonPrimitive.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.models.items.ExportState

import java.lang.reflect.Type

class ExportStateJsonAdapter : JsonSerializer<ExportState>, JsonDeserializer<ExportState> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ExportState {
        // A null element stops at the !! before ExportState.from is called.
        return ExportState.from(json!!.asString)
    }

    override fun serialize(
        src: ExportState?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonPrimitive {
        // A null src stops at the !! before any JSON is produced.
        return JsonPrimitive(src!!.jsonValue())
    }
}
