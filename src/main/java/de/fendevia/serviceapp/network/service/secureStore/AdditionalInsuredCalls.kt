/*
 * Two call objects for the secure store's additional insured persons; each is invoked with a
 * SecureStoreCallback and enqueues one asynchronous request. Both wrap the caller's callback first
 * in AutoAuthentificationCallback and then in LogCallback. The read also puts a DecryptCallback
 * innermost, so the caller receives a decrypted Dto.
 */
package de.fendevia.serviceapp.network.service.secureStore

import com.squareup.moshi.Types
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured
import de.fendevia.serviceapp.network.service.secureStore.dto.Data
import de.fendevia.serviceapp.network.service.secureStore.dto.Dto
import de.fendevia.serviceapp.network.service.secureStore.dto.KvnrBody
import okhttp3.ResponseBody

/**
 * Writes the insurant's additional insured persons (family members) to the secure store.
 */
class SetAdditionalInsured(
    private val kvNr: String?,
    private val additionalInsured: List<AdditionalInsured>?,
    private val coreUi: CoreUi?
) : (SecureStoreCallback<ResponseBody>) -> Unit {

    override fun invoke(callback: SecureStoreCallback<ResponseBody>) {
        // kvNr must be set before invoking, or the !! throws NullPointerException; the same holds
        // for coreUi below. A null list of persons is sent as an empty list.
        val body = Dto(API_VERSION, Data(KIND, kvNr!!, additionalInsured.orEmpty()))
        SecureStoreService.apiSecure.setAdditionalInsured(body).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi!!, callback)))
    }

    companion object {
        const val API_VERSION = "1.0"
        const val KIND = "additionalInsured"
    }
}

/**
 * Reads the insurant's additional insured persons; the secure store answers encrypted.
 */
class GetAdditionalInsured(
    private val kvNr: String?,
    private val coreUi: CoreUi?
) : (SecureStoreCallback<Dto<AdditionalInsured>>) -> Unit {

    override fun invoke(callback: SecureStoreCallback<Dto<AdditionalInsured>>) {
        // Moshi needs the full generic type Dto<AdditionalInsured>, because the class literal
        // alone carries no type argument.
        val type = Types.newParameterizedType(Dto::class.java, AdditionalInsured::class.java)
        SecureStoreService.apiSecure.getAdditionalInsured(KvnrBody(kvNr)).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi!!, DecryptCallback(coreUi, type, callback, true))))
    }
}
