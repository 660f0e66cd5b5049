/*
 * Converts a parsed legacy medication plan and its raw barcode strings into a medication-plan
 * Composition with contained resources, plus a separate list of medication statements paired with
 * their medications. The public to method drives the work: it builds plan-level extensions and
 * turns the patient and medical facility into contained resources. It then hands the rows and the
 * health status to two section builders, which append sections while filling caller-owned lists of
 * statements, lists, observations and allergies. One MedicationCount per call is threaded through
 * every builder so generated ids such as medstmt0, obs0, list0 and o0 stay unique within one
 * composition. Row helpers parse the plan's text fields into dates, decimals, ratios and weekday
 * bitmasks, and from only throws.
 */
package com.ibm.ega.medicationplanxml.converter

import android.util.Base64
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.common.util.fractionToDoubleOrNull
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Address
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.AllergyIntoleranceCode
import com.ibm.ega.android.communication.models.items.Annotation
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContactPoint
import com.ibm.ega.android.communication.models.items.ContainedOrganization
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.ObservationCategory
import com.ibm.ega.android.communication.models.items.ObservationCode
import com.ibm.ega.android.communication.models.items.ObservationValueCodeableConcept
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.medication.models.abda.MedicationFormAbdaCoding
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionType
import com.ibm.ega.android.medication.models.medication.item.Content
import com.ibm.ega.android.medication.models.medication.item.IngredientCodeableConcept
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.Ratio
import com.ibm.ega.android.medication.models.medication.item.Section
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import com.ibm.ega.medicationplanxml.legacy.models.HealthStatus
import com.ibm.ega.medicationplanxml.legacy.models.MedicalFacility
import com.ibm.ega.medicationplanxml.legacy.models.MedicationTimingCodeableConcept
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.models.PrescriptionRequirement
import com.ibm.ega.medicationplanxml.legacy.models.Row
import com.ibm.ega.medicationplanxml.legacy.models.RowType
import com.ibm.ega.medicationplanxml.legacy.models.Sex
import com.ibm.ega.medicationplanxml.legacy.models.TakingType
import com.ibm.ega.medicationplanxml.models.item.MedicationPlanCompositionConverterResult
import com.ibm.ega.medicationplanxml.models.item.MedicationStatementAndMedication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.text.Charsets
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/**
 * Holds no fields, so a single injected instance can serve every conversion; all mutable counters
 * live in the MedicationCount that each call to creates.
 */
@Singleton
class MedicationPlanCompositionConverter @Inject constructor() : ModelConverter<Pair<Medicationplan, List<String>>, MedicationPlanCompositionConverterResult> {

    /**
     * Builds the result in a fixed order: plan extensions, patient and practitioner, barcode
     * extensions, row sections, then health-status sections, and finally the contained list.
     * Because row sections are built before health-status sections, medication and free-text
     * sections always precede the health concerns and allergies sections in the composition.
     */
    override fun to(objFrom: Pair<Medicationplan, List<String>>): MedicationPlanCompositionConverterResult {
        val medicationplan = objFrom.first

        // first start with the counters for the ids of the contained resources
        val medicationCount = MedicationCount()
        // Extension order in the output is period, patch number, version, total pages, then one
        // barcode extension per input string; consumers that read extensions by position depend on
        // this order.
        val extensions = mutableListOf<Extension>()

        // A period is written when at least one bound exists; the missing bound stays null rather
        // than dropping the whole extension.
        if (medicationplan.expireDate != null || medicationplan.validDate != null) {

            val start = medicationplan.validDate
            val end = medicationplan.expireDate

            // Each Date is first formatted as a UTC ISO string by formatDate and then parsed back
            // by parseDateTime, which yields a ZonedDateTime in UTC for the Period.
            extensions.add(
                Extension(
                    url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_PERIOD.value,
                    valuePeriod = Period(
                            start = start?.let { parseDateTime(formatDate(it)) },
                            end = end?.let { parseDateTime(formatDate(it)) }
                    )
                )
            )
        }

        // Patch number, version and page count are each optional and independent, so any subset of
        // these three extensions may appear.
        medicationplan.patchNumber?.let {
            extensions.add(
                Extension(
                    url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_PATCH_NUMBER.value,
                    valuePositiveInt = it.toInt()
                )
            )
        }

        // The value is converted through toLong and then toInt before becoming a positiveInt.
        medicationplan.version?.let {
            extensions.add(
                Extension(
                    url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_VERSION.value,
                    valuePositiveInt = it.toLong().toInt()
                )
            )
        }

        medicationplan.pageCount?.let {
            extensions.add(
                Extension(
                    url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_TOTAL_PAGES.value,
                    valuePositiveInt = it.toInt()
                )
            )
        }

        // transform patient and medical facility
        val patient =
            medicationplan
                .patient
                ?.toPatient()
                ?: Patient("pat0001")

        // Null when the plan has no medical facility; in that case no practitioner is contained
        // and authorReference stays null.
        val medicalFacility = medicationplan
            .medicalFacility
            ?.toContainedPractitioner()

        // Each barcode string becomes its own extension in list order, encoded as UTF-8 bytes in
        // Android Base64.DEFAULT, which inserts line breaks into longer output and ends with a
        // newline.
        objFrom
            .second
            .forEach { barCode ->
                extensions.add(
                    Extension(
                        url = Extension.Urls.COMPOSITION_MEDICATION_PLAN_BARCODE.value,
                        valueString = Base64.encodeToString(barCode.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                    )
                )
            }

        // These four lists are fresh for each call and are filled only by the section builders
        // below; statements go to the result, while lists, observations and allergies end up as
        // contained resources.
        val rowSections = mutableListOf<Section>()
        val rowMedicationStatementAndMedications = mutableListOf<MedicationStatementAndMedication>()
        val rowLists = mutableListOf<ListItem>()
        val medicationProfiles = mutableListOf<AllergyIntolerance>()

        // When rows is null no row sections, statements or lists are created, and the sections
        // list may end up holding only health-status sections or nothing.
        medicationplan.rows?.let { rows ->
            rowSections.addRowSections(rowMedicationStatementAndMedications, rowLists, rows, patient, medicationCount)
        }

        val observations = mutableListOf<Observation>()

        // Runs after the rows so that its observation and allergy sections are appended behind
        // every row section.
        medicationplan.healthStatus?.let { healthStatus ->
            rowSections.addHealthStatusSections(observations, medicationProfiles, patient, healthStatus, medicationCount)
        }

        // now start with the medicationplan itself
        val containedResources = patient
            .run { mutableListOf<FhirResource?>(this, medicalFacility) }
            .apply {
                // Contained order is patient, practitioner, row lists, observations, allergies;
                // filterNotNull below removes the practitioner when there was no facility.
                addAll(rowLists)
                addAll(observations)
                addAll(medicationProfiles)
            }
            .filterNotNull()

        // Medication statements and medications are not contained in the composition; they are
        // returned beside it in the medication field.
        return MedicationPlanCompositionConverterResult(
            composition = Composition(
                type = CompositionType.MEDICATION_PLAN,
                status = "NONE",
                section = rowSections,
                contained = containedResources,
                uid = medicationplan.guid?.let { Identifier("http://fhir.ega.de/NamingSystem/ega-medplanid", it.toString(), null) },
                language = medicationplan.locale,
                extension = extensions,
                subject = patient.toReference(),
                date = medicationplan.medicalFacility?.printDate?.let { parseDateTime(it) } ?: ZonedDateTime.now(),
                authorReference = medicalFacility?.id?.let { id ->
                    listOf(Reference(
                        reference = "#$id",
                        display = medicationplan.medicalFacility?.name
                    ))
                },
                title = "Patientenbezogener Medikationsplan",
                localIdentifier = "NONE",
                identifier = "NONE",
                serverFlag = ServerFlag.Empty
            ),
            medication = rowMedicationStatementAndMedications
        )
    }

    /**
     * Only the plan-to-composition direction is supported; calling this always throws
     * NotImplementedError.
     */
    override fun from(objOf: MedicationPlanCompositionConverterResult): Pair<Medicationplan, List<String>> {
        throw NotImplementedError("Generating an xml out of a composition is currently not implemented.")
    }

    /**
     * Adds at most two sections to the receiver: health concerns when at least one observation was
     * built, and allergies when an allergy text exists. Observations and the allergy are written
     * into the caller's lists so to can contain them.
     */
    private fun MutableList<Section>.addHealthStatusSections(
        observations: MutableList<Observation>,
        allergys: MutableList<AllergyIntolerance>,
        patient: Patient?,
        healthStatus: HealthStatus,
        medicationCount: MedicationCount
    ) {
        // The candidates are listed in the fixed order pregnant, breastfeed, height, creatinine,
        // weight, text, and each let runs only for a present field, so observationCount advances
        // only for written observations. For example, with only height and weight set and the
        // counter at 0, the ids become obs0 and obs1.
        observations.addAll(
            listOf(
                healthStatus
                    .pregnant
                    ?.let { pregnant ->
                        Observation(
                            resourceType = FhirResourceType.OBSERVATION.resourceType,
                            id = "obs${medicationCount.observationCount++}",
                            status = "final",
                            effectiveDateTime = healthStatus.creationDate?.let {
                                // Each observation converts the optional creationDate through an
                                // Instant into the device's default zone, so the same input can
                                // produce different offsets on different devices.
                                ZonedDateTime.ofInstant(DateTimeUtils.toInstant(it), ZoneId.systemDefault())
                            },
                            subject = patient?.toReference(),
                            valueCodeableConcept = ObservationValueCodeableConcept(
                                CodeableConceptItem(
                                    coding = listOf(
                                        Coding(
                                            system = "http://fhir.de/CodeSystem/divi/codesystem-46",
                                            code = pregnant.toString().replace("true", "1").replace("false", "0"),
                                            display = if (pregnant) "Patient ist schwanger" else ""
                                        )
                                    ),
                                    text = if (pregnant) "Patient ist schwanger" else ""
                                )
                            )
                        )
                    },
                healthStatus
                    .breastfeed
                    ?.let { breastfeed ->
                        Observation(
                            resourceType = FhirResourceType.OBSERVATION.resourceType,
                            id = "obs${medicationCount.observationCount++}",
                            status = "final",
                            effectiveDateTime = healthStatus.creationDate?.let {
                                // The breastfeed observation stores the flag directly as
                                // valueBoolean under a LOINC code rather than as a coded value.
                                ZonedDateTime.ofInstant(DateTimeUtils.toInstant(it), ZoneId.systemDefault())
                            },
                            subject = patient?.toReference(),
                            code = ObservationCode(
                                CodeableConceptItem(
                                    coding = listOf(
                                        Coding(
                                            system = "http://loinc.org",
                                            code = "63895-7",
                                            display = "Breastfeeding status"
                                        )
                                    ),
                                    text = "Stillstatus"
                                )
                            ),
                            category = listOf(createVitalSignsCategory()),
                            valueBoolean = healthStatus.breastfeed
                        )
                    },
                healthStatus
                    .height
                    ?.let { height ->
                        Observation(
                            resourceType = FhirResourceType.OBSERVATION.resourceType,
                            id = "obs${medicationCount.observationCount++}",
                            status = "final",
                            effectiveDateTime = healthStatus.creationDate?.let {
                                // Height, creatinine and weight are tagged with the shared
                                // vital-signs category from createVitalSignsCategory; the
                                // pregnancy and free-text observations carry none.
                                ZonedDateTime.ofInstant(DateTimeUtils.toInstant(it), ZoneId.systemDefault())
                            },
                            subject = patient?.toReference(),
                            code = ObservationCode(
                                CodeableConceptItem(
                                    coding = listOf(
                                        Coding(
                                            system = "http://loinc.org",
                                            code = "8302-2",
                                            display = "Body height"
                                        )
                                    ),
                                    text = "Körpergröße"
                                )
                            ),
                            category = listOf(createVitalSignsCategory()),
                            valueQuantity = healthStatus.height?.let {
                                // The height passes through toInt before becoming a Double, so the
                                // stored quantity in cm is always a whole number.
                                Quantity(
                                    value = it.toInt().toDouble(),
                                    unit = QuantityUnit.OTHER("cm"),
                                    system = "http://unitsofmeasure.org",
                                    code = "cm"
                                )
                            }
                        )
                    },
                healthStatus
                    .creatinine
                    ?.let { creatinine ->
                        Observation(
                            resourceType = FhirResourceType.OBSERVATION.resourceType,
                            id = "obs${medicationCount.observationCount++}",
                            status = "final",
                            effectiveDateTime = healthStatus.creationDate?.let {
                                ZonedDateTime.ofInstant(DateTimeUtils.toInstant(it), ZoneId.systemDefault())
                            },
                            subject = patient?.toReference(),
                            code = ObservationCode(
                                CodeableConceptItem(
                                    coding = listOf(
                                        Coding(
                                            system = "http://loinc.org",
                                            code = "2160-0",
                                            display = "Creatinine"
                                        )
                                    ),
                                    text = "Kreatinin"
                                )
                            ),
                            category = listOf(createVitalSignsCategory()),
                            valueQuantity = healthStatus.creatinine?.let {
                                // Creatinine goes through toFloat, so the stored Double carries
                                // single-precision rounding.
                                Quantity(
                                    value = it.toFloat().toDouble(),
                                    unit = QuantityUnit.OTHER("mg/dl"),
                                    system = "http://unitsofmeasure.org",
                                    code = "mg/dl"
                                )
                            }
                        )
                    },
                healthStatus
                    .weight
                    ?.let { weight ->
                        Observation(
                            resourceType = FhirResourceType.OBSERVATION.resourceType,
                            id = "obs${medicationCount.observationCount++}",
                            status = "final",
                            effectiveDateTime = healthStatus.creationDate?.let {
                                ZonedDateTime.ofInstant(DateTimeUtils.toInstant(it), ZoneId.systemDefault())
                            },
                            subject = patient?.toReference(),
                            code = ObservationCode(
                                CodeableConceptItem(
                                    coding = listOf(
                                        Coding(
                                            system = "http://loinc.org",
                                            code = "29463-7",
                                            display = "Body weight"
                                        )
                                    ),
                                    text = "Körpergewicht"
                                )
                            ),
                            category = listOf(createVitalSignsCategory()),
                            valueQuantity = healthStatus
                                .weight
                                ?.let {
                                    // Weight takes the same toFloat path as creatinine, stored in
                                    // kg.
                                    Quantity(
                                        value = it.toFloat().toDouble(),
                                        unit = QuantityUnit.OTHER("kg"),
                                        system = "http://unitsofmeasure.org",
                                        code = "kg"
                                    )
                                }
                        )
                    },
                healthStatus.text
                    ?.let { text ->
                        Observation(
                            resourceType = FhirResourceType.OBSERVATION.resourceType,
                            id = "obs${medicationCount.observationCount++}",
                            status = "unknown",
                            effectiveDateTime = healthStatus.creationDate?.let {
                                // The free-text observation is the only one with status unknown
                                // and keeps the condition text in valueString.
                                ZonedDateTime.ofInstant(DateTimeUtils.toInstant(it), ZoneId.systemDefault())
                            },
                            subject = patient?.toReference(),
                            valueCodeableConcept = ObservationValueCodeableConcept(
                                CodeableConceptItem(
                                    coding = listOf(
                                        Coding(
                                            system = "http://ncimeta.nci.nih.gov",
                                            code = "C0348080",
                                            display = "Condition"
                                        )
                                    ),
                                    text = "Krankheiten oder Zustände"
                                )
                            ),
                            valueString = text
                        )
                    }
            ).filterNotNull()
        )

        // add the observations to the existing sections
        if (observations.isNotEmpty()) {
            // Entries are references to the observations just built; mapNotNull drops any
            // observation for which toReference returns null.
            add(
                Section(
                    code = SectionCodeableConcept(
                        CodeableConceptItem(
                            coding = listOf(
                                Coding(
                                    system = "http://loinc.org",
                                    code = "75310-3",
                                    display = "Health concerns"
                                )
                            ),
                            text = "GesundheitsBelange"
                        )
                    ),
                    entry = observations.mapNotNull { it.toReference() }
                )
            )
        }

        // The allergy text becomes a single AllergyIntolerance with the fixed id all1, so one
        // health status yields at most one allergy.
        healthStatus.allergy?.let { allergy ->
            allergys.add(
                AllergyIntolerance(
                    id = "all1",
                    code = AllergyIntoleranceCode(
                        CodeableConceptItem(
                            coding = listOf(
                                Coding(
                                    system = "http://ncimeta.nci.nih.gov",
                                    code = "C0348080",
                                    display = "Krankheiten oder Zustände"
                                )
                            ),
                            text = allergy
                        )
                    ),
                    patient = patient?.toReference(),
                    reaction = emptyList()
                )
            )

            // The allergies section references every entry in the allergys list, not only the one
            // just added.
            add(
                Section(
                    code = SectionCodeableConcept(
                        CodeableConceptItem(
                            coding = listOf(
                                Coding(
                                    system = "http://loinc.org",
                                    code = "48765-2",
                                    display = "Allergies &or adverse reactions "
                                )
                            ),
                            text = "AllergienSection"
                        )
                    ),
                    entry = allergys.mapNotNull { it.toReference() }
                )
            )
        }
    }

    /**
     * Groups consecutive rows into lists: a free-text or subheading row opens a new group, and
     * following medication rows attach their statement references to it. Each finished group
     * becomes one ListItem plus one Section referencing it. Example: subheading 412, medication,
     * medication, free text x gives list0 titled Dauermedikation with two entries and a medication
     * section, then list1 titled x with no entries and a free-text section.
     */
    private fun MutableList<Section>.addRowSections(
        medicationStatementAndMedications: MutableList<MedicationStatementAndMedication>,
        lists: MutableList<ListItem>,
        rows: Collection<Row>,
        patient: Patient,
        medicationCount: MedicationCount
    ) {
        // Pending group state shared with flush; peekText is the heading or text of the group
        // being built and peekEntries holds its statement references.
        var peekText: ListItemCodeableConcept? = null
        // Medication rows that come before any text row collect here too and are later written as
        // a list with a null title and a section titled with an empty string.
        var peekEntries: MutableList<Reference> = mutableListOf()

        // writes the pending text and entries as a list with its own section
        fun flush() {
            // only if there is a text or entries
            if (peekText != null || peekEntries.isNotEmpty()) {
                // Ids come from listCount, so lists are numbered in the order their groups close.
                val listItem: ListItem = ListItem(
                    id = "list${medicationCount.listCount++}",
                    title = peekText?.text,
                    code = peekText,
                    entry = peekEntries
                )
                // The list is contained by the caller, while the section only references it.
                lists.add(listItem)
                // A group without entries is a free-text section, and any group with at least one
                // statement reference is a medication section.
                add(
                    Section(
                        code = if (peekEntries.isEmpty()) {
                            SectionCodeableConcept.SECTION_CODEABLE_CONCEPT_FREE_TEXT
                        } else {
                            SectionCodeableConcept.SECTION_CODEABLE_CONCEPT_MEDICATION
                        },
                        title = peekText?.text ?: "",
                        entry = listOf(listItem).toReferences()
                    )
                )
            }
            // The reset happens even when nothing was written, so a flush never leaves stale state
            // for the next group.
            peekText = null
            // A new list is assigned instead of clearing the old one because the written ListItem
            // still holds the old list as its entry.
            peekEntries = mutableListOf()
        }

        // Now start with the default stuff (medication, text and so on, as described in the schema)
        rows.forEach { row ->
            val rowType = row.type ?: return@forEach
            // Rows with a null type were skipped above, and types not named here fall to the else
            // branch without changing the pending group.
            when (rowType) {
                // Both formulation and medication rows create a statement and a medication and
                // consume one id from each counter they use.
                RowType.FORMULATION, RowType.MEDICATION -> {

                    val medicationStatement =
                        row.createMedicationStatement(patient, medicationCount)
                    val medicationforMedicationPlan =
                        row.createMedicationForPlan(medicationCount)

                    // For a formulation row the medication keeps its PZN coding but takes its text
                    // from row.formulation, falling back to the medication name and then to an
                    // empty string.
                    val medicationForMedicationPlan =
                        if (
                            rowType == RowType.FORMULATION
                        ) {
                            medicationforMedicationPlan.copy(
                                code = MedicationCode(
                                    CodeableConceptItem(
                                        coding = medicationforMedicationPlan.code?.coding ?: listOf(),
                                        text = row.formulation ?: medicationforMedicationPlan.code?.text ?: ""
                                    )
                                )
                            )
                        } else {
                            medicationforMedicationPlan
                        }
                    val medication =
                        MedicationStatementAndMedication(medicationStatement, medicationForMedicationPlan)

                    // collect the reference for the pending list
                    medication
                        .medicationStatement
                        .id
                        ?.let {
                            // The pair is recorded only when the statement has an id, which keeps
                            // the returned pairs and the list references in step.
                            medicationStatementAndMedications.add(medication)
                            // The local reference "#medstmtN" matches the statement id, so the
                            // list entry resolves to that statement.
                            peekEntries.add(Reference("#$it"))
                        }
                }
                // A free-text row with null text is ignored entirely and does not close the
                // pending group.
                RowType.FREE_TEXT -> row
                    .text
                    ?.let {
                        // Flushing before replacing peekText closes the previous group together
                        // with any medications collected under it.
                        flush()
                        peekText = ListItemCodeableConcept(
                            CodeableConceptItem(
                                coding = emptyList(),
                                text = it
                            )
                        )
                    }
                // A subheading text row behaves exactly like a free-text row: it closes the
                // previous group and becomes the new group's title.
                RowType.SUBHEADING_TEXT -> row
                    .subheadingText
                    ?.let {
                        flush()
                        peekText = ListItemCodeableConcept(
                            CodeableConceptItem(
                                coding = emptyList(),
                                text = it
                            )
                        )
                    }
                // A code that getSubheadingForCode does not know is ignored without flushing, so
                // following medications keep joining the current group.
                RowType.SUBHEADING_CODE -> row
                    .subheadingCode
                    ?.let { code ->
                        row.getSubheadingForCode()
                            ?.let {
                                // Known codes produce a title and a coding in the KBV subheading
                                // system, with the mapped text as both text and display.
                                flush()
                                peekText = ListItemCodeableConcept(
                                    CodeableConceptItem(
                                        text = it,
                                        coding = listOf(
                                            Coding(
                                                system = "http://fhir.de/CodeSystem/kbv/s-bmp-zwischenueberschrift",
                                                code = row.subheadingCode ?: "",
                                                display = it
                                            )
                                        )
                                    )
                                )
                            }
                    }
                else -> Unit
            }
        }
        // Writes the last pending group, which would otherwise be lost because only a new text row
        // triggers a flush inside the loop.
        flush()
    }

    /**
     * Maps the fixed set of subheading codes listed below to their German titles; any other code,
     * including null, gives null.
     */
    private fun Row.getSubheadingForCode(): String? {
        return when (this.subheadingCode) {
            "418" -> "Selbstmedikation"
            "412" -> "Dauermedikation"
            "411" -> "Bedarfsmedikation"
            "413" -> "Intramuskuläre Anwendung"
            "414" -> "Besondere Anwendung"
            "415" -> "Intravenöse Anwendung"
            "416" -> "Anwendung unter die Haut"
            "417" -> "Fertigspritze"
            "419" -> "Allergiehinweise"
            "421" -> "Wichtige Hinweise"
            "422" -> "Wichtige Angaben"
            "423" -> "zu besonderen Zeiten anzuwendende Medikamente"
            "424" -> "zeitlich befristet anzuwendende Medikamente"
            else -> null
        }
    }

    /**
     * Builds the contained patient with the fixed id pat0001, the same id to uses for an empty
     * Patient when the plan has none, so subject references stay stable either way.
     */
    private fun com.ibm.ega.medicationplanxml.legacy.models.Patient.toPatient(): Patient =
        Patient(
            id = "pat0001",
            identifier = listOfNotNull(
                egk?.let {
                    // The egk value becomes the only identifier, under the kvid-10 naming system;
                    // without it the identifier list is empty.
                    Identifier("http://fhir.de/NamingSystem/gkv/kvid-10", it, null)
                }
            ),
            birthDate = birthday?.let { parseDate(it) },
            gender = sex?.let {
                // The when covers all four Sex values without an else branch, so each legacy sex
                // maps to exactly one Gender.
                when (it) {
                    Sex.M -> Gender.MALE
                    Sex.W -> Gender.FEMALE
                    Sex.X -> Gender.UNSPECIFIED
                    Sex.D -> Gender.DIVERSE
                }
            },
            name = listOf(
                HumanName(
                    family = lastname,
                    given = firstname?.let { listOf(it) },
                    prefix = prefix?.let { listOf(it) },
                    text = listOf(title, firstname, affix, prefix, lastname).mapNotNull { it }.joinToString(" ")
                )
            )
        )

    /**
     * Builds the contained practitioner with the fixed id p0001, which to uses for the author
     * reference.
     */
    private fun MedicalFacility.toContainedPractitioner(): ContainedPractitioner =
        ContainedPractitioner(
            "p0001",
            name?.nullIfEmpty()?.let { listOf(HumanName(text = it)) },
            null,
            if (street != null || city != null || postalCode != null) {
                // One address is written when any of street, city or postal code exists; absent
                // parts stay null.
                listOf(
                    Address(
                        street?.let { listOf(it) },
                        city,
                        postalCode,
                        null
                    )
                )
            } else {
                null
            },
            listOfNotNull(
                phone?.let { ContactPoint("PHONE", it) },
                mail?.let { ContactPoint("EMAIL", it) }
            ),
            listOfNotNull(
                laNr?.let { Identifier("http://fhir.de/NamingSystem/kbv/lanr", it, null) },
                kik?.let { Identifier("http://fhir.de/NamingSystem/arge-ik/iknr", it, null) },
                idf?.let { Identifier("http://fhir.de/NamingSystem/bfarm/btmnr", it, null) }
            )
        )

    /**
     * Converts lists into references, dropping any list whose toReference returns null.
     */
    private fun List<ListItem>.toReferences() = mapNotNull { resource -> resource.toReference() }

    /**
     * Builds the medication for one row, containing an optional manufacturer organization and
     * referencing it locally.
     */
    private fun Row.createMedicationForPlan(medicationCount: MedicationCount): MedicationForMedicationPlan {
        val organization = manufacturer
            ?.let {
                // Ids come from manufacturerCount, so only rows with a manufacturer consume a
                // number: o0, o1 and so on.
                ContainedOrganization("o${medicationCount.manufacturerCount++}", it)
            }

        return MedicationForMedicationPlan(
            listOfNotNull(organization),
            MedicationCode(
                CodeableConceptItem(
                    coding = listOfNotNull(
                        pzn
                            ?.nullIfEmpty()
                            ?.let {
                                // A PZN coding is added only for a non-empty PZN; otherwise the
                                // code carries just the name as text.
                                Coding(
                                    system = "http://fhir.de/CodeSystem/ifa/pzn",
                                    code = it,
                                    display = name ?: ""
                                )
                            }
                    ),
                    text = name ?: ""
                )
            ),
            buildMedicationForm(this),
            organization?.id?.let {
                // The manufacturer reference reads "#oN", matching the contained organization's
                // id.
                Reference("#$it")
            },
            ingredients.orEmpty().map {
                // Each ingredient keeps its name as text, and its strength is parsed by
                // parseRatio, which gives null for strengths without a leading number.
                com.ibm.ega.android.medication.models.medication.item.Ingredient(
                    itemCodeableConcept = IngredientCodeableConcept(
                        CodeableConceptItem(
                            coding = emptyList(),
                            text = it.name ?: ""
                        )
                    ),
                    amount = it.strength?.let { strength -> parseRatio(strength) }
                )
            },
            // true when no prescription is required
            prescriptionRequirement == PrescriptionRequirement.NO,
            emptyList(),
            `package` = if (packagingSize?.toDoubleOrNull() == null && name == null) {
                // The package is omitted only when the packaging size is not numeric and the name
                // is null; a name alone still yields a package without an amount.
                null
            } else {
                com.ibm.ega.android.medication.models.medication.item.Package(
                    content = listOf(
                        Content(
                            itemCodeableConcept = CodeableConceptItem(
                                coding = emptyList(),
                                text = name ?: ""
                            ),
                            amount = packagingSize
                                ?.toDoubleOrNull()
                                ?.let {
                                    // The amount is set only when the packaging size parses as a
                                    // number.
                                    Quantity(value = it)
                                }
                        )
                    )
                )
            }
        )
    }

    /**
     * Builds one statement per row, with a dosage for each time slot whose text parses as a number
     * and a fallback dosage when none does. The medication reference starts empty and the subject
     * points at the shared patient.
     */
    private fun Row.createMedicationStatement(patient: Patient, medicationCount: MedicationCount): MedicationStatement =
        MedicationStatement(
            resourceType = FhirResourceType.MEDICATION_STATEMENT.resourceType,
            id = "medstmt${medicationCount.medicationStatementCount++}", // unique id for references within the composition
            medicationReference = Reference(), // the uploaded medication, set by MedicationPlanXMLUseCase
            subject = patient.toReference(),
            status = MedicationStatement.Companion.Status.ACTIVE.value,
            dosage = listOfNotNull(
                // Morning
                dosageMorning
                    ?.let { parseDecimal(it) }
                    ?.let { value ->
                        Dosage(
                            Timing(
                                repeat = createRepeat(),
                                code = MedicationTimingCodeableConcept(
                                    CodeableConceptItem(
                                        coding = listOf(
                                            Coding(
                                                system = "http://hl7.org/fhir/v3/TimingEvent/",
                                                code = "CM",
                                                display = "CM"
                                            )
                                        ),
                                        text = "Morgens"
                                    )
                                )
                            ),
                            dosageUnitCode
                                ?.let {
                                    // A dosage unit code known to fromBMPCodingOrNull yields a
                                    // coded quantity in the KBV dosage-unit system; otherwise the
                                    // quantity uses the free-text unit, or an empty one, under
                                    // UCUM.
                                    QuantityUnit.fromBMPCodingOrNull(it)
                                }
                                ?.let { unit ->
                                    Quantity(
                                        value = value,
                                        unit = unit,
                                        system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                                        code = dosageUnitCode
                                    )
                                }
                                ?: Quantity(
                                    value = value,
                                    unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                                    system = "http://unitsofmeasure.org"
                                ),
                            generalNote,
                            dosageMorning
                        )
                    },
                // Noon
                dosageNoon
                    ?.let { parseDecimal(it) }
                    ?.let { value ->
                        Dosage(
                            Timing(
                                repeat = createRepeat(),
                                code = MedicationTimingCodeableConcept(
                                    CodeableConceptItem(
                                        coding = listOf(
                                            Coding(
                                                system = "http://hl7.org/fhir/v3/TimingEvent/",
                                                code = "CD",
                                                display = "CD"
                                            )
                                        ),
                                        text = "Mittags"
                                    )
                                )
                            ),
                            dosageUnitCode
                                ?.let {
                                    // Same unit rule as the morning slot; only the timing code CD
                                    // and the text differ.
                                    QuantityUnit.fromBMPCodingOrNull(it)
                                }
                                ?.let { unit ->
                                    Quantity(
                                        value = value,
                                        unit = unit,
                                        system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                                        code = dosageUnitCode
                                    )
                                }
                                ?: Quantity(
                                    value = value,
                                    unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                                    system = "http://unitsofmeasure.org"
                                ),
                            generalNote,
                            dosageNoon
                        )
                    },
                // Evening
                dosageEvening
                    ?.let { parseDecimal(it) }
                    ?.let { value ->
                        Dosage(
                            Timing(
                                repeat = createRepeat(),
                                code = MedicationTimingCodeableConcept(
                                    CodeableConceptItem(
                                        coding = listOf(
                                            Coding(
                                                system = "http://hl7.org/fhir/v3/TimingEvent/",
                                                code = "CV",
                                                display = "CV"
                                            )
                                        ),
                                        text = "Abends"
                                    )
                                )
                            ),
                            dosageUnitCode
                                ?.let {
                                    // Same unit rule as the morning slot, with the timing code CV.
                                    QuantityUnit.fromBMPCodingOrNull(it)
                                }
                                ?.let { unit ->
                                    Quantity(
                                        value = value,
                                        unit = unit,
                                        system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                                        code = dosageUnitCode
                                    )
                                }
                                ?: Quantity(
                                    value = value,
                                    unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                                    system = "http://unitsofmeasure.org"
                                ),
                            generalNote,
                            dosageEvening
                        )
                    },
                // Night
                dosageNight
                    ?.let { parseDecimal(it) }
                    ?.let { value ->
                        Dosage(
                            Timing(
                                repeat = createRepeat(),
                                code = MedicationTimingCodeableConcept(
                                    CodeableConceptItem(
                                        coding = listOf(
                                            Coding(
                                                system = "http://hl7.org/fhir/v3/TimingEvent/",
                                                code = "HS",
                                                display = "HS"
                                            )
                                        ),
                                        text = "zur Nacht"
                                    )
                                )
                            ),
                            dosageUnitCode
                                ?.let {
                                    // Same unit rule as the morning slot, with the timing code HS;
                                    // the raw slot text is kept as the last Dosage argument.
                                    QuantityUnit.fromBMPCodingOrNull(it)
                                }
                                ?.let { unit ->
                                    Quantity(
                                        value = value,
                                        unit = unit,
                                        system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                                        code = dosageUnitCode
                                    )
                                }
                                ?: Quantity(
                                    value = value,
                                    unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                                    system = "http://unitsofmeasure.org"
                                ),
                            generalNote,
                            dosageNight
                        )
                    }
            ).nullIfEmpty()
                ?: if (dosageSpecial?.nullIfEmpty() != null || generalNote?.nullIfEmpty() != null || dosageUnitFreeText?.nullIfEmpty() != null || dosageUnitCode?.nullIfEmpty() != null) {
                    // Used only when no slot produced a dosage, which includes slots whose text
                    // fails parseDecimal. If any of special dosage, note, free-text unit or unit
                    // code is non-empty, a single untimed dosage with value 0.0 keeps that
                    // information.
                    listOf(
                        Dosage(
                            null,
                            dosageUnitCode
                                ?.let {
                                    // The fallback uses the same unit rule as the timed slots but
                                    // stores 0.0 as its value.
                                    QuantityUnit.fromBMPCodingOrNull(it)
                                }
                                ?.let { unit ->
                                    Quantity(
                                        value = 0.0,
                                        unit = unit,
                                        system = "http://fhir.de/CodeSystem/kbv/s-bmp-dosiereinheit",
                                        code = dosageUnitCode
                                    )
                                }
                                ?: Quantity(
                                    value = 0.0,
                                    unit = QuantityUnit.OTHER(dosageUnitFreeText ?: ""),
                                    system = "http://unitsofmeasure.org"
                                ),
                            generalNote,
                            dosageSpecial
                        )
                    )
                } else {
                    // A row with no parsable slot and no dosage-related text produces a statement
                    // with an empty dosage list.
                    emptyList()
                },
            reasonCode = reason?.let { indication ->
                ReasonCode(
                    CodeableConceptItem(
                        coding = emptyList(),
                        text = indication
                    )
                )
            },
            taken = MedicationStatement.Companion.Taken.NA.value,
            note = listOfNotNull(
                additionalRow?.let { Annotation(text = it) }
            )
        )

    /**
     * Weekly rows read takingFrequency as a weekday bitmask and return null when it is missing;
     * every other taking type returns an empty Repeat.
     */
    private fun Row.createRepeat(): Repeat? = if (takingType == TakingType.WEEKLY) {
        takingFrequency
            ?.let {
                Repeat(
                    dayOfWeek = toDaysOfWeek(it.toInt())
                )
            }
    } else {
        Repeat()
    }

    /**
     * Accepts an ISO date-time; one with an offset or zone is converted to UTC, and one without
     * is treated as UTC. Otherwise it tries
     * toLocalDate and uses the start of that day in UTC. Any failure rethrows the first
     * DateTimeParseException, so callers see the original parse error; this never returns null.
     */
    private fun parseDateTime(input: String): ZonedDateTime {
        // parseBest tries ZonedDateTime first, so an input with an offset or zone keeps its
        // instant, and only an input without one becomes a LocalDateTime.
        return try {
            when (val parsed = DateTimeFormatter.ISO_DATE_TIME.parseBest(input, ZonedDateTime.FROM, LocalDateTime.FROM)) {
                is ZonedDateTime -> parsed.withZoneSameInstant(ZoneOffset.UTC)
                else -> LocalDateTime.from(parsed).atZone(ZoneOffset.UTC)
            }
        } catch (e: DateTimeParseException) {
            try {
                when (val localDate = input.toLocalDate()) {
                    // Throwing here is caught by the outer catch below, which throws e again, so
                    // the caller sees the original parse error either way.
                    null -> throw e
                    else -> localDate.atStartOfDay(ZoneOffset.UTC)
                }
            } catch (e1: Exception) {
                // Any exception from toLocalDate is also replaced by the first
                // DateTimeParseException.
                throw e
            }
        }
    }

    /**
     * Tries ISO yyyy-MM-dd first and then the compact yyyyMMdd form; input matching neither
     * returns null instead of throwing.
     */
    private fun parseDate(input: String): LocalDate? {
        return try {
            LocalDate.parse(input, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (e: DateTimeParseException) {
            try {
                LocalDate.parse(input, DateTimeFormatter.ofPattern("yyyyMMdd"))
            } catch (e: DateTimeParseException) {
                null
            }
        }
    }

    /**
     * Turns a decimal comma into a point before calling fractionToDoubleOrNull, so "1,5" is read
     * as 1.5; a null from that helper makes the caller skip the slot.
     */
    private fun parseDecimal(input: String): Double? {
        return input
            .replace(",", ".")
            .fractionToDoubleOrNull()
    }

    // Patterns like "50mmol/ml"
    private fun parseRatio(input: String): Ratio? {
        // Collects the leading digits, commas and points; replacing commas keeps the length, so
        // drop below still cuts exactly the numeric prefix.
        val decimal = input
            .takeWhile { it in "0123456789,." }
            .replace(",", ".")

        // For "50mmol/ml" the numeric prefix is "50" and the remaining unit text is "mmol/ml".
        val rest = input
            .drop(decimal.length)
            .trim()

        var denominator: QuantityUnit? = null
        var numerator: QuantityUnit? = null
        if (rest.isNotEmpty()) {
            // Splits on the first slash only, so "mmol/ml" gives ["mmol", "ml"] and "mg" gives
            // ["mg"].
            val units = rest
                .split("/", limit = 2)
                .map { it.trim() }

            // The first unit ends up on the ratio's numerator quantity and the second on the
            // denominator, so "50mmol/ml" becomes 50 mmol per 1.0 ml; without a slash the
            // denominator has no unit.
            denominator = QuantityUnit.fromValue(units.first())
            numerator = if (units.size == 2) QuantityUnit.fromValue(units.last()) else null
        }

        // A prefix that is empty or not a valid number, such as in "mg" or "1.2.3", makes the
        // whole ratio null.
        return decimal
            .toDoubleOrNull()
            ?.let {
                Ratio(
                    numerator = Quantity(
                        value = it,
                        unit = denominator
                    ),
                    denominator = Quantity(
                        value = 1.0,
                        unit = numerator
                    )
                )
            }
    }

    /**
     * Reads the value as a bitmask with 64 for Sunday down to 1 for Monday and returns the days in
     * descending bit order. For 5: no bit for 64 to 8, 4 adds Wednesday leaving 1, 2 is skipped,
     * and 1 adds Monday, giving [WEDNESDAY, MONDAY]. Zero or a negative value gives an empty list.
     */
    private fun toDaysOfWeek(intRepresentation: Int): List<DayOfWeek> {
        var rep = intRepresentation
        val days = mutableListOf<DayOfWeek>()
        // Each step checks the current highest bit, then keeps only the lower bits for the
        // following checks.
        if (rep / 64 >= 1) {
            days.add(DayOfWeek.SUNDAY)
            // cut most significant digit
            rep %= 64
        }
        if (rep / 32 >= 1) {
            days.add(DayOfWeek.SATURDAY)
            // cut most significant digit
            rep %= 32
        }
        if (rep / 16 >= 1) {
            days.add(DayOfWeek.FRIDAY)
            // cut most significant digit
            rep %= 16
        }
        if (rep / 8 >= 1) {
            days.add(DayOfWeek.THURSDAY)
            // cut most significant digit
            rep %= 8
        }
        if (rep / 4 >= 1) {
            days.add(DayOfWeek.WEDNESDAY)
            // cut most significant digit
            rep %= 4
        }
        if (rep / 2 >= 1) {
            days.add(DayOfWeek.TUESDAY)
            // cut most significant digit
            rep %= 2
        }
        if (rep >= 1) {
            days.add(DayOfWeek.MONDAY)
        }
        return days
    }

    /**
     * Returns null when code, name and category are all blank, and also when no coding can be
     * built, even if a name exists.
     */
    private fun buildMedicationForm(row: Row): MedicationForm? {
        if (row.pharmaceuticalFormCode.isNullOrBlank() &&
            row.pharmaceuticalFormName.isNullOrBlank() &&
            row.pharmaceuticalFormCategory?.name.isNullOrBlank()
        ) {
            return null
        }

        // A code that is not a known enum constant gives null, so the lookup falls back to
        // matching the form name against the display texts.
        val abdaCoding = row.pharmaceuticalFormCode?.let { parseAbdaCoding(it) }
            ?: row.pharmaceuticalFormName?.let { findAbdaCodingByDisplay(it) }

        // The category's enum name serves as both code and display in the medication-form system.
        val formulationCoding = row.pharmaceuticalFormCategory?.name?.let {
            Coding(
                system = "http://fhir.ega.de/CodeSystem/medication-form-de",
                code = it,
                display = it,
            )
        }

        // A name that matches no display and comes without a category leaves this list empty, so
        // the form is dropped.
        val allCoding = listOfNotNull(abdaCoding, formulationCoding).nullIfEmpty() ?: return null
        // Text prefers the matched display, then the raw name, then the raw code.
        return MedicationForm(
            coding = allCoding,
            text = abdaCoding?.display
                ?: row.pharmaceuticalFormName
                ?: row.pharmaceuticalFormCode
                ?: "",
        )
    }

    /**
     * Matches the input exactly against the enum constant names; any mismatch is caught and turned
     * into null.
     */
    private fun parseAbdaCoding(input: String): Coding? {
        return try {
            MedicationFormAbdaCoding.valueOf(input).toCoding()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun findAbdaCodingByDisplay(display: String): Coding? =
        MedicationFormAbdaCoding.fromDisplayOrNull(display)?.toCoding()

    /**
     * Per-call id counters shared by every builder; each uses a counter as the current number and
     * then increments it, so ids start at 0 in every conversion.
     */
    private data class MedicationCount(
        var manufacturerCount: Int = 0,
        var medicationStatementCount: Int = 0,
        var observationCount: Int = 0,
        var listCount: Int = 0
    )

    companion object {
        // SimpleDateFormat writes a UTC offset as "+0000", which the ISO parser does not read, so
        // it is replaced with "Z" to keep the string parseable by parseDateTime.
        private fun formatDate(date: Date): String {
            return createDateFormat().format(date).replace("+0000", "Z")
        }

        // Creates a fresh formatter per call, so no formatter state is shared between conversions;
        // its zone is fixed to UTC to match the "Z" substitution.
        private fun createDateFormat(): SimpleDateFormat {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format
        }
    }

    /**
     * Builds the vital-signs category used by the breastfeed, height, creatinine and weight
     * observations.
     */
    private fun createVitalSignsCategory(): ObservationCategory {
        return ObservationCategory(
            CodeableConceptItem(
                coding = listOf(
                    Coding(system = "http://hl7.org/fhir/observation-category", code = "vital-signs", display = "Vital Signs")
                ),
                text = "Vitalwerte"
            )
        )
    }
}
