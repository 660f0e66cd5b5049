/*
 * Supplies the stored token plus the client and endpoint used to refresh it.
 */
package com.ibm.health.common.oidc

interface SessionDelegate {
    var sessionToken: SessionToken?
    val clientId: String
    val tokenUrl: String
}
