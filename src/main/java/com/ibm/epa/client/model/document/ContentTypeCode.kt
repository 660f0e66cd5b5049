/*
 * Represents a content type code from the content type value set. The companion lists all or
 * recommended entries through the shared CodedValue helpers, and the one-argument constructor
 * fills codeSystem and displayName from the matching value-set entry.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException

import java.io.Serializable

data class ContentTypeCode protected constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) :
    CodedValue(code, codeSystem, displayName, ValueSet.CONTENT_TYPE_CODES), Serializable {

    companion object {

        @Throws(EpaException::class)
        fun getAllValues(): List<ContentTypeCode> {
            return allValues(ValueSet.CONTENT_TYPE_CODES, ContentTypeCode::class.java)
        }

        fun getRecommendedValues(): List<ContentTypeCode> {
            return recommendedValues(
                ValueSet.CONTENT_TYPE_CODES,
                ContentTypeCode::class.java
            )
        }
    }

    @Throws(EpaException::class)
    constructor(code: String) : this(code, "", "") {
        val valueFromCode = getValueFromCode(code, ValueSet.CONTENT_TYPE_CODES, ContentTypeCode::class.java)

        this.codeSystem = valueFromCode.codeSystem

        this.displayName = valueFromCode.displayName
    }
}
