/*
 * Holds progress as a Float and lastUpdated, which Gson reads from the JSON key lastUpdate.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.google.gson.annotations.SerializedName
import com.ibm.health.common.annotations.KeepFields

data class QuestionnaireProgressDTO (
    val progress: Float?,
    @SerializedName("lastUpdate")
    val lastUpdated: String?
) : KeepFields
