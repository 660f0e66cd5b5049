/*
 * Captures the text to sign and returns a suspend lambda that passes it, with
 * SecurityCore.iamStringResources, to EnhancedIam.createBase64PKCS7SignatureSecure.
 */
package de.fendevia.serviceapp.network.security

import iam.mobile.sdk.android.IAMMobileSDK

internal fun createBase64PKCS7SignatureAction(stringForSigning: String): suspend (IAMMobileSDK) -> IamCallResult<String> = { sdk ->
    EnhancedIam.createBase64PKCS7SignatureSecure(sdk, SecurityCore.iamStringResources, stringForSigning)
}
