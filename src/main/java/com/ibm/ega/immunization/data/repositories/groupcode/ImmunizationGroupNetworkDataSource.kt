/*
 * Network source for immunization group codes. It hands the base class the groupcodes module path
 * along with the client, session, transformer, Gson and error converter it receives. Every
 * content-header query gets the same header object, built from LIST_HEADER.
 */
package com.ibm.ega.immunization.data.repositories.groupcode

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationGroupDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import io.reactivex.Observable
import okhttp3.OkHttpClient

class ImmunizationGroupNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    transformer: StandardNetworkDataSource.NetworkDatasourceTransformer<ImmunizationGroupDTO, ImmunizationGroup>,
    gson: Gson,
    errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) : StandardNetworkDataSource<ImmunizationGroupDTO, ImmunizationGroup>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    transformer,
    gson,
    errorMessageConverter
) {

    companion object {
        /**
         * Visible only inside the module, and used solely to build the shared content header
         * below.
         */
        internal const val LIST_HEADER = "application/vdn.ega.immunization.group.V1+json"
        /**
         * Public path segment that the base class receives as this source's module.
         */
        const val MODULE_PATH = "groupcodes"
        /**
         * Created once in the companion, so contentHeader returns this same instance on every call
         * and never builds a new header.
         */
        private val defaultContentHeader = StandardNetworkDataSource.ContentHeader(LIST_HEADER)
    }

    override fun contentHeader(): StandardNetworkDataSource.ContentHeader = defaultContentHeader
}
