/*
 * Holds an author institution's name and identifier, both nullable and mutable.
 */
package com.ibm.epa.client.model.document

import java.io.Serializable

data class AuthorInstitution(
    var name: String?,
    var identifier: String?
) : Serializable
