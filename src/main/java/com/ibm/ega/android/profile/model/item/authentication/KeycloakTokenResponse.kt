/*
 * Gson model reading the access_token and refresh_token JSON fields into the token pair.
 */
package com.ibm.ega.android.profile.model.item.authentication

import com.google.gson.annotations.SerializedName

data class KeycloakTokenResponse(
    @SerializedName(value = "access_token") val accessToken: String,
    @SerializedName(value = "refresh_token") val refreshToken: String
)
