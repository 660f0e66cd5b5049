/*
 * Holds an activity definition and lazily reads three optional text values from its extension
 * list, each matched by a fixed URL constant.
 */
package com.ibm.ega.android.communication.models.items

data class ActivityDefinition(
    val status: ActivityStatus?,
    val url: String?,
    val title: String?,
    val description: String?,
    val topics: List<Topic>,
    val code: ActivityDefinitionCode?,
    val timing: Timing?,
    val usageContext: List<UsageContext>,
    val extension: List<Extension>?
) {

    /**
     * This is null when extension is null or when no entry matches. When several entries share the
     * URL, the first one wins.
     */
    val reason by lazy {
        extension?.findExtensionValue(
            URL_REASON
        )
    }

    val timingDescription by lazy {
        extension?.findExtensionValue(
            URL_TIMING_DESCRIPTION
        )
    }

    val usageContextDescription by lazy {
        extension?.findExtensionValue(
            URL_USAGE_CONTEXT_DESCRIPTION
        )
    }

    /**
     * Returns the valueString of the first extension whose url equals the given one exactly.
     */
    private fun List<Extension>.findExtensionValue(url: String): String? {
        return firstOrNull { it.url == url }?.valueString
    }

    companion object {
        /**
         * Sets every nullable field to null and both non-null lists to empty.
         */
        fun createEmpty() =
            ActivityDefinition(null, null, null, null, emptyList(), null, null, emptyList(), null)

        const val URL_REASON =
            "http://fhir.ega.de/StructureDefinition/activitydefinition-reason-en"
        const val URL_TIMING_DESCRIPTION =
            "http://fhir.ega.de/StructureDefinition/activitydefinition-timingtimingtext-en"
        const val URL_USAGE_CONTEXT_DESCRIPTION =
            "http://fhir.ega.de/StructureDefinition/activitydefinition-agetext-en"
        const val URL_RECOMMENDED_CHECKUP =
            "http://fhir.ega.de/StructureDefinition/activitydefinition-recommendedcheckup-en"
    }
}
