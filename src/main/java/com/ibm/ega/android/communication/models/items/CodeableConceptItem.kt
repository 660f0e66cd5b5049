/*
 * Serializable CodeableConcept with required text; isEmpty only delegates to the interface
 * default.
 */
package com.ibm.ega.android.communication.models.items

import java.io.Serializable

data class CodeableConceptItem(
  override val coding: List<Coding>, override val text: String
) : CodeableConcept, Serializable {
  override fun isEmpty(): Boolean {
    return super.isEmpty()
  }
}
