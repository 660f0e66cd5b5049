package com.ibm.health.common.security.android.webview

import io.ktor.http.Cookie
import io.ktor.http.parseServerSetCookieHeader

/** A cookie the web view sends to [url] and the pages below it. */
data class SafeCookieEntry(val url: String, val cookie: Cookie)

/** This Set-Cookie header value as a cookie. */
fun String.toKtorCookie(): Cookie = parseServerSetCookieHeader(this)
