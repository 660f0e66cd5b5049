/*
 * Serialized by Gson into the JSON that AumioFragment encrypts for the link.
 */
package de.fendevia.serviceapp.modules.service

data class AumioMessage (
    val partner: String,
    val code: String,
    val expires: String
)
