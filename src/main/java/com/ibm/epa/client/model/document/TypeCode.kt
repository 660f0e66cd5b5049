package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

/**
 * The vocabulary which can be used to describe the type of document.
 */
class TypeCode protected constructor(
        override val code: String?,
        override var codeSystem: String?,
        override var displayName: String?) : CodedValue(code, codeSystem, displayName, ValueSet.TYPE_CODES), Serializable {

    /**
     * Initialize coded value with given [code], taking [codeSystem] and [displayName] from the type codes.
     */
    @Throws(EpaException::class)
    constructor(code: String) : this(code, "", "") {
        // The primary constructor is protected, so callers outside go through here. Empty strings
        // are replaced from the type codes, and an EpaException aborts construction.
        getValueFromCode(code, ValueSet.TYPE_CODES, TypeCode::class.java).also {
            codeSystem = it.codeSystem
            displayName = it.displayName
        }
    }

    companion object {
        /**
         * All the known type codes.
         */
        val allValues: List<TypeCode> @Throws(EpaException::class) get() = allValues(ValueSet.TYPE_CODES, TypeCode::class.java)

        /**
         * The recommended set of type codes.
         */
        val recommendedValues: List<TypeCode> get() = recommendedValues(ValueSet.TYPE_CODES, TypeCode::class.java)

    }

}
