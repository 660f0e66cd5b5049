/*
 * Describes an immunization group by name, stiko flag and codes, and matches it against vaccine
 * codings and activity definitions. Both lookups only use group codings whose system is the cvx
 * URI. findActivityDefinition returns the first definition with a target-disease extension that
 * repeats such a coding, and hasVaccineCoding tests for a given code.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Extension

data class ImmunizationGroup(
    val groupName: String,
    val stiko: Boolean,
    val codes: List<ImmunizationGroupCode>
) {
    /**
     * Identify the applicable ActivityDefinition from the list of similar ActivityDefinitions
     * by checking against the immunization's stated disease targeted in the Group.
     */
    internal fun findActivityDefinition(using: List<ActivityDefinition>): ActivityDefinition? {
        // The loop order settles ties: the first group code, then its first coding, then the first
        // matching definition in the list wins.
        codes.forEach { immunizationGroupCode ->
            immunizationGroupCode.coding.forEach { groupCoding ->
                if (groupCoding.system == "http://hl7.org/fhir/sid/cvx") {
                    using.forEach { definition ->
                        val extensions = definition.extension
                        if (extensions != null && extensions.isNotEmpty()) {
                            val diseaseMatched = extensions.any { extension ->
                                extension.valueCoding?.let {
                                    // A match needs the target-disease URL, an equal system and an
                                    // equal non-null code, so two null codes never match.
                                    extension.url == Extension.Urls.EGA_TARGET_DISEASE.value
                                            && it.system == groupCoding.system
                                            && it.code == groupCoding.code
                                            && it.code != null
                                } ?: false
                            }
                            if (diseaseMatched) return definition
                        }
                    }
                }
            }
        }
        return null
    }

    internal fun hasVaccineCoding(vaccineCoding: Coding): Boolean {
        // A vaccine coding without a code never matches any group.
        val vaccineCode = vaccineCoding.code ?: return false
        return codes.any { immunizationGroupCode ->
            immunizationGroupCode.coding.any { coding ->
                coding.code == vaccineCode && coding.system == "http://hl7.org/fhir/sid/cvx"
            }
        }
    }
}
