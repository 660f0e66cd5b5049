/*
 * Network source for organizations that builds on StandardNetworkDataSource under the module path
 * "organizations". It supplies one organization media type for list, get and post requests and
 * caps list requests with a limit parameter. Encryption and DTO conversion are delegated to the
 * injected transformer.
 */
package com.ibm.ega.android.organization.data.repositories

import com.google.gson.Gson
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request

class OrganizationNetworkDataSource @Inject constructor(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    gson: Gson,
    organizationNetworkDataSourceTransformer: OrganizationNetworkDataSourceTransformer
) : StandardNetworkDataSource<OrganizationDTO, Organization>(baseUrl, MODULE_PATH, httpClient, session, organizationNetworkDataSourceTransformer, gson) {
    override fun contentHeader(): ContentHeader =
        ContentHeader(
            listHeader = LIST_HEADER,
            postHeader = POST_HEADER,
            getHeader = GET_HEADER
        )

    /**
     * The query is appended to the module before the base builds the request. For example,
     * "organizations" becomes "organizations?limit=1000".
     */
    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        return super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")
    }

    companion object {
        internal const val MODULE_PATH = "organizations"

        /**
         * Public, unlike the other constants, and used only as the limit value in list requests.
         */
        const val DEFAULT_LIMIT = 1000

        /**
         * List, get and post all use this same media type through the three aliases below.
         */
        internal const val HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON =
            "application/vdn.ega.organization+json"
        internal const val LIST_HEADER = HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON
        internal const val GET_HEADER = HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON
        internal val POST_HEADER = HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON
    }
}
