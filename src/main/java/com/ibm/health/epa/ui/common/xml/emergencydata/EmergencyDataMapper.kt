/*
 * Turns a parsed EmergencyDataStructure into an EmergencyDataPresentation made of display strings,
 * one presentation object per person, medication, instruction, allergy and diagnosis. Labels come
 * from Android string resources through the held Context. Shared formatting of dates, addresses,
 * contacts, insured data and diagnosing persons comes from inherited XmlDataMapper helpers.
 * Optional fields are pieced together with getOptional, and sections reached through
 * isEmpty().takeIfFalse() become null when takeIfFalse yields null. The class holds no state
 * besides the Context.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

import android.content.Context
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.xml.EmergencyDataPresentation
import com.ibm.health.epa.ui.common.xml.XmlDataMapper
import com.ibm.health.epa.ui.common.xml.medicationdata.MedicationFormCoding
import com.ibm.health.epa.ui.common.xml.medicationdata.MedicationUnitCoding
import com.ibm.health.epa.ui.util.takeIfFalse

/**
 * The Context is used here to resolve label strings and is also passed to XmlDataMapper, whose
 * helpers this class calls throughout.
 */
class EmergencyDataMapper(private val context: Context) : XmlDataMapper(context) {

    /**
     * Builds the whole presentation in one expression. Each input list maps one-to-one and in
     * order to a list of presentation items, so an empty input list gives an empty output list.
     */
    fun toEmergencyDataPresentation(emergencyData: EmergencyDataStructure): EmergencyDataPresentation {
        // documentDate joins the date label, a space and the result of mapSeparateDateTime.
        // doctorName is the first and last name joined by a single space.
        return EmergencyDataPresentation(
            documentDate = context.getString(R.string.epa_document_info_from_date) + " " + mapSeparateDateTime(
                emergencyData.date,
                emergencyData.time
            ),
            doctorName = emergencyData.doctor.firstName + " " + emergencyData.doctor.lastName,
            doctorAddress = mapFullAddress(emergencyData.doctor.address),
            insured = mapInsured(emergencyData.insuredPerson),
            insuredContacts = mapContacts(emergencyData.insuredPerson.contacts),
            contactPerson = emergencyData.contactPerson.isEmpty().takeIfFalse()?.let {
                // Built only when takeIfFalse returns non-null for contactPerson.isEmpty();
                // otherwise the safe call leaves contactPerson null.
                ContactPersonPresentation(
                    getOptionalContactPerson(emergencyData.contactPerson),
                    mapContacts(emergencyData.contactPerson.contacts)
                )
            },
            treatingPerson = emergencyData.treatingPerson.map {
                // The name is the optional first name with a trailing space, then lastName, then
                // an optional hospital title on its own line, then title on a new line with no
                // condition. For example, if getOptional keeps both optional parts, firstName A,
                // lastName B, hospitalTitle H and title T give "A B\nH\nT".
                TreatingPersonPresentation(
                    treatingPerson = getOptional(
                        it.firstName, "${it.firstName} "
                    ) + it.lastName + getOptional(
                        it.hospitalTitle, "\n${it.hospitalTitle}"
                    ) + "\n" + it.title,
                    treatingPersonAddress = mapFullAddress(it.address),
                    treatingPersonContacts = mapContacts(it.contacts)
                )
            },
            medication = emergencyData.medication.map {
                // drugs stacks one labelled line per field passed through getOptional, each ending
                // in a newline except the final hint. The dosage form is shown through
                // MedicationFormCoding's lookup of dosageForm. Each of the four time-of-day doses
                // is followed by the unit looked up from dosingUnit, so dosageMorning 1 shows as
                // the morning label, "1" and that unit. Each ingredient always starts with a name
                // line. The "\n" before potency2 comes from getOptional on potency1.
                MedicationPresentation(
                    drugs = getOptional(
                        it.drugName,
                        "${context.getString(R.string.epa_document_info_drug_name)} ${it.drugName}\n"
                    ) + getOptional(
                        it.drugID,
                        "${context.getString(R.string.epa_document_info_drug_id)} ${it.drugID}\n"
                    ) + getOptional(
                        it.drugCode,
                        "${context.getString(R.string.epa_document_info_drug_code)} ${it.drugCode}\n"
                    ) + getOptional(
                        it.dosageForm,
                        "${context.getString(R.string.epa_document_info_dosage_form)} ${
                            MedicationFormCoding.getMedicationFormByCode(
                                it.dosageForm
                            )
                        }\n"
                    ) + getOptional(
                        it.dosageFormCode,
                        "${context.getString(R.string.epa_document_info_dosage_form_code)} ${it.dosageFormCode}\n"
                    ) + getOptional(
                        it.dosageFormText,
                        "${context.getString(R.string.epa_document_info_dosage_form_text)} ${it.dosageFormText}\n"
                    ) + getOptional(
                        it.dosageMorning,
                        "${context.getString(R.string.epa_document_info_dosage_morning)} ${it.dosageMorning} ${
                            MedicationUnitCoding.getMedicationUnitByCode(it.dosingUnit)
                        }\n"
                    ) + getOptional(
                        it.dosageNoon,
                        "${context.getString(R.string.epa_document_info_dosage_noon)} ${it.dosageNoon} ${
                            MedicationUnitCoding.getMedicationUnitByCode(it.dosingUnit)
                        }\n"
                    ) + getOptional(
                        it.dosageEvening,
                        "${context.getString(R.string.epa_document_info_dosage_evening)} ${it.dosageEvening} ${
                            MedicationUnitCoding.getMedicationUnitByCode(it.dosingUnit)
                        }\n"
                    ) + getOptional(
                        it.dosageNight,
                        "${context.getString(R.string.epa_document_info_dosage_night)} ${it.dosageNight} ${
                            MedicationUnitCoding.getMedicationUnitByCode(it.dosingUnit)
                        }\n"
                    ) + getOptional(
                        it.dosageText,
                        "${context.getString(R.string.epa_document_info_dosage_text)} ${it.dosageText}\n"
                    ) + getOptional(
                        it.dosingUnitCode,
                        "${context.getString(R.string.epa_document_info_dosing_unit_code)} ${it.dosingUnitCode}\n"
                    ) + getOptional(
                        it.dosingUnitText,
                        "${context.getString(R.string.epa_document_info_dosing_unit_text)} ${it.dosingUnitText}\n"
                    ) + getOptional(
                        it.hint,
                        "${context.getString(R.string.epa_document_info_hint)} ${it.hint}"
                    ),
                    ingredients = it.ingredient.map { ingredient ->
                        "${context.getString(R.string.epa_document_info_ingredient_name)} ${ingredient.ingredientName}\n" + getOptional(
                            ingredient.potency1,
                            "${context.getString(R.string.epa_document_info_ingredient_potency)} ${ingredient.potency1}"
                        ) + getOptional(
                            ingredient.potency2,
                             "${getOptional(ingredient.potency1, "\n")}${context.getString(R.string.epa_document_info_ingredient_potency)} ${ingredient.potency2}"
                        )
                    },
                    prescription = getOptional(
                        it.prescription,
                        "${context.getString(R.string.epa_document_info_description)} ${it.prescription}"
                    ),
                    diagnosedBy = mapDiagnosedBy(it.diagnosedBy)
                )
            },
            instructions = emergencyData.instructions.isEmpty().takeIfFalse()?.let {
                // The whole InstructionPresentation is null when takeIfFalse yields null for
                // instructions.isEmpty(). Inside it, riskOfRunaway and communicationProblems are
                // each gated the same way, while implants and notes map every entry.
                InstructionPresentation(
                    riskOfRunaway = emergencyData.instructions.riskOfRunaway.isEmpty().takeIfFalse()?.let {
                        // Produces two lines: the risk label with mapYes applied to
                        // isRiskOfRunaway, then the explanation label with
                        // riskOfRunawayExplanation inserted directly.
                        InstructionItemPresentation(
                            instruction = "${context.getString(R.string.epa_document_info_risk_of_runaway)} ${
                                mapYes(
                                    emergencyData.instructions.riskOfRunaway.isRiskOfRunaway
                                )
                            }\n${context.getString(R.string.epa_document_info_risk_of_runaway_explanation)} ${emergencyData.instructions.riskOfRunaway.riskOfRunawayExplanation}",
                            instructionDiagnosedBy = mapDiagnosedBy(emergencyData.instructions.riskOfRunaway.diagnosedBy)
                        )
                    },
                    communicationProblems = emergencyData.instructions.communicationProblems.isEmpty().takeIfFalse()?.let {
                        // Produces one line with the label and disorder as is. Each implant below
                        // renders as three lines: date, name and type.
                        InstructionItemPresentation(
                            instruction = "${context.getString(R.string.epa_xml_communication_failure)} ${
                                emergencyData.instructions.communicationProblems.disorder
                            }",
                            instructionDiagnosedBy = mapDiagnosedBy(emergencyData.instructions.communicationProblems.diagnosedBy)
                        )
                    },
                    implants = emergencyData.instructions.implants.map { implant ->
                        InstructionItemPresentation(
                            instruction = "${context.getString(R.string.epa_document_info_implants_date)} ${implant.date}\n${context.getString(R.string.epa_document_info_implants_name)} ${implant.name}\n${context.getString(
                                R.string.epa_document_info_implants_type)} ${implant.type}",
                            instructionDiagnosedBy = mapDiagnosedBy(implant.diagnosedBy)
                        )
                    },
                    notes = emergencyData.instructions.notes.map { notes ->
                        InstructionItemPresentation(
                            instruction = "${context.getString(R.string.epa_document_info_notes)} ${notes.text}",
                            instructionDiagnosedBy = mapDiagnosedBy(notes.diagnosedBy)
                        )
                    }
                )
            },
            allergies = emergencyData.allergies.map {
                // Both parts pass through getOptional, and the reaction text carries its own
                // leading newline.
                AllergyPresentation(
                    allergy = getOptional(it.substance, "${context.getString(R.string.epa_document_info_substance)} ${it.substance}") +
                            getOptional(it.reaction, "\n${context.getString(R.string.epa_document_info_reaction)} ${it.reaction}"),
                    diagnosedBy = mapDiagnosedBy(it.diagnosedBy)
                )
            },
            diagnoses = emergencyData.diagnose.map {
                // The text line is always present. The code line ends with a newline, while date,
                // accuracy and localization each start with one. codeSystem goes into its own
                // diagnoseCode field, and a null additionalInfo becomes an empty string.
                DiagnosePresentation(
                    diagnose = getOptional(it.code, "${context.getString(R.string.epa_document_info_diagnose_code)} ${it.code}\n") + 
                            "${context.getString(R.string.epa_document_info_diagnose_text)} ${it.text}" +
                            getOptional(it.date, "\n${context.getString(R.string.epa_document_info_diagnose_date)} ${it.date}") +
                            getOptional(it.accuracy, "\n${context.getString(R.string.epa_document_info_diagnose_security)} ${it.accuracy}") +
                            getOptional(it.localization, "\n${context.getString(R.string.epa_document_info_diagnose_localization)} ${it.localization}"),
                    diagnoseCode = getOptional(it.codeSystem, "${context.getString(R.string.epa_document_info_diagnose_code_system)} ${it.codeSystem}"),
                    diagnoseDiagnosedBy = mapDiagnosedBy(it.diagnosedBy)
                )
            },
            additionalInfo = emergencyData.additionalInfo ?: ""
        )
    }
}
