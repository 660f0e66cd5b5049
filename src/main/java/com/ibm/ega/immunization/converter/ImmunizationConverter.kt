/*
 * Maps between the app's Immunization model and the ImmunizationDTO exchanged with the server,
 * passing codes, practitioners, references and meta data to the injected converters. The outgoing
 * direction wraps free text such as the date, lot number and note with plainStringToBase64Value,
 * and the incoming direction reads those values back through decoded. The two directions are not
 * exact inverses: from never sends an id or patient and always fixes the status fields. The to
 * direction keeps only the first entry of each list and fills in defaults wherever the DTO lacks a
 * value.
 */
package com.ibm.ega.immunization.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.AnnotationDTO
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.immunization.models.immunization.dto.ExplanationDTO
import com.ibm.ega.immunization.models.immunization.dto.ImmunizationDTO
import com.ibm.ega.immunization.models.immunization.dto.PractitionerRefDTO

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationConverter @Inject constructor(private val codeableConceptConverter: CodeableConceptConverter,
                                                private val practitionerConverter: PractitionerConverter,
                                                private val referenceConverter: ReferenceConverter,
                                                private val metaConverter: MetaConverter) :
    ModelConverter<ImmunizationDTO, Immunization> {

    /**
     * Builds the DTO field by field; a null optional field on the model becomes null in the DTO
     * rather than an empty wrapped value.
     */
    override fun from(objOf: Immunization): ImmunizationDTO {
        // The vaccine code is converted unconditionally, so an empty code is still sent as a
        // converted codeable concept.
        val vaccineCode = codeableConceptConverter.from(objOf.vaccineCode)
        // The date is first rendered as a local date string and only then wrapped, so a missing
        // date stays null.
        val performedDate = objOf.date?.toLocalDateString()?.let(::plainStringToBase64Value)
        val lotNumber = objOf.lotNumber?.let(::plainStringToBase64Value)
        // The performer is either a one-element list or null, never an empty list.
        val performer = objOf.practitioner?.let {
            listOf(PractitionerRefDTO(actor = practitionerConverter.from(it)))
        }
        // The note list always holds exactly one annotation, even when the model has no note, in
        // which case its text is null.
        val note = listOf(AnnotationDTO(text = objOf.note?.let { plainStringToBase64Value(it) }))
        // A reason is only sent when the reason code is complete; an incomplete code drops the
        // whole explanation.
        val explanation = if (objOf.reasonCode.isComplete) {
            ExplanationDTO(reason = listOf(codeableConceptConverter.from(objOf.reasonCode)))
        } else {
            null
        }
        val encounter = objOf.encounter?.let(referenceConverter::from)
        // the vaccination is always sent as given and completed
        val immunizationDTO = ImmunizationDTO(
                objOf.meta?.let { metaConverter.from(it) },
                null,
                performedDate,
                encounter,
                plainStringToBase64Value("false"),
                performer,
                null,
                plainStringToBase64Value("completed"),
                vaccineCode,
                explanation,
                lotNumber,
                note,
                null,
                null
        )
        return immunizationDTO
    }

    /**
     * Reverses from by decoding the wrapped values and substituting empty codes, a placeholder id
     * and a synced server flag where data is missing.
     */
    override fun to(objFrom: ImmunizationDTO): Immunization {
        // A DTO without a vaccine code yields ImmunizationVaccineCode.empty instead of null.
        val vaccinationCode = objFrom.vaccineCode?.let { codeableConceptConverter.to(it).let { ImmunizationVaccineCode(it.coding, it.text) } }
                ?: ImmunizationVaccineCode.empty
        val vaccinationDate = objFrom.date?.decoded?.toLocalDate(true)
        val lotNumber = objFrom.lotNumber?.decoded
        // Only the first performer's actor is read; any further performers are ignored.
        val orPrac = objFrom.practitioner?.firstOrNull()?.actor
        // The practitioner comes from this immunization, not from its own sync, so its server flag
        // is Empty.
        val practitioner = orPrac?.let(practitionerConverter::to)?.copy(serverFlag = ServerFlag.Empty)
        // As with performers, only the first annotation's text is kept.
        val note = objFrom.note?.firstOrNull()?.text?.decoded
        // Only the first reason of the explanation is used, and a missing explanation gives
        // ImmunizationReasonCode.empty.
        val reasonCode = objFrom.explanation?.reason?.firstOrNull()?.let { codeableConceptConverter.to(it).let { ImmunizationReasonCode(it.coding, it.text) } }
                ?: ImmunizationReasonCode.empty
        // An id of null becomes the literal "NONE", and that value fills both id parameters of the
        // model below.
        val id = objFrom.id ?: "NONE"
        val patient = objFrom.patient
        // A missing revision becomes revision "0".
        val serverFlag = ServerFlag.Synced(created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0")

        val immunization = Immunization(id, id, vaccinationCode, patient, vaccinationDate, lotNumber, practitioner,
                objFrom.encounter?.let(referenceConverter::to), note, reasonCode, serverFlag,
                objFrom.metaInformation?.let { metaConverter.to(it) })

        return immunization
    }

}
