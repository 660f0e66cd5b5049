/*
 * Extension helpers that classify OkHttp responses by success and Content-Type. They also turn
 * failed responses into NetworkError.RequestFailedException, carrying the request's
 * Request-Tracker id.
 */
package com.ibm.ega.android.communication.http

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import java.io.Reader
import okhttp3.Response

/**
 * The error body is parsed as ErrorMessageDTO. If parsing yields null, as for an empty body, or
 * throws JsonSyntaxException, a generic ErrorMessage with the HTTP code is built instead. Reading
 * the body consumes it.
 */
internal fun Response.handleResponseError(gson: Gson, converter: ModelConverter<ErrorMessageDTO, ErrorMessage>): NetworkError {
    return try {
        (gson.fromJson(toReader(), ErrorMessageDTO::class.java)?.let {
            NetworkError.RequestFailedException(
                    converter.to(it).copy(requestId = this.request.header("Request-Tracker")))
        }
                ?: NetworkError.RequestFailedException(ErrorMessage(code, message = "Unsuccessful network request", requestId = this.request.header("Request-Tracker"))))
    } catch (jse: JsonSyntaxException) {
        NetworkError.RequestFailedException(ErrorMessage(code, message = "Unsuccessful network request", requestId = this.request.header("Request-Tracker")))
    }
}

internal fun Response.isErrorJson(): Boolean = isSuccessful.not() && isJson()

/**
 * This is a substring match, so "application/json; charset=utf-8" counts as JSON, and a missing
 * Content-Type gives false.
 */
internal fun Response.isJson(): Boolean = header("Content-Type")?.contains("application/json") ?: false

internal fun Response.isSuccessfulOctetStream(): Boolean =
        if (isSuccessful) header("Content-Type")?.contains("application/octet-stream") ?: false else false

internal fun Response.isSuccessfulContentType(typeValue: String): Boolean =
        if (isSuccessful) header("Content-Type")?.contains(typeValue) ?: false else false

internal fun Response.toReader(): Reader? = this.body?.charStream()

/**
 * isSuccessful covers codes 200 to 299; any other code throws the mapped NetworkError, which
 * appears as an Rx error when this runs inside map.
 */
fun Response.successfulResponseOrError(gson: Gson, converter: ModelConverter<ErrorMessageDTO, ErrorMessage>): Response {
    if (!this.isSuccessful) {
        throw handleResponseError(gson, converter)
    }
    return this
}
