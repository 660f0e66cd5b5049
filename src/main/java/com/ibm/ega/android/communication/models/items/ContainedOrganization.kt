/*
 * Organization as a FHIR resource with optional name and lists, reporting the organization
 * resource type.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.FhirResourceType

/**
 * Contained organization.
 */
data class ContainedOrganization(override val id: String? = null,
  val name: String? = null,
  val type: List<CodeableConcept>? = emptyList(),
  val address: List<Address>? = emptyList(),
  val identifier: List<Identifier>? = emptyList(),
  val telecom: List<ContactPoint>? = emptyList()
) : FhirResource {

  companion object {
    const val ID_PREFIX = "o"
  }

  override val resourceType: String = FhirResourceType.ORGANIZATION.resourceType

  /**
   * Copies the interface's default reference with display set to name; a null reference stays
   * null.
   */
  override fun toReference() = super.toReference()?.copy(display = name)
}
