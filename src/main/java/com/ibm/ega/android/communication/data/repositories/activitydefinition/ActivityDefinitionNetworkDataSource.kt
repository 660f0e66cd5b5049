/*
 * Calls the activity definition endpoints through the shared connector: consent is granted,
 * revoked and queried on the consent path, its history is read from the history path, and
 * definitions are listed with an optional filter query. Injected parsers turn responses into DTOs
 * and the converters map those to models; every method returns an Rx Single or Completable, so no
 * request runs until subscription.
 */
package com.ibm.ega.android.communication.data.repositories.activitydefinition

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single

class ActivityDefinitionNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector,
    private val activityDefinitionParser: BodyParser<ActivityDefinitionDTOPlain>,
    private val consentParser: BodyParser<ConsentDTO>,
    private val activityDefinitionConverter: ActivityDefinitionPlainConverter,
    private val consentConverter: ConsentConverter
) {

    companion object {
        internal const val POST_HEADER = "application/json"
        /**
         * Listing uses this vendor media type, while every consent call sends plain JSON.
         */
        internal const val LIST_HEADER = "application/vdn.ega.activitydefinition.unencrypted.V1+json"
        internal const val MODULE_PATH = "activitydefinitions"
        internal const val CONSENT_MODULE_PATH = "$MODULE_PATH/consent"
        internal const val CONSENT_HISTORY_PATH = "$CONSENT_MODULE_PATH/history"
    }

    /**
     * A null filter adds no query string; otherwise the birthday and the gender's name are
     * appended, unescaped, as two query parameters.
     */
    private fun filterQuery(filter: ActivityDefinitionFilter?): String {
        if (filter == null) return ""
        return "?birthdate=${filter.birthday}&gender=${filter.gender.name}"
    }

    /**
     * Revokes consent; the response value is dropped once the error check has passed.
     */
    fun delete(): Completable =
        connector.doDelete(baseUrl + CONSENT_MODULE_PATH, "0", POST_HEADER).toResponseOrError(connector).ignoreElement()

    /**
     * Reads the status code rather than the body: 200 means granted, 404 means revoked, and any
     * other code becomes the connector's error, thrown inside map so the Single fails.
     */
    fun get(): Single<ConsentStatus> =
        connector.doGet(baseUrl + CONSENT_MODULE_PATH, POST_HEADER).map {
            when (it.first.code) {
                200 -> ConsentStatus.GRANTED
                404 -> ConsentStatus.REVOKED
                else -> throw connector.handleResponseError(it.first)
            }
        }


    /**
     * A 404 becomes an empty history instead of an error, and each parsed consent is wrapped in
     * Either.Right, so this method produces no Left values.
     */
    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> {
        return connector.doGet(baseUrl + CONSENT_HISTORY_PATH, POST_HEADER).map {
            when (it.first.code) {
                200 -> listOf(consentParser.dtoFromResponse(it.first))
                404 -> emptyList()
                else -> throw connector.handleResponseError(it.first)
            }
        }
            .map { it.map { dto -> Either.Right(consentConverter.to(dto)) } }
    }

    fun list(filter: ActivityDefinitionFilter?): Single<List<ActivityDefinition>> =
        connector.doGet(baseUrl + MODULE_PATH + filterQuery(filter), LIST_HEADER)
            .toResponseOrError(connector)
            .map {
                activityDefinitionParser.dtoListFromResponse(it.first)
            }.map { it.map(activityDefinitionConverter::to) }

    /**
     * Sends an empty body to the consent path; only completion or an error reaches the caller.
     */
    fun post(): Completable =
        connector.doPost(baseUrl + CONSENT_MODULE_PATH, "", POST_HEADER).toResponseOrError(connector)
            .ignoreElement()
}
