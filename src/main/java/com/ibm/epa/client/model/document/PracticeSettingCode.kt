package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

/**
 * The type of practice an author belongs to.
 */
data class PracticeSettingCode(
        override val code: String?,
        override var codeSystem: String?,
        override var displayName: String?) : CodedValue(code, codeSystem, displayName, ValueSet.PRACTICE_SETTING_CODES), Serializable {

    /**
     * Initialize coded value with given [code], taking [codeSystem] and [displayName] from the practice setting codes.
     */
    @Throws(EpaException::class)
    constructor(code: String) : this(code, "", "") {
        // The primary constructor first stores empty strings. They are then replaced from the
        // practice setting codes, and an EpaException from the lookup aborts construction.
        getValueFromCode(code, ValueSet.PRACTICE_SETTING_CODES, PracticeSettingCode::class.java).also {
            codeSystem = it.codeSystem
            displayName = it.displayName
        }
    }

    /**
     * allValues declares EpaException but recommendedValues does not.
     */
    companion object {
        /**
         * All the known practice setting codes.
         */
        val allValues: List<PracticeSettingCode> @Throws(EpaException::class) get() = allValues(ValueSet.PRACTICE_SETTING_CODES, PracticeSettingCode::class.java)

        /**
         * The recommended set of practice setting codes.
         */
        val recommendedValues: List<PracticeSettingCode> get() = recommendedValues(ValueSet.PRACTICE_SETTING_CODES, PracticeSettingCode::class.java)

    }

}
