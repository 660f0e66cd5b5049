/*
 * Finds a practitioner's organization id from the practitioner's extensions and uses it to copy
 * the organization's name and address onto the practitioner. If the organization cannot be
 * fetched, the practitioner is returned unchanged.
 */
package com.ibm.health.ega.ui.practitioner.utils

import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor

import io.reactivex.Single

class OrganizationInfoProvider(
    private val organizationInteractor: EgaOrganizationInteractor,
) {

    /**
     * Uses the first extension whose URL matches the organization URL and keeps the text after the
     * last slash of its reference, so "Organization/42" gives "42". The result is null if the
     * extension, its reference or the reference value is absent.
     */
    fun getOrganizationIdOfPractitioner(practitioner: Practitioner): String? =
        practitioner.extension
            .find { it.url == Extension.Urls.PRACTITIONER_ORGANIZATION.value }
            ?.valueReference
            ?.reference
            ?.substringAfterLast("/")


    fun isOrganizationIdSet(practitioner: Practitioner) =
        getOrganizationIdOfPractitioner(practitioner) != null

    fun setOrganisationInfoToPractitioner(practitioner: Practitioner): Single<Practitioner> {
        val organizationId = getOrganizationIdOfPractitioner(practitioner)

        // A missing id is passed on through orEmpty. toSingle turns an empty result into a
        // NoSuchElementException, and onErrorReturn maps that, or any other failure, back to the
        // unmodified practitioner.
        return organizationInteractor
            .get(organizationId.orEmpty())
            .map { practitioner.withOrganizationName(it) }
            .toSingle()
            .onErrorReturn { practitioner.returnPractitionerOnError(it) }
    }

    /**
     * The name becomes a HumanName that holds only the organization's name, blank when that name
     * is null, and the address is taken from the organization.
     */
    private fun Practitioner.withOrganizationName(organization: Organization) =
        copy(
            name = HumanName(
                text = organization.name ?: ""
            ),
            address = organization.address
        )

    private fun Practitioner.returnPractitionerOnError(it: Throwable) = this
}
