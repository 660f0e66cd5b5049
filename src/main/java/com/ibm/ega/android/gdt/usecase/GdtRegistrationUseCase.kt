/*
 * Turns a semicolon-separated QR code into three linked records: a GDT profile, an organization
 * and a practitioner. register validates the code, uploads the profile with its client id, then
 * builds and uploads the organization from the address and BSNR fields, and finally builds the
 * practitioner, attaches references to the other two uploads and uploads it. The order is fixed
 * because the practitioner's references use identifiers taken from the earlier upload results. A
 * validation error or a failed upload ends the returned Single with an error and skips the later
 * steps.
 */
package com.ibm.ega.android.gdt.usecase

import com.ibm.ega.android.communication.models.items.Address
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.QualificationCode
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.rx.errorIfServerFlagIsError
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.GdtException
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.android.gdt.models.item.GdtRegistrationResult
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor

import io.reactivex.Single

import javax.inject.Inject

/** Implements [EgaGdtRegistrationUseCase] to register a [Practitioner] by using the specified QR-Code. */
class GdtRegistrationUseCase @Inject constructor(
    private val gdtProfileInteractor: EgaGdtProfileInteractor,
    private val practitionerInteractor: EgaPractitionerInteractor,
    private val organizationInteractor: EgaOrganizationInteractor,
    private val uriReferencePrefix: String
) : EgaGdtRegistrationUseCase {

    /**
     * Creates a [GdtProfile], a [Practitioner] and a [Organization]
     * out of a received [qrCode]. Linked the results and stores it to
     * the [practitionerInteractor], [organizationInteractor] and [gdtProfileInteractor].
     */
    override fun register(qrCode: String): Single<GdtRegistrationResult> {
        // splitQrCode runs inside map, so a GdtException reaches the subscriber as an error of the
        // Single instead of being thrown from register, and nothing is created or uploaded until
        // the code passes validation.
        return Single.just(qrCode)
            .map { splitQrCode(qrCode) }
            .flatMap(::registerProfile)
            .flatMap { registerAll(qrCode, it) }
    }

    /**
     * Copies the client id at index 10 into a newly created profile and uploads it. It pairs the
     * upload result with the fields so that registerAll gets both, and later references use that
     * result, not the local copy.
     */
    private fun registerProfile(qrCodeData: List<String>): Single<Pair<List<String>, GdtProfile>> =
        (
            gdtProfileInteractor.create()
                .map { it.copy(clientId = qrCodeData[CLIENT_ID_FIELD_NUMBER]) }
                .flatMap { gdtProfileInteractor.upload(it) }
        ).errorIfServerFlagIsError().map { Pair(qrCodeData, it) }


    /**
     * Uploads the organization first, since its uploaded identifier goes into the practitioner,
     * and builds no practitioner if that step fails. The practitioner path splits the raw qrCode
     * again instead of reusing pair.first, and that input already passed validation.
     */
    private fun registerAll(
        qrCode: String,
        pair: Pair<List<String>, GdtProfile>
    ): Single<GdtRegistrationResult> {
        return (
            Single.just(pair.first)
                .flatMap(::buildOrganization)
                .flatMap(organizationInteractor::upload)
        ).errorIfServerFlagIsError()
            .flatMap { organization ->
                (
                    Single.just(qrCode)
                        .map { splitQrCode(qrCode) }
                        .flatMap(::buildPractitioner)
                        .map { addOrganizationExtension(it, organization) }
                        .map { addGdtExtension(it, pair.second) }
                        .flatMap(practitionerInteractor::upload)
                ).errorIfServerFlagIsError().map {
                    // The result holds the objects returned by the practitioner and organization
                    // uploads, plus the profile upload result carried in pair.second.
                    GdtRegistrationResult(
                        practitioner = it,
                        organization = organization,
                        gdtProfile = pair.second
                    )
                }
            }
    }

    /**
     * Appends to a copy of the existing extensions, so the practitioner passed in keeps its own
     * list. For example, prefix "p/" and organization identifier "42" give reference "p/42" with
     * display "42".
     */
    private fun addOrganizationExtension(
        practitioner: Practitioner,
        organization: Organization
    ): Practitioner {
        val extensions = practitioner.extension.toMutableList()
        extensions.add(
            Extension(
                url = Extension.Urls.PRACTITIONER_ORGANIZATION.value,
                valueReference = Reference(
                    reference = uriReferencePrefix + organization.identifier,
                    display = organization.identifier
                )
            )
        )
        return practitioner.copy(
            extension = extensions
        )
    }

    /**
     * Same shape as addOrganizationExtension but with the GDT url. It runs second, so the GDT
     * reference comes after the organization reference in the list.
     */
    private fun addGdtExtension(practitioner: Practitioner, gdtProfile: GdtProfile): Practitioner {
        val extensions = practitioner.extension.toMutableList()
        extensions.add(
            Extension(
                url = Extension.Urls.PRACTITIONER_GDT.value,
                valueReference = Reference(
                    reference = uriReferencePrefix + gdtProfile.identifier,
                    display = gdtProfile.identifier
                )
            )
        )
        return practitioner.copy(
            extension = extensions
        )
    }

    /**
     * Splits on every ";" and keeps empty pieces, trailing ones included. At least 11 fields are
     * needed, and any extra fields are ignored. For example, a 10-field code throws
     * QrCodeMissingFieldsException(10), and a code ending in ";" has an empty index 10 and throws
     * QrCodeClientIdException.
     */
    private fun splitQrCode(qrCode: String): List<String> {
        val fields = qrCode.split(";")
        if (fields.size < NUMBER_OF_FILEDS) {
            throw GdtException.QrCodeMissingFieldsException(fields.size)
        }
        // Only the name, LANR, BSNR and client id are checked for emptiness. The address parts,
        // zip, city and field 7 may be empty.
        if (fields[NAME_FIELD_NUMBER].isEmpty()) {
            throw GdtException.QrCodeEmptyNameException
        }
        if (fields[LANR_FIELD_NUMBER].isEmpty()) {
            throw GdtException.QrCodeEmptyLANRException
        }
        if (fields[BSNR_FIELD_NUMBER].isEmpty()) {
            throw GdtException.QrCodeEmptyBSNRException
        }
        if (fields[CLIENT_ID_FIELD_NUMBER].isEmpty()) {
            throw GdtException.QrCodeClientIdException
        }
        return fields
    }

    /**
     * Fills a newly created practitioner with the name, which serves as both text and family name.
     * It adds the LANR as an identifier value and as its coded type, and uses field 7 as the
     * qualification code.
     */
    private fun buildPractitioner(fields: List<String>): Single<Practitioner> {
        return practitionerInteractor.create()
            .map {
                val name = HumanName(
                    text = fields[NAME_FIELD_NUMBER],
                    family = fields[NAME_FIELD_NUMBER]
                )

                val identifiers = listOf(
                    Identifier(
                        system = "http://fhir.de/NamingSystem/kbv/lanr",
                        value = fields[LANR_FIELD_NUMBER],
                        type = CodeableConceptItem(
                            text = fields[LANR_FIELD_NUMBER],
                            coding = listOf(
                                Coding(
                                    system = "http://fhir.de/NamingSystem/kbv/lanr",
                                    display = fields[LANR_FIELD_NUMBER],
                                    code = fields[LANR_FIELD_NUMBER]
                                )
                            )
                        )
                    )
                )
                // copy replaces any name, qualification and identifiers that the created
                // practitioner had. Its extensions stay, and the two references are appended to
                // them later.
                it.copy(
                    name = name,
                    qualification = QualificationCode(
                        code = CodeableConceptItem(
                            text = fields[7],
                            coding = listOf(
                                Coding(
                                    system = "http://fhir.de/ValueSet/kbv/s-bar2-arztnrfachgruppe",
                                    display = "http://fhir.de/ValueSet/kbv/s-bar2-arztnrfachgruppe",
                                    code = fields[7]
                                )
                            )
                        )
                    ),
                    identifiers = identifiers
                )
            }
    }

    /**
     * Joins fields 3 and 4 with a space into a single address line, takes the zip from 5 and the
     * city from 6, and sets an empty name. It adds one BSNR identifier built the same way as the
     * LANR one.
     */
    private fun buildOrganization(fields: List<String>): Single<Organization> {
        return organizationInteractor.create()
            .map {
                val addressLines = listOf("${fields[3]} ${fields[4]}")
                val zip = fields[5]
                val city = fields[6]


                it.copy(
                    name = "",
                    address = Address(addressLines, city, zip, null),
                    identifiers = listOf(
                        Identifier(
                            system = "http://fhir.de/NamingSystem/kbv/bsnr",
                            value = fields[BSNR_FIELD_NUMBER],
                            type = CodeableConceptItem(
                                text = fields[BSNR_FIELD_NUMBER],
                                coding = listOf(
                                    Coding(
                                        system = "http://fhir.de/NamingSystem/kbv/bsnr",
                                        display = fields[BSNR_FIELD_NUMBER],
                                        code = fields[BSNR_FIELD_NUMBER]
                                    )
                                )
                            )
                        )
                    )
                )
            }
    }

    /**
     * These are zero-based indices into the split list. NUMBER_OF_FILEDS = 11 makes index 10 the
     * last one sure to exist, so CLIENT_ID_FIELD_NUMBER is the highest index that is safe to read.
     */
    companion object {
        const val NUMBER_OF_FILEDS = 11
        const val NAME_FIELD_NUMBER = 2
        const val LANR_FIELD_NUMBER = 8
        const val BSNR_FIELD_NUMBER = 9
        const val CLIENT_ID_FIELD_NUMBER = 10
    }
}
