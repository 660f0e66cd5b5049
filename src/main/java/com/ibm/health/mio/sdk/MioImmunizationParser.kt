/*
 * Turns a vaccination-record FHIR bundle given as an XML string into an ImmunizationRecordFile.
 * The parse method first files every bundle entry's resource element into a map by its fullUrl,
 * picking the single Composition out on the side. It then reads the composition's sections, which
 * list references into those maps. Each per-resource helper turns one element into its model type.
 * The maps are local to each parse call, so a parser instance holds no state between calls apart
 * from the fixed version string.
 */
package com.ibm.health.mio.sdk

import com.ibm.health.mio.sdk.models.common.Coding
import com.ibm.health.mio.sdk.models.common.Gender
import com.ibm.health.mio.sdk.models.common.Patient
import com.ibm.health.mio.sdk.models.common.Practitioner
import com.ibm.health.mio.sdk.models.common.PractitionerRole
import com.ibm.health.mio.sdk.models.common.ReportOrigin
import com.ibm.health.mio.sdk.models.immunization.ImmunizationCompositionSectionCode
import com.ibm.health.mio.sdk.models.immunization.ImmunizationCondition
import com.ibm.health.mio.sdk.models.immunization.ImmunizationExtension
import com.ibm.health.mio.sdk.models.immunization.ImmunizationMedicalEntry
import com.ibm.health.mio.sdk.models.immunization.ImmunizationObservation
import com.ibm.health.mio.sdk.models.immunization.ImmunizationOnset
import com.ibm.health.mio.sdk.models.immunization.ImmunizationProtocolApplied
import com.ibm.health.mio.sdk.models.immunization.ImmunizationProtocolAppliedExtension
import com.ibm.health.mio.sdk.models.immunization.ImmunizationProvenance
import com.ibm.health.mio.sdk.models.immunization.ImmunizationRecordFile
import com.ibm.health.mio.sdk.models.immunization.ImmunizationVaccination
import com.ibm.health.mio.sdk.models.immunization.ImmunizationVaccinationStatus
import com.ibm.health.mio.sdk.models.immunization.ImmunizationVaccineCode
import com.ibm.health.mio.sdk.models.immunization.ObservationStatus
import com.ibm.health.mio.sdk.utils.FhirModelVersionNotFoundException
import com.ibm.health.mio.sdk.utils.FhirModelVersionNotSupportedException
import com.ibm.health.mio.sdk.utils.getAttributeValueFromTagName
import com.ibm.health.mio.sdk.utils.getAttributeValueFromTagNameOrNull
import com.ibm.health.mio.sdk.utils.getChildNodesByTagName
import com.ibm.health.mio.sdk.utils.getFirstChildByTagName
import com.ibm.health.mio.sdk.utils.getFirstChildByTagNameOrNull
import com.ibm.health.mio.sdk.utils.toZonedDateTime

import java.io.IOException
import javax.xml.parsers.ParserConfigurationException

import org.w3c.dom.Element
import org.xml.sax.SAXException

class MioImmunizationParser : MioBaseParser() {
  /**
   * Version string reported through getMaxSupportedFhirVersion; the extension and profile URLs
   * matched below carry the same "|1.1.0" suffix.
   */
  private val fhirVersion = "1.1.0"

  /**
   * Parses a Condition resource. Both statuses take only the first coding, while code keeps every
   * coding. recordedDate is read with the required lookup, but recorder and note use the OrNull
   * lookup with safe calls, so they may be null.
   */
  private fun parseCondition(fullUrl: String, element: Element): ImmunizationCondition {
    val clinicalStatus = element.getFirstChildByTagName("clinicalStatus")
      .getFirstChildByTagName("coding")
      .parseCoding()
    val verificationStatus = element.getFirstChildByTagName("verificationStatus")
      .getFirstChildByTagName("coding")
      .parseCoding()
    val code = element
      .getFirstChildByTagName("code")
      .getChildNodesByTagName("coding")
      .map { it.parseCoding() }
    // Onset extensions sit under onsetString. Extensions that parseOnset does not recognise come
    // back as null and are dropped, and a missing onsetString gives an empty list.
    val onsetEntries = element.getFirstChildByTagNameOrNull("onsetString")
      ?.getChildNodesByTagName("extension")
      ?.mapNotNull { parseOnset(it) } ?: emptyList()
    val recorder =
      element.getFirstChildByTagNameOrNull("recorder")?.getAttributeValueFromTagName("reference")
    val recordedDate =
      element.getAttributeValueFromTagName("recordedDate").toZonedDateTime()
    val note = element.getFirstChildByTagNameOrNull("note")?.getAttributeValueFromTagName(
      "text"
    )

    return ImmunizationCondition(
      fullUrl = fullUrl,
      clinicalStatus = clinicalStatus,
      verificationStatus = verificationStatus,
      codeList = code,
      recorderPractitioner = recorder,
      clinicalRelevantPeriod = onsetEntries,
      recordedDate = recordedDate,
      note = note
    )
  }

  /**
   * Parses a Provenance. It keeps every target reference, but both role and who come from the
   * first agent element only.
   */
  private fun parseProvenance(fullUrl: String, element: Element): ImmunizationProvenance {
    val target = element.getChildNodesByTagName("target")
      .map { it.getAttributeValueFromTagName("reference") }
    val recorded = element.getAttributeValueFromTagName("recorded").toZonedDateTime()
    val roleCode = element.getFirstChildByTagName("agent")
      .getFirstChildByTagName("role").getFirstChildByTagName("coding")
      .parseCoding()
    val who =
      element.getFirstChildByTagName("agent").getFirstChildByTagName("who")
        .getAttributeValueFromTagName("display")

    return ImmunizationProvenance(fullUrl, target, recorded, roleCode, who)
  }

  /**
   * Maps one Immunization extension to its typed model by its url attribute. Any url outside the
   * three cases throws, which aborts parseVaccination and therefore the whole parse.
   */
  private fun parseExtension(entry: Element): ImmunizationExtension {
    // Scans the nested extensions of an Enterer or Attester. Nested urls other than "mode" and
    // "party" are ignored. If one of those urls repeats, the last one wins, and if it is absent
    // the value stays null.
    val getModeAndParty = fun(element: Element): Pair<Coding?, String?> {
      var mode: Coding? = null
      var party: String? = null
      val childNodes = element.getChildNodesByTagName("extension")
      childNodes.forEach { node ->
        if (node.getAttribute("url") == "mode") {
          mode = node.getFirstChildByTagName("valueCodeableConcept")
            .getFirstChildByTagName("coding")
            .parseCoding()
        } else if (node.getAttribute("url") == "party") {
          party =
            node.getFirstChildByTagName("valueReference")
              .getAttributeValueFromTagName("reference")
        }
      }
      return mode to party
    }

    val url: String? = entry.getAttribute("url")

    // Both the Attester and the Attester_Addendum url produce the same Attester model.
    return when (url) {
      "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Enterer" -> {
        val (mode, party) = getModeAndParty(entry)
        ImmunizationExtension.Enterer(mode, party)
      }

      "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester",
      "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Attester_Addendum" -> {
        val (mode, party) = getModeAndParty(entry)
        ImmunizationExtension.Attester(mode, party)
      }

      "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type" -> {
        val coding =
          entry.getFirstChildByTagName("valueCodeableConcept")
            .getFirstChildByTagName("coding")
            .parseCoding()
        ImmunizationExtension.EntryType(coding)
      }
      else -> throw IllegalArgumentException("Unknown Extension / Extension without URL attribute.")
    }
  }

  /**
   * Parses protocolApplied. doseNumber is kept as the raw string value, and every targetDisease
   * contributes its first coding.
   */
  private fun parseProtocolApplied(protocolAppliedElement: Element): ImmunizationProtocolApplied {
    val doseNumber = protocolAppliedElement
      .getFirstChildByTagName("doseNumberString").getAttribute("value")

    val targetDisease = protocolAppliedElement.getChildNodesByTagName("targetDisease")
      .map { it.getFirstChildByTagName("coding").parseCoding() }

    // Extension urls are matched as exact strings, version suffix included. An extension with
    // another url or version maps to null and is filtered out instead of throwing, unlike
    // parseExtension.
    val extensions = protocolAppliedElement.getChildNodesByTagName("extension").mapNotNull {
      when (it.getAttribute("url")) {
        "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Basic_Immunization|1.1.0" -> {
          ImmunizationProtocolAppliedExtension.BasicVaccinationCompleted(
            it.getAttributeValueFromTagName("valueBoolean").toBoolean()
          )
        }

        "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up|1.1.0" -> {
          ImmunizationProtocolAppliedExtension.FollowUpVaccination(
            it.getAttributeValueFromTagName("valueDateTime").toZonedDateTime()
          )
        }

        else -> null
      }
    }

    return ImmunizationProtocolApplied(extensions, targetDisease, doseNumber)
  }

  /**
   * Keeps the free text together with all codings of a vaccineCode element.
   */
  private fun parseVaccineCode(element: Element): ImmunizationVaccineCode {
    val text = element.getAttributeValueFromTagName("text")
    val code = element.getChildNodesByTagName("coding").map { it.parseCoding() }
    return ImmunizationVaccineCode(text, code)
  }

  override fun getMaxSupportedFhirVersion(): String = fhirVersion

  @Throws(
    FhirModelVersionNotFoundException::class,
    FhirModelVersionNotSupportedException::class,
    IOException::class,
    ParserConfigurationException::class,
    SAXException::class
  )
  /**
   * Entry point. It can fail on a bad bundle (the declared exceptions) and also throws
   * NoSuchElementException when the composition or the referenced patient is missing.
   */
  fun parse(xml: String): ImmunizationRecordFile {
    val bundle = getXmlDataStructureForBundle(xml)

    // Keyed by entry fullUrl. If two entries share a fullUrl, the later one overwrites the earlier
    // in its map.
    val practitioners = mutableMapOf<String, Element>()
    val practitionerRoles = mutableMapOf<String, Element>()
    val organizations = mutableMapOf<String, Element>()
    val immunizations = mutableMapOf<String, Element>()
    val observations = mutableMapOf<String, Element>()
    val conditions = mutableMapOf<String, Element>()
    val provenances = mutableMapOf<String, Element>()
    val patients = mutableMapOf<String, Element>()

    // If the bundle holds several Composition resources, the last one seen wins.
    var composition: Element? = null

    // Create map of entries by resource name for later use inside sections
    bundle.getChildNodesByTagName("entry").forEach { entry ->
      val fullUrl = entry.getAttributeValueFromTagName("fullUrl")
      val resource = entry.getFirstChildByTagName("resource")
      val childNodes = resource.childNodes
      // Child nodes include whitespace text nodes, so only Element children are considered.
      // Resource names outside the listed cases are skipped silently.
      for (i in 0 until childNodes.length) {
        val item = childNodes.item(i)
        if (item is Element) {
          when (item.nodeName) {
            "Immunization" -> immunizations[fullUrl] = item
            "PractitionerRole" -> practitionerRoles[fullUrl] = item
            "Practitioner" -> practitioners[fullUrl] = item
            "Composition" -> composition = item
            "Patient" -> patients[fullUrl] = item
            "Condition" -> conditions[fullUrl] = item
            "Organization" -> organizations[fullUrl] = item
            "Observation" -> observations[fullUrl] = item
            "Provenance" -> provenances[fullUrl] = item
          }
        }
      }
    }

    // The `!!` uses below are needed because composition is a var assigned inside a lambda, which
    // Kotlin cannot smart-cast after this null check.
    if (composition == null) {
      throw NoSuchElementException("The XML document does not contain a composition")
    }

    val profile =
      composition!!.getFirstChildByTagName("meta").getAttributeValueFromTagName("profile")
    val author =
      composition!!.getFirstChildByTagName("author")
        .getAttributeValueFromTagName("reference")
    val subject =
      composition!!.getFirstChildByTagName("subject")
        .getAttributeValueFromTagName("reference")
    // Each section becomes a (section code, entry) pair. A repeated section code keeps only the
    // last section, and an unknown code throws from parseSection.
    val sections =
      composition!!.getChildNodesByTagName("section").associate {
        this.parseSection(it)
      }

    // The subject reference must equal the patient entry's fullUrl string exactly for the lookup
    // to succeed.
    val patient = patients[subject] ?: throw NoSuchElementException(
      "No valid patient reference found"
    )

    // Practitioners, roles and organizations are parsed for every such bundle entry.
    // Immunizations, observations, conditions and provenances are parsed only when a composition
    // section references them. A reference with no matching entry is dropped, and a missing
    // section yields an empty list. Provenance references are read from the Condition section's
    // entry.
    return ImmunizationRecordFile(
      id = bundle.getAttributeValueFromTagName("id"),
      createdDate = composition!!.getAttributeValueFromTagName("date")
        .toZonedDateTime(),
      timestamp =
        bundle.getAttributeValueFromTagName("timestamp")?.toZonedDateTime(),
      title = composition!!.getAttributeValueFromTagName("title"),
      profile = profile,
      authorFullUrl = author,
      patient = this.parsePatient(patient, subject),
      practitionerRoles = this.parsePractitionerRoles(practitionerRoles),
      practitioners =
        this.parsePractitioners(practitioners),
      organizations =
        organizations.map { (fullUrl, element) ->
          this.parseOrganization(
            element,
            fullUrl
          )
        },
      immunizations = (sections[ImmunizationCompositionSectionCode.Immunization]
        as? ImmunizationMedicalEntry.Immunization)?.immunizations?.mapNotNull { fullId ->
        immunizations[fullId]?.let { parseVaccination(it, fullId) }
      } ?: emptyList(),
      observations = (sections[ImmunizationCompositionSectionCode.Observation]
        as? ImmunizationMedicalEntry.Observation)?.observations?.mapNotNull { fullId ->
        observations[fullId]?.let { parseObservation(it, fullId) }
      } ?: emptyList(),
      conditions = (sections[ImmunizationCompositionSectionCode.Condition]
        as? ImmunizationMedicalEntry.Condition)?.conditions?.mapNotNull { fullUrl ->
        conditions[fullUrl]?.let { parseCondition(fullUrl, it) }
      } ?: emptyList(),
      provenances = (sections[ImmunizationCompositionSectionCode.Condition]
        as? ImmunizationMedicalEntry.Condition)?.provenances?.mapNotNull { fullUrl ->
        provenances[fullUrl]?.let { parseProvenance(fullUrl, it) }
      } ?: emptyList()
    )
  }

  /**
   * Builds the Patient. birthDate stays the raw string. A gender such as "female" is uppercased to
   * FEMALE for Gender.valueOf, which throws IllegalArgumentException when no constant matches.
   */
  private fun parsePatient(element: Element, fullUrl: String): Patient {
    val names = element.getChildNodesByTagName("name").map {
      parseHumanName(it)
    }
    val gender = element.getFirstChildByTagNameOrNull("gender")?.getAttribute("value")
    val birthDate = element.getFirstChildByTagName("birthDate").getAttribute("value")
    val identifiers = element.getChildNodesByTagName("identifier").mapNotNull {
      parseIdentifier(it)
    }

    return Patient(fullUrl, birthDate, names, identifiers = identifiers, gender = gender?.let {
      Gender.valueOf(
        gender.uppercase()
      )
    })
  }

  /**
   * Status is normalised to an enum name, e.g. "entered-in-error" becomes "ENTERED_IN_ERROR".
   * enumValueOf throws if no ObservationStatus constant has that name.
   */
  private fun parseObservation(element: Element, fullId: String): ImmunizationObservation {
    val status =
      element.getAttributeValueFromTagName("status").replace("-", "_").uppercase()
        .let { enumValueOf<ObservationStatus>(it) }
    val code =
      element.getFirstChildByTagName("code").getChildNodesByTagName("coding").map {
        it.parseCoding()
      }
    // The observation's date is taken from its issued value.
    val recordedDate =
      element.getAttributeValueFromTagName("issued").toZonedDateTime()
    // Optional interpretation; its first coding is used when the element exists.
    val interpretation =
      element.getFirstChildByTagNameOrNull("interpretation")
        ?.getFirstChildByTagName("coding")?.parseCoding()
    val note =
      element.getFirstChildByTagNameOrNull("note")?.getAttributeValueFromTagName("text")

    return ImmunizationObservation(
      fullId,
      status = status,
      codingList = code,
      date = recordedDate,
      interpretation = interpretation,
      note = note
    )
  }

  /**
   * Only the age-group extension is recognised, producing a LifeStage from its coding. Anything
   * else returns null so that callers can drop it.
   */
  private fun parseOnset(entry: Element): ImmunizationOnset? {
    return when (entry.getAttribute("url")) {
      "https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Age_Groups" -> ImmunizationOnset.LifeStage(
        entry
          .getFirstChildByTagName("valueCodeableConcept")
          .getFirstChildByTagName("coding")
          .parseCoding()
      )

      else -> null
    }
  }

  /**
   * Produces one Practitioner per map entry, using the map key as fullUrl. Only the first
   * identifier element is parsed.
   */
  private fun parsePractitioners(practitioners: Map<String, Element>): List<Practitioner> =
    practitioners.map { (id, element) ->
      val profile =
        element.getFirstChildByTagName("meta").getAttributeValueFromTagName("profile")
      val identifier = element.getFirstChildByTagNameOrNull(
        "identifier"
      )?.let { parseIdentifier(it) }

      val name = element.getChildNodesByTagName("name").map { this.parseHumanName(it) }
      val telecom = this.parseTelecom(element)
      // Falls back to a practitioner_speciality element when no qualification element exists. The
      // qualification coding is null if neither is present.
      val qualification =
        element.getFirstChildByTagNameOrNull(
          "qualification"
        ) ?: element.getFirstChildByTagNameOrNull("practitioner_speciality")
      val qualificationCoding =
        qualification
          ?.getFirstChildByTagName("code")
          ?.getFirstChildByTagName("coding")
          ?.parseCoding()

      Practitioner(
        fullUrl = id,
        profile = profile,
        identifier = identifier,
        name = name,
        telecom = telecom,
        qualification = qualificationCoding
      )
    }

  /**
   * Parses an Immunization. The shared fields are all read first, so missing required elements, an
   * unknown extension url or a bad status fail before the profile is checked.
   */
  private fun parseVaccination(immunization: Element, fullId: String): ImmunizationVaccination {
    val profile =
      immunization.getFirstChildByTagName("meta").getAttributeValueFromTagName("profile")
    val extensions =
      immunization.getChildNodesByTagName("extension").map { this.parseExtension(it) }
    // Same status normalisation as in parseObservation, but against ImmunizationVaccinationStatus,
    // e.g. "not-done" becomes "NOT_DONE".
    val status =
      immunization.getFirstChildByTagName("status").getAttribute("value").replace("-", "_")
        .uppercase().let { enumValueOf<ImmunizationVaccinationStatus>(it) }
    val code =
      this.parseVaccineCode(immunization.getFirstChildByTagName("vaccineCode"))
    val occurrenceDateTime =
      immunization.getAttributeValueFromTagName("occurrenceDateTime").toZonedDateTime()
    val primarySource =
      immunization.getAttributeValueFromTagName("primarySource").toBoolean()
    val manufacturer =
      immunization.getFirstChildByTagNameOrNull("manufacturer")
        ?.getAttributeValueFromTagName("display")
    val lotNumber =
      immunization.getAttributeValueFromTagNameOrNull("lotNumber")
    // Every note's text is kept, in document order.
    val note =
      immunization.getChildNodesByTagName("note")
        .map { it.getAttributeValueFromTagName("text") }
    val protocolApplied =
      this.parseProtocolApplied(immunization.getFirstChildByTagName("protocolApplied"))

    // The meta profile decides the subtype. Only the Addendum profile additionally requires
    // reportOrigin, with its coding and text.
    return when (profile) {
      "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Addendum|1.1.0" -> {
        val reportOrigin =
          immunization.getFirstChildByTagName("reportOrigin").let { reportOriginElement ->
            val coding = reportOriginElement.getFirstChildByTagName("coding").parseCoding()
            val text = reportOriginElement.getAttributeValueFromTagName("text")
            ReportOrigin(coding, text)
          }

        ImmunizationVaccination.Addendum(
          reportOrigin,
          fullId,
          status,
          extensions,
          code,
          protocolApplied,
          note,
          primarySource,
          occurrenceDateTime,
          manufacturer,
          lotNumber,
        )
      }

      "https://fhir.kbv.de/StructureDefinition/KBV_PR_MIO_Vaccination_Record_Prime|1.1.0" -> {
        ImmunizationVaccination.Prime(
          fullId,
          status,
          extensions,
          code,
          protocolApplied,
          note,
          primarySource,
          occurrenceDateTime,
          manufacturer,
          lotNumber,
        )
      }

      else -> {
        throw NullPointerException("Immunization with profile '$profile' not supported")
      }
    }
  }

  /**
   * Produces one PractitionerRole per map entry. The practitioner reference is read
   * unconditionally, while organization is optional.
   */
  private fun parsePractitionerRoles(practitionerRoles: Map<String, Element>): List<PractitionerRole> =
    practitionerRoles.map { (id, element) ->
      val profile =
        element.getFirstChildByTagName("meta").getAttributeValueFromTagName("profile")
      val practitionerRef =
        element.getFirstChildByTagName("practitioner")
          .getAttributeValueFromTagName("reference")
      val organizationRef =
        element.getFirstChildByTagNameOrNull("organization")
          ?.getAttributeValueFromTagName(
            "reference"
          )

      PractitionerRole(
        fullUrl = id,
        practitionerFullUrl = practitionerRef,
        organizationFullUrl = organizationRef,
        profile = profile
      )
    }

  /**
   * Reads a section's code from its first coding. The section's own entries become
   * resourceReferences. Entries of its direct subsections, one level deep only, are flattened into
   * a single list. For example, entries [A, B] with subsections [[C], [D, E]] give [A, B] and [C,
   * D, E].
   */
  private fun parseSection(element: Element): Pair<ImmunizationCompositionSectionCode, ImmunizationMedicalEntry> {
    val codeCoding = element.getFirstChildByTagName("code").getFirstChildByTagName("coding")
    val coding = codeCoding.parseCoding()
    val resourceReferences =
      element.getChildNodesByTagName("entry")
        .map { it.getAttributeValueFromTagName("reference") }
    val subSections =
      element.getChildNodesByTagName(
        "section"
      ).map {
        it.getChildNodesByTagName(
          "entry"
        )
          .map { entry ->
            entry.getAttributeValueFromTagName(
              "reference"
            )
          }
      }
        .flatten()

    // Only the Condition entry receives the subsection references; the Observation and
    // Immunization entries take just the direct ones.
    return (
      when (coding.code) {
        ImmunizationCompositionSectionCode.Condition.code ->
          ImmunizationCompositionSectionCode.Condition to ImmunizationMedicalEntry.Condition(
            resourceReferences,
            subSections
          )

        ImmunizationCompositionSectionCode.Observation.code ->
          ImmunizationCompositionSectionCode.Observation to ImmunizationMedicalEntry.Observation(
            resourceReferences
          )

        ImmunizationCompositionSectionCode.Immunization.code ->
          ImmunizationCompositionSectionCode.Immunization to ImmunizationMedicalEntry.Immunization(
            resourceReferences
          )

        else -> throw IllegalArgumentException("Section's code is not defined.")
      }
      )
  }

  companion object
}
