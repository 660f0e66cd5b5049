/*
 * Refreshes all practitioners, then all organizations, and pairs each practitioner entry with the
 * organization it references. The practitioner refresh runs first, and the organization refresh is
 * chained after it with flatMap. The organization results are then turned into a plain list by
 * sequence and kept together with the practitioner list in a Pair. Finally, each practitioner's
 * organization id, built with uriReferencePrefix, is matched against organization identifiers.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import io.reactivex.Single

/**
 * Loads all [Practitioner] instances and all [Organization]s and links each [Practitioner] to the [Organization] it references.
 *
 * @property practitionerInteractor interactor for [Practitioner]
 * @property organizationInteractor interactor for [Organization]
 * @property uriReferencePrefix prefix of references
 */
class GetPractitionersWithOrganizationsUseCase(private val practitionerInteractor: EgaPractitionerInteractor, private val organizationInteractor: EgaOrganizationInteractor, private val uriReferencePrefix: String) :
  EgaGetPractitionersWithOrganizationsUseCase {

  private fun refreshOrganizations(list: List<Either<EgaError, Practitioner>>) =
      organizationInteractor.refresh().map { it.pairWithPractitioners(list) }

  /**
   * Each result pair keeps the practitioner entry as it came from the refresh, so failed
   * practitioner entries stay in the list, in their original order.
   */
  override fun execute(): Single<List<Pair<Either<EgaError, Practitioner>, Either<EgaError, Organization>?>>> {
    return practitionerInteractor.refresh()
        .flatMap { refreshOrganizations(it) }
        .map { it.linkOrganizations() }
  }

  private fun List<Either<EgaError, Organization>>.pairWithPractitioners(list: List<Either<EgaError, Practitioner>>) =
      Pair(list, sequence())

  /**
   * Each entry gets one of three outcomes. If getOrNull or getOrganizationId gives null, it is
   * paired with null. If an id is found but no organization has that identifier, it is paired with
   * Left Failure "Linked object not found". Otherwise it is paired with the first matching
   * organization. For example, id "o1" against organizations [o2] gives Left.
   */
  private fun Pair<List<Either<EgaError, Practitioner>>, List<Organization>>.linkOrganizations(): List<Pair<Either<EgaError, Practitioner>, Either<EgaError, Organization>?>> {
    val (practitionerEitherList, organizationList) = this

    // The trailing elvis falls back to listItem paired with null, because the infix to binds
    // tighter than ?:.
    return practitionerEitherList.map { listItem ->
      listItem.getOrNull()?.getOrganizationId(uriReferencePrefix)?.let { id ->
        val organization = organizationList.firstOrNull { it.identifier == id }

        val finalResult: Either<EgaError, Organization> = organization
            ?.let { Either.Right(it) }
            ?: Either.Left(ErrorType.Failure("Linked object not found"))

        listItem to finalResult
      } ?: listItem to null
    }

  }
}
