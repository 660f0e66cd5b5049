/*
 * Returns a suspend lambda that decrypts the captured string through
 * EnhancedIam.decryptBase64String, reading SecurityCore.iamStringResources only when the lambda
 * runs.
 */
package de.fendevia.serviceapp.network.security

import iam.mobile.sdk.android.IAMMobileSDK

internal fun decryptBase64StringAction(encryptedString: String): suspend (IAMMobileSDK) -> IamCallResult<String> = { sdk ->
    EnhancedIam.decryptBase64String(sdk, encryptedString, SecurityCore.iamStringResources)
}
