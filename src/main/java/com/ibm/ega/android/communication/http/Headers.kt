/*
 * Holds the header names and values used in requests, plus Request.Builder extensions that set the
 * authorization, accept and cache headers.
 */
package com.ibm.ega.android.communication.http

import okhttp3.Request

internal const val HTTP_CONTENT_TYPE = "Content-Type"

internal const val HTTP_ACCEPT = "Accept"

internal const val HTTP_AUTHORIZATION = "Authorization"

internal const val HTTP_CACHE_CONTROL = "Cache-Control"

internal const val HTTP_CACHE_CONTROL_NO_CACHE = "no-cache"

internal const val HTTP_CONTENT_TYPE_APPLICATION_JSON = "application/json"

internal const val HTTP_CONTENT_TYPE_APPLICATION_FORM_URL_ENCODED = "application/x-www-form-urlencoded"

internal const val HTTP_CONTENT_TYPE_APPLICATION_OCTET = "application/octet-stream"

internal const val HTTP_CONTENT_TYPE_TEXT_PLAIN = "text/plain"

internal const val X_PAGE_SIZE_LIMIT = "X-Page-Size-Limit"

internal const val X_PAGE_NEXT_TOKEN = "X-Page-Next-Token"

internal const val X_PAGE_PREVIOUS_END_TOKEN = "X-Page-Previous-End-Token"

internal const val X_AVAILABLE_ELEMENT_TYPES = "X-Available-Element-Types"

/**
 * Sends the token with a Bearer prefix; header() replaces any earlier Authorization value on the
 * builder.
 */
internal fun Request.Builder.addAuthHeader(token: String): Request.Builder = header(HTTP_AUTHORIZATION, "Bearer $token")

/**
 * Defaults to application/json when no value is given.
 */
internal fun Request.Builder.addAcceptHeader(value: String = HTTP_CONTENT_TYPE_APPLICATION_JSON): Request.Builder =
    header(HTTP_ACCEPT, value)

/**
 * Unlike the two above, addHeader appends, so calling it twice yields two Cache-Control entries.
 */
internal fun Request.Builder.noCache(): Request.Builder = addHeader(HTTP_CACHE_CONTROL, HTTP_CACHE_CONTROL_NO_CACHE)
