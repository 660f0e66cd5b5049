/*
 * Lets Gson read and write FhirResourceDTO, a type with several concrete subclasses, by
 * dispatching on the resource kind. Reading inspects the JSON's resourceType string, maps it to a
 * FhirResourceType and hands the whole object back to Gson typed as the matching DTO class.
 * Writing instead checks the runtime class of the DTO and serializes it as that class. Both
 * directions reject a resource without a resourceType with a NetworkError.MappingException.
 */
package com.ibm.ega.android.communication.models.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.FhirResourceType.ALLERGY_INTOLERANCE
import com.ibm.ega.android.communication.models.FhirResourceType.CONDITION
import com.ibm.ega.android.communication.models.FhirResourceType.LIST
import com.ibm.ega.android.communication.models.FhirResourceType.MEDICATION_STATEMENT
import com.ibm.ega.android.communication.models.FhirResourceType.OBSERVATION
import com.ibm.ega.android.communication.models.FhirResourceType.ORGANIZATION
import com.ibm.ega.android.communication.models.FhirResourceType.PATIENT
import com.ibm.ega.android.communication.models.FhirResourceType.PRACTITIONER
import com.ibm.ega.android.communication.models.dto.AllergyIntoleranceDTO
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.dto.ContainedOrganizationDTO
import com.ibm.ega.android.communication.models.dto.ContainedPractitionerDTO
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.ListDTO
import com.ibm.ega.android.communication.models.dto.MedicationStatementDTO
import com.ibm.ega.android.communication.models.dto.ObservationDTO
import com.ibm.ega.android.communication.models.dto.PatientDTO
import java.lang.reflect.Type

/**
 * Gson adapter that is able to map from a [FhirResourceDTO] Json object to its actual representation.
 * It can be registered with Gson manually.
 */
object FhirResourceDTOAdapter :
    JsonDeserializer<FhirResourceDTO>,
    JsonSerializer<FhirResourceDTO> {

    /**
     * Requires a JSON object; asJsonObject throws an IllegalStateException for arrays and
     * primitives.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FhirResourceDTO {
        val obj = json.asJsonObject
        val resourceType = obj["resourceType"]?.asString
            ?: throw NetworkError.MappingException("Object of type FhirResourceDTO did not contain a resourceType")

        // The when is used as a value and has no else, so it must cover every FhirResourceType.
        // Adding a resource type will not compile until it gets a branch here. ORGANIZATION and
        // PRACTITIONER map to the contained DTO variants.
        return when (FhirResourceType.fromString(resourceType)) {
            // Passing the concrete subclass type makes Gson look up the adapter for that class
            // rather than for FhirResourceDTO.
            CONDITION -> context.deserialize<ConditionDTO>(obj, object : TypeToken<ConditionDTO>() {}.type)
            ALLERGY_INTOLERANCE -> context.deserialize<AllergyIntoleranceDTO>(obj, object : TypeToken<AllergyIntoleranceDTO>() {}.type)
            LIST -> context.deserialize<ListDTO>(obj, object : TypeToken<ListDTO>() {}.type)
            OBSERVATION -> context.deserialize<ObservationDTO>(obj, object : TypeToken<ObservationDTO>() {}.type)
            ORGANIZATION -> context.deserialize<ContainedOrganizationDTO>(obj, object : TypeToken<ContainedOrganizationDTO>() {}.type)
            PATIENT -> context.deserialize<PatientDTO>(obj, object : TypeToken<PatientDTO>() {}.type)
            PRACTITIONER -> context.deserialize<ContainedPractitionerDTO>(obj, object : TypeToken<ContainedPractitionerDTO>() {}.type)
            MEDICATION_STATEMENT -> context.deserialize<MedicationStatementDTO>(obj, object : TypeToken<MedicationStatementDTO>() {}.type)
        }
    }

    /**
     * Picks the branch by the object's class, not by the value of resourceType, so a PatientDTO is
     * written as a PatientDTO whatever its resourceType string says.
     */
    override fun serialize(src: FhirResourceDTO, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return when {
            // Checked first: a DTO without resourceType yields null from the when, and the elvis
            // below turns that into a MappingException even for a known subclass.
            src.resourceType == null -> null
            // Any subclass not listed in these branches reaches the else and fails with a
            // MappingException naming its resourceType.
            src is AllergyIntoleranceDTO -> context.serialize(src, AllergyIntoleranceDTO::class.java)
            src is ConditionDTO -> context.serialize(src, ConditionDTO::class.java)
            src is ListDTO -> context.serialize(src, ListDTO::class.java)
            src is ObservationDTO -> context.serialize(src, ObservationDTO::class.java)
            src is ContainedOrganizationDTO -> context.serialize(src, ContainedOrganizationDTO::class.java)
            src is PatientDTO -> context.serialize(src, PatientDTO::class.java)
            src is ContainedPractitionerDTO -> context.serialize(src, ContainedPractitionerDTO::class.java)
            src is MedicationStatementDTO -> context.serialize(src, MedicationStatementDTO::class.java)
            else -> throw NetworkError.MappingException("No FhirResourceDTO mapping defined for ${src.resourceType}.")
        } ?: throw NetworkError.MappingException("Object of type FhirResourceDTO did not contain a resourceType")
    }

}
