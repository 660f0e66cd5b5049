package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.condition.ConditionEncounterDiagnosis
import org.threeten.bp.LocalDate

/*
    Optional hospital data.
 */
data class HospitalData(
    val transferringOrganization: ContainedOrganization? = null,
    val transferringDepartment: String? = null,
    val transferringPractitioner: ContainedPractitioner? = null,
    val admissionNumber: String? = null,
    val admissionDate: LocalDate? = null,
    val dischargeDate: LocalDate? = null,
    val dischargeDepartment: String? = null,
    val additionalDepartment: List<String> = emptyList(),
    val principalDiagnosis: List<ConditionEncounterDiagnosis> = emptyList(),
    val secondaryDiagnosis: List<ConditionEncounterDiagnosis> = emptyList(),
    val careProvider: Organization? = null,
    val typeOfStay: Coding? = null,
    val typeOfService: HospitalService? = null,
    val hospitalization: Hospitalization? = null,
    val extension: List<Extension> = emptyList(),
    val identifier: List<Identifier> = emptyList(),
    val extensionHospitalization: ExtensionHospitalization? = null
)
