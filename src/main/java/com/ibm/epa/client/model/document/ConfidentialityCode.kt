/*
 * Models a confidentiality code as a coded value tied to the confidentiality value set. A value
 * can be built from a bare code that is looked up in that set, or through named factories. The
 * companion lists all or recommended entries through the shared CodedValue helpers. Three
 * factories throw ClientErrorException instead of returning, and the other four pass fixed codes
 * to the constructor that does the lookup.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException

import java.io.Serializable

/**
 * As a data class, equality and hashing use code, codeSystem and displayName; codeSystem and
 * displayName are var and are set again in the secondary constructor, so the hash changes if
 * either is later mutated.
 */
data class ConfidentialityCode protected constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) :
    CodedValue(code, codeSystem, displayName, ValueSet.CONFIDENTIALITY_CODES), Serializable {

    companion object {

        @Throws(EpaException::class)
        fun getAllValues(): List<ConfidentialityCode> {
            return allValues(ValueSet.CONFIDENTIALITY_CODES, ConfidentialityCode::class.java)
        }

        fun getRecommendedValues(): List<ConfidentialityCode> {
            return recommendedValues(
                ValueSet.CONFIDENTIALITY_CODES,
                ConfidentialityCode::class.java
            )
        }

        @Throws(ClientErrorException::class)
        fun veryRestricted(): ConfidentialityCode {
            throw ClientErrorException("EPA 2.0 functionality.")
        }

        @Throws(ClientErrorException::class)
        fun restricted(): ConfidentialityCode {

            throw ClientErrorException("EPA 2.0 functionality.")
        }

        @Throws(ClientErrorException::class)
        fun normal(): ConfidentialityCode {
            throw ClientErrorException("EPA 2.0 functionality.")
        }

        /**
         * These four factories all go through the one-argument constructor, so codeSystem and
         * displayName come from the value-set entry for the fixed code, not from the factory.
         */
        fun hcpo(): ConfidentialityCode {
            return ConfidentialityCode("LEI")
        }

        fun hcpoEquivalent(): ConfidentialityCode {
            return ConfidentialityCode("LEÄ")
        }

        fun insurant(): ConfidentialityCode {
            return ConfidentialityCode("PAT")
        }

        fun insurance(): ConfidentialityCode {
            return ConfidentialityCode("KTR")
        }
    }

    @Throws(EpaException::class)
    constructor(code: String) : this(code, "", "") {
        val valueFromCode = getValueFromCode(code, ValueSet.CONFIDENTIALITY_CODES, ConfidentialityCode::class.java)

        this.codeSystem = valueFromCode.codeSystem

        this.displayName = valueFromCode.displayName
    }
}
