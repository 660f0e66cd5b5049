/*
 * Builds the full consent history as one Single list. execute reads the health engine at
 * subscription, loads the terms-and-conditions and data-privacy texts from one of two sources,
 * then zips seven consent sources and hands them, together with both texts, to
 * ConsentHistoryEntriesMapper. The data-pool feature flag decides which of the two data-pool
 * sources is queried, and the other is replaced by an empty list. Because flatMap and zip pass
 * errors on, any failing source fails the whole result.
 */
package com.ibm.health.ega.ui.settings.information.consent

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.ExportFilter
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.TextRepository
import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.Single

class GetConsentHistoryEntriesUseCase internal constructor(
    private val consentInteractor: EgaConsentInteractor,
    private val egaTermsConsentInteractor: EgaTermsConsentInteractor,
    private val checkupConsentInteractor: EgaProcedureConsentInteractor,
    private val immunizationConsentInteractor: EgaImmunizationConsentInteractor,
    private val kvConnectConsentInteractor: EgaKvConnectConsentInteractor,
    private val dataPoolSubscriptionInteractor: EgaDataPoolSubscriptionInteractor,
    private val dataPoolTransferInteractor: EgaDataTransferInteractor,
    private val consentHistoryEntriesMapper: ConsentHistoryEntriesMapper,
    private val textRepository: TextRepository,
    private val termsConsentInteractor: EgaLoadOrStoreTermsUseCase
) {
    /**
     * When called without an argument, the flag is read from EgaFeatureConfigProvider at each
     * call. fromCallable defers reading healthEngine until subscription, so a failure there
     * arrives as an error of the Single.
     */
    fun execute(hasDataPoolSubscriptionFeature: Boolean = EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()): Single<List<ModuleConsentEntry>> =
        Single.fromCallable { contractDeps.healthEngine }
            .flatMap {
                // With EPA, both texts come from textRepository; without it, they are built from
                // the Agb and DataProtection terms.
                if (it.hasEpa) {
                    loadTermsAndConditions()
                } else {
                    loadAgbTerms()
                }
            }
            .flatMap { twoTerms ->
                Single.zip(
                    consentInteractor.list(),
                    checkupConsentInteractor.export(),
                    immunizationConsentInteractor.export(),
                    egaTermsConsentInteractor.export(),
                    kvConnectConsentInteractor.export(),
                    if (hasDataPoolSubscriptionFeature) {
                        // Exactly one data-pool source is real: with the flag set, subscriptions
                        // are exported and transfers are empty.
                        dataPoolSubscriptionInteractor.export()
                    } else Single.just(emptyList()),
                    if (hasDataPoolSubscriptionFeature) {
                        Single.just(emptyList())
                    } else {
                        // Without the flag, all transfers are listed. The zip lambda then flattens
                        // the first five sources into one list in the order list, checkup,
                        // immunization, terms and kvConnect, and passes the two data-pool lists to
                        // the mapper separately.
                        dataPoolTransferInteractor.listWithFilter(ExportFilter.ALL)
                    }
                ) { consents, checkupConsents, immunizationConsents, egaTermsConsents, kvConnectConsents, dataPoolSubscriptionConsents, dataPoolTransferConsents ->
                    consentHistoryEntriesMapper.map(
                        mutableListOf(
                            consents,
                            checkupConsents.sequence(),
                            immunizationConsents.sequence(),
                            egaTermsConsents.sequence(),
                            kvConnectConsents.sequence()
                        ).flatten(),
                        twoTerms.agb,
                        twoTerms.dataPrivacy,
                        dataPoolSubscriptionConsents.sequence(),
                        dataPoolTransferConsents.sequence()
                    )
                }
            }

    /**
     * Runs sequentially: the data-protection term is requested only after the Agb term has loaded.
     */
    private fun loadAgbTerms(): Single<ConsentAgbDataPrivacy> =
        termsConsentInteractor.getTermsContent(termsType = TermsType.Agb)
            .flatMap { agbTerm ->
                loadDataPrivacyTerms(agbTerm)
            }

    /**
     * The data-privacy text is requested only after the terms-and-conditions text succeeds,
     * mirroring loadAgbTerms.
     */
    private fun loadTermsAndConditions(): Single<ConsentAgbDataPrivacy> =
        textRepository.getConsent(ConsentTypeContent.TERMS_AND_CONDITIONS)
            .flatMap { agb ->
                loadDataPrivacyConsent(agb)
            }

    /**
     * Pairs the already loaded terms text with the newly loaded privacy text.
     */
    private fun loadDataPrivacyConsent(agb: HtmlContentTransformation): Single<ConsentAgbDataPrivacy> =
        textRepository.getConsent(ConsentTypeContent.DATA_PRIVACY)
            .map { dataPrivacy ->
                ConsentAgbDataPrivacy(
                    agb = agb,
                    dataPrivacy = dataPrivacy
                )
            }

    /**
     * Converts raw terms into HTML texts. For example, "T\r\nBody\nMore" gives the title "T" and
     * the content "T<br>Body<br>More"; the version is copied unchanged.
     */
    private fun loadDataPrivacyTerms(agbTerm: Term): Single<ConsentAgbDataPrivacy> =
        termsConsentInteractor.getTermsContent(termsType = TermsType.DataProtection)
            .map { dataPrivacyTerm ->
                ConsentAgbDataPrivacy(
                    agb = HtmlContentTransformation(
                        title = agbTerm.text.firstLine(),
                        content = agbTerm.text.toHtmlLineBreaks(),
                        version = agbTerm.version
                    ),
                    dataPrivacy = HtmlContentTransformation(
                        title = dataPrivacyTerm.text.firstLine(),
                        content = dataPrivacyTerm.text.toHtmlLineBreaks(),
                        version = dataPrivacyTerm.version
                    )
                )
            }

    /**
     * A CRLF pair is replaced before "\n" and "\r", so it becomes one break. For example, "a\r\nb"
     * turns into "a<br>b".
     */
    private fun String.toHtmlLineBreaks(): String = replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>")

    /**
     * substringBefore returns the whole string when no CRLF is present, so text broken only by
     * "\n" becomes the title in full.
     */
    private fun String.firstLine() = substringBefore("\r\n")

    /**
     * Private holder that carries both texts from the flatMap chains into the zip lambda as agb
     * and dataPrivacy.
     */
    private data class ConsentAgbDataPrivacy(val agb: HtmlContentTransformation, val dataPrivacy: HtmlContentTransformation)
}
