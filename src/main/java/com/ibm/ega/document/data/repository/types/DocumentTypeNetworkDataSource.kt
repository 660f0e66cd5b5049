/*
 * Fetches document types from the "documenttypes" endpoint through the shared standard network
 * data source, using the given client, base URL, session stream and Gson. A transformer gives the
 * base class the Gson types for one item and for a list, and passes each parsed object through
 * unchanged.
 */
package com.ibm.ega.document.data.repository.types

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.document.models.document.DocumentType
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

class DocumentTypeNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson = GsonFactory.default
) : StandardNetworkDataSource<DocumentType, DocumentType>(baseUrl, "documenttypes", httpClient, session, DocumentTypeTransformer(), gson) {

    private companion object {
        /**
         * Anonymous subclasses keep the generic argument, so Gson gets the full type at runtime,
         * including List<DocumentType>.
         */
        val dtoTypeToken = object : TypeToken<DocumentType>() {}
        val dtoListTypeToken = object : TypeToken<List<DocumentType>>() {}

        // Document types are neither encrypted nor mapped: the DTO is the item itself.
        private class DocumentTypeTransformer : StandardNetworkDataSource.NetworkDatasourceTransformer<DocumentType, DocumentType> {
            override fun dtoType(): Type = dtoTypeToken.type

            override fun dtoListType(): Type = dtoListTypeToken.type

            /**
             * The key pair is ignored and the result is always Right, so this step never fails.
             */
            override fun decrypt(type: DocumentType, pair: EgaKeyPair): Either<EgaError, DocumentType> =
                Either.Right(type)

            override fun toItem(type: DocumentType): DocumentType = type
        }
    }
}
