/*
 * Represents a class code from the CLASS_CODES value set. Codes are built from a code string, or
 * listed through the companion, and each lookup is delegated to CodedValue's shared data source.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

data class ClassCode protected constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) : CodedValue(code, codeSystem, displayName, ValueSet.CLASS_CODES), Serializable {

    /**
     * The primary constructor gets empty strings, then codeSystem and displayName are copied from
     * the resolved entry. Resolving the code may throw EpaException.
     */
    @Throws(EpaException::class)
    constructor(code: String?) : this(code, "", "") {
        val value = getValueFromCode(code, ValueSet.CLASS_CODES, ClassCode::class.java)
        codeSystem = value.codeSystem
        displayName = value.displayName
    }

    companion object {

        @get:Throws(EpaException::class)
        val allValues: List<ClassCode>
            get() = allValues(ValueSet.CLASS_CODES, ClassCode::class.java)

        val recommendedValues: List<ClassCode>
            get() = recommendedValues(ValueSet.CLASS_CODES, ClassCode::class.java)
    }
}
