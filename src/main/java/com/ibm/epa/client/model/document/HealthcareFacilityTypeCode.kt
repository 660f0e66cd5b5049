/*
 * Describes a healthcare facility type code in ValueSet.HEALTHCARE_FACILITY_TYPE_CODES. Its public
 * constructor fills in the code system and display name from that value set.
 */
package com.ibm.epa.client.model.document

import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

/**
 * The primary constructor is protected, so code outside the class and its subclasses must use the
 * String constructor, which performs the lookup.
 */
@ExperimentalUnsignedTypes
data class HealthcareFacilityTypeCode protected constructor(
    override val code: String?,
    override var codeSystem: String?,
    override var displayName: String?
) : CodedValue(code, codeSystem, displayName, ValueSet.HEALTHCARE_FACILITY_TYPE_CODES), Serializable {
    companion object {

        val allValues: List<HealthcareFacilityTypeCode>
            @Throws(EpaException::class)
            get() = allValues(ValueSet.HEALTHCARE_FACILITY_TYPE_CODES, HealthcareFacilityTypeCode::class.java)


        /**
         * Like allValues, this getter has no backing field and queries the value set on every
         * read.
         */
        val recommendedValues: List<HealthcareFacilityTypeCode>
            get() = recommendedValues(ValueSet.HEALTHCARE_FACILITY_TYPE_CODES, HealthcareFacilityTypeCode::class.java)
    }

    @Throws(EpaException::class)
    constructor(healthcareFacilityTypeCode: String?) : this(healthcareFacilityTypeCode, "", "") {
        // The nullable code goes to the lookup unchanged, and any EpaException it raises
        // propagates out of this constructor.
        val facilityTypeCode: HealthcareFacilityTypeCode = getValueFromCode(
            healthcareFacilityTypeCode,
            ValueSet.HEALTHCARE_FACILITY_TYPE_CODES,
            HealthcareFacilityTypeCode::class.java
        )
        codeSystem = facilityTypeCode.codeSystem
        displayName = facilityTypeCode.displayName
    }
}
