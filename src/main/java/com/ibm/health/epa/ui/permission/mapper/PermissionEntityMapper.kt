/*
 * Converts permission data into display-ready `PermissionEntity` values and localized text,
 * reading strings through the injected `ResourceProvider`. `permissionToEntity` unwraps the
 * required permission fields and flattens the optional `hcpo` entry into address strings. It
 * builds the policy names through `toPolicyDisplayNames`, which delegates to
 * `getPolicyDisplayName`, and the expiry text through `getExpireWarning`. The warning depends on
 * how many days lie between today's `LocalDate` and `validTo`, so the same permission can give
 * different text on different days.
 */
package com.ibm.health.epa.ui.permission.mapper

import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.client.model.permission.PolicySet
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.util.toZoneDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import java.util.EnumSet

class PermissionEntityMapper(private val resourceProvider: ResourceProvider) {
    companion object {
        /**
         * Validity length for the permission built by `getEmptyPermission`, which expires seven
         * days after today.
         */
        const val EXPIRATION_LIMIT_DAYS = 7L
        /**
         * Upper bound for showing a countdown warning: expiry up to 28 days away gets a message,
         * anything later gets none.
         */
        const val WARNING_EXPIRATION_LIMIT_DAYS = 28L
    }

    @Deprecated("Obsolete as of ePA 2.0")
    fun getEmptyPermission(hcpo: DirectoryServiceEntry?): Permission {
        // The `!!` in the next statement makes a null `hcpo` throw instead of building a
        // permission without an organisation.
        val now = LocalDate.now()
        val expiration = now.plusDays(EXPIRATION_LIMIT_DAYS)
        // The remaining constructor parameters keep their default values
        return Permission(hcpo = hcpo!!, validTo = expiration, policySets = EnumSet.of(PolicySet.HCPO))
    }

    fun getExpireWarning(validTo: LocalDate?): String {
        if (validTo == null)
            return ""
        val today = LocalDate.now()
        // Counts whole days from today to expiry, so an expiry three days ahead gives 3, and a
        // past date gives a negative number.
        val warn = ChronoUnit.DAYS.between(today, validTo)

        return when {
            // The order of these branches matters: past dates and far dates return empty, and 0
            // and 1 get their own wording before the general count case.
            warn < 0L -> ""
            warn == 0L -> resourceProvider.getString(R.string.epa_permission_item_expires_today_warning)
            warn == 1L -> resourceProvider.getString(R.string.epa_permission_item_expires_tomorrow_warning)
            // Only 2 to 28 reach the next branch, so 28 gives the count message with "28" while 29
            // gives an empty string.
            warn > WARNING_EXPIRATION_LIMIT_DAYS -> ""
            else -> resourceProvider.getString(R.string.epa_permission_expiration_days_warning, warn.toString())
        }
    }

    @Deprecated("Obsolete as of ePA 2.0")
    fun getPolicyDisplayName(policySet: PolicySet) = when (policySet) {
        PolicySet.INSURANT -> resourceProvider.getString(R.string.epa_permission_change_member_me)
        PolicySet.HCPO -> resourceProvider.getString(R.string.epa_change_permission_authorized_for_doctor)
        else -> ""
    }

    private fun toPolicyDisplayNames(policySet: EnumSet<PolicySet>): Set<String> {
        // Collecting into a set merges equal names, so several unlabelled policy sets collapse
        // into one empty entry.
        return policySet.map { getPolicyDisplayName(it) }.toMutableSet()
    }

    @Deprecated("Obsolete as of ePA 2.0 - use permissionToEntity(HCPOPermission)")
    fun permissionToEntity(permission: Permission, hcpo: DirectoryServiceEntry?): PermissionEntity {
        return PermissionEntity(
            permission.subject!!.id!!,
            permission.subject!!.displayName.orEmpty(),
            hcpo?.specializations?.mapNotNull { it.displayName } ?: emptyList(),
            permission.validTo!!.toZoneDateTime(),
            permission.policySets!!.clone(),
            toPolicyDisplayNames(permission.policySets!!),
            getExpireWarning(permission.validTo),
            hcpo?.let { "${it.streetAddress}\n${it.postalCode} ${it.localityName}" } ?: "",
            hcpo?.streetAddress ?: "",
            hcpo?.postalCode ?: "",
            hcpo?.localityName ?: ""
        )
    }
}
