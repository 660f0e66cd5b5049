/*
 * Holds a raw JSON subtree. Gson calls the deserializer, which stores the element exactly as
 * given, null included, and ignores the target type and context.
 */
package com.ibm.ega.android.communication.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Basic implementation for JsonDeserialize
 */
data class JsonAble(val value: JsonElement?) {
    companion object {

        private fun create(element: JsonElement?, type: Type, context: JsonDeserializationContext): JsonAble =
            JsonAble(element)

        val deserializer = JsonDeserializer { element, type, context -> create(element, type, context) }
    }

}
