/*
 * Returns a suspend error handler that ignores its CoroutineScope argument and reports
 * Error.DECRYPT_ERROR to the given String callback.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.network.Error
import kotlinx.coroutines.CoroutineScope

internal fun decryptBase64StringErrorAction(callback: SecurityCore.IamCallback<String>): suspend (CoroutineScope) -> Unit =  { callback.onError(Error.DECRYPT_ERROR) }
