package com.ibm.ega.android.profile.model.item.authentication

import java.io.Serializable

/**
 * Result of an OIDC flow, holding its anchor.
 */
data class OidcFlowResult(val anchor: String) : Serializable
