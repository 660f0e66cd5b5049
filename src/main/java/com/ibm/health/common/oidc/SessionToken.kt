/*
 * Holds the access and refresh tokens, which Gson maps from snake_case JSON fields.
 */
package com.ibm.health.common.oidc

import com.google.gson.annotations.SerializedName

data class SessionToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
