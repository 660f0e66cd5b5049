/*
 * Declares Retrofit calls that classify an OcrResult, post multipart bonus and name-change
 * uploads, and read features and app structure; each method only returns an unexecuted Call.
 */
package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.network.service.secureStore.dto.ActiveFeaturesResult
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification
import de.fendevia.serviceapp.network.service.secureStore.dto.OcrResult
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Keeps Kotlin from emitting wildcard generics in the Java signatures that Retrofit reads
 * reflectively to choose converters.
 */
@JvmSuppressWildcards
interface ApiHek {


    @POST("fileupload/documentclassification")
    fun getDocumentClassification(
            @Body
            body: OcrResult
    ): Call<List<DocumentClassification>>

    @POST("bonus/submit")
    fun submitBonus(
        @Body
        body: MultipartBody
    ): Call<SendDocumentResponse>

    @POST("securestore/namechange")
    fun submitNameChange(
        @Body
        body: MultipartBody
    ): Call<SendDocumentResponse>

    /**
     * With a leading slash these two paths replace the base URL's path, whereas the slash-less
     * paths above are appended to it.
     */
    @GET("/config/features")
    fun getActiveFeatures(): Call<ActiveFeaturesResult>

    @GET("/configuration/dynamicpages")
    fun getAppStructure(): Call<ResponseBody>
}
