/*
 * Turns a flat list of consent entries into a month-grouped history list: map() drops hidden terms
 * entries, sorts newest first, groups by month and year, and emits each group as a
 * MonthPresentation header followed by its ConsentPresentation rows. Each row takes its status
 * text and status code from the entry's validity through the helpers below. Whether terms entries
 * are hidden depends on health engine state read through contractDeps at map time.
 */
package com.ibm.health.engine.consents.history

import androidx.annotation.StringRes
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.R
import com.ibm.health.ui.util.toMonthYearDateString
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/**
 * Maps ConsentEntries to ConsentItemPresentations
 */
internal class ConsentItemPresentationMapper {

    private fun toPresentation(
        consentEntry: ConsentEntry
    ): ConsentItemPresentation.ConsentPresentation =
        ConsentItemPresentation.ConsentPresentation(
            title = consentEntry.title,
            content = consentEntry.content,
            consentType = consentEntry.consentType,
            version = consentEntry.version,
            date = consentEntry.date?.toStandardDateString(),
            statusTypeTextResId = statusTypeTextResId(consentEntry.validity),
            consentGrantedTextResId = R.string.ega_consent_granted_at,
            statusType = statusType(consentEntry.validity),
            entry = consentEntry
        )

    /**
     * ONETIME validity maps to 4 and every other validity to 2.
     */
    private fun statusType(consentValidity: ConsentValidity): Int {
        return when (consentValidity) {
            ConsentValidity.ONETIME -> 4
            else -> 2
        }
    }

    /**
     * groupBy keeps keys in first-seen order, so groups follow the newest-first sort; undated
     * entries sort last in a descending sort and so form the final group.
     */
    fun map(consentEntriesList: List<ConsentEntry>): List<ConsentItemPresentation> {
        return consentEntriesList
            .filter { it.consentType != consentEntriesList.epaTermsType() }
            .sortedByDescending { it.date }
            .groupBy { consentEntry ->
                if (consentEntry.date == null) {
                    // Undated entries share one key built from the epoch start, January 1970 UTC,
                    // which keeps them together in one group.
                    val now = LocalDateTime.ofEpochSecond(
                        0,
                        0,
                        ZoneOffset.UTC
                    )
                    "${now.month}${now.year}"
                } else {
                    "${consentEntry.date?.month}${consentEntry.date?.year}"
                }
            }.flatMap { (_, entries) ->
                mutableListOf<ConsentItemPresentation>().apply {
                    val presentations = entries
                        .sortedByDescending { it.date }
                        .map { toPresentation(it) }
                    // The first entry is the group's newest; for the undated group its date is
                    // null, so the header label is empty.
                    val monthYear = entries.firstOrNull()
                        ?.date?.toMonthYearDateString().orEmpty()

                    add(monthPresentation(monthYear))
                    addAll(presentations)
                }
            }
    }

    // Terms and conditions entries are hidden when ePA/eGA modules are present and an ePA consent exists
    private fun List<ConsentEntry>.epaTermsType(): ConsentType? {
        val healthEngine = contractDeps.healthEngine
        // Called from the filter lambda, so this runs once per entry; when it yields null, no
        // entry matches and nothing is removed.
        val isTermsOfUseUpdated = healthEngine.ePAeGAModulesArePresent &&
            this.any { it.consentType == ConsentType.EPA }
        return if (isTermsOfUseUpdated) ConsentType.TERMS_AND_CONDITIONS else null
    }

    private fun monthPresentation(monthYear: String) =
        ConsentItemPresentation.MonthPresentation(monthYear)

    @StringRes
    private fun statusTypeTextResId(consentValidity: ConsentValidity): Int {
        return when (consentValidity) {
            ConsentValidity.ONETIME ->
                R.string.engine_settings_consent_state_single_label_title
            else ->
                R.string.engine_settings_consent_state_permanent_label_title
        }
    }
}
