/*
 * Holds a state string alongside the cookie header values that accompany it.
 */
package com.ibm.ega.android.profile.model.item.authentication

data class KeycloakStateResponse(val state: String, val cookies: List<String>)
