/*
 * Returns a suspend lambda that turns the captured string into a ByteArray result through
 * EnhancedIam.decryptFileString with SecurityCore.iamStringResources.
 */
package de.fendevia.serviceapp.network.security

import iam.mobile.sdk.android.IAMMobileSDK

internal fun decryptFileStringAction(encryptedString: String): suspend (IAMMobileSDK) -> IamCallResult<ByteArray> = { sdk ->
    EnhancedIam.decryptFileString(sdk, encryptedString, SecurityCore.iamStringResources)
}
