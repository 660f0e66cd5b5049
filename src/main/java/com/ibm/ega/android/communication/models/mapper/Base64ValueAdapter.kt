/*
 * Converts between JSON string values and Base64Value for Gson. Reading wraps the raw string in a
 * Base64Value, and writing emits the value's encoded form as a plain JSON string.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.encryption.Base64Value
import java.lang.reflect.Type

/**
 *  The Base64ValueAdapter converts JSON-Encoded [String]s to [Base64Value]s and vice-versa
 *
 */
class Base64ValueAdapter :
    JsonSerializer<Base64Value>,
    JsonDeserializer<Base64Value> {

    /**
     * Reads the element with asString, so a JSON object here makes Gson's accessor throw instead
     * of producing a value.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Base64Value {
        return Base64Value(json.asString)
    }

    /**
     * Writes only the encoded string, so the JSON holds no wrapper object.
     */
    override fun serialize(src: Base64Value, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.encoded)
    }

}
