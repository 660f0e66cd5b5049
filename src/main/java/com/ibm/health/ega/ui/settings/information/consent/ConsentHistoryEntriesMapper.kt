/*
 * Turns stored consents, data pool subscription records and data transfer states into
 * ModuleConsentEntry items for a consent history screen. Each item carries a text, a title, a
 * dated grant and revoke history, the latest log date, a validity and a type. map resolves each
 * stored consent's type from its first coding code and builds its text and title from string
 * resources. It then appends two fixed entries for the supplied terms and privacy documents, and
 * finally adds data exchange entries from either the subscription DTOs or the transfer states,
 * depending on a feature flag. Several texts choose between two insurance-specific resource ids
 * through getInsuranceAlternative, which comes from the delegated InsuranceChecker.
 */
package com.ibm.health.ega.ui.settings.information.consent

import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentLogEntry
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity
import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.contract.validity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.util.toDayMonthYearDate
import com.ibm.health.ui.util.toZonedDateTime
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import java.util.Locale

/**
 * The class is responsible for mapping the data model to ui data model
 */
class ConsentHistoryEntriesMapper(
    private val resourceProvider: ResourceProvider,
    private val insuranceChecker: InsuranceChecker
) : InsuranceChecker by insuranceChecker {

    /**
     * Returns null if [ConsentLogEntry.timestamp] is null or [ConsentLogEntry.consentStatus] is neither granted nor revoked.
     * Otherwise returns the text for granted or revoked at the date of [ConsentLogEntry.timestamp].
     */
    private fun describeLogEntry(consentLogEntry: ConsentLogEntry): String? {
        // A missing timestamp ends the method with null, so an undated entry never adds a line to
        // the history text, whatever its status.
        val toZonedDateTime = consentLogEntry.timestamp ?: return null

        // Only the two statuses below produce text; any other status, including null, gives null,
        // and describeLogEntries drops those results through mapNotNull.
        return when (consentLogEntry.consentStatus) {
            // The entry's date, formatted as day, month and year, fills the placeholder of the
            // granted string; the revoked branch does the same with its own string.
            ConsentStatus.GRANTED ->
                resourceProvider.getString(
                    R.string.ega_consent_granted_at,
                    toZonedDateTime.toDayMonthYearDate()
                )
            ConsentStatus.REVOKED ->
                resourceProvider.getString(
                    R.string.ega_consent_revoked_at,
                    toZonedDateTime.toDayMonthYearDate()
                )
            else -> null
        }
    }

    /**
     * The function takes a list of DataExchangeConsent items and creates the corresponding consent entities map
     */
    private fun buildConsentMap(consents: List<DataExchangeConsentDTO>): HashMap<String?, Consent> {
        // Keyed by the raw data pool string, which may be null; a later DTO with the same data
        // pool replaces the earlier one, so two DTOs for "X" yield one entry, the last. Because
        // this is a HashMap, the entries are later iterated in an order that does not follow the
        // input list.
        val consentEntities = HashMap<String?, Consent>()
        consents
            .map {
                val dataPool = it.dataPool
                val type = it.type
                // Each log entry's status string and timestamp are converted separately, and a
                // null on either side stays null; a null log list stays null as well.
                val logEntries = it.consentLogEntries?.map { logEntry ->
                    ConsentLogEntry(
                        logEntry.consentStatus?.let { status -> ConsentStatus.fromValue(status) },
                        logEntry.timestamp?.let { time -> time.toZonedDateTime() },
                        logEntry.version
                    )
                }
                val consentStatus =
                    it.consentStatus?.let { status -> ConsentStatus.fromValue(status) }
                // Missing codings become an empty list and missing text an empty string, so a
                // present consentType always yields a CodeableConceptItem.
                val consentType =
                    it.consentType?.let { consentTypeDTO -> CodeableConceptItem(
                        consentTypeDTO.coding?.map { codingDTO ->
                            Coding(
                                codingDTO.system,
                                codingDTO.code,
                                codingDTO.version,
                                codingDTO.display
                            )
                        } ?: emptyList(),
                        consentTypeDTO.text ?: ""
                    ) }
                // Only type, log entries, status and consent type come from the DTO; client,
                // consent text and scope fields are set to null for these entries.
                Pair(
                    dataPool,
                    Consent(type, clientId = null, clientDescription = null, consentLogEntries = logEntries, consentStatus = consentStatus, consentType = consentType, consentText = null, grantedScopes = null)
                )
            }
            .map { (dataPool, consent) -> consentEntities.put(dataPool, consent) }
        return consentEntities
    }

    /**
     * @return data text for core data consent.
     */
    private fun buildCoreDataText(): String {
        // getInsuranceAlternative picks between the PKV and GKV resource ids through the delegated
        // InsuranceChecker, and the chosen id is then resolved to text.
        val serviceAgreementText = resourceProvider.getString(
            getInsuranceAlternative(
            R.string.ega_registration_core_data_service_agreement_description_PKV,
            R.string.ega_registration_core_data_service_agreement_description_GKV)
        )
        val technicalData =
            resourceProvider.getString(R.string.ega_registration_core_data_data_bullet_technical_reference_number)
        val privacyText = resourceProvider.getString(R.string.ega_registration_core_data_data_privacy_text)
        // Three paragraphs separated by blank lines: the insurance-specific service agreement, the
        // technical reference number bullet and the privacy text.
        return listOf(serviceAgreementText, technicalData, privacyText).joinToString("\n\n")
    }

    /**
     * @return data text for document agreement consent.
     */
    private fun buildDocumentAgreementText(): String {
        val cancellationText =
            resourceProvider.getString(R.string.ega_document_agreement_cancellation_clause)
        val agreementText = resourceProvider.getString(R.string.ega_document_agreement_text)

        // The agreement comes before the cancellation clause even though it is fetched second; the
        // list order, not the fetch order, sets the layout.
        return listOf(agreementText, cancellationText).joinToString("\n\n")
    }

    /**
     * @return data text for immunization consent.
     */
    private fun buildImmunizationText(): String {
        val serviceDescription = resourceProvider.getString(
            getInsuranceAlternative(
            R.string.ega_immunization_service_agreement_description_PKV,
            R.string.ega_immunization_service_agreement_description_GKV)
        )
        // The three labels are joined with single newlines so they form one paragraph, unlike the
        // blank lines between the outer parts.
        val labels = listOf(
            R.string.ega_immunization_service_gender_label,
            R.string.ega_immunization_service_dateofbirth_label,
            R.string.ega_immunization_service_immunization_label
        )
            .joinToString(separator = "\n") { k -> resourceProvider.getString(k) }

        // The flag is read on every call, so the text follows the configuration at mapping time.
        val extendedCoreDataDataPoolActivated =
            EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)
        // When the extended core data pool is activated, the automatic exchange wording is used,
        // and it is itself insurance-specific; otherwise one manual wording serves both insurance
        // kinds.
        val dataPool = resourceProvider.getString(
            if (extendedCoreDataDataPoolActivated)
                getInsuranceAlternative(
                R.string.ega_immunization_service_agreement_data_exchange_auto_PKV,
                R.string.ega_immunization_service_agreement_data_exchange_auto_GKV)
            else
                R.string.ega_immunization_service_agreement_data_exchange_manu
        )

        val cancellationText =
            resourceProvider.getString(R.string.ega_immunization_service_agreement_cancellation_clause)
        // Four paragraphs: description, label block, data exchange wording and cancellation
        // clause.
        return listOf(serviceDescription, labels, dataPool, cancellationText).joinToString("\n\n")
    }

    /**
     * @return data text for kvconnect consent.
     */
    private fun buildKvConnectText(): String {
        val doctorTeaser =
            resourceProvider.getString(R.string.ega_datarequest_doctor_agreement_description)
        val insurance =
            resourceProvider.getString(R.string.ega_datarequest_insurance_agreement_description_part2)

        // The doctor description is followed by the second part of the insurance description, with
        // a blank line between them.
        return listOf(doctorTeaser, insurance).joinToString("\n\n")
    }

    /**
     * @return data text for registration consent.
     */
    private fun buildRegistrationText(): String {
        val processingText =
            resourceProvider.getString(R.string.ega_registration_data_processing_permission_text)
        val cancellationText =
            resourceProvider.getString(R.string.ega_registration_core_data_service_agreement_cancellation_clause)

        // The processing permission text comes first, then its cancellation clause.
        return listOf(processingText, cancellationText).joinToString("\n\n")
    }

    /**
     * return the date of the latest log entry of the consent
     */
    fun getLastLogDate(consent: Consent): LocalDateTime? {
        // lastLog and timestamp are updated together, so the selected entry always matches the
        // largest ranked time seen so far.
        var lastLog: ConsentLogEntry? = null
        var timestamp: ZonedDateTime? = null
        consent.consentLogEntries?.forEach {
            // A missing timestamp is ranked as the current moment, so an undated entry usually
            // outranks past ones. When it ranks latest, the method returns null, because it
            // converts the chosen entry's own timestamp.
            val time = it.timestamp ?: ZonedDateTime.now()

            // Strict less-than keeps the first of several entries with equal times. Example:
            // entries dated 1 March and 1 January, in either order, leave the 1 March entry
            // selected.
            if (timestamp == null || timestamp!! < time) {
                timestamp = time
                lastLog = it
            }
        }

        // A null or empty log list leaves lastLog null and gives null; toLocalDateTime keeps the
        // wall-clock time of the entry's own zone and drops the zone.
        return lastLog?.timestamp?.toLocalDateTime()
    }

    /**
     * The function creates a ConsentEntry (ui data model) produced from consents and data pool or data transfer consents.
     * @param consentList list of consents (data model) that we have already added.
     * @param agbTerms the text for consent with type TERMS_AND_CONDITIONS
     * @param privacyTerm the text for consent with type DATA_PROTECTION
     * @param dataPoolSubscriptionConsents the list of data pool consents
     * @param dataPoolTransferConsents the list of data transfer consents
     * @return the list of consent entries.
     */
    fun map(
        consentList: List<Consent>,
        agbTerms: HtmlContentTransformation,
        privacyTerm: HtmlContentTransformation,
        dataPoolSubscriptionConsents: List<DataExchangeConsentDTO>,
        dataPoolTransferConsents: List<DataTransferState>
    ): List<ModuleConsentEntry> {
        // First let's create entries for consents which we have already added.
        val billingConsentEntities = consentList
            .map { consent ->
                val consentEntry = describeLogEntries(consent.consentLogEntries)
                // For stored consents, the type comes from the first coding's code only, so a
                // consent with several codings is classified by the first one; for example, the
                // code "vaccine" becomes IMMUNIZATION.
                val type = parseConsentType(consent.consentType?.coding?.firstOrNull()?.code)
                // agbTerms and privacyTerm are passed along so that TERMS_AND_CONDITIONS and
                // DATA_PROTECTION consents reuse the supplied document content and title.
                val text = buildConsentText(type, agbTerms, privacyTerm)
                val lastLogDate = getLastLogDate(consent)
                // Validity comes from the validity extension on ConsentType rather than being
                // fixed here, unlike the data exchange paths below.
                val validity = type.validity
                val title = buildConsentTitle(type, agbTerms, privacyTerm)

                // The fourth argument is null for stored consents; only the two fixed entries
                // below pass a version. customConsentData is non-empty only for MEDICATION_PLAN.
                return@map EgaConsent(text, title, consentEntry, null, lastLogDate, validity, type)
                    .apply { customConsentData = buildConsentExtras(type) }
            }

        // default consent entities
        val consentsTarmsAndConditionsAndDataProtection = listOf(
            EgaConsent(
                agbTerms.content,
                agbTerms.title,
                null,
                agbTerms.version,
                null,
                ConsentValidity.PERMANENT,
                ConsentType.TERMS_AND_CONDITIONS
            ),
            EgaConsent(
                privacyTerm.content,
                privacyTerm.title,
                null,
                privacyTerm.version,
                null,
                ConsentValidity.PERMANENT,
                ConsentType.DATA_PROTECTION
            )
        )

        // If the dataPoolSubscriptionFeature is activated. Then data pools are displayed as
        // consents. Otherwise data transfers are shown as consents.
        val dataConsentEntities = if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
            // Subscription path: one PERMANENT entry per distinct data pool key left after
            // buildConsentMap removes duplicates; the key string is parsed separately for the text
            // and for the title.
            buildConsentMap(dataPoolSubscriptionConsents)
                .map { (dataPool, consent) ->
                    val text = buildDataPoolDescription(parseDataPool(dataPool))
                    // describeLogEntries sorts newest first, and null timestamps sort last and
                    // produce no line anyway; an empty log list gives an empty string, while a
                    // null list gives null.
                    val consentEntry = describeLogEntries(consent.consentLogEntries)
                    val type = ConsentType.DATA_EXCHANGE
                    val lastLogDate = getLastLogDate(consent)
                    val title = buildDataPoolTitle(parseDataPool(dataPool))
                    val validity = ConsentValidity.PERMANENT

                    return@map EgaConsent(text, title, consentEntry, null, lastLogDate, validity, type)
                }
        } else {
            // Transfer path: the states are grouped by data pool and each group becomes one
            // ONETIME entry.
            buildTransferConsents(dataPoolTransferConsents)
        }

        // Result order is stored consents, then the terms and privacy entries, then the data
        // exchange entries, so the terms and privacy entries appear even when consentList is
        // empty.
        return billingConsentEntities + consentsTarmsAndConditionsAndDataProtection + dataConsentEntities
    }

    /**
     * @return data information for [ConsentType.MEDICATION_PLAN] consent type.
     */
    private fun buildMedicationPlanParts(): Map<String, String> {
        val description =
            resourceProvider.getString(R.string.ega_medication_plan_service_agreement_description)
        val label1 =
            resourceProvider.getString(R.string.ega_medication_plan_medication_confirmation_label)
        val label2 =
            resourceProvider.getString(R.string.ega_medication_plan_service_intake_confirmation_label)
        val cancellationText =
            resourceProvider.getString(R.string.ega_medication_plan_service_agreement_cancellation_clause)
        // The parts are returned under fixed keys rather than joined, so the medication plan entry
        // carries them separately in customConsentData.
        return mapOf(
            "description" to description,
            "label_1" to label1,
            "label_2" to label2,
            "cancellation" to cancellationText,
        )
    }


    /**
     * Matching ignores case by uppercasing with the default locale; null or any unlisted code
     * gives UNKNOWN. Some codes map to differently named types: "VACCINE" to IMMUNIZATION,
     * "DATA_PRIVACY" to DATA_PROTECTION, "THIRD_PARTY_AUTHORIZATION_GRANT" to THIRD_PARTY.
     */
    private fun parseConsentType(type: String?): ConsentType =
        when (type?.uppercase(Locale.getDefault())) {
            "MEDICATION_PLAN" -> ConsentType.MEDICATION_PLAN
            "THIRD_PARTY_AUTHORIZATION_GRANT" -> ConsentType.THIRD_PARTY
            "KVCONNECT" -> ConsentType.KV_CONNECT
            "DATA_EXCHANGE" -> ConsentType.DATA_EXCHANGE
            "CARE_PROVIDER" -> ConsentType.CARE_PROVIDER
            "OPEN_EGA_DOC" -> ConsentType.OPEN_EGA_DOC
            "VACCINE" -> ConsentType.IMMUNIZATION
            "REGISTRATION" -> ConsentType.REGISTRATION
            "CORE_DATA" -> ConsentType.CORE_DATA
            "DATA_PRIVACY" -> ConsentType.DATA_PROTECTION
            "CHECKUP" -> ConsentType.CHECKUP
            "TERMS_AND_CONDITIONS" -> ConsentType.TERMS_AND_CONDITIONS
            else -> ConsentType.UNKNOWN
        }

    /**
     * @return name of data pool given its type.
     */
    private fun getDataPoolName(type: DataPool?): String =
        when (type) {
            DataPool.MedicationDispense -> resourceProvider.getString(R.string.ega_datarequest_medication_dispense)
            DataPool.AmbulantClaim -> resourceProvider.getString(R.string.ega_datarequest_ambulant_claim)
            DataPool.DentalClaim -> resourceProvider.getString(R.string.ega_datarequest_dental_claim)
            DataPool.HospitalClaim -> resourceProvider.getString(R.string.ega_datarequest_hospital_claim)
            DataPool.Disability ->resourceProvider.getString(R.string.ega_datarequest_disability)
            // CoreData and ExtendedCoreData share one name. Null or any other pool gives an empty
            // string, and callers still insert their separators around it.
            DataPool.CoreData ,
            DataPool.ExtendedCoreData -> resourceProvider.getString(R.string.ega_datarequest_core_data)
            else -> ""
        }

    /**
     * The function which generates [List] of [EgaConsent] items is collects the [ConsentLogEntry]s from
     * [DataTransferState.DataTransferItem] and generates the list of [EgaConsent] items
     * @param consents - [List] of [DataTransferState]
     * @return [List] of [EgaConsent]
     */
    private fun buildTransferConsents(consents: List<DataTransferState>): List<EgaConsent> {
        // Only DataTransferItem states are kept and other states are ignored. Items are grouped by
        // data pool into a map that keeps first-seen order, and the trailing acc hands the
        // accumulator to the next fold step.
        val grouped = consents.filterIsInstance(DataTransferState.DataTransferItem::class.java)
            .fold(mutableMapOf<DataPool, MutableList<DataTransferState.DataTransferItem>>()) { acc, item ->
                acc.getOrPut(item.dataPool) { mutableListOf() }.apply { add(item) }; acc
            }
        // Every transfer becomes a GRANTED log entry at its created time with no version. Example:
        // two AmbulantClaim items and one DentalClaim item yield two entries, AmbulantClaim first,
        // and its history shows two granted lines.
        return grouped.map { (type, states) ->
            val logs =
                states.map { ConsentLogEntry(ConsentStatus.GRANTED, it.created, null) }
            val text = buildDataPoolDescription(type)
            val consentEntry = describeLogEntries(logs)
            val consentType = ConsentType.DATA_EXCHANGE
            // Like getLastLogDate, this ranks a missing created time as now but returns the
            // winning entry's own timestamp, so an undated winner gives null.
            val lastLogDate =
                logs.maxByOrNull { it.timestamp ?: ZonedDateTime.now() }?.timestamp?.toLocalDateTime()
            val validity = ConsentValidity.ONETIME
            val title = buildDataPoolTitle(type)

            return@map EgaConsent(text, title,consentEntry, null, lastLogDate, validity, consentType)

        }
    }

    /**
     * @return the text for consent regarding given consent type.
     */
    private fun buildConsentText(type: ConsentType, agbTerms: HtmlContentTransformation, privacyTerms: HtmlContentTransformation): String =
        when (type) {
            // Types without a branch here, such as MEDICATION_PLAN, DATA_EXCHANGE and UNKNOWN,
            // fall to the fixed fallback string; the medication plan wording is carried separately
            // through buildConsentExtras.
            ConsentType.CHECKUP -> buildCheckupText()
            ConsentType.KV_CONNECT -> buildKvConnectText()
            ConsentType.IMMUNIZATION -> buildImmunizationText()
            ConsentType.REGISTRATION -> buildRegistrationText()
            ConsentType.CARE_PROVIDER -> buildCareProviderText()
            ConsentType.TERMS_AND_CONDITIONS -> agbTerms.content
            ConsentType.DATA_PROTECTION -> privacyTerms.content
            ConsentType.CORE_DATA -> buildCoreDataText()
            ConsentType.THIRD_PARTY -> "TODO: No text for 3rd party consents (feature disabled and not in production)"
            ConsentType.OPEN_EGA_DOC -> buildDocumentAgreementText()
            else -> "TODO: Unknown consent"
        }

    /**
     * @return mapped data information
     */
    private fun buildConsentExtras(type: ConsentType) = when (type) {
        // Only MEDICATION_PLAN carries extras; every other type gets an empty map.
        ConsentType.MEDICATION_PLAN -> buildMedicationPlanParts()
        else -> emptyMap()
    }

    /**
     * @return data text for disclosure consent.
     */
    private fun buildCareProviderText(): String {
        val serviceAgreementText =
            resourceProvider.getString(
                getInsuranceAlternative(
                R.string.ega_datarequest_hospital_letter_service_agreement_description_PKV,
                R.string.ega_datarequest_hospital_letter_service_agreement_description_GKV)
            )
        val bullet = resourceProvider.getString(R.string.ega_settings_disclosure_profile_vsnr_bullet)
        val cancellation =
            resourceProvider.getString(R.string.ega_datarequest_hospital_letter_service_agreement_cancellation_clause)
        // Three paragraphs: the insurance-specific hospital letter agreement, the insurance number
        // bullet and the cancellation clause.
        return listOf(serviceAgreementText, bullet, cancellation).joinToString("\n\n")
    }

    /**
     * @return The string consists of “Service Agreement - [data pool]”.
     */
    private fun buildDataPoolTitle(type: DataPool?): String {
        val serviceAgreement =
            resourceProvider.getString(R.string.ega_datarequest_service_agreement_headline)
        val dataPool = getDataPoolName(type)

        // Example: a headline "H" and a pool name "A" give "H - A"; a pool without a name gives "H
        // - ", because getDataPoolName returns an empty string.
        return "$serviceAgreement - $dataPool"
    }

    /**
     * @return list of log entries converted into string.
     */
    private fun describeLogEntries(consentLogEntries: List<ConsentLogEntry>?): String? =
        consentLogEntries
            ?.sortedByDescending { it.timestamp }
            ?.mapNotNull { describeLogEntry(it) }
            ?.joinToString("\n\n")

    /**
     * @return caption of consent regarding consent type or null.
     */
    private fun buildConsentTitle(type: ConsentType, agbTerms: HtmlContentTransformation, privacyTerms: HtmlContentTransformation): String? =
        when (type) {
            // The branches mirror buildConsentText, plus MEDICATION_PLAN. DATA_EXCHANGE and
            // UNKNOWN get null here, and data exchange entries take their title from
            // buildDataPoolTitle instead.
            ConsentType.CHECKUP -> resourceProvider.getString(R.string.ega_procedure_service_agreement_headline)
            ConsentType.KV_CONNECT -> resourceProvider.getString(R.string.ega_datarequest_doctor_agreement_header_title)
            ConsentType.IMMUNIZATION -> resourceProvider.getString(R.string.ega_immunization_service_agreement_headline)
            ConsentType.REGISTRATION -> resourceProvider.getString(R.string.ega_registration_data_processing_permission_title)
            ConsentType.CARE_PROVIDER -> resourceProvider.getString(R.string.ega_datarequest_hospital_letter_service_agreement_headline)
            ConsentType.MEDICATION_PLAN -> resourceProvider.getString(R.string.ega_medication_plan_service_agreement_headline)
            ConsentType.TERMS_AND_CONDITIONS -> agbTerms.title
            ConsentType.DATA_PROTECTION -> privacyTerms.title
            ConsentType.CORE_DATA -> resourceProvider.getString(R.string.ega_registration_core_data_title)
            ConsentType.THIRD_PARTY -> resourceProvider.getString(R.string.ega_settings_exchange_data_with_other_apps_label)
            ConsentType.OPEN_EGA_DOC -> resourceProvider.getString(R.string.ega_document_agreement_headline)
            else -> null
        }

    /**
     * @return data for text regarding consent checkup.
     */
    private fun buildCheckupText(): String {
        val serviceDescription = resourceProvider.getString(
            getInsuranceAlternative(
            R.string.ega_procedure_service_agreement_description_PKV,
            R.string.ega_procedure_service_agreement_description_GKV)
        )
        // Same four-paragraph layout as the immunization text but with checkup resources; the
        // three labels form one newline-separated paragraph.
        val labels = listOf(
                R.string.ega_procedure_service_gender_label,
                R.string.ega_procedure_service_dateofbirth_label,
                R.string.ega_procedure_list_section_title_1
            )
            .joinToString(separator = "\n") { k -> resourceProvider.getString(k) }

        val extendedCoreDataDataPoolActivated =
            EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)
        // Extended core data activation again selects the insurance-specific automatic wording
        // over the shared manual one.
        val dataPool = resourceProvider.getString(
            if (extendedCoreDataDataPoolActivated)
                getInsuranceAlternative(
                R.string.ega_procedure_service_agreement_data_exchange_auto_PKV,
                R.string.ega_procedure_service_agreement_data_exchange_auto_GKV)
            else
                R.string.ega_procedure_service_agreement_data_exchange_manu
        )

        val cancellationText =
            resourceProvider.getString(R.string.ega_procedure_service_agreement_cancellation_clause)
        return listOf(serviceDescription, labels, dataPool, cancellationText).joinToString("\n\n")
    }

    /**
     * @return description regarding data pool.
     */
    private fun buildDataPoolDescription(type: DataPool?): String {
        // The subscription flag checked here is the same one map uses to choose its path.
        // Subscription entries therefore get the subscription wording and transfer entries get the
        // other wording, each insurance-specific.
        val serviceDescription =
            resourceProvider.getString(
                if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated())
                    getInsuranceAlternative(
                    R.string.ega_datarequest_subscription_service_agreement_description_PKV,
                    R.string.ega_datarequest_subscription_service_agreement_description_GKV)
                else
                    getInsuranceAlternative(
                    R.string.ega_datarequest_service_agreement_description_PKV,
                    R.string.ega_datarequest_service_agreement_description_GKV)
            )
        val dataPool = getDataPoolName(type)
        val cancellationText =
            resourceProvider.getString(R.string.ega_datarequest_service_agreement_cancellation_clause)

        // Three paragraphs: service description, data pool name and cancellation clause; an empty
        // name leaves an empty middle paragraph between the blank-line separators.
        return listOf(serviceDescription, dataPool, cancellationText).joinToString("\n\n")
    }

    /**
     * The function which returns the [DataPool] which was parsed from the received [String]
     * @param value - Raw [String] value
     * @return [DataPool]
     */
    private fun parseDataPool(value: String?): DataPool? {
        // A null key, which buildConsentMap allows, stays null here without calling DataPool.from,
        // and getDataPoolName then gives an empty name.
        return value?.let { DataPool.from(value) }
    }
}
