/*
 * Takes no inputs and returns a suspend lambda that forwards its SDK to
 * SecurityCore.fetchSigCertificates.
 */
package de.fendevia.serviceapp.network.security

import iam.mobile.sdk.android.IAMMobileSDK

internal fun fetchSigCertificatesAction(): suspend (IAMMobileSDK) -> IamCallResult<Unit> = { sdk -> SecurityCore.fetchSigCertificates(sdk) }
