/*
 * Wraps the secure-store, backend, IAM and file-storage Retrofit interfaces in one singleton, so
 * screens can call backend operations with plain arguments and either a result callback or a
 * suspend function. initialize must run first, because it builds every client and the request
 * methods read those lateinit fields. Most methods wrap their arguments in a body DTO, nest the
 * caller's callback inside AutoAuthentificationCallback and then LogCallback, and enqueue the call
 * asynchronously. Encrypted reads add a DecryptCallback innermost, carrying the target type.
 * Suspend variants bridge these callbacks into coroutines through suspendCoroutine or
 * SecureStoreCallback.suspend, and uploads are packed by buildMultipartBodyEncryptedWithImages
 * into image parts plus one JSON part.
 */
package de.fendevia.serviceapp.network.service.secureStore

import android.content.Context
import android.util.Base64
import android.util.Log

import com.google.gson.Gson
import com.squareup.moshi.Types

import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.logging.DeviceLogManager
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.dto.ActiveFeaturesResult
import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured
import de.fendevia.serviceapp.network.service.secureStore.dto.AlviTokenResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.ArchiveTrashDeleteMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.AumioCode
import de.fendevia.serviceapp.network.service.secureStore.dto.AuthResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.BabyCareCode
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusIndex
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverviewSendBonus
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusStatus
import de.fendevia.serviceapp.network.service.secureStore.dto.ConfigurationBody
import de.fendevia.serviceapp.network.service.secureStore.dto.ConfigurationMetaData
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceKvHashBody
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCategory
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogMessage
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceMessage
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceMessageHook
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalInsurancePassMetaData
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification
import de.fendevia.serviceapp.network.service.secureStore.dto.DownloadCenterEntry
import de.fendevia.serviceapp.network.service.secureStore.dto.Dto
import de.fendevia.serviceapp.network.service.secureStore.dto.EgaConsensusBody
import de.fendevia.serviceapp.network.service.secureStore.dto.EgaStatusResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.FinalizeNectRegistrationBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GeneratePdfEntgelteBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GeneratePdfEntgelteElementsBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GeneratePdfMeldezeitenBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GeneratePdfMeldezeitenElementsBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusDocumentBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusDocumentViaMailBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusEvidenceBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusOverviewBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusStatusBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetDeviceMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetQrCodeBody
import de.fendevia.serviceapp.network.service.secureStore.dto.IamOauthTokenRequestBody
import de.fendevia.serviceapp.network.service.secureStore.dto.IamOauthTokenResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.InitNectBody
import de.fendevia.serviceapp.network.service.secureStore.dto.KvnrBody
import de.fendevia.serviceapp.network.service.secureStore.dto.KvnrIdBody
import de.fendevia.serviceapp.network.service.secureStore.dto.KvnrPasswordBody
import de.fendevia.serviceapp.network.service.secureStore.dto.MailVerificationBody
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxCreateCategory
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxIndex
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxQrData
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAddress
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAppCommunicationOnly
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import de.fendevia.serviceapp.network.service.secureStore.dto.MemberData
import de.fendevia.serviceapp.network.service.secureStore.dto.MessengerMessageDto
import de.fendevia.serviceapp.network.service.secureStore.dto.OcrResult
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsPaymentTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsReportTime
import de.fendevia.serviceapp.network.service.secureStore.dto.OgsTime
import de.fendevia.serviceapp.network.service.secureStore.dto.ReadMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterBody
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterLogBody
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectFinalization
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisteredDevice
import de.fendevia.serviceapp.network.service.secureStore.dto.RequestCertificateEmployerDetails
import de.fendevia.serviceapp.network.service.secureStore.dto.RequestCertificateEmployerDetailsBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetCheckBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetCheckResult
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetNonceResult
import de.fendevia.serviceapp.network.service.secureStore.dto.SendConfirmReadBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.SendMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SentDocumentHistoryBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SmartHealthActivation
import de.fendevia.serviceapp.network.service.secureStore.dto.SubmitNameChangeBody
import de.fendevia.serviceapp.network.service.secureStore.dto.UploadBonusEvidenceBody

import java.io.BufferedReader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback

/**
 * As a Kotlin object this is a process-wide singleton, so the client fields below are shared by
 * every caller and are replaced for all of them if initialize runs again.
 */
object SecureStoreService {

    const val LOG_TAG: String = "SecureStoreService"

    /**
     * Three ApiSecure clients come from the same factory and differ only in the two boolean flags
     * passed in initialize; the two bonus evidence uploads in this object go through
     * apiSecureLongTimeout.
     */
    lateinit var apiSecure: ApiSecure
    lateinit var apiSecureLongTimeout: ApiSecure
    lateinit var apiSecureNewTimeFormat: ApiSecure
    /**
     * apiHek serves feature flags, document classification and app structure; apiHekLongTimeout
     * carries the two multipart submissions for name change and bonus, which may include several
     * images.
     */
    lateinit var apiHek: ApiHek
    lateinit var apiHekLongTimeout: ApiHek
    /**
     * apiHekFileStorage is built from the unpinned file-storage factory and in this object fetches
     * only the adviser JSON files; apiIam carries the OAuth code exchange and the token request.
     */
    private lateinit var apiHekFileStorage: ApiHekFileStorage
    private lateinit var apiIam: ApiIam

    /**
     * Must be called before any request method, since reading an unset lateinit field throws
     * UninitializedPropertyAccessException. Calling it again rebuilds all seven clients and
     * replaces the old ones for every later call.
     */
    fun initialize(context: Context) {
        // The two booleans are positional: false, false for the default client, true, false for
        // the long-timeout one and false, true for the new-time-format one.
        apiSecure = NetworkCore.getHekSecureStoreEncryptedRetrofit(context, false, false)
            .create(ApiSecure::class.java)
        apiSecureLongTimeout = NetworkCore.getHekSecureStoreEncryptedRetrofit(context, true,false)
            .create(ApiSecure::class.java)
        apiSecureNewTimeFormat = NetworkCore.getHekSecureStoreEncryptedRetrofit(context, false,true)
            .create(ApiSecure::class.java)
        apiHek = NetworkCore.getHekBackendRetrofit()
            .create(ApiHek::class.java)
        apiHekLongTimeout = NetworkCore.getHekBackendRetrofitLongTimeout()
            .create(ApiHek::class.java)
        apiIam = NetworkCore.getIamBackendRetrofit(context)
            .create(ApiIam::class.java)
        apiHekFileStorage = NetworkCore.getUnpinnedHekFileStorageRetrofit(context)
            .create(ApiHekFileStorage::class.java)
    }

    /**
     * Pattern shared by most callback methods below: wrap the argument in its body DTO, nest the
     * caller's SecureStoreCallback in AutoAuthentificationCallback, wrap that in LogCallback and
     * enqueue. enqueue returns at once, and the result arrives later through the callback chain.
     */
    fun getMyDevices(baseFragment: BaseFragment, kvNr: String, callback: SecureStoreCallback<List<RegisteredDevice>>) {
        apiSecure.getMyDevices(KvnrBody(kvNr)).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * setDeviceName and unregisterDevice both send the whole RegisteredDevice as the body and
     * expect a raw ResponseBody back, so they differ only in endpoint.
     */
    fun setDeviceName(baseFragment: BaseFragment, device: RegisteredDevice, callback: SecureStoreCallback<ResponseBody>) {
        apiSecure.setDeviceName(device).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    fun unregisterDevice(baseFragment: BaseFragment, device: RegisteredDevice, callback: SecureStoreCallback<ResponseBody>) {
        apiSecure.unregisterDevice(device).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * Fires four independent encrypted reads without waiting between them, each with its own
     * adapter around one shared MasterDataCollector. The responses can arrive in any order. This
     * method never calls callback itself; it only hands it to the collector.
     */
    fun getMasterData(coreUi: CoreUi, kvnr: String, callback: SecureStoreCallback<MasterData>) {
        val collector = MasterDataCollector(callback)
        getMasterDataAddress(coreUi, kvnr, MasterDataAddressCollector(collector))
        getMasterDataCommunication(coreUi, kvnr, MasterDataCommunicationCollector(collector))
        getMasterDataAppCommunicationOnly(coreUi, kvnr, MasterDataAppCommunicationOnlyCollector(collector))
        getMasterDataBanking(coreUi, kvnr, MasterDataBankingCollector(collector))
    }

    /**
     * Coroutine bridge to the callback overload below. It switches to the main dispatcher before
     * enqueueing, so it can be called from any dispatcher, and suspends until
     * SecureStoreCallback.suspend completes. A null coreUi or kvnr throws NullPointerException at
     * the !! inside the lambda.
     */
    suspend fun getMasterDataAddress(coreUi: CoreUi?, kvnr: String?): MasterDataAddress? {
        return withContext(Dispatchers.Main) {
            SecureStoreCallback.suspend({ callback: SecureStoreCallback<MasterDataAddress> ->
                getMasterDataAddress(coreUi!!, kvnr!!, callback)
            })
        }
    }


    /**
     * Encrypted read: the call yields a raw ResponseBody, and the chain ends in a DecryptCallback
     * given DigitalInsurancePassMetaData::class.java as the type to produce for callback.
     */
    fun getDigitalInsurancePassMetaData(coreUi: CoreUi, insuranceNumber: String, callback: SecureStoreCallback<DigitalInsurancePassMetaData>) {
        val kvnrBody = KvnrBody(insuranceNumber)
        val encryptCallback: Callback<ResponseBody> = AutoAuthentificationCallback(
            coreUi, DecryptCallback(
                coreUi, DigitalInsurancePassMetaData::class.java, callback,true))
        apiSecure.getDigitalInsurancePassMetaData(kvnrBody).enqueue(LogCallback(encryptCallback))
    }

    /**
     * Request and reset below take the same KvnrBody shape and differ only in endpoint; both hand
     * the raw ResponseBody to the callback without any decryption step.
     */
    fun requestDigitalInsurancePass(coreUi: CoreUi, insuranceNumber: String, callback: SecureStoreCallback<ResponseBody>) {
        val kvnrBody = KvnrBody(insuranceNumber)
        apiSecure.requestDigitalInsurancePass(kvnrBody).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }

    fun resetDigitalInsurancePass(coreUi: CoreUi, insuranceNumber: String, callback: SecureStoreCallback<ResponseBody>) {
        val kvnrBody = KvnrBody(insuranceNumber)
        apiSecure.resetDigitalInsurancePass(kvnrBody).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }

    @Deprecated("only used for debugging!")
    fun setDigitalInsurancePassMetaData(coreUi: CoreUi, metaData: DigitalInsurancePassMetaData, callback: SecureStoreCallback<ResponseBody>) {
        apiSecure.setDigitalInsurancePassMetaData(metaData).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }

    /**
     * Suspends until DocumentClassificationCallback resumes the continuation; if it never does,
     * the coroutine stays suspended. A null ocrResult throws NullPointerException inside the
     * block, which suspendCoroutine passes to the caller before any request is sent.
     */
    suspend fun getDocumentClassification(ocrResult: OcrResult?): List<DocumentClassification> {

        return suspendCoroutine { continuation ->
            apiHek.getDocumentClassification(ocrResult!!)
                .enqueue(DocumentClassificationCallback(continuation))
        }

    }

    /**
     * Unlike the methods around it, this uses a plain RetrofitSecureStoreCallback with neither the
     * logging nor the authentication wrapper.
     */
    fun getDownloadCenterMenu(callback: SecureStoreCallback<DownloadCenterEntry>) {
        apiSecure.getDownloadCenterIndex().enqueue(RetrofitSecureStoreCallback(callback))
    }

    /**
     * Serves the menu from the bundled asset instead of the network; callback.onSuccess runs on
     * the calling thread before this method returns.
     */
    fun getDownloadCenterMenuMock(coreUi: CoreUi, callback: SecureStoreCallback<DownloadCenterEntry>) {
        callback.onSuccess(getDownloadCenterMoc(coreUi))
    }
    /**
     * Reads the asset documents.json fully as text, with use closing the reader, and maps it with
     * Gson onto DownloadCenterEntry. An exception such as a null uiContext, a missing asset or
     * malformed JSON is logged under SECURESTORE and answered with
     * DownloadCenterEntry.emptyCategory instead of being rethrown.
     */
    fun getDownloadCenterMoc(coreUi: CoreUi): DownloadCenterEntry {
        return try {
            val jsonmock =
                coreUi.uiContext!!.assets.open("documents.json")
                    .bufferedReader()
                    .use(BufferedReader::readText)
            Gson().fromJson(jsonmock, DownloadCenterEntry::class.java)
        } catch (e: Exception) {
            DeviceLogManager.e(DeviceLogCategory.SECURESTORE, "create download center menu failed:" + e.message)
            DownloadCenterEntry.emptyCategory
        }

    }


    /**
     * Same encrypted-read chain as the other master data getters. This three-argument overload is
     * the one used by getMasterData and by the suspend variant above.
     */
    fun getMasterDataAddress(coreUi: CoreUi, kvnr: String, callback: SecureStoreCallback<MasterDataAddress>) {
        val kvnrBody = KvnrBody(kvnr)
        val encryptCallback: Callback<ResponseBody> = AutoAuthentificationCallback(
            coreUi,
            DecryptCallback(coreUi, MasterDataAddress::class.java, callback, true)
        )
        apiSecure.getMasterDataAddress(kvnrBody).enqueue(LogCallback(encryptCallback))
    }

    /**
     * Sends only the addressData section of masterData to the V3 endpoint; the other sections are
     * written by their own methods.
     */
    fun writeMasterDataAddress(baseFragment: BaseFragment, masterData: MasterData, callback: SecureStoreCallback<ResponseBody>) {
        val masterDataAddress = masterData.addressData
        apiSecure.writeMasterDataAddressV3(masterDataAddress).enqueue(LogCallback(
            AutoAuthentificationCallback(baseFragment, callback)))
    }

    fun getMasterDataCommunication(coreUi: CoreUi, kvnr: String, callback: SecureStoreCallback<MasterDataCommunication>) {
        val kvnrBody = KvnrBody(kvnr)
        val encryptCallback: Callback<ResponseBody> = AutoAuthentificationCallback(
            coreUi, DecryptCallback(
                coreUi, MasterDataCommunication::class.java, callback,true))
        apiSecure.getMasterDataCommunication(kvnrBody).enqueue(LogCallback(encryptCallback))
    }

    fun writeMasterDataCommunication(coreUi: CoreUi, data: MasterDataCommunication, callback: SecureStoreCallback<ResponseBody>) {
        apiSecure.writeMasterDataCommunicationV3(data).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }

    /**
     * Suspend wrapper in which WriteMasterDataCommunicationCallback is the only thing that resumes
     * the continuation, with the Boolean returned here. A null coreUi or data throws at the !!
     * before the request is enqueued.
     */
    suspend fun writeMasterDataCommunication(coreUi: CoreUi?, data: MasterDataCommunication?): Boolean {
        return suspendCoroutine { continuation ->
            writeMasterDataCommunication(
                coreUi!!,
                data!!,
                WriteMasterDataCommunicationCallback(continuation)
            )
        }
    }

    /**
     * Passes the nullable arguments straight through. The private overload enforces a non-null
     * coreUi with !!, while a null email or kvnr goes into the body as it is.
     */
    suspend fun verifyEmail(coreUi: CoreUi?, email: String?, kvnr: String?): Boolean {
        return suspendCoroutine { continuation ->
            verifyEmail(coreUi, email, kvnr, VerifyEmailCallback(continuation))
        }
    }

    /**
     * Returns false without any network call when email is null, empty or only whitespace, so "  "
     * yields false. Otherwise it suspends until IsEmailVerifiedCallback resumes it with the
     * answer.
     */
    suspend fun isEmailVerified(coreUi: CoreUi?, email: String?, kvnr: String?): Boolean {
        if (email == null || email.isBlank()) {
            return false
        }
        return suspendCoroutine { continuation ->
            isEmailVerified(coreUi, email, kvnr, IsEmailVerifiedCallback(continuation))
        }
    }

    /**
     * Both email helpers build the same MailVerificationBody with true as its third argument and
     * differ only in endpoint and result type. This one expects a parsed MailVerificationBody
     * back, while verifyEmail expects a raw ResponseBody.
     */
    private fun isEmailVerified(coreUi: CoreUi?, email: String?, kvnr: String?, callback: SecureStoreCallback<MailVerificationBody?>) {
        val body = MailVerificationBody(kvnr, email, true)
        apiSecure.isEmailVerified(body).enqueue(LogCallback<MailVerificationBody?>(
            AutoAuthentificationCallback<MailVerificationBody?>(
                coreUi!!, callback)))

    }

    private fun verifyEmail(coreUi: CoreUi?, email: String?, kvnr: String?, callback: SecureStoreCallback<ResponseBody>) {
        val body = MailVerificationBody(kvnr, email, true)
        apiSecure.verifyEmail(body).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi!!, callback)))
    }

    /**
     * Types.newParameterizedType builds the full List<MasterDataBanking> type at runtime, because
     * a class literal would lose the element type to erasure. That Type is passed to
     * DecryptCallback in place of a Class.
     */
    fun getMasterDataBanking(coreUi: CoreUi, kvnr: String, callback: SecureStoreCallback<List<MasterDataBanking>>) {
        val type = Types.newParameterizedType(List::class.java, MasterDataBanking::class.java)
        val kvnrBody = KvnrBody(kvnr)
        val encryptCallback: Callback<ResponseBody> = AutoAuthentificationCallback(coreUi, DecryptCallback(coreUi, type, callback, true))
        apiSecure.getMasterDataBanking(kvnrBody).enqueue(LogCallback(encryptCallback))
    }

    /**
     * bankData is nullable here; a null value throws NullPointerException at !! before anything is
     * enqueued.
     */
    fun writeMasterDataBanking(baseFragment: BaseFragment, masterData: MasterData, callback: SecureStoreCallback<ResponseBody>) {
        val masterDataBanking = masterData.bankData
        apiSecure.writeMasterDataBankingV3(masterDataBanking!!).enqueue(LogCallback(
            AutoAuthentificationCallback(baseFragment, callback)))
    }

    fun getMasterDataAppCommunicationOnly(coreUi: CoreUi, kvnr: String, callback: SecureStoreCallback<MasterDataAppCommunicationOnly>) {
        val kvnrBody = KvnrBody(kvnr)
        val encryptCallback: Callback<ResponseBody> = AutoAuthentificationCallback(
            coreUi, DecryptCallback(
                coreUi, MasterDataAppCommunicationOnly::class.java, callback,true))
        apiSecure.getMasterDataAppCommunicationOnly(kvnrBody).enqueue(LogCallback(encryptCallback))
    }

    /**
     * configureAppCommunicationOnly(isAppOnly) is applied to masterData first, and its
     * appCommunicationOnly section is what gets sent. If that section is null, !! throws before
     * the request.
     */
    fun writeMasterAppCommunicationOnly(isAppOnly: Boolean, baseFragment: BaseFragment, masterData: MasterData, callback: SecureStoreCallback<ResponseBody>) {
        val masterDataAppCommunicationOnly = masterData.configureAppCommunicationOnly(isAppOnly).appCommunicationOnly
        apiSecure.writeMasterAppCommunicationOnlyV3(masterDataAppCommunicationOnly!!).enqueue(LogCallback(
            AutoAuthentificationCallback(baseFragment, callback)))
    }

    /**
     * Both additional-insured calls pack their arguments into a SetAdditionalInsured or
     * GetAdditionalInsured object and let SecureStoreCallback.suspend drive it. The nullable
     * arguments are passed on here without checks.
     */
    suspend fun setAdditionalInsured(coreUi: CoreUi?, kvNr: String?, additionalInsured: List<AdditionalInsured>?): ResponseBody? {
        return SecureStoreCallback.suspend(SetAdditionalInsured(kvNr, additionalInsured, coreUi))
    }

    suspend fun getAdditionalInsured(coreUi: CoreUi?, kvNr: String?): Dto<AdditionalInsured>? {
        return SecureStoreCallback.suspend(GetAdditionalInsured(kvNr, coreUi))
    }

    /**
     * Does nothing unless Preferences reports both that a token update is required and that the
     * device is registered. It uses the no-argument configureAppCommunicationOnly and sends the
     * result to FirebaseTokenCallback rather than to a caller callback, so the caller receives no
     * result.
     */
    fun updateFirebaseTokenIfNeccessary(baseFragment: BaseFragment, masterData: MasterData) {
        if (Preferences.isFirebaseTokenUpdateRequired && Preferences.isRegistered) {
            val masterDataAppCommunicationOnly = masterData.configureAppCommunicationOnly().appCommunicationOnly
            apiSecure.writeMasterAppCommunicationOnlyV3(masterDataAppCommunicationOnly!!).enqueue(LogCallback(
                AutoAuthentificationCallback(baseFragment, FirebaseTokenCallback())))
        }
    }

    /**
     * The name change goes as multipart to apiHekLongTimeout: each file becomes an images part,
     * and Gson serialises the SubmitNameChangeBody into the json part.
     */
    fun submitNameChange(baseFragment: BaseFragment, insurantNumber: String, name: String?, firstname: String?, files: Array<out File?>, callback: SecureStoreCallback<SendDocumentResponse>) {
        val nameChange = SubmitNameChangeBody(insurantNumber, name, firstname)
        val multiPart = buildMultipartBodyEncryptedWithImages(nameChange, files)
        apiHekLongTimeout.submitNameChange(multiPart).enqueue(
            LogCallback(
                AutoAuthentificationCallback(
                    baseFragment, callback)))
    }

    /**
     * Raw callback with no logging or authentication wrapper, so the caller gets Retrofit's
     * response directly.
     */
    fun getHekBackendStatus(callback: Callback<ResponseBody?>) {
        apiSecure.getHekBackendStatus().enqueue(callback)
    }

    /**
     * The first ConfigurationMetaData argument is a fixed literal and the second is the app
     * version string from NetworkCore. Only AutoAuthentificationCallback wraps this call; there is
     * no LogCallback.
     */
    fun getConfiguration(coreUi: CoreUi, callback: SecureStoreCallback<ConfigurationBody>) {
        val configurationMetaData = ConfigurationMetaData("A000000000", NetworkCore.getAppVersionString())
        apiSecure.getConfiguration(configurationMetaData).enqueue(AutoAuthentificationCallback(coreUi, callback))
    }

    /**
     * Fetches the active feature set and lets IsFeatureAvailableCallback judge the requested list
     * against it. How several requested features combine is decided in that callback, not here.
     */
    fun isFeatureAvailable(
        requested: List<BackEndFeature>,
        callback: SecureStoreCallback<Boolean>
    ) {
        getActiveFeatures(IsFeatureAvailableCallback(callback, requested))
    }

    /**
     * Maps one enum value onto the result's boolean field of the same name, and a null result
     * counts as not set. The when is an exhaustive expression over BackEndFeature, so a new enum
     * constant fails compilation until a branch is added. Example: SERVICE_BONUS with
     * available.SERVICE_BONUS true returns true.
     */
    internal fun isFeatureFlagSet(requested: BackEndFeature, available: ActiveFeaturesResult?): Boolean {
        if (available == null) {
            return false
        }
        return when (requested) {
            BackEndFeature.SERVICE_ADDITIONAL_INSURED -> available.SERVICE_ADDITIONAL_INSURED
            BackEndFeature.SERVICE_BABYCARE -> available.SERVICE_BABYCARE
            BackEndFeature.SERVICE_AUMIO -> available.SERVICE_AUMIO
            BackEndFeature.SERVICE_BONUS -> available.SERVICE_BONUS
            BackEndFeature.SERVICE_DIGITALER_VERSICHERUNGSAUSWEIS -> available.SERVICE_DIGITALER_VERSICHERUNGSAUSWEIS
            BackEndFeature.SERVICE_DOCUMENT_UPLOAD -> available.SERVICE_DOCUMENT_UPLOAD
            BackEndFeature.SERVICE_EMAIL_VERIFICATION -> available.SERVICE_EMAIL_VERIFICATION
            BackEndFeature.SERVICE_FORMS_DOWNLOADS -> available.SERVICE_FORMS_DOWNLOADS
            BackEndFeature.SERVICE_IAM -> available.SERVICE_IAM
            BackEndFeature.SERVICE_LIVE_TEXT_CHAT -> available.SERVICE_LIVE_TEXT_CHAT
            BackEndFeature.SERVICE_LIVE_VIDEO_CHAT -> available.SERVICE_LIVE_VIDEO_CHAT
            BackEndFeature.SERVICE_MAILBOX -> available.SERVICE_MAILBOX
            BackEndFeature.SERVICE_MESSENGER -> available.SERVICE_MESSENGER
            BackEndFeature.SERVICE_SMARTHEALTH -> available.SERVICE_SMARTHEALTH
            BackEndFeature.SERVICE_VERSICHERUNGSBESCHEINIGUNG -> available.SERVICE_VERSICHERUNGSBESCHEINIGUNG
            BackEndFeature.SERVICE_VERSICHERUNGSDATEN -> available.SERVICE_VERSICHERUNGSDATEN
        }
    }

    /**
     * Coroutine form of the callback overload, resumed by IsFeatureAvailableSuspendCallback with
     * the Boolean returned here.
     */
    suspend fun isFeatureAvailable(requested: List<BackEndFeature>): Boolean {
        return suspendCoroutine { continuation ->
            isFeatureAvailable(requested, IsFeatureAvailableSuspendCallback(continuation))
        }
    }

    /**
     * Goes to apiHek wrapped in LogCallback only, with no authentication wrapper; the result type
     * is nullable.
     */
    fun getActiveFeatures(callback: Callback<ActiveFeaturesResult?>) {
        apiHek.getActiveFeatures().enqueue(LogCallback(callback))
    }

    /**
     * conductSafetyNetCheck posts the JWS string, and getSafetyNetNonce below asks for a nonce for
     * one kvnr. Both take raw callbacks with no logging or authentication wrapper.
     */
    fun conductSafetyNetCheck(jws: String, callback: Callback<SafetyNetCheckResult>) {
        val body = SafetyNetCheckBody(jws)
        apiSecure.checkSafetyNetAttestation(body).enqueue(callback)
    }

    fun getSafetyNetNonce(kvnr: String, callback: Callback<SafetyNetNonceResult>) {
        val kvnrBody = KvnrBody(kvnr)
        apiSecure.getSafetyNetNonce(kvnrBody).enqueue(callback)
    }

    fun readBonusIndex(
        coreUi: CoreUi,
        insurantNumber: String,
        callback: SecureStoreCallback<BonusIndex?>
    ) {
        val indexBody = KvnrBody(insurantNumber)
        apiSecure.readBonusIndex(indexBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                coreUi, callback)))
    }

    /**
     * Confirm and revoke reuse GetBonusStatusBody with the same kvNr and bonusId pair, as
     * getBonusStatus does below; only the endpoint differs.
     */
    fun confirmBonusSubmit(
        baseFragment: BaseFragment,
        kvNr: String,
        bonusId: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val statusBody = GetBonusStatusBody(kvNr, bonusId)
        apiSecure.confirmBonusSubmit(statusBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }
    fun revokeBonusConfirmation(
        baseFragment: BaseFragment,
        kvNr: String,
        bonusId: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val statusBody = GetBonusStatusBody(kvNr, bonusId)
        apiSecure.revokeBonusConfirmation(statusBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    fun getBonusStatus(
        baseFragment: BaseFragment,
        kvNr: String,
        bonusId: String,
        callback: SecureStoreCallback<BonusStatus?>
    ) {
        val statusBody = GetBonusStatusBody(kvNr, bonusId)
        apiSecure.getBonusStatus(statusBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * bonusId travels as a separate call argument rather than inside the body.
     * GetBonusOverviewBody takes birthdate before gender, although this method lists gender first,
     * so keep that order when changing either signature.
     */
    fun readBonusOverview(
        baseFragment: BaseFragment,
        insurantNumber: String,
        bonusId: String,
        gender: String,
        birthdate: String,
        callback: SecureStoreCallback<BonusOverview?>
    ) {
        val overviewBody = GetBonusOverviewBody(insurantNumber, birthdate, gender)
        apiSecure.readBonusOverview(bonusId, overviewBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    fun getBonusDocument(
        baseFragment: BaseFragment,
        insurantNumber: String,
        category: String,
        name: String?,
        firstname: String?,
        bonusId: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val documentBody = GetBonusDocumentBody(insurantNumber, category, name, firstname, bonusId)
        apiSecure.getBonusDocument(documentBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * Like getBonusDocument, except that the body carries birthdate and gender in place of
     * category and the endpoint differs.
     */
    fun getBonusDocmentViaMail(
        baseFragment: BaseFragment,
        insurantNumber: String,
        birthdate: String,
        gender: String,
        name: String,
        firstname: String,
        bonusId: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val documentBody = GetBonusDocumentViaMailBody(insurantNumber, birthdate, gender, name, firstname, bonusId)
        apiSecure.getBonusDocumentViaMail(documentBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * The PDF and image evidence uploads are identical apart from endpoint. Both build the same
     * multipart body on apiSecureLongTimeout; id and category go as separate arguments, while
     * kvnr, birthDate and gender go into the json part.
     */
    fun uploadBonusEvidencePdf(
        baseFragment: BaseFragment,
        id: String,
        category: String,
        kvnr: String,
        birthDate: String?,
        gender: String?,
        files: Array<out File?>,
        callback: SecureStoreCallback<BonusOverview?>
    ) {
        val evidence = UploadBonusEvidenceBody(kvnr, birthDate, gender)
        val multiPart = buildMultipartBodyEncryptedWithImages(evidence, files)
        apiSecureLongTimeout.uploadBonusEvidencePdf(id, category, multiPart).enqueue(
            LogCallback(
                AutoAuthentificationCallback(
                    baseFragment, callback)))
    }

    fun uploadBonusEvidenceImages(
        baseFragment: BaseFragment,
        id: String,
        category: String,
        kvnr: String,
        birthDate: String?,
        gender: String?,
        files: Array<out File?>,
        callback: SecureStoreCallback<BonusOverview?>
    ) {
        val evidence = UploadBonusEvidenceBody(kvnr, birthDate, gender)
        val multiPart = buildMultipartBodyEncryptedWithImages(evidence, files)
        apiSecureLongTimeout.uploadBonusEvidenceImages(id, category, multiPart).enqueue(
            LogCallback(
                AutoAuthentificationCallback(
                    baseFragment, callback)))
    }

    /**
     * id and category are declared nullable but are required. id!! runs while the body is built
     * and category!! at the call, and each throws NullPointerException when null. id is sent both
     * inside the body and as its own argument.
     */
    fun getBonusEvidence(
        baseFragment: BaseFragment,
        id: String?,
        category: String?,
        kvnr: String?,
        name: String?,
        firstname: String?,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val document = GetBonusEvidenceBody(kvnr, category, name, firstname, id!!)
        apiSecure.getBonusEvidence(id, category!!, document).enqueue(
            LogCallback(
                AutoAuthentificationCallback(
                    baseFragment, callback)))
    }

    /**
     * Flattens bonusOverview into BonusOverviewSendBonus, adds first name, last name and sex from
     * masterData.addressData, and sends it with the evidence files as one multipart request on
     * apiHekLongTimeout. Both isComplete and complete are copied, so a change to either overview
     * field has to be mirrored here.
     */
    fun submitBonus(
        baseFragment: BaseFragment,
        bonusOverview: BonusOverview,
        masterData: MasterData,
        files: Array<out File?>,
        callback: SecureStoreCallback<SendDocumentResponse>
    ) {
        val bonusOverviewSendBonus = BonusOverviewSendBonus(
            bonusOverview.getPflichtLeistungen(),
            bonusOverview.getWahlLeistungen(),
            bonusOverview.getErhoehungsOptionen(),
            bonusOverview.steuerId,
            bonusOverview.bankverbindung,
            bonusOverview.isComplete,
            bonusOverview.complete,
            bonusOverview.bonusId,
            bonusOverview.bonusEnd,
            bonusOverview.kvnr,
            masterData.addressData.firstname,
            masterData.addressData.lastname,
            masterData.addressData.sex
        )
        val multiPart = buildMultipartBodyEncryptedWithImages(bonusOverviewSendBonus, files)
        apiHekLongTimeout.submitBonus(multiPart).enqueue(
            LogCallback(
                AutoAuthentificationCallback(
                    baseFragment, callback)))
    }

    fun readMailboxIndex(
        coreUi: CoreUi,
        insurantNumber: String,
        callback: SecureStoreCallback<MailboxIndex?>
    ) {
        val index = KvnrBody(insurantNumber)
        apiSecure.readMailboxIndex(index).enqueue(
            LogCallback(
                AutoAuthentificationCallback(
                    coreUi, callback)))
    }

    /**
     * subject, documentCategoryTitle and documentId are optional and go into SendMessageBody as
     * they are.
     */
    fun sendMailboxMessage(
        baseFragment: BaseFragment,
        kvnr: String,
        message: String,
        subject: String?,
        documentCategoryTitle: String?,
        documentId: String?,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val sendMessage = SendMessageBody(kvnr, message, subject, documentCategoryTitle, documentId)
        apiSecure.sendMailboxMessage(sendMessage).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * The message is returned as a raw ResponseBody with no decryption step, unlike
     * getMailboxQrCode below.
     */
    fun readMailboxMessage(
        coreUi: CoreUi,
        insuranceNumber: String,
        documentId: String?,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val readMessage = ReadMessageBody(insuranceNumber, documentId)
        apiSecure.readMailboxMessage(readMessage).enqueue(LogCallback(
            AutoAuthentificationCallback(
                coreUi, callback)))
    }
    /**
     * Archive, trash and delete share ArchiveTrashDeleteMessageBody and the same callback chain;
     * only the endpoint decides what happens to the message.
     */
    fun archiveMailboxMessage(
        baseFragment: BaseFragment,
        kvnr: String,
        documentId: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val messageBody = ArchiveTrashDeleteMessageBody(kvnr, documentId)
        apiSecure.archiveMailboxMessage(messageBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }
    fun trashMailboxMessage(
        baseFragment: BaseFragment,
        kvnr: String,
        documentId: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val messageBody = ArchiveTrashDeleteMessageBody(kvnr, documentId)
        apiSecure.trashMailboxMessage(messageBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }
    fun deleteMailboxMessage(
        baseFragment: BaseFragment,
        kvnr: String,
        documentId: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val messageBody = ArchiveTrashDeleteMessageBody(kvnr, documentId)
        apiSecure.deleteMailboxMessage(messageBody).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * Decrypted read with the full chain: LogCallback, AutoAuthentificationCallback, then a
     * DecryptCallback that targets MailboxQrData and receives the same fragment.
     */
    fun getMailboxQrCode(
        baseFragment: BaseFragment,
        kvnr: String,
        documentId: String,
        callback: SecureStoreCallback<MailboxQrData>
    ) {
        val qrCode = GetQrCodeBody(kvnr, documentId)
        val tmpCallback = LogCallback(
            AutoAuthentificationCallback(
                baseFragment, DecryptCallback(
                    baseFragment, MailboxQrData::class.java, callback, true)))
        apiSecure.getMailboxQrCode(qrCode).enqueue(tmpCallback)
    }

    /**
     * The baby care and aumio codes are plain KvnrBody reads, parsed into their DTOs without a
     * decryption step.
     */
    fun getBabyCareCode(baseFragment: BaseFragment, kvnr: String, callback: SecureStoreCallback<BabyCareCode>) {
        val kvnrBody = KvnrBody(kvnr)
        apiSecure.getBabyCareCode(kvnrBody).enqueue(LogCallback(AutoAuthentificationCallback(baseFragment, callback)))
    }

    fun getAumioCode(baseFragment: BaseFragment, kvnr: String, callback: SecureStoreCallback<AumioCode>) {
        val kvnrBody = KvnrBody(kvnr)
        apiSecure.getAumioCode(kvnrBody).enqueue(LogCallback(AutoAuthentificationCallback(baseFragment, callback)))
    }

    /**
     * ExtractDataArrayCallback is given the element class, the key documentCategories and true,
     * whereas getDeviceMessagesForHook passes the key messages and false.
     */
    fun getMailboxCreateCategories(
        baseFragment: BaseFragment,
        kvnr: String,
        callback: SecureStoreCallback<List<MailboxCreateCategory>>
    ) {
        val insuranceData = KvnrBody(kvnr)
        val tmpCallback =
            LogCallback(AutoAuthentificationCallback(baseFragment,
                ExtractDataArrayCallback(baseFragment,MailboxCreateCategory::class.java,"documentCategories", callback, true)))

        apiSecure.getMailboxMessageCategories(insuranceData).enqueue(tmpCallback)
    }
    /**
     * detachedSignature comes from the caller and is sent unchanged together with kvnr and
     * documentId.
     */
    fun sendMailboxConfirmRead(
        baseFragment: BaseFragment,
        kvnr: String,
        documentId: String,
        detachedSignature: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        val confirmRead = SendConfirmReadBody(kvnr, documentId, detachedSignature)
        apiSecure.sendMailboxConfirmRead(confirmRead).enqueue(LogCallback(
            AutoAuthentificationCallback(baseFragment, callback))  )
    }

    /**
     * As with the banking read, a parameterized List type lets the decrypt step produce a typed
     * List<OgsPaymentTime>; getOgsReportTimes below follows the same pattern for OgsReportTime.
     */
    fun getOgsPaymentTimes(
        baseFragment: BaseFragment,
        kvnr: String,
        callback: SecureStoreCallback<List<OgsPaymentTime>>
    ) {
        val type = Types.newParameterizedType(List::class.java, OgsPaymentTime::class.java)
        val kvnrBody = KvnrBody(kvnr)
        val encryptCallback: Callback<ResponseBody> = AutoAuthentificationCallback(
            baseFragment,
            DecryptCallback(baseFragment, type, callback, true)
        )
        apiSecure.getOgsPaymentTimes(kvnrBody).enqueue(LogCallback(encryptCallback))
    }

    fun getOgsReportTimes(
        baseFragment: BaseFragment,
        kvnr: String,
        callback: SecureStoreCallback<List<OgsReportTime>>
    ) {
        val type = Types.newParameterizedType(List::class.java, OgsReportTime::class.java)
        val kvnrBody = KvnrBody(kvnr)
        val encryptCallback: Callback<ResponseBody> = AutoAuthentificationCallback(
            baseFragment,
            DecryptCallback(baseFragment, type, callback, true)
        )
        apiSecure.getOgsReportTimes(kvnrBody).enqueue(LogCallback(encryptCallback))
    }

    /**
     * Builds 11 sample report periods for the primary insurant, formatted yyyy-MM-dd in the
     * default locale. The first runs from today to the same day and month in year 9999. begin then
     * moves back 13 months, and each of the 10 loop passes moves begin and end back a further 15
     * months. The first generated period spans today minus 28 to minus 15 months, the next minus
     * 43 to minus 30, each 13 months long with a two-month gap between neighbours.
     */
    fun generateReportTimesMocData(): ArrayList<OgsReportTime> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val data: ArrayList<OgsReportTime> = ArrayList()
        val begin = Calendar.getInstance()
        val end = Calendar.getInstance()
        val max = Calendar.getInstance()
        max[Calendar.YEAR] = 9999
        var time = OgsReportTime(GlobalInsurantRepository.primaryKvNr, "1", "test 1", format.format(begin.time), format.format(max.time), "", "", "", "")
        data.add(time)
        begin.add(Calendar.MONTH, -13)
        var counter = 1
        // counter starts at 1 and is incremented before the test, so the passes run with counter 2
        // through 11, which makes 10 passes.
        do {
            counter++
            begin.add(Calendar.MONTH, -15)
            end.add(Calendar.MONTH, -15)
            time = OgsReportTime(GlobalInsurantRepository.primaryKvNr, "1", "test 1", format.format(begin.time), format.format(end.time), "", "", "", "")
            data.add(time)
        } while (counter <= 10)
        return data
    }

    /**
     * lastMessageId may be null and goes into KvnrIdBody alongside kvnr as it is.
     */
    fun getInstantMessages(
        coreUi: CoreUi,
        kvnr: String,
        lastMessageId: Long?,
        callback: SecureStoreCallback<List<MessengerMessageDto>?>
    ) {
        val body = KvnrIdBody(kvnr, lastMessageId)
        apiSecure.messengerGetMessages(body).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }


    fun sendInstantMessage(baseFragment: BaseFragment, message: MessengerMessageDto, callback: SecureStoreCallback<ResponseBody?>) {
        apiSecure.messengerToAgent(message).enqueue(LogCallback(
            AutoAuthentificationCallback(
                baseFragment, callback)))
    }

    /**
     * Returns the same Call it enqueued, so the caller can cancel it. Only LogCallback wraps the
     * caller's callback here; there is no automatic authentication wrapper.
     */
    fun authIam(
        kvnr: String?,
        password: String?,
        transactionId: String,
        checksum: String,
        callback: Callback<AuthResponse>
    ): Call<AuthResponse> {
        val kvnrPassword = KvnrPasswordBody(kvnr, password, transactionId, checksum)
        val ret = apiSecure.authIam(kvnrPassword)
        ret.enqueue(LogCallback(callback))
        return ret
    }

    /**
     * Sends a kvHash supplied by the caller for this kvNr; the hash is not derived in this method.
     */
    fun setDeviceKvHash(coreUi: CoreUi, kvNr: String, kvHash: String, callback: SecureStoreCallback<ResponseBody>) {
        val deviceKvHashBody = DeviceKvHashBody(kvNr, kvHash)
        apiSecure.setDeviceKvHash(deviceKvHashBody).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }


    /**
     * Sets the platform label, the Firebase token and the registrationToken stored in
     * Preferences.authNectInitialization on the body after construction, so that stored token must
     * be present before this runs. registrationInitialCommunicationSettings below builds the
     * identical body for a different endpoint.
     */
    fun registrationRegister(baseFragment: BaseFragment, masterDataAppCommunicationOnly: MasterDataAppCommunicationOnly, deviceId: String, callback: SecureStoreCallback<ResponseBody?>) {
        val body = RegisterBody(deviceId, masterDataAppCommunicationOnly)
        body.deviceTokenPlatform = "FireBase"
        body.deviceToken = Preferences.firebaseToken
        body.registrationToken = Preferences.authNectInitialization.registrationToken

        apiSecure.registrationRegister(body).enqueue(LogCallback(
            AutoAuthentificationCallback(baseFragment, callback)))
    }

    /**
     * Of the registration steps, only initialization routes through UiSafeCallback with the
     * fragment; the body's third value is a fixed literal.
     */
    fun registrationInitializeNectRegistration(baseFragment: BaseFragment, kvnr: String?, deviceId: String, name: String?, callback: Callback<RegisterNectInitialization?>) {
        val body =
            InitNectBody(kvnr, name, "A", deviceId)
        apiSecure.registrationInitializeNectRegistration(body).enqueue(LogCallback(UiSafeCallback(baseFragment, callback)))
    }

    /**
     * Finalize and status check send the same FinalizeNectRegistrationBody of kvnr,
     * registrationToken and deviceId, each wrapped only in LogCallback; only the endpoint differs.
     */
    fun registrationFinalizeNectRegistration(baseFragment: BaseFragment, kvnr: String?, registrationToken: String?, deviceId: String, callback: Callback<RegisterNectFinalization?>) {
        val body = FinalizeNectRegistrationBody(kvnr, registrationToken, deviceId)
        apiSecure.registrationFinalizeNectRegistration(body).enqueue(LogCallback(callback))
    }

    fun registrationCheckStatusNectRegistration(baseFragment: BaseFragment, kvnr: String?, registrationToken: String?, deviceId: String, callback: Callback<RegisterNectFinalization?>) {
        val body = FinalizeNectRegistrationBody(kvnr, registrationToken, deviceId)
        apiSecure.registrationCheckStatusNectRegistration(body).enqueue(LogCallback(callback))
    }

    fun registrationInitialCommunicationSettings(baseFragment: BaseFragment, masterDataAppCommunicationOnly: MasterDataAppCommunicationOnly, deviceId: String, callback: SecureStoreCallback<ResponseBody?>) {
        val body = RegisterBody(deviceId, masterDataAppCommunicationOnly)
        body.deviceTokenPlatform = "FireBase"
        body.deviceToken = Preferences.firebaseToken
        body.registrationToken = Preferences.authNectInitialization.registrationToken
        apiSecure.registrationInitialCommunicationSettings(body).enqueue(LogCallback(
            AutoAuthentificationCallback(baseFragment, callback)))
    }

    /**
     * The message is first passed to BuildType.onDebug wrapped in RegistrationLogMessage. The try
     * then catches anything thrown while building or enqueueing the log request, such as
     * UninitializedPropertyAccessException when initialize has not run, so such a failure does not
     * reach the caller. Responses and network failures go to RegistrationLogCallback.
     */
    fun registrationLog(code: String, message: String) {
        BuildType.onDebug(RegistrationLogMessage(message))
        try {
            val body = RegisterLogBody(GlobalInsurantRepository.primaryKvNr, code, message)
            apiSecure.registrationLog(body).enqueue(RegistrationLogCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The EGA status and smart health activation reads take kvnr before coreUi in their
     * signatures, unlike most methods here, and send a plain KvnrBody.
     */
    fun getEgaStatus(kvnr:String, coreUi: CoreUi, callback: SecureStoreCallback<EgaStatusResponse>) {
        val body = KvnrBody(kvnr)
        apiSecure.egaStatus(body).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }

    fun getSmarthealthV2ActivationStatus(kvnr:String, coreUi: CoreUi, callback: SecureStoreCallback<SmartHealthActivation>) {
        val body = KvnrBody(kvnr)
        apiSecure.getSmarthealthV2ActivationStatus(body).enqueue(LogCallback(
            AutoAuthentificationCallback(coreUi, callback)))
    }
    /**
     * The consent goes out with LogCallback only, without the authentication wrapper, and the
     * caller gets the raw ResponseBody.
     */
    fun sendEgaConsensus(kvnr:String, scopes: String, callback:Callback<ResponseBody>) {
        val body = EgaConsensusBody(kvnr, scopes)
        apiSecure.sendEgaConsensus(body).enqueue(LogCallback(callback))
    }

    /**
     * Sends the OAuth token as a Bearer authorization value to IAM; the result is adapted by
     * RetrofitSecureStoreCallback and logged, without the automatic authentication wrapper.
     */
    fun getAlviTokenFromIam(oAuthToken: String, callback: SecureStoreCallback<AlviTokenResponse>) {
        apiIam.getAlviToken("Bearer $oAuthToken").enqueue(LogCallback(RetrofitSecureStoreCallback<AlviTokenResponse>(callback)))
    }

    /**
     * An OAuth 2.0 authorization-code exchange: the grant type, the received code, the fixed
     * redirect URI and the client id go in the body, while the client credentials go in the Basic
     * header from iamAuthValue.
     */
    fun getOauthToken(authCode: String, clientId: String, callback: Callback<IamOauthTokenResponse>) {
        val body = IamOauthTokenRequestBody("authorization_code", authCode, "de.fendevia.serviceapp://", clientId)
        apiIam.getOauthToken(iamAuthValue, body).enqueue(LogCallback(callback))
    }

    /**
     * Recomputed on every read: joins the two client credential strings with a colon,
     * Base64-encodes the UTF-8 bytes with NO_WRAP so the value has no line breaks, and prefixes
     * Basic as HTTP Basic authentication requires.
     */
    private val iamAuthValue: String
        get() {
            val user: String = "IAM_CLIENT_ID_PLACEHOLDER"
            val pwd: String = "IAM_CLIENT_SECRET_PLACEHOLDER"
            val concatUserPwd = "$user:$pwd"
            return "Basic " + Base64.encodeToString(concatUserPwd.toByteArray(), Base64.NO_WRAP)
        }

    /**
     * Sends the whole list and expects a list of the same DTO back, delivered through
     * UiSafeCallback tied to the fragment.
     */
    fun getSentHistoryFix(baseFragment: BaseFragment,
                          sentDocumentHistory: List<SentDocumentHistoryBody>,
                          callback: Callback<List<SentDocumentHistoryBody>>
    ) {
        apiSecure.sentDocumentsHistory(sentDocumentHistory).enqueue(LogCallback(UiSafeCallback(baseFragment,callback)))
    }

    /**
     * Builds the PDF request from address fields, with street and house number joined by one
     * space, plus the kvnr. The possibly null dateFrom and dateTo are passed to
     * OgsTime.getDefinedStartDate and getDefinedEndDate for the range.
     */
    fun generatePdfMeldezeiten(
        baseFragment: BaseFragment,
        ogsReportTimes:  ArrayList<OgsReportTime>,
        masterData: MasterData,
        dateFrom: Date?,
        dateTo: Date?,
        callback: Callback<ResponseBody>) {

        apiSecure.generatePdfMeldezeiten(GeneratePdfMeldezeitenBody(masterData.addressData.firstname
            , masterData.addressData.lastname
            , masterData.addressData.street + " " + masterData.addressData.houseNo
            , masterData.addressData.postCod1
            , masterData.addressData.city
            , masterData.addressData.kvnr
            , OgsTime.getDefinedStartDate(dateFrom)
            , OgsTime.getDefinedEndDate(dateTo)
                , ArrayList<GeneratePdfMeldezeitenElementsBody>().apply {
                    // Sorts a copy, so the caller's list keeps its order. The comparator compares
                    // b to a, which gives descending start dates with the latest start first;
                    // starts in months 3, 7 and 5 of one year come out as 7, 5, 3.
                    val newList = ArrayList<OgsReportTime>()
                    newList.addAll(ogsReportTimes)
                    newList.sortWith(Comparator { a, b: OgsReportTime -> OgsTime.getStart(b).compareTo(OgsTime.getStart(a)) })
                    addAll(
                        newList.map { time ->
                            GeneratePdfMeldezeitenElementsBody(
                                time.dateFrom,
                                time.dateTo,
                                time.tbtext,
                                time.getDisclosedBy()
                            )
                        }
                    )
            }
            ,coName = masterData.addressData.coName, houseNo2 = masterData.addressData.houseNo2))
            .enqueue(LogCallback(UiSafeCallback(baseFragment,callback)))
    }

    /**
     * MemberData is filled from the address before sending, whereas the general certificate below
     * sends the MasterDataAddress itself.
     */
    fun generateInsuranceCertificateStudent(
        baseFragment: BaseFragment,
        addressData: MasterDataAddress,
        callback: Callback<ResponseBody>)
    {
        val memberData = MemberData()
        memberData.fill(addressData)
        apiSecure.generateInsuranceCertificateStudent(
            memberData).enqueue(LogCallback(UiSafeCallback(baseFragment, callback)))
    }

    /**
     * Missing employer strings become empty strings, so the body holds no null for them. The
     * employment start goes through NetworkCore.getHEKBackendDateOut to get the backend date
     * format.
     */
    fun generateInsuranceCertificateEmployer(
        baseFragment: BaseFragment,
        addressData: MasterDataAddress,
        employerDetails: RequestCertificateEmployerDetails,
        callback: Callback<ResponseBody>)
    {
        val memberData = MemberData()
        memberData.fill(addressData)
        apiSecure.generateInsuranceCertificateEmployer(
                RequestCertificateEmployerDetailsBody(memberData
                    ,employerDetails.rentenversicherungsNummer ?: ""
                    ,employerDetails.arbeitgeberName ?: ""
                    ,employerDetails.arbeitgeberStrasse ?: ""
                    ,employerDetails.arbeitgeberPlz ?: ""
                    ,employerDetails.arbeitgeberOrt ?: ""
                    ,NetworkCore.getHEKBackendDateOut(employerDetails.beschaeftigungBeginn)
                )).enqueue(LogCallback(UiSafeCallback(baseFragment, callback)))
    }

    fun generateInsuranceCertificateGeneral(
        baseFragment: BaseFragment,
        addressData: MasterDataAddress,
        callback: Callback<ResponseBody>)
    {
        apiSecure.generateInsuranceCertificateGeneral(addressData).enqueue(LogCallback(UiSafeCallback(baseFragment, callback)))
    }

    /**
     * Mirrors generatePdfMeldezeiten for payment periods, with the same address block and date
     * range. Elements are mapped from mBegin, mEnde, mEntgelte and mGrundText.
     */
    fun generatePdfEntgelte(
        baseFragment: BaseFragment,
        ogsPaymentTimes:  ArrayList<OgsPaymentTime>,
        masterData: MasterData,
        dateFrom: Date?,
        dateTo: Date?,
        callback: Callback<ResponseBody>) {

        apiSecure.generatePdfEntgelte(GeneratePdfEntgelteBody(masterData.addressData.firstname
            , masterData.addressData.lastname
            , masterData.addressData.street + " " + masterData.addressData.houseNo
            , masterData.addressData.postCod1
            , masterData.addressData.city
            , masterData.addressData.kvnr
            , OgsTime.getDefinedStartDate(dateFrom)
            , OgsTime.getDefinedEndDate(dateTo)
            , ArrayList<GeneratePdfEntgelteElementsBody>().apply {
                val newList = ArrayList<OgsPaymentTime>()
                newList.addAll(ogsPaymentTimes)
                // Same descending sort on a copy as for the report times, with the latest start
                // first.
                newList.sortWith(Comparator { a, b: OgsPaymentTime -> OgsTime.getStart(b).compareTo(OgsTime.getStart(a)) })
                addAll(
                    newList.map { time ->
                        GeneratePdfEntgelteElementsBody(
                            time.mBegin,
                            time.mEnde,
                            time.mEntgelte,
                            time.mGrundText
                        )
                    }
                )
            }
            ,coName = masterData.addressData.coName, houseNo2 = masterData.addressData.houseNo2))
            .enqueue(LogCallback(UiSafeCallback(baseFragment,callback)))
    }
    /**
     * Asks for the messages of one hook on the ANDROID platform, stamped with the current time in
     * backend format. ExtractDataArrayCallback receives the key messages and false, where the
     * mailbox categories call passes true.
     */
    fun getDeviceMessagesForHook(coreUi: CoreUi,
                                 kvnr: String?,
                                 deviceMessageHook: DeviceMessageHook,
                                 callback: SecureStoreCallback<List<DeviceMessage>>)
    {
        val missedCallback = ExtractDataArrayCallback<DeviceMessage>(
            coreUi,
            DeviceMessage::class.java,
            "messages",
            callback,
            false)
        val body = GetDeviceMessageBody(kvnr,
            "ANDROID",
            deviceMessageHook.name,
            NetworkCore.getHEKBackendDateOut(Date()))

        apiSecure.getDeviceMessagesForHook(body).enqueue(LogCallback(AutoAuthentificationCallback(coreUi, missedCallback)))
    }

    /**
     * No wrappers here; the raw callback gets Retrofit's response directly.
     */
    fun sendDeviceLogs(deviceLogs: List<DeviceLogMessage>, callback: Callback<ResponseBody>) {
        apiSecure.sendDeviceLogs(deviceLogs).enqueue(callback)
    }

    /**
     * The adviser A-Z list, the news feed and the app structure are each fetched as a raw string
     * and suspend until their own callback resumes the continuation. The first two use the
     * file-storage client and the last uses apiHek.
     */
    suspend fun getAdviserAz(): String {
        return suspendCoroutine { continuation ->
            apiHekFileStorage.getAdviserAzJson().enqueue(AdviserAzCallback(continuation))
        }
    }

    suspend fun getAdviserFeed(): String {
        return suspendCoroutine { continuation ->
            apiHekFileStorage.getAdviserNewsFeedJson().enqueue(AdviserFeedCallback(continuation))
        }
    }
    suspend fun getAppStructure(): String {
        return suspendCoroutine { continuation ->
            apiHek.getAppStructure().enqueue(AppStructureCallback(continuation))
        }
    }

    private fun buildMultipartBodyEncryptedWithImages(value: Any?, files: Array<out File?>?): MultipartBody {
        val builder = MultipartBody.Builder()
        if (files != null) {
            for (file in files) {
                try {
                    // Integer division logs whole kilobytes, so 1536 bytes shows as 1 kb. A null
                    // entry throws at file!!, and like any other exception for one file it is
                    // printed and skipped, so the remaining files are still added.
                    Log.d(LOG_TAG, "Adding image size " + file!!.length() / 1024 + " kb to multipart")
                    val mediaType = "image/*".toMediaType()
                    val fileBody = file.asRequestBody(mediaType)
                    builder.addFormDataPart("images", file.name, fileBody)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The json part is added after all images, so it is always the last part of the body.
        val json = Gson().toJson(value)
        builder.addFormDataPart("json", json)
        return builder.build()
    }
}
