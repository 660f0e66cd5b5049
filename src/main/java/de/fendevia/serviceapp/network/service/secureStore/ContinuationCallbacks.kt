package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification
import de.fendevia.serviceapp.network.service.secureStore.dto.MailVerificationBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callbacks that resume a suspended [SecureStoreService] call with its result.
 */
class DocumentClassificationCallback(private val continuation: Continuation<List<DocumentClassification>>) :
    Callback<List<DocumentClassification>> {
    // Without an answer the document simply gets no suggested classification.
    override fun onResponse(call: Call<List<DocumentClassification>>, response: Response<List<DocumentClassification>>) =
        continuation.resume(response.body() ?: emptyList())

    override fun onFailure(call: Call<List<DocumentClassification>>, t: Throwable) = continuation.resume(emptyList())
}

/**
 * Resumes with true when the request succeeded, false when it failed or was cancelled.
 */
abstract class SucceededCallback<T>(private val continuation: Continuation<Boolean>) : SecureStoreCallback<T> {
    override fun onSuccess(result: T?) = continuation.resume(true)
    override fun onFailure(error: Error) = continuation.resume(false)
    override fun onCancel() = continuation.resume(false)
}

class WriteMasterDataCommunicationCallback(continuation: Continuation<Boolean>) : SucceededCallback<ResponseBody>(continuation)

class VerifyEmailCallback(continuation: Continuation<Boolean>) : SucceededCallback<ResponseBody>(continuation)

/**
 * Resumes with the backend's verified flag; no answer counts as not verified.
 */
class IsEmailVerifiedCallback(private val continuation: Continuation<Boolean>) : SecureStoreCallback<MailVerificationBody?> {
    override fun onSuccess(result: MailVerificationBody?) = continuation.resume(result?.isEmailVerified == true)
    override fun onFailure(error: Error) = continuation.resume(false)
    override fun onCancel() = continuation.resume(false)
}

/**
 * Resumes with whether all requested features are active; no answer counts as not available.
 */
class IsFeatureAvailableSuspendCallback(private val continuation: Continuation<Boolean>) : SecureStoreCallback<Boolean> {
    override fun onSuccess(result: Boolean?) = continuation.resume(result == true)
    override fun onFailure(error: Error) = continuation.resume(false)
    override fun onCancel() = continuation.resume(false)
}

/**
 * Resumes with the body text of a static file download; an empty text when there is none, which
 * the repositories take as "keep the stored data".
 */
abstract class TextFileCallback(private val continuation: Continuation<String>) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) =
        continuation.resume(if (response.isSuccessful) response.body()?.string() ?: "" else "")

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = continuation.resume("")
}

class AdviserAzCallback(continuation: Continuation<String>) : TextFileCallback(continuation)

class AdviserFeedCallback(continuation: Continuation<String>) : TextFileCallback(continuation)

class AppStructureCallback(continuation: Continuation<String>) : TextFileCallback(continuation)
