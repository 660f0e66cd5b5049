/*
 * Wraps an event code tied to the event code value set. The companion gives all and recommended
 * entries, and a constructor resolves a bare code.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException

import java.io.Serializable

data class EventCode protected constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) : CodedValue(code, codeSystem, displayName, ValueSet.EVENT_CODES),
    Serializable {

    companion object {

        @Throws(EpaException::class)
        fun getAllValues(): List<EventCode> {
            return allValues(ValueSet.EVENT_CODES, EventCode::class.java)
        }

        fun getRecommendedValues(): List<EventCode> {
            return recommendedValues(
                ValueSet.EVENT_CODES,
                EventCode::class.java
            )
        }
    }

    @Throws(EpaException::class)
    constructor(code: String) : this(code, "", "") {
        val valueFromCode = getValueFromCode(code, ValueSet.EVENT_CODES, EventCode::class.java)

        this.codeSystem = valueFromCode.codeSystem

        this.displayName = valueFromCode.displayName
    }
}
