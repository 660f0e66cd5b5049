package com.ibm.epa.client.model.authentication

/**
 * AuthenticationData is used to share in the SDK the information introduced by the user during the different authentication steps.
 * Instances of subclasses of AuthenticationData are passed to the `decision` callback of [AuthenticationHandler.showAuthenticationUI].
 *
 * Possible subclasses:
 * - SmartCardAuthenticationData for login with user card
 * - CancelAuthentication for cancelling it
 * - SignatureServiceAuthenticationData for login with server certificate
 * - DebugKeyPairAuthenticationData for login with a PKCS12 key pair
 */
sealed class AuthenticationData
