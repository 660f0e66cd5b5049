/*
 * Points the shared StandardNetworkDataSource at medications used in medication plans. The caller
 * passes in the module path, while the content header is fixed. The transformer handed to the base
 * class converts and encrypts DTOs.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.MedicationForMedicationPlanDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import io.reactivex.Observable
import okhttp3.OkHttpClient

class MedicationForMedicationPlanNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: MedicationForMedicationPlanNetworkDatasourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter,
    modulePath: String
) : StandardNetworkDataSource<MedicationForMedicationPlanDTO, MedicationForMedicationPlan>(
    baseUrl, modulePath, httpClient, session, transformer, gson, errorMessageConverter
) {

    companion object {

        const val HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON = "application/vdn.ega.medication.V1+json"

        /**
         * A single header object is built once with the companion object, with the same media type
         * in all three ContentHeader arguments.
         */
        private val defaultContentHeader = ContentHeader(
            HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON
        )
    }

    override fun contentHeader(): ContentHeader =
        defaultContentHeader

}
