/*
 * Groups a recipient's optional organization, person and telecommunication, and Jackson also reads
 * the telecommunication from either aliased JSON name.
 */
package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonAlias
import java.io.Serializable

@ExperimentalUnsignedTypes
data class IntendedRecipient (
    val organization: AuthorInstitution?,
    val person: Person?,
    @JsonAlias("telecommunicationPhone", "telecommunicationEmail")
    val telecommunication: AuthorTelecommunication?
): Serializable
