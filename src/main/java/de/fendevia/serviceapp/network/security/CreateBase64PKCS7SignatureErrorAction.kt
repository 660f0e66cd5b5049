/*
 * Returns a suspend error handler that ignores its CoroutineScope argument and reports
 * Error.IAM_SIGATURE_ERROR to the given String callback.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.network.Error
import kotlinx.coroutines.CoroutineScope

internal fun createBase64PKCS7SignatureErrorAction(callback: SecurityCore.IamCallback<String>): suspend (CoroutineScope) -> Unit = { callback.onError(Error.IAM_SIGATURE_ERROR) }
