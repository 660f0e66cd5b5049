/*
 * Carries a login start URL with its nonce, cookies and customer tag.
 */
package com.ibm.health.epa.ui.login.keycloak.repository

data class OidcFlowConfig(
    val webflowUrl: String,
    val nonce: String,
    val cookies: List<String>,
    val customerTag: String,
)
