/*
 * Returns a suspend error handler that reports Error.DECRYPT_ERROR to a ByteArray callback, so the
 * CoroutineScope argument goes unused.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.network.Error
import kotlinx.coroutines.CoroutineScope

internal fun decryptFileStringErrorAction(callback: SecurityCore.IamCallback<ByteArray>): suspend (CoroutineScope) -> Unit = { callback.onError(Error.DECRYPT_ERROR) }
