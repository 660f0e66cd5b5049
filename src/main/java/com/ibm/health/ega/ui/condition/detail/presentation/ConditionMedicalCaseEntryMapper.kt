/*
 * Turns a condition into a medical-case entry link, or gives null when the condition has no meta.
 * The title falls back to a string resource when the condition code has no text, and the subtitle
 * names whoever asserted the diagnosis. The asserter is searched for among the condition's
 * contained resources. A practitioner takes priority over an organization, and each lookup falls
 * back to the first contained item of its type when no id matches the reference.
 */
package com.ibm.health.ega.ui.condition.detail.presentation

import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink

class ConditionMedicalCaseEntryMapper(private val resourceProvider: ResourceProvider) {
  fun toPresentation(condition: ConditionResource): MedicalCaseEntryLink? {
    return condition.meta?.let { meta ->
      MedicalCaseEntryLink(
        objectId = condition.identifier,
        objectType = ObjectType.DISABILITY,
        meta = meta,
        title = condition.code?.text
          ?: resourceProvider.getString(R.string.ega_sickleave_title),
        subtitle = getPractitionerName(condition)
      )
    }
  }

  private fun getPractitionerName(condition: ConditionResource): String? {
    val asserterPractitioner = findAsserterPractitioner(condition)
    val asserterOrganization = findAsserterOrganization(condition)
    // A practitioner with no names, or whose first name has null text, yields null even if an
    // organization exists, because the organization is only consulted when no practitioner was
    // found.
    return if (asserterPractitioner != null) {
      asserterPractitioner.name?.firstOrNull()?.text
    } else {
      asserterOrganization?.name
    }
  }

  // Reference is "#<id>", so the leading character is dropped before comparing ids
  private fun findAsserterOrganization(condition: ConditionResource): ContainedOrganization? {
    // Only the first encounter diagnosis is read. Without an asserter reference the comparison is
    // against null, so only an item with a null id can match before the fallback.
    val asserterReference =
      condition.contained.filterIsInstance<ConditionEncounterDiagnosis>().firstOrNull()?.condition?.asserter?.reference
    return condition.contained
      .filterIsInstance<ContainedOrganization>()
      .firstOrNull { containedOrganization ->
        containedOrganization.id == asserterReference?.drop(1)
      } ?: condition.contained.filterIsInstance<ContainedOrganization>().firstOrNull()
  }

  private fun findAsserterPractitioner(condition: ConditionResource): ContainedPractitioner? {
    val asserterReference =
      condition.contained.filterIsInstance<ConditionEncounterDiagnosis>().firstOrNull()?.condition?.asserter?.reference
    return condition.contained
      .filterIsInstance<ContainedPractitioner>()
      .firstOrNull { containedPractitioner ->
        containedPractitioner.id == asserterReference?.drop(1)
      } ?: condition.contained.filterIsInstance<ContainedPractitioner>().firstOrNull()
  }

  companion object
}
