@file:JvmName("ServerFlagKt")

package com.ibm.ega.android.communication.models

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ErrorMessage

/**
 * Transforms [EgaError] to [ServerFlag].
 *
 * @param action the [Action] used at the time of the error
 * @receiver the triggered [EgaError]
 *
 * @return a new instance of [ServerFlag.ServerError]
 */
internal fun EgaError.toServerFlag(action: Action, previous: ServerFlag?, statusCode: Int = 0): ServerFlag =
    ServerFlag.ServerError(NetworkError.RequestFailedException(ErrorMessage(statusCode, message = "Server Error")), action, previous)
