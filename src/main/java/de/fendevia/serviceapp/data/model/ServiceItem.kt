/*
 * Immutable value holding a title, a target URL and an image URL.
 */
package de.fendevia.serviceapp.data.model

data class ServiceItem(
    val title: String,
    val targetUrl: String,
    val imageUrl: String,
)
