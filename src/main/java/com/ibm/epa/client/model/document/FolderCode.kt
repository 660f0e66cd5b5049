/*
 * Models a folder code from the folder code value set, with a constructor that resolves a bare
 * code and named factories for fixed codes. The init block at the end of the class throws
 * ClientErrorException. Init is part of the primary constructor, and the one-argument constructor
 * delegates to it. So every way of constructing the class throws before the value-set lookup runs,
 * and the factories throw too.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException

import java.io.Serializable

class FolderCode @Throws(ClientErrorException::class) constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) :
    CodedValue(code, codeSystem, displayName, ValueSet.FOLDER_CODES), Serializable {

    @Throws(EpaException::class)
    constructor(code: String) : this(code, "", "") {
        val valueFromCode = getValueFromCode(code, ValueSet.FOLDER_CODES, FolderCode::class.java)

        this.codeSystem = valueFromCode.codeSystem

        this.displayName = valueFromCode.displayName
    }

    companion object {
        /**
         * Each factory calls the one-argument constructor with a fixed code and so ends in the
         * ClientErrorException thrown by init, although only EpaException is declared.
         */
        @Throws(EpaException::class)
        fun practitioner(): FolderCode {
            return FolderCode("practitioner")
        }

        @Throws(EpaException::class)
        fun psychotherapy(): FolderCode {
            return FolderCode("psychotherapy")
        }

        @Throws(EpaException::class)
        fun ega(): FolderCode {
            return FolderCode("eGA")
        }

        @Throws(EpaException::class)
        fun gynaecologyUrology(): FolderCode {
            return FolderCode("gynaecology_urology")
        }

        @Throws(EpaException::class)
        fun mothersRecord(): FolderCode {
            // These two factories use URN strings as codes, unlike the short lowercase names used
            // by the other factories.
            return FolderCode("urn:gematik:ig:Mutterpass:r4.0")
        }

        @Throws(EpaException::class)
        fun dermatology(): FolderCode {
            return FolderCode("dermatology")
        }

        @Throws(EpaException::class)
        fun dentistryOms(): FolderCode {
            return FolderCode("dentistry_oms")
        }

        @Throws(EpaException::class)
        fun otherMedical(): FolderCode {
            return FolderCode("other_medical")
        }

        @Throws(EpaException::class)
        fun laboratory(): FolderCode {
            return FolderCode("laboratory")
        }

        @Throws(EpaException::class)
        fun childsRecord(): FolderCode {
            return FolderCode("urn:gematik:ig:Kinderuntersuchungsheft:r4.0")
        }

        @Throws(EpaException::class)
        fun hospital(): FolderCode {
            return FolderCode("hospital")
        }

        @Throws(EpaException::class)
        fun physiotherapy(): FolderCode {
            return FolderCode("physiotherapy")
        }

        @Throws(EpaException::class)
        fun otherNonMedical(): FolderCode {
            return FolderCode("other_non_medical")
        }

        /**
         * Delegates to the shared CodedValue helper with this class's value set and type; these
         * two accessors are named getallValues and getrecommendedValues, not getAllValues and
         * getRecommendedValues as on the other coded values.
         */
        @Throws(EpaException::class)
        fun getallValues(): List<FolderCode> {
            return allValues(ValueSet.FOLDER_CODES, FolderCode::class.java)
        }

        fun getrecommendedValues(): List<FolderCode> {
            return recommendedValues(
                ValueSet.FOLDER_CODES,
                FolderCode::class.java
            )
        }
    }

    /**
     * Runs for every instance after the superclass constructor and the property assignments, so no
     * FolderCode finishes construction.
     */
    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
