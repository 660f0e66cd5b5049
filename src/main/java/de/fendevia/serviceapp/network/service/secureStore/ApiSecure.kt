/*
 * Declares most of the backend's calls as Retrofit methods: authentication, device registration
 * and management, master data, bonus, certificates, mailbox, messenger, security checks and
 * configuration. Each method only builds an unexecuted Call, and the Retrofit instance that
 * creates the proxy supplies the base URL and converters. Nearly all calls, reads included, are
 * POSTs that carry a KvnrBody or similar object in the request body instead of the query string,
 * and ResponseBody results are left to the caller to decode. Paths without a leading slash are
 * appended to the base URL's path, those with one replace it, and both forms are mixed here.
 */
package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.network.service.secureStore.dto.AdditionalInsured
import de.fendevia.serviceapp.network.service.secureStore.dto.ArchiveTrashDeleteMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.AumioCode
import de.fendevia.serviceapp.network.service.secureStore.dto.AuthResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.BabyCareCode
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusIndex
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusStatus
import de.fendevia.serviceapp.network.service.secureStore.dto.ConfigurationBody
import de.fendevia.serviceapp.network.service.secureStore.dto.ConfigurationMetaData
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceKvHashBody
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogMessage
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalInsurancePassMetaData
import de.fendevia.serviceapp.network.service.secureStore.dto.DownloadCenterEntry
import de.fendevia.serviceapp.network.service.secureStore.dto.Dto
import de.fendevia.serviceapp.network.service.secureStore.dto.EgaConsensusBody
import de.fendevia.serviceapp.network.service.secureStore.dto.EgaStatusResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.FinalizeNectRegistrationBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GeneratePdfEntgelteBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GeneratePdfMeldezeitenBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusDocumentBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusDocumentViaMailBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusEvidenceBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusOverviewBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetBonusStatusBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetDeviceMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.GetQrCodeBody
import de.fendevia.serviceapp.network.service.secureStore.dto.InitNectBody
import de.fendevia.serviceapp.network.service.secureStore.dto.KvnrBody
import de.fendevia.serviceapp.network.service.secureStore.dto.KvnrIdBody
import de.fendevia.serviceapp.network.service.secureStore.dto.KvnrPasswordBody
import de.fendevia.serviceapp.network.service.secureStore.dto.MailVerificationBody
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxIndex
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAddress
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAppCommunicationOnly
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import de.fendevia.serviceapp.network.service.secureStore.dto.MemberData
import de.fendevia.serviceapp.network.service.secureStore.dto.MessengerMessageDto
import de.fendevia.serviceapp.network.service.secureStore.dto.ReadMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterBody
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterLogBody
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectFinalization
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisterNectInitialization
import de.fendevia.serviceapp.network.service.secureStore.dto.RegisteredDevice
import de.fendevia.serviceapp.network.service.secureStore.dto.RegistrationModeBody
import de.fendevia.serviceapp.network.service.secureStore.dto.RequestCertificateEmployerDetailsBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetCheckBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetCheckResult
import de.fendevia.serviceapp.network.service.secureStore.dto.SafetyNetNonceResult
import de.fendevia.serviceapp.network.service.secureStore.dto.SendConfirmReadBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SendMessageBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SentDocumentHistoryBody
import de.fendevia.serviceapp.network.service.secureStore.dto.SmartHealthActivation
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiSecure {

    @POST("/hek/api/auth/request2FA")
    fun authIam(
            @Body
            body: KvnrPasswordBody
    ): Call<AuthResponse>

    @POST("/hek/api/device/messages")
    fun getDeviceMessagesForHook(
            @Body
            body: GetDeviceMessageBody
    ):Call<ResponseBody>

    @POST("/hek/api/devicelog")
    fun sendDeviceLogs(
        @Body
        body: List<DeviceLogMessage>?
    ): Call<ResponseBody>

    /**
     * Status, confirmation and revocation all post a GetBonusStatusBody, so one body built for a
     * submission can serve all three calls; only the status call decodes a typed response.
     */
    @POST("/hek/api/bonus/submit/status")
    fun getBonusStatus(
            @Body
            body: GetBonusStatusBody
    ): Call<BonusStatus>

    @POST("/hek/api/bonus/submit/confirmation")
    fun confirmBonusSubmit(
            @Body
            body: GetBonusStatusBody
    ): Call<ResponseBody>

    @POST("/hek/api/bonus/submit/revoke")
    fun revokeBonusConfirmation(
            @Body
            body: GetBonusStatusBody
    ): Call<ResponseBody>

    @POST("/hek/api/mitgliedsbescheinigung/arbeitgeber")
    @Headers(
            "Content-Type: application/json"
    )
    fun generateInsuranceCertificateEmployer(
            @Body
            body: RequestCertificateEmployerDetailsBody
    ): Call<ResponseBody>

    @POST("/hek/api/mitgliedsbescheinigung/allgemein")
    @Headers(
            "Content-Type: application/json"
    )
    /**
     * The general certificate posts a MasterDataAddress, the same type writeMasterDataAddressV3
     * sends, so one address object fits both calls.
     */
    fun generateInsuranceCertificateGeneral(
            @Body
            body: MasterDataAddress
    ): Call<ResponseBody>

    @POST("/hek/api/mitgliedsbescheinigung/student")
    @Headers(
            "Content-Type: application/json"
    )
    fun generateInsuranceCertificateStudent(
            @Body
            body: MemberData
    ): Call<ResponseBody>

    /**
     * This path has no leading slash while the consent path below has one, so the two share a
     * prefix only when the base URL has no path of its own.
     */
    @POST("hek/api/ibmega/v2/status")
    fun egaStatus(
        @Body
        body: KvnrBody
    ): Call<EgaStatusResponse>

    @POST("/hek/api/ibmega/consents")
    fun sendEgaConsensus(
        @Body
        body: EgaConsensusBody
    ): Call<ResponseBody>

    /**
     * Posts a typed DigitalInsurancePassMetaData, while the metadata read below returns that data
     * only as an undecoded ResponseBody.
     */
    @Deprecated("only used for debugging!")
    @POST("/hek/api/digitalerversicherungsausweis/setdata")
    fun setDigitalInsurancePassMetaData(
            @Body
            body: DigitalInsurancePassMetaData
    ): Call<ResponseBody>

    @POST("/hek/api/digitalerversicherungsausweis/metadata")
    fun getDigitalInsurancePassMetaData(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    /**
     * Reset and request take the same KvnrBody as the metadata read and return raw bodies, so
     * their outcome is available only as HTTP status and raw content.
     */
    @POST("/hek/api/digitalerversicherungsausweis/reset")
    fun resetDigitalInsurancePass(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    @POST("/hek/api/digitalerversicherungsausweis/request")
    fun requestDigitalInsurancePass(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    /**
     * One of only two GETs in this interface: it carries no request body at all, unlike the POST
     * reads around it.
     */
    @GET("/hek/api/downloadcenter/index")
    fun getDownloadCenterIndex(): Call<DownloadCenterEntry>

    /**
     * Both OGS reads post only a KvnrBody and return raw bodies; the PDF generators below take
     * their own body types.
     */
    @POST("hek/api/ogs/meldezeiten")
    fun getOgsReportTimes(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    @POST("hek/api/ogs/entgeltzeiten")
    fun getOgsPaymentTimes(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    /**
     * Annotation order does not matter to Retrofit; as above, this Content-Type replaces the
     * converter's media type for the body.
     */
    @Headers(
            "Content-Type: application/json"
    )
    @POST("/hek/api/pdf/generate/entgelte")
    fun generatePdfEntgelte(
            @Body
            body: GeneratePdfEntgelteBody
    ): Call<ResponseBody>

    @Headers(
            "Content-Type: application/json"
    )
    @POST("/hek/api/pdf/generate/meldezeiten")
    fun generatePdfMeldezeiten(
            @Body
            body: GeneratePdfMeldezeitenBody
    ): Call<ResponseBody>

    /**
     * Unregister and rename post a RegisteredDevice, the element type getMyDevices returns, so an
     * entry from that list can be sent back, with a changed name for setDeviceName.
     */
    @POST("hek/api/mobiledevices/unregister")
    fun unregisterDevice(
            @Body
            body: RegisteredDevice
    ): Call<ResponseBody>

    @POST("hek/api/mobiledevices")
    fun getMyDevices(
            @Body
            body: KvnrBody
    ): Call<List<RegisteredDevice>>

    @POST("hek/api/mobiledevices/setName")
    fun setDeviceName(
        @Body
        body: RegisteredDevice
    ): Call<ResponseBody>

    @POST("hek/api/mobiledevices/deviceKvHash")
    fun setDeviceKvHash(
        @Body
        body: DeviceKvHashBody
    ): Call<ResponseBody>

    /**
     * Takes no arguments, so the mode request carries no member-specific data.
     */
    @GET("hek/api/registration/mode")
    fun getRegistrationMode(): Call<RegistrationModeBody>

    @POST("hek/api/registration/registrationlog")
    fun registrationLog(
            @Body
            body: RegisterLogBody
    ): Call<ResponseBody>

    /**
     * Registration and initial communication settings post the same RegisterBody type, so one
     * filled instance can feed both calls.
     */
    @POST("hek/api/registration/v3/registration/register")
    fun registrationRegister(
            @Body
            body: RegisterBody
    ): Call<ResponseBody>

    @POST("hek/api/registration/v3/registration/initialcommunicationsettings")
    fun registrationInitialCommunicationSettings(
            @Body
            body: RegisterBody
    ): Call<ResponseBody>

    /**
     * Initialization takes an InitNectBody, while the status check and finalization share
     * FinalizeNectRegistrationBody and both decode to RegisterNectFinalization, so the check can
     * be repeated with the same body.
     */
    @POST("hek/api/registration/v3/registration/initializeNectRegistration")
    fun registrationInitializeNectRegistration(
            @Body
            body: InitNectBody
    ): Call<RegisterNectInitialization>

    @POST("hek/api/registration/v3/registration/checkStatus")
    fun registrationCheckStatusNectRegistration(
            @Body
            body: FinalizeNectRegistrationBody
    ): Call<RegisterNectFinalization>

    @POST("hek/api/registration/v3/registration/finalizeNectRegistration")
    fun registrationFinalizeNectRegistration(
            @Body
            body: FinalizeNectRegistrationBody
    ): Call<RegisterNectFinalization>

    /**
     * All four master data reads post a KvnrBody and return undecoded bodies; the writes below
     * send typed objects instead.
     */
    @POST("hek/api/v4/securestore/read/masterdata/banking")
    fun getMasterDataBanking(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    @POST("hek/api/v4/securestore/read/masterdata/address")
    fun getMasterDataAddress(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    @POST("hek/api/v4/securestore/read/masterdata/communication")
    fun getMasterDataCommunication(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    @POST("hek/api/v4/securestore/read/masterdata/appcommunicationonly")
    fun getMasterDataAppCommunicationOnly(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    /**
     * Banking is the only write that posts a list; the other three writes each send a single
     * object.
     */
    @POST("hek/api/v4/securestore/write/masterdata/banking")
    fun writeMasterDataBankingV3(
            @Body
            body: List<MasterDataBanking>
    ): Call<ResponseBody>

    @POST("hek/api/v4/securestore/write/masterdata/address")
    fun writeMasterDataAddressV3(
            @Body
            body: MasterDataAddress
    ): Call<ResponseBody>

    @POST("hek/api/v4/securestore/write/masterdata/communication")
    fun writeMasterDataCommunicationV3(
            @Body
            body: MasterDataCommunication
    ): Call<ResponseBody>

    @POST("hek/api/v4/securestore/write/masterdata/appcommunicationonly")
    fun writeMasterAppCommunicationOnlyV3(
            @Body
            body: MasterDataAppCommunicationOnly
    ): Call<ResponseBody>

    /**
     * Email verification and its check use leading-slash paths, unlike the slash-less master data
     * paths above, so they resolve against the host root.
     */
    @POST("/hek/api/v4/securestore/write/masterdata/verifyEmail")
    fun verifyEmail(
            @Body
            body: MailVerificationBody
    ): Call<ResponseBody>

    /**
     * The same MailVerificationBody type serves as request and response, so the reply decodes into
     * the shape that was sent.
     */
    @POST("/hek/api/v4/securestore/read/masterdata/isEmailVerified")
    fun isEmailVerified(
            @Body
            body: MailVerificationBody
    ): Call<MailVerificationBody>

    @POST("hek/api/basic/additionalinsured/read")
    fun getAdditionalInsured(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    /**
     * Retrofit passes the full generic type Dto<AdditionalInsured> to the converter, so the
     * wrapped value is serialized by its declared type.
     */
    @POST("hek/api/basic/additionalinsured/write")
    fun setAdditionalInsured(
            @Body
            body: Dto<AdditionalInsured>
    ): Call<ResponseBody>

    @POST("hek/api/bonus/index")
    fun readBonusIndex(
            @Body
            body: KvnrBody
    ): Call<BonusIndex>

    @POST("hek/api/bonus/formpdf")
    fun getBonusDocument(
            @Body
            body: GetBonusDocumentBody
    ): Call<ResponseBody>

    @POST("hek/api/bonus/evidenceformmail")
    fun getBonusDocumentViaMail(
            @Body
            body: GetBonusDocumentViaMailBody
    ): Call<ResponseBody>

    /**
     * Without encoded set, Retrofit percent-encodes the id, slashes included, so it always fills
     * exactly one path segment.
     */
    @POST("hek/api/bonus/{id}")
    fun readBonusOverview(
            @Path("id")
            id: String,
            @Body
            body: GetBonusOverviewBody
    ): Call<BonusOverview>

    /**
     * Evidence read and both uploads build their URL from the id and category pair, for example id
     * 42 and category x give hek/api/bonus/42/x, with /upload or /uploadpdf appended for the
     * uploads.
     */
    @POST("hek/api/bonus/{id}/{category}")
    fun getBonusEvidence(
            @Path("id")
            id: String,
            @Path("category")
            category: String,
            @Body
            body: GetBonusEvidenceBody
    ): Call<ResponseBody>

    /**
     * Both uploads decode to BonusOverview, the type readBonusOverview returns, and post a
     * prebuilt MultipartBody whose own content type, boundary included, Retrofit sends.
     */
    @POST("hek/api/bonus/{id}/{category}/upload")
    fun uploadBonusEvidenceImages(
            @Path("id")
            id: String,
            @Path("category")
            category: String,
            @Body
            body: MultipartBody
    ): Call<BonusOverview>

    @POST("hek/api/bonus/{id}/{category}/uploadpdf")
    fun uploadBonusEvidencePdf(
            @Path("id")
            id: String,
            @Path("category")
            category: String,
            @Body
            body: MultipartBody
    ): Call<BonusOverview>

    @POST("hek/api/securestore/messages/confirmread")
    fun sendMailboxConfirmRead(
            @Body
            body: SendConfirmReadBody
    ): Call<ResponseBody>

    @POST("hek/api/securestore/newmessage")
    fun sendMailboxMessage(
            @Body
            body: SendMessageBody
    ): Call<ResponseBody>

    @POST("hek/api/securestore/index")
    fun readMailboxIndex(
            @Body
            body: KvnrBody
    ): Call<MailboxIndex>

    @POST("hek/api/securestore/document/qrcodelink")
    fun getMailboxQrCode(
            @Body
            body: GetQrCodeBody
    ): Call<ResponseBody>

    @POST("hek/api/securestore/messages/get")
    fun readMailboxMessage(
            @Body
            body: ReadMessageBody
    ): Call<ResponseBody>

    /**
     * Delete, trash and archive post the same ArchiveTrashDeleteMessageBody type and differ only
     * in the last path segment, so the action is chosen by which method is called.
     */
    @POST("hek/api/securestore/document/delete")
    fun deleteMailboxMessage(
            @Body
            body: ArchiveTrashDeleteMessageBody
    ): Call<ResponseBody>

    @POST("hek/api/securestore/document/trash")
    fun trashMailboxMessage(
            @Body
            body: ArchiveTrashDeleteMessageBody
    ): Call<ResponseBody>

    @POST("hek/api/securestore/document/archive")
    fun archiveMailboxMessage(
            @Body
            body: ArchiveTrashDeleteMessageBody
    ): Call<ResponseBody>

    @POST("hek/api/securestore/document/categories")
    fun getMailboxMessageCategories(
            @Body
            body: KvnrBody
    ): Call<ResponseBody>

    /**
     * Sends the same MessengerMessageDto type that messengerGetMessages returns in its list.
     */
    @POST("hek/messenger/api/messageToAgent")
    fun messengerToAgent(
            @Body
            body: MessengerMessageDto
    ): Call<ResponseBody>

    /**
     * The nullable type argument means the decoded body can itself be a null list, so readers must
     * handle null as well as an empty list.
     */
    @POST("/hek/messenger/api/v2/messages")
    fun messengerGetMessages(
            @Body
            body: KvnrIdBody
    ): Call<List<MessengerMessageDto>?>

    @POST("hek/api/aumio/code")
    fun getAumioCode(
            @Body
            body: KvnrBody
    ): Call<AumioCode>

    /**
     * A SafetyNet attestation is requested with a nonce, so this nonce is fetched before the
     * attestation result is posted for evaluation below.
     */
    @POST("/hek/api/security/safetynet/nonce")
    fun getSafetyNetNonce(
            @Body
            body: KvnrBody
    ): Call<SafetyNetNonceResult>

    @POST("/hek/api/security/safetynet/attestation/evaluation")
    fun checkSafetyNetAttestation(
            @Body
            body: SafetyNetCheckBody
    ): Call<SafetyNetCheckResult>

    @POST("/hek/api/smarthealth/v2/configuration")
    fun getSmarthealthV2ActivationStatus(
            @Body
            body: KvnrBody
    ): Call<SmartHealthActivation>

    /**
     * Here the body is a ConfigurationMetaData instead of a KvnrBody, and the reply decodes to
     * ConfigurationBody.
     */
    @POST("/hek/api/configuration")
    fun getConfiguration(
            @Body
            metaData: ConfigurationMetaData
    ): Call<ConfigurationBody>

    /**
     * Posts a list and decodes a list of the same element type, so entries sent can be matched
     * against those returned.
     */
    @POST("hek/api/versandhistorie")
    fun sentDocumentsHistory(
            @Body
            body: List<SentDocumentHistoryBody>
    ): Call<List<SentDocumentHistoryBody>>

    @POST("hek/api/babycare/code")
    fun getBabyCareCode(
            @Body
            body: KvnrBody
    ): Call<BabyCareCode>

    @POST("/hek/api/status")
    fun getHekBackendStatus(): Call<ResponseBody>

}
