/*
 * Immutable feed entry; all five fields, including the creation date, are plain strings.
 */
package de.fendevia.serviceapp.data.model

data class AdviserFeedItem (
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val target: String,
    val dateCreated: String

)
