/*
 * Wire form of ConsentState: status as its enum value, created as an ISO offset timestamp.
 */
package com.ibm.health.epa.ui.consent.models

import com.google.gson.annotations.SerializedName

data class ConsentStateDTO(
    @SerializedName("status") val status: String?,
    @SerializedName("created") val created: String?,
    @SerializedName("version") val version: String?
)
