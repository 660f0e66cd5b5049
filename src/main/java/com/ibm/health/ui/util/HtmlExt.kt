package com.ibm.health.ui.util

private val titleRegex = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
private val headingRegex = Regex("<h1[^>]*>(.*?)</h1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
private val bodyRegex = Regex("<body[^>]*>(.*)</body>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

/**
 * The title of this HTML document: the text of its title element, else of its first h1, else "".
 */
fun String.getTitleFromHeader(): String =
    (titleRegex.find(this) ?: headingRegex.find(this))?.groupValues?.get(1)?.trim().orEmpty()

/**
 * The inner HTML of the body element; a fragment without a body is returned whole.
 */
fun String.getContentFromBody(): String = bodyRegex.find(this)?.groupValues?.get(1)?.trim() ?: this
