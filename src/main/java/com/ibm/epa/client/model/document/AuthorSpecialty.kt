/*
 * Represents an author specialty from the AUTHOR_SPECIALTIES value set. Instances come from the
 * code-only constructor or from the companion lists, all resolved through CodedValue's data
 * source. As a data class it still uses CodedValue's final equals and hashCode, so displayName
 * never affects equality.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

data class AuthorSpecialty protected constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) : CodedValue(code, codeSystem, displayName, ValueSet.AUTHOR_SPECIALTIES), Serializable {

    /**
     * codeSystem and displayName start as empty strings and are then replaced with the values of
     * the entry resolved for this code. The lookup may throw EpaException.
     */
    @Throws(EpaException::class)
    constructor(code: String?) : this(code, "", "") {
        val value = getValueFromCode(code, ValueSet.AUTHOR_SPECIALTIES, AuthorSpecialty::class.java)
        codeSystem = value.codeSystem
        displayName = value.displayName
    }

    companion object {

        @get:Throws(EpaException::class)
        val allValues: List<AuthorSpecialty>
            get() = allValues(ValueSet.AUTHOR_SPECIALTIES, AuthorSpecialty::class.java)


        val recommendedValues: List<AuthorSpecialty>
            get() = recommendedValues(ValueSet.AUTHOR_SPECIALTIES, AuthorSpecialty::class.java)
    }
}
