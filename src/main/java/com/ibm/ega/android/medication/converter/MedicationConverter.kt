/*
 * Converts medication dispense records between the app's MedicationItem model and the server's
 * MedicationDispenseDTO, passing addresses, codings, quantities, organizations, practitioners and
 * meta to the injected converters. from builds the DTO out of nested medication, request,
 * performer, package and extension objects, wrapping each text value with
 * plainStringToBase64Value. to reads the decoded side of those values back and takes only the
 * first element of each list it visits. The PZN placeholder "n.a." is written when the item has no
 * PZN and mapped back to null on read. The data-service URI that toExtensions writes is the one
 * isDataServiceExtension checks for.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.AddressConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.converter.QuantityConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.dto.ContentDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationDispenseDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationRequestDTO
import com.ibm.ega.android.medication.models.medication.dto.PackageDTO
import com.ibm.ega.android.medication.models.medication.dto.PerformerDTO
import com.ibm.ega.android.medication.models.medication.dto.RequesterDTO
import com.ibm.ega.android.medication.models.medication.item.Ingredients
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The class keeps no state of its own beyond the injected converters, so a single instance can
 * serve every conversion.
 */
@Singleton
class MedicationConverter @Inject constructor(
    private val addressConverter: AddressConverter,
    private val codingConverter: CodingConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val organizationConverter: OrganizationConverter,
    private val practitionerConverter: PractitionerConverter,
    private val quantityConverter: QuantityConverter
) : ModelConverter<MedicationDispenseDTO, MedicationItem> {

    /**
     * The id argument is passed as null, so the item's identifier is not carried into the DTO;
     * each nested part comes from a helper below that yields null when the item lacks the data.
     */
    override fun from(item: MedicationItem): MedicationDispenseDTO {
        return MedicationDispenseDTO(
            null,
            metaInformation = item.meta?.let(metaConverter::from),
            null,
            quantity = toQuantityDTO(item),
            whenHandedOver = item.whenHandedOver?.toDtoValue()?.plainStringToBase64Value(),
            medication = toMedicationDTO(item),
            authorizingPrescription = toMedicationRequests(item),
            performer = toPerformers(item),
            note = item.note?.plainStringToBase64Value()
        )
    }

    /**
     * If the DTO has no id, both identifiers fall back to "NONE", and a missing revision becomes
     * "0". Only the first authorizing prescription, performer, extension, PZN coding and package
     * content are read; any later entries are ignored.
     */
    override fun to(source: MedicationDispenseDTO): MedicationItem {
        return MedicationItem(
            localIdentifier = source.id ?: "NONE",
            identifier = source.id ?: "NONE",
            quantity = source.quantity?.let(quantityConverter::to),
            isOverTheCounter = source.medication?.isOverTheCounter?.decoded?.toBoolean(),
            authoredOn = source.authorizingPrescription?.firstOrNull()?.authoredOn?.decoded?.toLocalDate(),
            tradeName = source.medication?.code?.text?.decoded,
            form = source.medication?.form?.let {
                // A form without text gets an empty string, and a form without codings gets an
                // empty list, so the form is never partly null.
                MedicationForm(
                    text = it.text?.decoded ?: "",
                    coding = it.coding?.map(codingConverter::to) ?: emptyList()
                )
            },
            isDataFromDataService = source.medication?.extension?.firstOrNull()?.isDataServiceExtension() ?: false,
            manufacturer = source.medication?.manufacturer?.name?.decoded,
            pzn = source.medication?.code?.coding?.firstOrNull()?.code?.decoded?.let { pzn ->
                if (pzn != "n.a.") {
                    // Normalises the stored value, for example "12345" becomes "00012345" and
                    // "PZN-1234567" becomes "01234567".
                    pzn.padPzn()
                } else {
                    // The "n.a." placeholder means no PZN. Padding it would strip every character
                    // and yield "00000000", so it is mapped to null instead.
                    null
                }
            },
            ingredients = Ingredients(source.medication?.ingredient?.mapNotNull { it.itemCodeableConcept?.text?.decoded }
                ?: emptyList()),
            packageSize = source.medication?.`package`?.content?.firstOrNull()?.amount?.let { quantityConverter.to(it) },
            prescriber = source.authorizingPrescription?.firstOrNull()?.requester?.agent?.let { practitionerConverter.to(it).copy(meta = null, serverFlag = ServerFlag.Empty) },
            prescriptionOnBehalfOf = source.authorizingPrescription?.firstOrNull()?.requester?.onBehalfOf?.let(organizationConverter::to),
            pharmacy = source.performer?.firstOrNull()?.actor?.let { Pharmacy(name = it.name?.decoded, address = it.address?.firstOrNull()?.let(addressConverter::to)) },
            whenHandedOver = source.whenHandedOver?.decoded?.toZonedDateTime(),
            note = source.note?.decoded,
            serverFlag = ServerFlag.Synced(
                created = source.metaInformation?.created?.toZonedDateTime(),
                updated = source.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = source.revision ?: "0"
            ),
            meta = source.metaInformation?.let(metaConverter::to)
        )
    }

    /**
     * The code and the package content carry the same PZN coding and trade name. A missing PZN is
     * written as "n.a.", which to() turns back into null, and the display is always "n.a.".
     */
    private fun toMedicationDTO(item: MedicationItem): MedicationDTO {
        return MedicationDTO(
            code = CodeableConceptDTO(
                coding = listOf(
                    CodingDTO(
                        system = "http://www.ifaffm.de/pzn/",
                        code = (item.pzn?.plainStringToBase64Value() ?: "n.a.".plainStringToBase64Value()),
                        null,
                        display = "n.a.".plainStringToBase64Value()
                    )
                ),
                text = item.tradeName?.plainStringToBase64Value()
            ),
            form = item.form?.let(codeableConceptConverter::from),
            manufacturer = toManufacturerDTO(item),
            ingredient = item.ingredients.toDTO(),
            isOverTheCounter = item.isOverTheCounter?.toString()?.plainStringToBase64Value(),
            extension = toExtensions(item),
            null,
            `package` = toPackageDTO(item)
        )
    }

    /**
     * Returns null when the item has no quantity. The value goes through a string template before
     * encoding, so it is sent as text and not as a number.
     */
    private fun toQuantityDTO(item: MedicationItem) = item.quantity?.let {
        QuantityDTO(value = "${it.value}".plainStringToBase64Value(), code = it.unit?.value?.plainStringToBase64Value(), null, null)
    }

    private fun toMedicationRequests(item: MedicationItem): List<MedicationRequestDTO>? {
        // A request is built only when there is a prescriber or an authoring date. An item with
        // neither gets a null list rather than a request with empty fields. On read, to() takes
        // both values from the first request.
        return if (item.prescriber != null || item.authoredOn != null) {
            listOf(
                MedicationRequestDTO(
                    null,
                    authoredOn = item.authoredOn?.toLocalDateString()?.plainStringToBase64Value(),
                    null,
                    requester = item.prescriber?.let(practitionerConverter::from)?.let { RequesterDTO(it, null) }
                )
            )
        } else {
            // Null here leaves authorizingPrescription absent, so to() finds no first request and
            // sets prescriber and authoredOn to null.
            null
        }
    }

    /**
     * A pharmacy becomes a single performer whose actor is built by the pharmacy's own toDTO.
     * Without a pharmacy there is no performer list, and to() then returns a null pharmacy.
     */
    private fun toPerformers(item: MedicationItem) = item.pharmacy?.let { listOf(PerformerDTO(actor = it.toDTO(), null)) }

    private fun toExtensions(item: MedicationItem): List<ExtensionDTO> {
        // Every item gets exactly one metasource extension, and its URI records where the data
        // came from. to() looks only at the first extension to set isDataFromDataService, so this
        // entry must stay first.
        val uri = if (item.isDataFromDataService) {
            "http://fhir.ega.de/CodeSystem/ega-organizationtypes-de/data-service"
        } else {
            "http://fhir.ega.de/CodeSystem/ega-persontypes-de/nutzer"
        }
        // The url is left as plain text while valueUri is encoded; isDataServiceExtension compares
        // the decoded valueUri against the data-service URI chosen above.
        return listOf(
            ExtensionDTO(
                url = "http://fhir.ega.de/StructureDefinition/ega-metasource-en",
                valueUri = uri.plainStringToBase64Value()
            )
        )
    }

    private fun toManufacturerDTO(item: MedicationItem): OrganizationDTO? {
        // The manufacturer becomes an organization with a fixed pharma type coding. Only its name
        // comes from the item, and to() reads back only that name.
        return item.manufacturer?.let { manufacturer ->
            OrganizationDTO(
                name = manufacturer.plainStringToBase64Value(),
                type = listOf(
                    CodeableConceptDTO(
                        coding = listOf(
                            CodingDTO(
                                system = "http://fhir.ibmega.net/CodeSystem/ega-organizationtypes-de",
                                code = "pharma".plainStringToBase64Value(),
                                null,
                                display = "Pharmahersteller".plainStringToBase64Value()
                            )
                        ),
                        text = "Pharmahersteller".plainStringToBase64Value()
                    )
                )
            )
        }
    }

    private fun toPackageDTO(item: MedicationItem): PackageDTO? {
        // Returns null without a package size. Otherwise it builds one content entry whose amount
        // is encoded the same way as toQuantityDTO and whose coding repeats the PZN and trade name
        // from toMedicationDTO.
        return item.packageSize?.let { size ->
            PackageDTO(
                null,
                content = listOf(
                    ContentDTO(
                        amount = QuantityDTO(
                            value = "${size.value}".plainStringToBase64Value(),
                            code = size.unit?.value?.plainStringToBase64Value(),
                            null,
                            null
                        ),
                        itemCodeableConcept = CodeableConceptDTO(
                            coding = listOf(
                                CodingDTO(
                                    system = "http://www.ifaffm.de/pzn/",
                                    code = (item.pzn?.plainStringToBase64Value() ?: "n.a.".plainStringToBase64Value()),
                                    null,
                                    display = "n.a.".plainStringToBase64Value()
                                )
                            ),
                            text = item.tradeName?.plainStringToBase64Value()
                        )
                    )
                )
            )
        }
    }

    // Keeps only the digits and left-pads them with zeros to eight characters.
    private fun String.padPzn(): String {
        val pzn = StringBuilder(this.replace("[^\\d]".toRegex(), ""))
        // Strings that already have eight or more digits pass through unchanged, so longer values
        // are not cut down to eight.
        while (pzn.length < 8) {
            pzn.insert(0, "0")
        }
        return pzn.toString()
    }

    /**
     * Compares the decoded text, so it matches the URI that toExtensions encoded. A missing
     * valueUri gives false, and a missing extension falls back to false in to().
     */
    private fun ExtensionDTO.isDataServiceExtension() =
        valueUri?.decoded == "http://fhir.ega.de/CodeSystem/ega-organizationtypes-de/data-service"
}
