/*
 * Turns a base URL string into an HttpUrl builder, throwing MalformedURLException when OkHttp
 * cannot parse it.
 */
package com.ibm.ega.android.communication.http

import java.net.MalformedURLException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal fun httpUrlBuilderFrom(baseUrl: String): HttpUrl.Builder = baseUrl.toHttpUrlOrNull()?.newBuilder() ?: throw MalformedURLException("URL $baseUrl seems to be malformed")
