/*
 * Models a FHIR extension: a url that names the extension, plus nullable payload fields, of which
 * a caller fills only the ones it needs. The nested Urls enum lists the extension URLs this model
 * knows. Each one is held as a plain string in value, so it can be assigned to url or compared
 * with it.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

/**
 * Only url is required, and every payload field defaults to null. Nothing here checks that at most
 * one value is set, though FHIR allows one value per extension. Because the class is
 * Java-serializable, any non-null Reference, Coding, Period or Timing field must itself be
 * Serializable, or writing the object fails with NotSerializableException.
 */
data class Extension(
        val url: String,
        val valueUri: String? = null,
        val valueString: String? = null,
        val valuePositiveInt: Int? = null,
        val valueBoolean: Boolean? = null,
        val valueReference: Reference? = null,
        val valueCoding: Coding? = null,
        val valuePeriod: Period? = null,
        val timing: Timing? = null,
        val valueUrl: String? = null,
        val valueBase64Binary : String? = null

) : KeepFields, Serializable {

    /**
     * Constant names differ from their URLs, so use value when setting or matching url. name() and
     * toString() return the constant name, such as EGA_META_SOURCE. valueOf accepts only a
     * constant name and throws IllegalArgumentException when given a URL string.
     */
    enum class Urls(val value: String) {

        EGA_META_SOURCE("http://fhir.ega.de/StructureDefinition/ega-metasource-en"),
        ACTIVITY_DEFINITION_COST_ABSORPTION("http://fhir.ega.de/StructureDefinition/activitydefinition-costabsorption-en"),
        ACTIVITY_DEFINITION_REASON("http://fhir.ega.de/StructureDefinition/activitydefinition-reason-en"),
        ACTIVITY_DEFINITION_TIMING_TEXT("http://fhir.ega.de/StructureDefinition/activitydefinition-timingtimingtext-en"),
        ACTIVITY_DEFINITION_AGE_TEXT("http://fhir.ega.de/StructureDefinition/activitydefinition-agetext-en"),
        ACTIVITY_DEFINITION_RECOMMENDED_CHECKUP("http://fhir.ega.de/StructureDefinition/activitydefinition-recommendedcheckup-en"),
        ALLERGY_INTOLERANCE_SOURCE("http://fhir.ega.de/StructureDefinition/allergyintolerance-source-en"),
        EGA_TARGET_DISEASE("http://fhir.ega.de/StructureDefinition/ega-targetdisease-en"),
        EGA_MEDICATION_PLAN_CURRENT_PAGE("http://fhir.ega.de/StructureDefinition/ega-medplancurrentpage-en"),
        MEDICATION_DIVISIBILITY("http://fhir.ega.de/StructureDefinition/medication-divisibility-en"),
        MEDICATION_ADMINISTRATION_DOSAGE_TIMING("http://fhir.ega.de/StructureDefinition/medicationadministration-dosagetiming-en"),
        /**
         * These paths start with a capital Composition segment, while COMPOSITION_PRINT_INDICATOR
         * uses a lowercase one. URL paths are case-sensitive, so copy each value exactly when
         * adding or matching entries.
         */
        COMPOSITION_MEDICATION_PLAN_PERIOD("http://fhir.ega.de/StructureDefinition/Composition-medplanperiod-en"),
        COMPOSITION_MEDICATION_PLAN_VERSION("http://fhir.ega.de/StructureDefinition/Composition-medplanversion-en"),
        COMPOSITION_MEDICATION_PLAN_TOTAL_PAGES("http://fhir.ega.de/StructureDefinition/Composition-medplantotalpages-en"),
        COMPOSITION_MEDICATION_PLAN_PATCH_NUMBER("http://fhir.ega.de/StructureDefinition/Composition-medplanpatchnumber-en"),
        COMPOSITION_MEDICATION_PLAN_BARCODE("http://fhir.ega.de/StructureDefinition/Composition-medplanbarcode-en"),
        COMPOSITION_COUNTRY_CODE("http://fhir.ega.de/StructureDefinition/Composition-countrycode-en"),
        COMPOSITION_GEM_IDENTIFIER("http://fhir.ega.de/StructureDefinition/Composition-gemidentifier-en"),
        COMPOSITION_IDENTIFICATION_NAME("http://fhir.ega.de/StructureDefinition/Composition-identificationname-en"),
        COMPOSITION_SAVE_LOCATION("http://fhir.ega.de/StructureDefinition/Composition-savelocation-en"),
        COMPOSITION_OA_COMMENT("http://fhir.ega.de/StructureDefinition/Composition-oacomment-en"),
        COMPOSITION_EMP_AMTS("http://fhir.ega.de/StructureDefinition/Composition-empamts-en"),
        /**
         * The camel-case segment in this path must also be kept exactly as written.
         */
        CONDITION_ASSERTING_ORGANIZATION("http://fhir.ega.de/StructureDefinition/condition-assertingOrganization-en"),
        CONDITION_DURATION("http://fhir.ega.de/StructureDefinition/condition-duration-en"),
        CONDITION_ORIGIN("http://fhir.ega.de/StructureDefinition/condition-origin-en"),
        ENCOUNTER_SUB_PERIOD("http://fhir.ega.de/StructureDefinition/encounter-subperiod-en"),
        ENCOUNTER_DISCHARGE_DEPARTMENT("http://fhir.ega.de/StructureDefinition/encounter-dischargedepartment-en"),
        ENCOUNTER_DEPARTMENT("http://fhir.ega.de/StructureDefinition/encounter-department-en"),
        ENCOUNTER_ADMIT_SOURCE_RESOURCE("http://fhir.ega.de/StructureDefinition/encounter-admitsourceresource-en"),
        MEDICATION_STATEMENT_CHANGE_DATE("http://fhir.ega.de/StructureDefinition/medicationstatement-changedate-en"),
        MEDICATION_STATEMENT_INDICATOR_ARCHIVED("http://fhir.ega.de/StructureDefinition/medicationstatement-indicatorarchived-en"),
        MEDICATION_STATEMENT_BMP_INDICATOR("http://fhir.ega.de/StructureDefinition/medicationstatement-bmpindicator-en"),
        MEDICATION_STATEMENT_LT_MED("http://fhir.ega.de/StructureDefinition/medicationstatement-ltmed-en"),
        PRACTITIONER_ORGANIZATION("http://fhir.ega.de/StructureDefinition/practitioner-organization-en"),
        PRACTITIONER_GDT("http://fhir.ega.de/StructureDefinition/practitioner-gdt-en"),
        PRACTITIONER_KVCONNECT("http://fhir.ega.de/StructureDefinition/practitioner-kvconnect-en"),
        COMPOSITION_PRINT_INDICATOR("http://fhir.ega.de/StructureDefinition/composition-printindicator-en"),
        PATIENT_GENDER_PRINT_INDICATOR("http://fhir.ega.de/StructureDefinition/patient-genderprintindicator-en")
    }
}
