/*
 * Reads a JSON string into a QuantityUnit through QuantityUnit.fromValue. Only deserialization is
 * provided, so Gson writes QuantityUnit by other means.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ibm.ega.android.communication.models.items.QuantityUnit
import java.lang.reflect.Type

/**
 * The [QuantityUnitAdapter] hides the awkward JSON representation of [QuantityUnit]
 */
internal object QuantityUnitAdapter : JsonDeserializer<QuantityUnit> {

    /**
     * A JSON object here fails in asString before fromValue runs.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): QuantityUnit = QuantityUnit.fromValue(json.asString)

}
