/*
 * Wire form of a consent; every field is a nullable string, and state serializes under the name
 * currentState.
 */
package com.ibm.health.epa.ui.consent.models

import com.google.gson.annotations.SerializedName

data class ConsentDTO(
    @SerializedName("type") val type: String?,
    @SerializedName("validityType") val validityType: String?,
    @SerializedName("created") val created: String?,
    @SerializedName("currentState") val state: ConsentStateDTO?
)
