/*
 * Turns a parsed medication plan and a list of ABDA lookup entries into presentation objects whose
 * text fields are label/value lines joined by newlines, with labels taken from string resources
 * through the ResourceProvider delegate. toMedicationPlanPresentation first stores the ABDA list
 * in a field, then maps the header, last change, patient, patient extensions, blocks, drug
 * allergies, technical info and printable flags. While mapping blocks, each medication with a PZN
 * is matched to its ABDA entry by PZN zero-padded to ABDA_PZN_LENGTH, which supplies the long name
 * and active ingredients. toPznListFromBlocks yields the same padded PZNs, and getDosageString can
 * be called on its own because it does not read the stored list.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

import android.graphics.drawable.Drawable
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.xml.MedicationPlanPresentation
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.AbdaModel
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.ActiveIngredient
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPBlock
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPDrugAllergy
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPLastChange
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPMedication
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPPatient
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPPatientExtension
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.MedicationPlanStructure
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.util.toDayMonthYearDateWithDot
import com.ibm.health.ui.util.toDayMonthYearHoursDate
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Every getString call in this class goes through huiDeps.resourceProvider, which is bound by
 * delegation when the class is created.
 */
class MedicationPlanMapper : ResourceProvider by huiDeps.resourceProvider {

    /**
     * Holds only the list from the latest toMedicationPlanPresentation call, and each call
     * overwrites it; the medication lookups read it, so using them before that first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var abdaModels: List<AbdaModel>

    fun toMedicationPlanPresentation(
        medicationPlan: MedicationPlanStructure,
        abdaData: List<AbdaModel>
    ): MedicationPlanPresentation {
        // Must come before the blocks are mapped below, because toMedicationPresentation and
        // formatMedicationSummary look up ABDA entries in this field.
        this.abdaModels = abdaData
        // printableInfo is built only when both patient and patientExtensions are non-null; if
        // either is missing it stays null, while the other nullable sections are mapped
        // independently.
        return MedicationPlanPresentation(
            headerDescription = formatLastChangeDate(medicationPlan.lastChanges),
            lastChangePresentation = medicationPlan.lastChanges?.toLastChangePresentation(),
            medicationPlanComment = medicationPlan.comment,
            patientPresentation = medicationPlan.patient?.toPatientPresentation(),
            patientExtensionPresentation = medicationPlan.patientExtensions?.toPatientExtensionPresentation(),
            blocks = medicationPlan.blocks.toBlockPresentations(),
            drugAllergies = medicationPlan.drugAllergies.toDrugAllergyPresentations(),
            technicalInfo = formatTechnicalInfo(medicationPlan),
            printableInfo = medicationPlan.patient?.let { patient ->
                medicationPlan.patientExtensions?.let { extension ->
                    formatPatientDetails(patient, extension)
                }
            }
        )
    }

    /**
     * Collects PZNs in block order and then medication order, skips medications without a PZN and
     * keeps duplicates. Each one is left-padded with zeros to ABDA_PZN_LENGTH, so "1234" becomes
     * "00001234", and a PZN already that long or longer stays unchanged.
     */
    fun toPznListFromBlocks(blocks: List<EMPBlock>) = mutableListOf<String>().apply {
        blocks.forEach { block ->
            addAll(block.medications.mapNotNull { medication ->
                // ABDA PZNs are zero-padded to a fixed length
                medication.pzn?.let { pzn ->
                    if (pzn.length < ABDA_PZN_LENGTH) "0".repeat(ABDA_PZN_LENGTH - pzn.length) + pzn
                    else pzn
                }
            })
        }
    }

    /**
     * Builds nine "label: value" lines separated by newlines, with no trailing newline, in the
     * fixed order written here.
     */
    private fun formatTechnicalInfo(medicationPlan: MedicationPlanStructure) =
        "${getString(R.string.epa_medicationplan_tech_bmp_version)}: ${medicationPlan.version}\n" +
                "${getString(R.string.epa_medicationplan_tech_instanceid)}: ${medicationPlan.instanceID}\n" +
                "${getString(R.string.epa_medicationplan_tech_countrylanguage)}: ${medicationPlan.language}\n" +
                "${getString(R.string.epa_medicationplan_tech_languagecode)}: ${medicationPlan.languageCode}\n" +
                "${getString(R.string.epa_medicationplan_tech_countrycode)}: ${medicationPlan.countryCode}\n" +
                "${getString(R.string.epa_medicationplan_tech_empversion)}: ${medicationPlan.bmpVersion}\n" +
                "${getString(R.string.epa_medicationplan_tech_empid)}: ${medicationPlan.bmpId}\n" +
                "${getString(R.string.epa_medicationplan_tech_identname)}: ${medicationPlan.bmpName}\n" +
                "${getString(R.string.epa_medicationplan_tech_storagepath)}: ${medicationPlan.storagePath}"


    /**
     * The gender line is always first. Each extension flag adds a newline and its own line only
     * when that flag is non-null, so missing flags leave no blank lines.
     */
    private fun formatPatientDetails(patient: EMPPatient, extensions: EMPPatientExtension) =
        "${getString(R.string.epa_medicationplan_patient_gender)}: ${formatYesNo(patient.genderShouldBePrintable)}" +
                (extensions.allergiesShouldBePrintable?.let {
                    "\n${getString(R.string.epa_medicationplan_allergies)}: ${formatYesNo(it)}"
                } ?: "") +
                (extensions.pregnantShouldBePrintable?.let {
                    "\n${getString(R.string.epa_medicationplan_special_hints_pregnant)}: ${formatYesNo(it)}"
                } ?: "") +
                (extensions.breastFeedingShouldBePrintable?.let {
                    "\n${getString(R.string.epa_medicationplan_special_hints_breastfeeding)}: ${formatYesNo(
                        it
                    )}"
                } ?: "") +
                (extensions.weightShouldBePrintable?.let {
                    "\n${getString(R.string.epa_medicationplan_patient_weight)}: ${formatYesNo(it)}"
                } ?: "") +
                (extensions.bodyHeightShouldBePrintable?.let {
                    "\n${getString(R.string.epa_medicationplan_patient_height)}: ${formatYesNo(it)}"
                } ?: "") +
                (extensions.creatinineValueShouldBePrintable?.let {
                    "\n${getString(R.string.epa_medicationplan_patient_creatine)}: ${formatYesNo(it)}"
                } ?: "") +
                (extensions.freeTextShouldBePrintable?.let {
                    "\n${getString(R.string.epa_medicationplan_patient_personal_info)}: ${formatYesNo(it)}"
                } ?: "")


    /**
     * Only the exact lowercase strings "true" and "false" are translated; null or any other
     * spelling, such as "TRUE", gives an empty string.
     */
    private fun formatYesNo(bool: String?) =
        when (bool) {
            "true" -> getString(R.string.epa_document_info_yes)
            "false" -> getString(R.string.epa_no)
            else -> ""
        }

    /**
     * Puts the "from" label, then a space, then the last change timestamp parsed as ISO date-time
     * and shown as day, month, year and hours.
     */
    private fun formatLastChangeDate(lastChanges: EMPLastChange?) =
        "${getString(R.string.epa_document_info_from_date)} ${
            lastChanges?.lastChangeDate?.formatDateTime()
        }"

    /**
     * Maps one block to one presentation, keeping the order of notes and medications. A
     * RecipePresentation is always created, and its three fields are null when the block has no
     * recipe.
     */
    private fun List<EMPBlock>.toBlockPresentations() = map { empBlock ->
        BlockPresentation(
            text = empBlock.text,
            additionalNotes = empBlock.additionalNotes.map { empAdditionalNote ->
                AdditionalNotePresentation(
                    note = empAdditionalNote.text,
                    comment = empAdditionalNote.comment
                )
            },
            medications = empBlock.medications.map { medication -> medication.toMedicationPresentation() },
            recipe = RecipePresentation(
                recipe = empBlock.recipe?.text,
                comment = empBlock.recipe?.comment,
                hint = empBlock.recipe?.additionalText
            )
        )
    }

    /**
     * Builds one medication's presentation. ingredients holds one entry per active ingredient of
     * the matched ABDA entry, and it is empty when the medication has no PZN or the entry lists
     * none.
     */
    private fun EMPMedication.toMedicationPresentation(): MPMedicationPresentation {
        // Throws NoSuchElementException unless every medication with a PZN has an ABDA entry for
        // its padded PZN; a medication without a PZN has no entry.
        // Reads abdaModels, so it only works after toMedicationPlanPresentation has stored them.
        val abda = if (pzn == null) null else abdaModels.first {
            // ABDA PZNs are zero-padded to a fixed length
            it.pzn == pzn?.let { medicationPzn ->
                if (medicationPzn.length < ABDA_PZN_LENGTH)
                    "0".repeat(ABDA_PZN_LENGTH - medicationPzn.length) + medicationPzn
                else medicationPzn
            }
        }
        // medicationShown and archived stay null when the source field is null; when it is
        // non-null, formatYesNo maps it, so values other than "true" or "false" become an empty
        // string.
        return MPMedicationPresentation(
            treatmentReason = treatmentReason,
            medication = formatMedicationSummary(this),
            medicationHint = notes,
            comment = comment,
            ingredients = abda?.activeIngredients.orEmpty().map { ActiveIngredient ->
                IngredientPresentation(formatIngredient(ActiveIngredient))
            },
            intake = formatIntakeDates(this),
            additionalInfo = additionalText,
            medicationShown = bmpEntry?.let { formatYesNo(it) },
            archived = archived?.let { formatYesNo(it) },
            dosage = getDosageString(this)
        )
    }

    /**
     * If dosageSchemaText is non-null it is returned unchanged and the time-of-day slots are
     * ignored. Otherwise the non-empty slot lines are joined by newlines in the order morning,
     * midday, afternoon, night. For example, with only morning "1" and night "1" the result is the
     * morning line, a newline and the night line; if all four are null the result is empty.
     */
    fun getDosageString(medication: EMPMedication): String {
        var dosageString: String
        // A slot counts as present whenever it is non-null, so an empty value still produces a
        // label followed by ": ".
        val morning = medication.morning?.let {
            "${getString(R.string.epa_medicationplan_medication_morning)}: ${medication.morning}"
        } ?: ""

        val midday = medication.midday?.let {
            "${getString(R.string.epa_medicationplan_medication_midday)}: ${medication.midday}"
        } ?: ""

        val afternoon = medication.afternoon?.let {
            "${getString(R.string.epa_medicationplan_medication_afternoon)}: ${medication.afternoon}"
        } ?: ""

        val night = medication.night?.let {
            "${getString(R.string.epa_medicationplan_medication_night)}: ${medication.night}"
        } ?: ""

        val dosageSchemaText = medication.dosageSchemaText

        if (dosageSchemaText == null) {
            dosageString = morning
            // Each step either appends the next slot after a newline, takes that slot alone when
            // nothing came before, or keeps what has been built so far; this avoids both a leading
            // newline and empty lines.
            dosageString = when {
                dosageString.isNotEmpty() && midday.isNotEmpty() -> "$dosageString\n$midday"
                midday.isNotEmpty() -> midday
                else -> dosageString
            }
            dosageString = when {
                dosageString.isNotEmpty() && afternoon.isNotEmpty() -> "$dosageString\n$afternoon"
                afternoon.isNotEmpty() -> afternoon
                else -> dosageString
            }
            dosageString = when {
                dosageString.isNotEmpty() && night.isNotEmpty() -> "$dosageString\n$night"
                night.isNotEmpty() -> night
                else -> dosageString
            }
        } else dosageString = dosageSchemaText

        return dosageString
    }

    private fun formatMedicationSummary(medication: EMPMedication): String {
        // Uses the same padded-PZN match as toMedicationPresentation, so it throws
        // NoSuchElementException in the same cases; the lookup therefore runs twice for each
        // medication.
        val abda = if (medication.pzn == null) null else abdaModels.first {
            // ABDA PZNs are zero-padded to a fixed length
            it.pzn == medication.pzn?.let { medicationPzn ->
                if (medicationPzn.length < ABDA_PZN_LENGTH)
                    "0".repeat(ABDA_PZN_LENGTH - medicationPzn.length) + medicationPzn
                else medicationPzn
            }
        }
        // The name line always carries its label, so the result is never empty; PZN, codable PZN,
        // dosage and dosage code follow on their own lines when present. Without a PZN the plan's
        // own name is shown.
        var medName: String =
            getString(R.string.epa_medicationplan_medication_name) + ": " + (abda?.longName ?: medication.name).orEmpty()
        // Shows the PZN as stored in the plan, without the zero-padding used for the ABDA match.
        val pzn = medication.pzn?.let {
            "${getString(R.string.epa_medicationplan_medication_pzn)}: ${medication.pzn}"
        } ?: ""

        val pznCodable = medication.pznCodable?.let {
            "${getString(R.string.epa_medicationplan_medication_pzncodable)}: $it"
        } ?: ""

        val dosage = medication.dosage?.let {
            "${getString(R.string.epa_medicationplan_medication_dosage)}: $it"
        } ?: ""

        val dosageCode = medication.dosageCodable?.let {
            "${getString(R.string.epa_medicationplan_medication_dosagecode)}: $it"
        } ?: ""

        //Now concatenate everything with the existing prefix
        medName = when {
            // The optional lines are appended in the fixed order PZN, codable PZN, dosage, dosage
            // code, and each one is added only when it is non-empty.
            medName.isNotEmpty() && pzn.isNotEmpty() -> "$medName\n$pzn"
            pzn.isNotEmpty() -> pzn
            else -> medName
        }
        medName = when {
            medName.isNotEmpty() && pznCodable.isNotEmpty() -> "$medName\n$pznCodable"
            pznCodable.isNotEmpty() -> pznCodable
            else -> medName
        }
        medName = when {
            medName.isNotEmpty() && dosage.isNotEmpty() -> "$medName\n$dosage"
            dosage.isNotEmpty() -> dosage
            else -> medName
        }
        return when {
            medName.isNotEmpty() && dosageCode.isNotEmpty() -> "$medName\n$dosageCode"
            dosageCode.isNotEmpty() -> dosageCode
            else -> medName
        }
    }

    /**
     * reactionAndSource is empty whenever reaction is null, even if a source exists. Otherwise the
     * reaction line is followed by the source on a second line.
     */
    private fun List<EMPDrugAllergy>.toDrugAllergyPresentations() = map { allergy ->
        DrugAllergyPresentation(
            substance = allergy.substance,
            reactionAndSource = allergy.reaction?.let {
                "${getString(R.string.epa_medicationplan_allergies_reaction)}: $it\n${allergy.source}"
            } ?: ""
        )
    }

    /**
     * Dates are parsed with ISO_DATE, so a value in any other format throws
     * DateTimeParseException. The result holds first intake, last intake and last change, in that
     * order, using only the lines that are present.
     */
    private fun formatIntakeDates(medication: EMPMedication): String {
        //Check optional fields and add identifier at front
        var firstIntake = medication.initialEntryDate?.let {
            "${getString(R.string.epa_medicationplan_medication_intake_date)}: ${it.formatDate()}"
        } ?: ""
        val lastIntake = medication.finishDate?.let {
            "${getString(R.string.epa_medicationplan_medication_intake_lastdate)}: ${it.formatDate()}"
        } ?: ""
        val lastChange = medication.changeEntryDate?.let {
            "${getString(R.string.epa_medicationplan_medication_intake_lastchange)}: ${it.formatDate()}"
        } ?: ""

        //Now concatenate everything with the existing prefix
        firstIntake = when {
            firstIntake.isNotEmpty() && lastIntake.isNotEmpty() -> "$firstIntake\n$lastIntake"
            lastIntake.isNotEmpty() -> lastIntake
            else -> firstIntake
        }
        // With only a change date the result is just that line; with none of the three dates it is
        // an empty string.
        return when {
            lastChange.isNotEmpty() && firstIntake.isNotEmpty() -> "$firstIntake\n$lastChange"
            lastChange.isEmpty() -> firstIntake
            else -> lastChange
        }
    }

    /**
     * The ingredient line is always present, so the result is never empty; a strength line is
     * added after a newline only when amount is non-null.
     */
    private fun formatIngredient(ingredientsPresentation: ActiveIngredient): String {
        var name =
            getString(R.string.epa_medicationplan_medication_ingredient) + ": " + ingredientsPresentation.name
        val strength = ingredientsPresentation.amount?.let {
            "${getString(R.string.epa_medicationplan_medication_ingredient_strength)}: $it"
        } ?: ""

        name = when {
            name.isNotEmpty() && strength.isNotEmpty() -> "$name\n$strength"
            strength.isNotEmpty() -> strength
            else -> name
        }
        return name
    }

    /**
     * The identifier is lanr when non-null and falls back to pharmacyId otherwise.
     */
    private fun EMPLastChange.toLastChangePresentation() =
        LastChangePresentation(
            institutionName = name,
            institutionAddress = formatAddress(this),
            institutionPhoneNumber = phoneNumber,
            institutionEmail = email,
            institutionIdentifier = lanr ?: pharmacyId ?: pharmacyId,
            institutionLastChangeDate = lastChangeDate.formatDateTime()
        )

    /**
     * Street, zip code and town are each placed on their own line.
     */
    private fun formatAddress(lastChange: EMPLastChange) =
        "${lastChange.street}\n${lastChange.zipCode}\n${lastChange.town}"

    private fun EMPPatient.toPatientPresentation() =
        PatientPresentation(
            patient = formatPatientName(this)
        )


    /**
     * Height/weight and creatinine are null unless both of their paired fields are present; free
     * text and allergies are passed through unchanged.
     */
    private fun EMPPatientExtension.toPatientExtensionPresentation() =
        PatientExtensionPresentation(
            patientHeightAndWeight = formatWeightAndHeight(this),
            patientCreatinine = formatCreatinine(this),
            patientFreeText = freeText,
            specialHintsPregnancyAndBirth = formatSpecialHints(this),
            allergies = allergies
        )

    /**
     * Any non-null pregnant value produces the "yes" label, while breastFeeding is shown with its
     * raw value. The lines are ordered pregnant, date of birth, breastfeeding, and absent ones are
     * skipped.
     */
    private fun formatSpecialHints(patientExtension: EMPPatientExtension): String {
        //Check optional fields and add identifier at front
        var pregnant = patientExtension.pregnant?.let {
            "${getString(R.string.epa_medicationplan_special_hints_pregnant)}: ${getString(R.string.epa_document_info_yes)}"
        } ?: ""

        val dob = patientExtension.dateOfBirth?.let {
            "${getString(R.string.epa_medicationplan_special_hints_dateofbirth)}: ${it.formatDate()}"
        } ?: ""

        val breastfeeding = patientExtension.breastFeeding?.let {
            "${getString(R.string.epa_medicationplan_special_hints_breastfeeding)}: $it"
        } ?: ""

        //Now concatenate everything with the existing prefix
        pregnant = when {
            pregnant.isNotEmpty() && dob.isNotEmpty() -> "$pregnant\n$dob"
            dob.isNotEmpty() -> dob
            else -> pregnant
        }
        return when {
            breastfeeding.isNotEmpty() && pregnant.isNotEmpty() -> "$pregnant\n$breastfeeding"
            breastfeeding.isEmpty() -> pregnant
            else -> breastfeeding
        }
    }

    /**
     * Returns null unless both the creatinine value and its date are present. The value gets
     * "mg/dl" appended, and the date is parsed as ISO_DATE and shown with dots.
     */
    private fun formatCreatinine(patientExt: EMPPatientExtension) =
        patientExt.creatinineValue?.let { creatinine ->
            patientExt.creatinineValueDate?.let {
                "${getString(R.string.epa_medicationplan_patient_creatine)}: ${creatinine}mg/dl" +
                        "\n" +
                        "${getString(R.string.epa_medicationplan_patient_creatine_date)}:" +
                        " ${LocalDate.parse(it, DateTimeFormatter.ISO_DATE).toDayMonthYearDateWithDot()}"
            }
        }

    /**
     * Returns null unless both weight and height are present; the height line (cm) comes before
     * the weight line (kg).
     */
    private fun formatWeightAndHeight(patientExt: EMPPatientExtension) =
        patientExt.weight?.let { weight ->
            patientExt.bodyHeight?.let { height ->
                "${getString(R.string.epa_medicationplan_patient_height)}: $height cm\n" +
                        "${getString(R.string.epa_medicationplan_patient_weight)}: ${weight}kg"
            }
        }

    /**
     * Output lines: full name, birthday, gender, patient id. birthDate is parsed with
     * BASIC_ISO_DATE (digits only, with no separators), unlike the ISO_DATE used elsewhere, so a
     * hyphenated date throws DateTimeParseException here.
     */
    private fun formatPatientName(patient: EMPPatient): String {
        // A null title becomes empty, so the title-less branch is taken when title is null or
        // exactly empty.
        val title = patient.title ?: ""

        val name = if (title.isEmpty())
            patient.firstName
        else
            "$title ${patient.firstName}"

        var fullname = name + " " + patient.lastName
        // Preface and name affix are appended only together, preface first; if either one is null,
        // neither is added.
        patient.preface?.let {
            patient.nameAffix?.let { nameAffix ->
                fullname += " $it $nameAffix"
            }
        }
        val withBirthdayAndGender =
            fullname +
                    "\n" + getString(R.string.epa_document_info_birthday) + " " +
                    LocalDate.parse(patient.birthDate, DateTimeFormatter.BASIC_ISO_DATE).toDayMonthYearDateWithDot() +
                    "\n" + getString(R.string.epa_document_info_gender) + " " +
                    patient.gender.toGenderLabel()
        return "$withBirthdayAndGender\n${getString(R.string.epa_document_info_id)} ${patient.patientId}"
    }

    /**
     * The labels are fixed German strings rather than string resources; any code other than M, W
     * or X gives an empty label.
     */
    private fun String.toGenderLabel() =
        when (this) {
            "M" -> "männlich"
            "W" -> "weiblich"
            "X" -> "unbestimmt"
            else -> ""
        }

    private fun String.formatDate() =
        LocalDate.parse(this, DateTimeFormatter.ISO_DATE).toDayMonthYearDateWithDot()

    /**
     * Needs a full date-time string; a date alone fails to parse.
     */
    private fun String.formatDateTime() =
        LocalDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
            .toDayMonthYearHoursDate()

    companion object {
        // Target length for the left zero-padding of PZNs used in both ABDA matching and
        // toPznListFromBlocks; longer values are never truncated.
        const val ABDA_PZN_LENGTH = 8
    }
}
