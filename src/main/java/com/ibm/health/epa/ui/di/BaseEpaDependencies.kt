/*
 * Creates and hands out the objects the ePA UI needs. Many methods build a new object on each
 * call, while the `by lazy` properties are built once, on first access, and then shared by every
 * caller. The grouped sub-dependencies (consent, pdf, document, login and others) are built
 * eagerly while this class is constructed, in declaration order. Several members read other
 * members through the global `baseEpaDeps` instead of `this`, so that global must already hold
 * this instance before those members run. The session HTTP client builds on the no-session client
 * and adds the login group's session delegate.
 */
package com.ibm.health.epa.ui.di

import android.app.Application
import android.text.Spanned
import com.ibm.health.common.gson.gson
import com.ibm.health.common.http.gson.installGson
import com.ibm.health.common.http.httpConfig
import com.ibm.health.common.oidc.KeycloakSessionFeature
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.BaseEpaConfig
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.BaseEpaNavigators
import com.ibm.health.epa.ui.EpaConfig
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.epa.ui.common.util.LegalLinksSetterDelegateImpl
import com.ibm.health.epa.ui.common.xml.XmlDocumentParser
import com.ibm.health.epa.ui.common.xml.emergencydata.EmergencyDataMapper
import com.ibm.health.epa.ui.common.xml.personaldata.PersonalDataMapper
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.document.mapper.TempFileCreationHelper
import com.ibm.health.epa.ui.document.qualifier.AccessAreaQualifier
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.epa.ui.licenses.GetOpenSourceEntriesUseCase
import com.ibm.health.epa.ui.logging.EpaLogger
import com.ibm.health.epa.ui.logging.Logger
import com.ibm.health.epa.ui.login.NfcProvider
import com.ibm.health.epa.ui.login.NfcProviderImpl
import com.ibm.health.epa.ui.login.relogin.CriticalOperationProtector
import com.ibm.health.epa.ui.notification.GetNotificationListUseCase
import com.ibm.health.epa.ui.notification.LoginNotificationRepository
import com.ibm.health.epa.ui.notification.NotificationMapper
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntityMapper
import com.ibm.health.epa.ui.provider.consent.ConsentGateway
import com.ibm.health.epa.ui.provider.consent.mapper.ConsentMapper
import com.ibm.health.epa.ui.settings.mapper.EgkErrorPresentationMapper
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodEntityMapper
import com.ibm.health.epa.ui.settings.pin.input.newpin.PinSecureValidator
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.toSpanned
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope

@Suppress("TooManyFunctions")
abstract class BaseEpaDependencies(
    private val scope: CoroutineScope,
    val application: Application
) {

    companion object {
        /**
         * Name of the SharedPreferences file that `logger()` opens with mode 0
         * (Context.MODE_PRIVATE). Every call uses this name, so all loggers get the same
         * preferences file.
         */
        const val LOGGER_PREFS_NAME = "logging_prefs"
    }

    /**
     * Supplied by the subclass. `notificationMapper()` reads it through `baseEpaDeps`, not `this`.
     */
    abstract val navigators: BaseEpaNavigators

    fun schedulerProvider() = SchedulerProvider.default()

    fun insuranceChecker(epaConfig: BaseEpaConfig): InsuranceChecker = InsuranceCheckerDelegation(epaConfig)

    /**
     * Built once and bound to the constructor's scope, so every notification list use case shares
     * one repository.
     */
    val loginNotificationRepository: LoginNotificationRepository by lazy {
        LoginNotificationRepository(scope)
    }

    /**
     * Builds a new mapper on each call. The navigator comes through `baseEpaDeps`, so that global
     * must be assigned first.
     */
    private fun notificationMapper() =
        NotificationMapper(
            resourceProvider = huiDeps.resourceProvider,
            configProvider = epaConfigurationProvider,
            eventMapper = eventDataEntityMapper(),
            navigator = baseEpaDeps.navigators.notificationNavigator()
        )

    fun egkErrorPresentationMapper() = EgkErrorPresentationMapper(application)

    fun nfcProvider(): NfcProvider = NfcProviderImpl(application)

    fun logger(): Logger = EpaLogger(application.getSharedPreferences(LOGGER_PREFS_NAME, 0))

    fun eventDataEntityMapper() = EventDataEntityMapper(huiDeps.resourceProvider, epaConfigurationProvider)

    /**
     * Pairs the shared lazy repository with a new mapper on each call.
     */
    fun notificationListUseCase(): GetNotificationListUseCase =
        GetNotificationListUseCase(
            loginNotificationRepository,
            notificationMapper(),
            epaConfigurationProvider
        )

    fun pinSecureValidator(): PinSecureValidator =
        PinSecureValidator(
            card = internalEpaUiConfig.smartCardRepository
        )

    fun fileProcessor(): FileProcessor = FileProcessor(application.contentResolver)

    /**
     * One shared instance, used by the notification mapper, the event mapper and the notification
     * list use case alike.
     */
    val epaConfigurationProvider: EpaConfigurationProvider by lazy {
        EpaConfigurationProvider()
    }

    fun notificationPeriodEntityMapper() = NotificationPeriodEntityMapper(huiDeps.resourceProvider)

    fun epaModuleConfig(): EpaConfig = BaseEpaModule.instance.config

    fun legalLinksSetterDelegate(): LegalLinksSetterDelegate =
        LegalLinksSetterDelegateImpl(scheduler = schedulerProvider())

    fun consentGateway(): ConsentGateway = ConsentGateway(schedulerProvider())

    fun consentMapper(): ConsentMapper = ConsentMapper()

    fun consentRepository(): ConsentRepository = ConsentRepository.instance

    /**
     * Built during construction of this class. Groups that take `application` get the same
     * Application passed to the constructor.
     */
    val consent: EpaConsentDependencies = EpaConsentDependencies()

    val pdf: EpaPdfDependencies = EpaPdfDependencies(application)

    val document: EpaDocumentDependencies = EpaDocumentDependencies(application)

    val permission: EpaPermissionDependencies = EpaPermissionDependencies(application)

    fun tempFileCreationHelper() = TempFileCreationHelper(application)

    val representative: EpaRepresentativeDependencies = EpaRepresentativeDependencies(application)

    val medication: EpaMedicationDependencies = EpaMedicationDependencies()

    /**
     * Built again on every read from the current represented name and KVNR. The name is wrapped in
     * HTML bold tags and the KVNR is put in parentheses; for example, name A and KVNR X1 become
     * "<b>A</b> (X1)". That text is put into the string resource, and the result is converted to a
     * Spanned.
     */
    val representativeBannerInfo: Spanned get() {
        val name = contractDeps.representativeLoginRepository.representedName.value
        val kvnr = contractDeps.representativeLoginRepository.representedKvnr.value

        return huiDeps.resourceProvider
            .getString(
                R.string.epa_representatives_view_logged_as_banner,
                "<b>$name</b> ($kvnr)"
            )
            .toSpanned()
    }

    val protocol: EpaProtocolDependencies = EpaProtocolDependencies(application)

    val device: EpaDeviceDependencies = EpaDeviceDependencies()

    /**
     * Built once from httpConfig with Gson installed. It adds no session handling.
     */
    val noSessionClient: HttpClient by lazy {
        httpConfig.ktorClient {
            installGson()
        }
    }

    /**
     * Ktor's `config` returns a new client that copies the base client's setup and then applies
     * the block. Here the block adds KeycloakSessionFeature, backed by the login group's
     * `epaSessionDelegate`, so the base client stays without a session.
     */
    val epaSessionClient: HttpClient by lazy {
        baseEpaDeps
            .noSessionClient
            .config {
                install(KeycloakSessionFeature) {
                    this.sessionDelegate = login.epaSessionDelegate
                }
            }
    }

    /**
     * Built once around the health engine's auth service and then shared.
     */
    val criticalOperationProtector: CriticalOperationProtector by lazy {
        CriticalOperationProtector(contractDeps.healthEngine.authService)
    }

    val termination: EpaTerminationDependencies = EpaTerminationDependencies()

    fun getOpenSourceEntriesUseCase() =
        GetOpenSourceEntriesUseCase(
            gson = gson,
            resources = application.resources
        )

    val dataExchange: EpaDataExchangeDependencies = EpaDataExchangeDependencies()

    val login: EpaLoginDependencies = EpaLoginDependencies(application)

    /**
     * Read from httpConfig once, when this class is constructed.
     */
    val httpClient =
        httpConfig.okHttpClient

    fun xmlDocumentParser(): XmlDocumentParser = XmlDocumentParser()

    /**
     * Reaches the document group through `baseEpaDeps` and passes it a new default entity provider
     * on each call.
     */
    fun accessAreaQualifier() = AccessAreaQualifier(baseEpaDeps.document.uploadDocumentDefaultEntityProvider())

    fun personalDataMapper() = PersonalDataMapper(application)

    fun emergencyDataMapper() = EmergencyDataMapper(application)
}
