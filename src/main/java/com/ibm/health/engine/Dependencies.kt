/*
 * Builds the presenters and use cases for the engine screens out of the shared holders
 * contractDeps and engineDeps. Every property here has a custom getter and no backing field, so
 * each read builds new objects, just as each function call does. A caller that needs to reuse one
 * instance must keep the result itself. The private create functions near the end supply the use
 * cases and legal-links delegates the presenters take, and each call makes a new one. Everything
 * reads contractDeps and engineDeps only when it is accessed, so the initializer must have set
 * both before any member here is used.
 */
package com.ibm.health.engine

import android.text.SpannableString
import android.text.Spanned

import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.RepresentativeBannerProvider
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.contractDeps
import com.ibm.health.engineDeps
import com.ibm.health.engine.consents.common.ConsentPresenter
import com.ibm.health.engine.consents.commonConsent.CommonConsentPresenter
import com.ibm.health.engine.consents.history.details.GetConsentSpannedUseCase
import com.ibm.health.engine.consents.history.details.agreement.AgreementMedicationPlanPresenter
import com.ibm.health.engine.consents.shoppingCartConsent.ShoppingCartConsentPresenter
import com.ibm.health.engine.licenses.OpenSourcePresenter
import com.ibm.health.engine.notificationcenter.NotificationCenterGetEntriesUseCase
import com.ibm.health.engine.notificationcenter.NotificationCenterHasUnreadEntriesUseCase
import com.ibm.health.engine.notificationcenter.NotificationCenterMarkAsReadUseCase
import com.ibm.health.engine.notificationcenter.NotificationCenterPresenter
import com.ibm.health.engine.serviceentry.ServiceEntriesPresenter
import com.ibm.health.engine.serviceentry.ServiceEntriesUseCase
import com.ibm.health.engine.settings.MainSettingsPresenter
import com.ibm.health.engine.settings.repository.SettingsEntryRepository
import com.ibm.health.engine.util.LegalLinksSetterDelegateImpl

object Dependencies {

    // Presenter

    internal val consentPresenter get() = ConsentPresenter(
        contractDeps.textRepository,
        SchedulerProvider.default,
        createLegalLinksSetterDelegate(),
        contractDeps.consentAcceptanceRepository
    )

    /**
     * Each read takes the license use case that engineDeps holds at that moment, so a newly
     * assigned engineDeps is picked up.
     */
    internal val licensesPresenter get() = OpenSourcePresenter(engineDeps.openSourceLicensesUseCase, SchedulerProvider.default)

    internal val mainSettingsPresenter get() = MainSettingsPresenter(SettingsEntryRepository())

    /**
     * This is a function rather than a getter, but it behaves the same way: each call returns a
     * new presenter with a new legal-links delegate.
     */
    internal fun getMasterDataConsentPresenter() = CommonConsentPresenter(
        contractDeps.consentAcceptanceRepository, contractDeps.textRepository,
        SchedulerProvider.default, createLegalLinksSetterDelegate()
    )

    /**
     * Unlike most members here, this is public. Each read binds a new use case to both the health
     * engine's scope and the engine itself.
     */
    val notificationCenterHasUnreadEntriesUseCase get() =
        NotificationCenterHasUnreadEntriesUseCase(engineDeps.healthEngine.scope, engineDeps.healthEngine)

    /**
     * Each call creates the get-entries and mark-as-read use cases anew, so no two presenters
     * share them.
     */
    fun getNotificationCenterPresenter() = NotificationCenterPresenter(
        createNotificationCenterGetEntriesUseCase(),
        createNotificationCenterMarkAsReadUseCase(),
        SchedulerProvider.default
    )

    internal val serviceEntriesPresenter get() =
        ServiceEntriesPresenter(SchedulerProvider.default, createServiceEntriesUseCase())

    internal val shoppingCartConsentPresenter get() = ShoppingCartConsentPresenter(
        contractDeps.consentAcceptanceRepository, contractDeps.textRepository,
        SchedulerProvider.default, createLegalLinksSetterDelegate()
    )

    /**
     * This presenter needs the consent entry it shows, so it is a function taking that entry. It
     * takes contractDeps.legalModule instead of a legal-links delegate.
     */
    internal fun agreementMedicationPlanPresenter(consentEntry: ConsentEntry) = AgreementMedicationPlanPresenter(
        consentEntry,
        GetConsentSpannedUseCase(),
        SchedulerProvider.default,
        contractDeps.legalModule
    )

    internal val representativeBannerInfo: Spanned get() {
        val healthEngine = engineDeps.healthEngine
        // Only the first embedded module that implements RepresentativeBannerProvider counts. For
        // modules [A, B(provider), C(provider)], only B supplies the banner.
        val activeModule = healthEngine.embeddedModules.value.filterIsInstance<RepresentativeBannerProvider>().firstOrNull()
        val spanned = activeModule?.representativeBannerInfo
        // Falls back to an empty SpannableString when no module provides a banner or the
        // provider's info is null, so the result is never null.
        return spanned ?: SpannableString("")
    }

    // Use cases

    private fun createLegalLinksSetterDelegate(): LegalLinksSetterDelegate =
        LegalLinksSetterDelegateImpl(SchedulerProvider.default)

    /**
     * The use case is bound to the health engine current at call time.
     */
    private fun createNotificationCenterGetEntriesUseCase() =
        NotificationCenterGetEntriesUseCase(engineDeps.healthEngine)

    /**
     * This use case takes no dependencies, so each call simply returns a new instance.
     */
    private fun createNotificationCenterMarkAsReadUseCase() = NotificationCenterMarkAsReadUseCase()

    private fun createServiceEntriesUseCase() = ServiceEntriesUseCase(engineDeps.healthEngine)
}
