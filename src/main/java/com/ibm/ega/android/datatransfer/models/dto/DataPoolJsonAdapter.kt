package com.ibm.ega.android.datatransfer.models.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.models.items.DataPool
import java.lang.reflect.Type

/**
 * Reads and writes a [DataPool] as its JSON value ("AMBULANT_CLAIM", ...); an unknown value is read as null.
 */
class DataPoolJsonAdapter : JsonSerializer<DataPool>, JsonDeserializer<DataPool> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DataPool? =
        DataPool.from(json!!.asString)

    override fun serialize(src: DataPool?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonPrimitive =
        JsonPrimitive(src!!.jsonValue())
}
