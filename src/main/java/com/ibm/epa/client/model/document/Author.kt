/*
 * Holds an author's person fields plus institution, role, specialty and contact lists for Jackson.
 * The single telecommunication list is hidden from JSON and appears instead as two typed views,
 * e-mail and phone. Each view's setter replaces only its own kind of entry in that list, and each
 * getter returns a filtered copy, so editing that copy leaves the list unchanged. The hand-written
 * equals and hashCode cover the inherited person fields and all the lists.
 */
package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ibm.epa.client.model.hashCodeOf
import java.io.Serializable

/**
 * Model class for author information.
 *
 * [telecommunicationEmail] converted from and to [telecommunication].
 * [telecommunicationPhone] converted from and to [telecommunication].
 */
data class Author(
    override var identifier: String? = null,
    override var familyName: String? = null,
    override var givenName: String? = null,
    override var otherName: String? = null,
    override var nameSuffix: String? = null,
    override var title: String? = null,

    var institution: List<AuthorInstitution>? = null,
    var role: List<AuthorRole>? = null,
    var specialty: List<AuthorSpecialty>? = null,

    @JsonIgnore var telecommunication: MutableList<AuthorTelecommunication>? = null
) : Person(identifier, familyName, givenName, otherName, nameSuffix, title), Serializable {

    /**
     * Jackson property for the e-mail entries of [telecommunication].
     */
    @get:JsonProperty("telecommunicationEmail")
    @set:JsonProperty("telecommunicationEmail")
    internal var telecommunicationEmail: List<AuthorTelecommunicationEmail>?
        get() = telecommunication?.filterIsInstance<AuthorTelecommunicationEmail>()?.toMutableList()
        set(value) {
            // Removes the old e-mail entries first, so the new value replaces them and phone
            // entries stay; for example, [phone P, email E1] set to [E2] becomes [P, E2], and null
            // clears e-mail entries only.
            telecommunication?.removeAll { it is AuthorTelecommunicationEmail }
            if (value != null) {
                // Creates the list when it is missing, so setting e-mails on an author with no
                // contacts still stores them.
                if (telecommunication == null) {
                    telecommunication = mutableListOf()
                }
                telecommunication?.addAll(value)
            }
        }


    /**
     * Jackson property for the phone entries of [telecommunication].
     */
    @get:JsonProperty("telecommunicationPhone")
    @set:JsonProperty("telecommunicationPhone")
    internal var telecommunicationPhone: List<AuthorTelecommunicationPhone>?
        get() = telecommunication?.filterIsInstance<AuthorTelecommunicationPhone>()?.toMutableList()
        set(value) {
            // Replaces entries by kind, as the e-mail setter does: [E, P1] set to [P2] gives [E,
            // P2], and null removes only phone entries.
            telecommunication?.removeAll { it is AuthorTelecommunicationPhone }
            if (value != null) {
                if (telecommunication == null) {
                    telecommunication = mutableListOf()
                }
                telecommunication?.addAll(value)
            }
        }

    /**
     * Equal only to an object of exactly this class whose ten fields all match; lists compare
     * element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other?.javaClass != Author::class.java) return false

        other as Author

        return identifier == other.identifier &&
                familyName == other.familyName &&
                givenName == other.givenName &&
                otherName == other.otherName &&
                nameSuffix == other.nameSuffix &&
                title == other.title &&
                institution == other.institution &&
                role == other.role &&
                specialty == other.specialty &&
                telecommunication == other.telecommunication
    }

    /**
     * Hashes the same ten fields that equals compares, so equal authors get equal hash codes.
     */
    override fun hashCode(): Int {
        return hashCodeOf(
            identifier,
            familyName,
            givenName,
            otherName,
            nameSuffix,
            title,
            institution,
            role,
            specialty,
            telecommunication
        )
    }
}
