/*
 * Configures a GsonBuilder for data export output and is used by DataExportModule through
 * buildGson. The object is itself a function from GsonBuilder to Unit, so it can be passed or
 * called like a lambda. invoke registers three serializers and turns on pretty printing. Only
 * serializers are registered, so Gson's default handling still applies when these types are
 * parsed.
 */
package com.ibm.ega.android.dataexport.di

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState

import java.lang.reflect.Type

internal object GsonConfigurer : (GsonBuilder) -> Unit {
    /**
     * Registers serializers that write a [Base64Value] as its decoded payload and
     * [DataPool]/[ExportState] as their JSON values, and enables pretty printing.
     */
    override fun invoke(builder: GsonBuilder) {
        with(builder) {
            // registerTypeAdapter matches the exact class, so subclasses of these types do not use
            // these serializers.
            registerTypeAdapter(Base64Value::class.java, JsonSerializer<Base64Value> { value, type, context -> serializeBase64Value(value, type, context) })
            registerTypeAdapter(DataPool::class.java, JsonSerializer<DataPool> { pool, type, context -> serializeDataPool(pool, type, context) })
            registerTypeAdapter(ExportState::class.java, JsonSerializer<ExportState> { state, type, context -> serializeExportState(state, type, context) })
            setPrettyPrinting()
        }
    }

    /**
     * None of the three serializers uses its type or context argument; each returns one JSON
     * primitive.
     */
    private fun serializeBase64Value(value: Base64Value, type: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(value.decoded)
    }

    private fun serializeDataPool(pool: DataPool, type: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(pool.jsonValue())
    }

    private fun serializeExportState(pool: ExportState, type: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(pool.jsonValue())
    }
}
