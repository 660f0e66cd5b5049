/*
 * Holds a person's name parts as mutable fields, with value equality over all six fields and a
 * copy that replaces only the chosen fields.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.hashCodeOf
import java.io.Serializable

/**
 * A person's name, optionally with an [identifier] and a [title].
 */
open class Person(
    open var identifier: String?,
    open var familyName: String?,
    open var givenName: String?,
    open var otherName: String?,
    open var nameSuffix: String?,
    open var title: String?
) : Serializable {
    /**
     * Always builds a plain Person, even when called on a subclass instance.
     */
    fun copy(
        identifier: String? = this.identifier,
        familyName: String? = this.familyName,
        givenName: String? = this.givenName,
        otherName: String? = this.otherName,
        nameSuffix: String? = this.nameSuffix,
        title: String? = this.title
    ): Person = Person(identifier, familyName, givenName, otherName, nameSuffix, title)

    override fun hashCode(): Int {
        // Uses the same six fields as equals, so equal people hash alike.
        return hashCodeOf(identifier, familyName, givenName, otherName, nameSuffix, title)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match: a subclass instance never equals a Person with the same
        // fields, and null gives false.
        if (javaClass != other?.javaClass) return false
        other as Person
        return identifier == other.identifier &&
                familyName == other.familyName &&
                givenName == other.givenName &&
                otherName == other.otherName &&
                nameSuffix == other.nameSuffix &&
                title == other.title
    }
}
