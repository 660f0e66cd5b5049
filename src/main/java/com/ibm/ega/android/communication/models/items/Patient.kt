/*
 * Describes a patient resource with empty-list and null defaults. It derives an identifier value
 * and a reference display from its own fields.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.FhirResourceType
import org.threeten.bp.LocalDate

data class Patient(
    override val id: String?,
    override val resourceType: String = FhirResourceType.PATIENT.resourceType,
    val identifier: List<Identifier> = emptyList(),
    val birthDate: LocalDate? = null,
    val gender: Gender? = null,
    val name: List<HumanName> = emptyList(),
    val extension: List<Extension> = emptyList()
) : FhirResource {
    companion object {
        const val ID_PREFIX = "pat"
    }

    /**
     * Returns the value of the first identifier whose system matches the fixed naming-system
     * string, or null if none matches.
     */
    val egk: String?
        get() = identifier.firstOrNull {
            it.system == "http://fhir.de/NamingSystem/gkv/kvid-10"
        }?.value

    /**
     * Returns null when the inherited reference is null. Otherwise it joins the name texts with
     * spaces after dropping any that nullIfEmpty turns null: texts "Ann" and "Lee" give "Ann Lee".
     */
    override fun toReference(): Reference? = super.toReference()?.copy(
        display = name.map { it.text?.nullIfEmpty() }.filterNotNull().joinToString(separator = " ").nullIfEmpty()
    )
}
