package com.ibm.health.common.http.gson

import com.google.gson.Gson
import io.ktor.client.HttpClientConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.JsonSerializer
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.readText

/**
 * Lets the client send request bodies and read JSON responses as objects, through [gson].
 */
fun HttpClientConfig<*>.installGson(gson: Gson = com.ibm.health.common.gson.gson) {
    install(JsonFeature) {
        serializer = GsonSerializer(gson)
    }
}

private class GsonSerializer(private val gson: Gson) : JsonSerializer {
    override fun write(data: Any, contentType: ContentType): OutgoingContent =
        TextContent(gson.toJson(data), contentType)

    override fun read(type: TypeInfo, body: Input): Any =
        gson.fromJson(body.readText(), type.reifiedType)
}
