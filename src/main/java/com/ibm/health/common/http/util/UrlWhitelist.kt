package com.ibm.health.common.http.util

import java.net.URI
import java.net.URISyntaxException

/** Decides which URLs may be loaded. */
interface UrlWhitelist {
    fun isWhitelisted(url: String): Boolean
}

/**
 * Lets through the http(s) URLs whose host is one of [hosts] or a subdomain of one.
 */
class HostBasedUrlWhitelist(hosts: Collection<String>) : UrlWhitelist {
    private val hosts = hosts.map { it.trim().lowercase() }.filter { it.isNotEmpty() }

    override fun isWhitelisted(url: String): Boolean {
        val uri = url.parseURI() ?: return false
        if (uri.scheme?.lowercase() !in setOf("http", "https")) return false
        val host = uri.host?.lowercase() ?: return false
        return hosts.any { host == it || host.endsWith(".$it") }
    }
}

/** This string as a URI, or null if it is none. */
fun String.parseURI(): URI? = try {
    URI(this)
} catch (e: URISyntaxException) {
    null
}
