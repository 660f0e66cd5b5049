/*
 * Gson model mapping the JSON field public_key to publicKey.
 */
package com.ibm.ega.android.profile.model.item.authentication

import com.google.gson.annotations.SerializedName

data class KeycloakTokenPublicKeyResponse(@SerializedName(value = "public_key") val publicKey: String)
