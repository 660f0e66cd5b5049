/*
 * Configures the shared StandardNetworkDataSource for medication administrations. It fixes the
 * module path and passes the transformer that converts and encrypts items to the base class. Every
 * contentHeader call gets the same header object.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.MedicationAdministrationDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import io.reactivex.Observable
import okhttp3.OkHttpClient

class MedicationAdministrationNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: MedicationAdministrationNetworkDatasourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter
) : StandardNetworkDataSource<MedicationAdministrationDTO, MedicationAdministration>(baseUrl,
    MODULE_PATH, httpClient, session, transformer, gson, errorMessageConverter) {

    companion object {

        const val HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON = "application/vdn.ega.medicationadministration.V1+json"
        /**
         * Handed to the base class as its module path. Unlike the medication plan data source, a
         * caller cannot change it.
         */
        const val MODULE_PATH = "medications/plans/administrations"

        /**
         * Built once with the companion object, and the same media type fills all three
         * ContentHeader arguments.
         */
        private val defaultContentHeader = ContentHeader(
            HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON
        )
    }

    override fun contentHeader(): ContentHeader =
        defaultContentHeader
}
