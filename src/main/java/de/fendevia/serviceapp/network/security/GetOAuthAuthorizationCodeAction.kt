/*
 * Captures an OAuth client ID and scope, and returns a suspend lambda that yields the
 * IamCallResult<String> from EnhancedIam.getOAuthAuthorizationCode.
 */
package de.fendevia.serviceapp.network.security

import iam.mobile.sdk.android.IAMMobileSDK

internal fun getOAuthAuthorizationCodeAction
            (oAuthClientID: String, oAuthScope: String): suspend (IAMMobileSDK) -> IamCallResult<String> = { sdk ->
    EnhancedIam.getOAuthAuthorizationCode(sdk, oAuthClientID, oAuthScope)
}
