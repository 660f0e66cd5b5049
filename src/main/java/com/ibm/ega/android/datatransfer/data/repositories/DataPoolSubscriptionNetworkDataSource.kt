/*
 * Wraps the data pool subscription endpoints under baseUrl. It can GET the subscription list, POST
 * a batch of subscriptions, or GET the export history. Each call goes through toResponseOrError
 * before its body is parsed, so HTTP failures surface as stream errors. Subscriptions are
 * converted between model and DTO by the converter; export history is returned as raw DTOs.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO
import io.reactivex.Completable
import io.reactivex.Single

class DataPoolSubscriptionNetworkDataSource(
    private val baseUrl: String,
    private val networkConnector: EgaNetworkConnector,
    private val bodyParser: BodyParser<DataPoolSubscriptionDTO>,
    private val exportBodyParser: BodyParser<DataExchangeConsentDTO>,
    private val converter: DataPoolSubscriptionConverter
) {
    fun list(): Single<List<Either<EgaError, DataPoolSubscription>>> {
        // The path is appended by plain concatenation, so baseUrl needs a trailing slash to
        // produce ".../exportContainerRequest/subscription".
        return networkConnector.doGet(baseUrl + MODULE_PATH, CONTENT_HEADER)
            .toResponseOrError(networkConnector)
            .map { bodyParser.dtoListFromResponse(it.first) }
            .map { it.map { converter.toEither(it) } }
    }

    fun postMultiple(items: List<DataPoolSubscription>): Completable {
        // The whole list is serialized into one JSON array body, and ignoreElement drops the
        // response so that only success or error remains.
        return networkConnector.doPost(
            baseUrl + MODULE_PATH,
            bodyParser.jsonFromDtoList(items.map { converter.from(it) }),
            CONTENT_HEADER
        )
            .toResponseOrError(networkConnector)
            .ignoreElement()
    }

    fun exportList(): Single<List<DataExchangeConsentDTO>> {
        return networkConnector.doGet(baseUrl + EXPORT_PATH, CONTENT_HEADER)
            .toResponseOrError(networkConnector)
            .map { exportBodyParser.dtoListFromResponse(it.first) }
    }

    companion object {
        const val MODULE_PATH = "exportContainerRequest/subscription"
        /**
         * This resolves to "exportContainerRequest/subscription/history".
         */
        const val EXPORT_PATH = "$MODULE_PATH/history"
        const val CONTENT_HEADER = "application/json"
    }
}
