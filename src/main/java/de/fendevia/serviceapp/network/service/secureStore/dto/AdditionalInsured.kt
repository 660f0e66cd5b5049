/*
 * Carries one insured person's id, kvnr, names and birth date as nullable values, built directly
 * or from an Insurant.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import de.fendevia.serviceapp.data.model.Insurant
import de.fendevia.serviceapp.network.NetworkCore

class AdditionalInsured(
  val id: Long?,
  val kvnr: String?,
  val lastName: String? = null,
  val firstName: String?,
  val dateOfBirth: String? = null
) {
  /**
   * The birth date stays null when the insurant has none; otherwise
   * NetworkCore.getHEKBackendDateOut converts it.
   */
  constructor(insurant: Insurant) : this(
    insurant.id,
    insurant.insurantNumber,
    insurant.lastName,
    insurant.firstName,
    insurant.dateOfBirth?.let { NetworkCore.getHEKBackendDateOut(it) })
}
