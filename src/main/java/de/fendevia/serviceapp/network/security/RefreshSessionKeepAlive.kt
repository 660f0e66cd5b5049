/*
 * Runs EnhancedIam's global session keep-alive and returns its call result unchanged.
 */
package de.fendevia.serviceapp.network.security

import iam.mobile.sdk.android.IAMMobileSDK

suspend fun refreshSessionKeepAlive(sdk: IAMMobileSDK): IamCallResult<Unit> = EnhancedIam.globalSessionKeepAlive(sdk)
