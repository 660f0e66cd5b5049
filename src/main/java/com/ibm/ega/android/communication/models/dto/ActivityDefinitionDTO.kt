package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class ActivityDefinitionDTO(
    /**
     * draft | active | retired | unknown
     */
    @Encrypted
    val status: Base64Value?,
    /**
     * Absolute URL used to reference this activity definition
     */
    @Encrypted
    val url: Base64Value?,
    /**
     * Name for this activity definition (human friendly)
     */
    @Encrypted
    val title: Base64Value?,
    /**
     * Natural language description of the activity definition
     */
    @Encrypted
    val description: Base64Value?,
    /**
     * E.g. Education, Treatment, Assessment, etc
     */
    @Encrypted
    val topic: List<CodeableConceptDTO>?,
    /**
     * Detail type of activity. What kind of activity is to be performed
     */
    @Encrypted
    val code: CodeableConceptDTO?,
    /**
     * Timing of activity
     */
    @Encrypted
    val timingTiming: TimingDTO?,
    /**
     * Qualifies usage of this activity definition
     */
    @Encrypted
    val useContext: List<UsageContextDTO>?,
    /**
     * Additional content defined by implementations
     */
    @Encrypted
    val extension: List<ExtensionDTO>?
) : KeepFields
