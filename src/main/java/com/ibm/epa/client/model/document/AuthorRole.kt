/*
 * Represents an author role code from the AUTHOR_ROLES value set. Roles are built from a code, or
 * listed through the companion, and every lookup goes through CodedValue's shared data source.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

class AuthorRole protected constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) : CodedValue(code, codeSystem, displayName, ValueSet.AUTHOR_ROLES), Serializable {

    /**
     * Builds a role from its code alone. The primary constructor gets empty strings, then
     * codeSystem and displayName are copied from the entry that getValueFromCode returns, which
     * may throw EpaException.
     */
    @Throws(EpaException::class)
    constructor(code: String?) : this(code, "", "") {
        val value = getValueFromCode(code, ValueSet.AUTHOR_ROLES, AuthorRole::class.java)
        codeSystem = value.codeSystem
        displayName = value.displayName
    }

    companion object {

        @get:Throws(EpaException::class)
        val allValues: List<AuthorRole>
            get() = allValues(ValueSet.AUTHOR_ROLES, AuthorRole::class.java)

        val recommendedValues: List<AuthorRole>
            get() = recommendedValues(ValueSet.AUTHOR_ROLES, AuthorRole::class.java)
    }
}
