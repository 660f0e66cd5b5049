/*
 * Dispatches any FHIR resource, in either direction, to the converter for its concrete type. Each
 * of the eight injected converters handles one resource kind. This class picks one by a runtime
 * type check and returns its result as the common FhirResource or FhirResourceDTO supertype. Types
 * that no branch matches cause a MappingException, so supporting another resource kind means
 * adding a converter, an injected parameter and a branch in both from and to.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.AllergyIntoleranceDTO
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.dto.ContainedOrganizationDTO
import com.ibm.ega.android.communication.models.dto.ContainedPractitionerDTO
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.ListDTO
import com.ibm.ega.android.communication.models.dto.MedicationStatementDTO
import com.ibm.ega.android.communication.models.dto.ObservationDTO
import com.ibm.ega.android.communication.models.dto.PatientDTO
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.condition.ContainedCondition
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FhirResourceConverter @Inject constructor(private val allergyIntoleranceConverter: AllergyIntoleranceConverter,
                                                private val conditionConverter: ConditionConverter,
                                                private val containedOrganizationConverter: ContainedOrganizationConverter,
                                                private val containedPractitionerConverter: ContainedPractitionerConverter,
                                                private val listItemConverter: ListItemConverter,
                                                private val patientConverter: PatientConverter,
                                                private val observationConverter: ObservationConverter,
                                                private val medicationStatementConverter: MedicationStatementConverter) : ModelConverter<FhirResourceDTO, FhirResource> {

    override fun from(objOf: FhirResource): FhirResourceDTO {
        // Branches are tested top to bottom and the first match wins, so if one model type extends
        // another listed one, the more specific branch has to come first. For example, a Patient
        // instance fails the first five checks and is handed to patientConverter.
        return when (objOf) {
            is AllergyIntolerance -> allergyIntoleranceConverter.from(objOf)
            is ContainedCondition -> conditionConverter.from(objOf)
            is ContainedOrganization -> containedOrganizationConverter.from(objOf)
            is ContainedPractitioner -> containedPractitionerConverter.from(objOf)
            is ListItem -> listItemConverter.from(objOf)
            is Patient -> patientConverter.from(objOf)
            is Observation -> observationConverter.from(objOf)
            is MedicationStatement -> medicationStatementConverter.from(objOf)
            else -> throw NetworkError.MappingException("Unknown FhirResourceDTO ${objOf::class.java.name}")
        }

    }

    override fun to(objFrom: FhirResourceDTO): FhirResource {
        // Mirrors from on the transfer side with the same first-match order. Some DTO names differ
        // from the model names: ListDTO pairs with listItemConverter and ConditionDTO with
        // conditionConverter.
        return when (objFrom) {
            is AllergyIntoleranceDTO -> allergyIntoleranceConverter.to(objFrom)
            is ConditionDTO -> conditionConverter.to(objFrom)
            is ContainedOrganizationDTO -> containedOrganizationConverter.to(objFrom)
            is ContainedPractitionerDTO -> containedPractitionerConverter.to(objFrom)
            is ListDTO -> listItemConverter.to(objFrom)
            is PatientDTO -> patientConverter.to(objFrom)
            is ObservationDTO -> observationConverter.to(objFrom)
            is MedicationStatementDTO -> medicationStatementConverter.to(objFrom)
            else -> throw NetworkError.MappingException("Unknown FhirResourceDTO ${objFrom::class.java.name}")
        }
    }
}
