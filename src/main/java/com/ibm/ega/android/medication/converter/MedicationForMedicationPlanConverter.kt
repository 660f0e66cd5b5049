/*
 * Converts a medication entry of a medication plan between its domain model and its DTO in both
 * directions, handing each nested field to the matching injected converter. Going to the DTO,
 * optional fields stay null, lists are mapped entry by entry, the over-the-counter flag and status
 * pass through plainStringToBase64Value, and the id is always left null. Coming back, a code is
 * required, codes of two coding systems are padded to eight digits, missing lists become empty,
 * and wrapped values are decoded. The server flag comes from meta and revision together, and both
 * identifiers come from the DTO id.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.dto.MedicationForMedicationPlanDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no state besides the injected converters, so one instance serves every mapping; from and
 * to are independent and may be called in any order.
 */
@Singleton
class MedicationForMedicationPlanConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val containedOrganizationConverter: ContainedOrganizationConverter,
    private val extensionConverter: ExtensionConverter,
    private val ingredientConverter: IngredientConverter,
    private val metaConverter: MetaConverter,
    private val packageConverter: PackageConverter,
    private val referenceConverter: ReferenceConverter,
    private val serverFlagConverter: ServerFlagConverter
) : ModelConverter<MedicationForMedicationPlanDTO, MedicationForMedicationPlan> {

    /**
     * Maps [MedicationForMedicationPlan] to [MedicationForMedicationPlanDTO].
     * @param objOf medicationForMedicationPlan
     * @return MedicationForMedicationPlanDTO
     */
    override fun from(objOf: MedicationForMedicationPlan): MedicationForMedicationPlanDTO =
        MedicationForMedicationPlanDTO(
            contained = objOf.contained.map { containedOrganizationConverter.from(it) },
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            form = objOf.form?.let { codeableConceptConverter.from(it) },
            manufacturer = objOf.manufacturerReference?.let { referenceConverter.from(it) },
            ingredient = objOf.ingredient.map { ingredientConverter.from(it) },
            isOverTheCounter = objOf.isOverTheCounter?.let { plainStringToBase64Value(it.toString()) },
            extension = objOf.extension.map { extensionConverter.from(it) },
            status = objOf.status?.let { plainStringToBase64Value(it) },
            id = null,
            revision = objOf.revision,
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            `package` = objOf.`package`?.let { packageConverter.from(it) }
        )

    /**
     * Maps [MedicationForMedicationPlanDTO] to [MedicationForMedicationPlan].
     * @param objFrom medicationForMedicationPlan
     * @return MedicationForMedicationPlan
     */
    override fun to(objFrom: MedicationForMedicationPlanDTO): MedicationForMedicationPlan {
        // The code is converted first and is mandatory: a DTO without a code throws
        // NetworkError.MappingException before any other field is touched, because the resulting
        // MedicationCode needs a concept.
        val codeableConcept = objFrom.code?.let { codeableConceptConverter.to(it) }
            ?: throw NetworkError.MappingException("code is null in MedicationForMedicationPlanDTO")

        // PZN codes are left-padded with zeros to eight digits
        val codeableConceptWithCorrectPZN = CodeableConceptItem(
            coding = codeableConcept.coding.map { coding ->
                if (coding.system == "http://fhir.de/CodeSystem/ifa/pzn" ||
                    coding.system == "http://fhir.ega.de/NamingSystem/ega-abdafertigarzneimittelschluessel"
                ) {
                    // Only the code changes: "1234567" becomes "01234567", while a code already
                    // eight or more characters long is kept as is, since padStart never truncates,
                    // and a null code stays null.
                    return@map coding.copy(
                        system = coding.system,
                        code = coding.code?.padStart(8, '0')
                    )
                }
                // Codings of any other system pass through unchanged, and their order in the list
                // is kept.
                coding
            },
            text = codeableConcept.text
        )

        // A DTO without an id yields "NONE", and that same value fills both identifier and
        // localIdentifier, so a DTO id of "abc" sets both to "abc".
        val medicationId = if (objFrom.id != null) {
            objFrom.id
        } else {
            "NONE"
        }

        // Null contained, ingredient and extension lists in the DTO become empty lists. The
        // over-the-counter text maps through String.toBoolean, so "true" or "TRUE" gives true, any
        // other decoded text gives false, and a missing value gives null.
        return MedicationForMedicationPlan(
            contained = objFrom.contained?.map { containedOrganizationConverter.to(it) } ?: emptyList(),
            code = MedicationCode(codeableConcept = codeableConceptWithCorrectPZN),
            form = objFrom.form?.let {
                // The converted concept is rebuilt as a MedicationForm from only its coding and
                // text.
                with(codeableConceptConverter.to(it)) {
                    MedicationForm(coding = coding, text = text)
                }
            },
            manufacturerReference = objFrom.manufacturer?.let {
                referenceConverter.to(it)
            },
            ingredient = objFrom.ingredient?.map { ingredientConverter.to(it) } ?: emptyList(),
            isOverTheCounter = objFrom.isOverTheCounter?.decoded?.toBoolean(),
            extension = objFrom.extension?.map {
                extensionConverter.to(it)
            } ?: emptyList(),
            status = objFrom.status?.decoded,
            revision = objFrom.revision,
            meta = objFrom.metaInformation?.let {
                metaConverter.to(it)
            },
            `package` = objFrom.`package`?.let {
                packageConverter.to(it)
            },
            serverFlag = serverFlagConverter.to(
                objFrom.metaInformation to objFrom.revision
            ),
            identifier = medicationId,
            localIdentifier = medicationId
        )
    }
}
