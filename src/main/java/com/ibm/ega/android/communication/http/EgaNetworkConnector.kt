package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import io.reactivex.Single
import okhttp3.Response

/**
 * Any exception thrown by toResponseOrError becomes this Single's error.
 */
internal fun Single<Pair<Response, EgaKeyPair>>.toResponseOrError(networkConnector: EgaNetworkConnector) =
    map { networkConnector.toResponseOrError(it) }
