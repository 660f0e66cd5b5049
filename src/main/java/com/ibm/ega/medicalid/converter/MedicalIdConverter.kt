/*
 * Maps between the medical-id wire object and the app model in both directions, and hands the meta
 * block to the injected meta converter. Reading unwraps each encoded text field, including those
 * inside nested contacts. Writing wraps each plain string with plainStringToBase64Value. The
 * directions are not symmetric: writing sends no id, and reading drops phone entries that have no
 * number.
 */
package com.ibm.ega.medicalid.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalid.models.dto.EmergencyContactDTO
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.dto.PhoneNumberDTO
import com.ibm.ega.medicalid.models.item.EmergencyContact
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.ega.medicalid.models.item.PhoneNumber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicalIdConverter @Inject constructor(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
        ModelConverter<MedicalIdDTO, MedicalId> {

    /**
     * Text fields arrive encoded and are decoded here; absent fields stay null. A missing id
     * becomes "NONE" for both identifier and localIdentifier. A missing contact list becomes empty.
     */
    override fun to(objFrom: MedicalIdDTO): MedicalId =
            MedicalId(
                    identifier = objFrom.id ?: "NONE",
                    localIdentifier = objFrom.id ?: "NONE",
                    name = objFrom.name?.decoded,
                    allergies = objFrom.allergies?.decoded,
                    chronicDiseases = objFrom.chronicDiseases?.decoded,
                    remarks = objFrom.remarks?.decoded,
                    bloodType = objFrom.bloodType?.decoded,
                    additionalInformation = objFrom.additionalInformation?.decoded,
                    emergencyContacts = objFrom.emergencyContacts?.map {
                        // Arguments are positional, so their order must match EmergencyContact's
                        // constructor. Phone entries whose number is null are skipped, so [null,
                        // "x"] yields a single PhoneNumber("x"), and a missing phone list becomes
                        // empty.
                        EmergencyContact(it.salutation?.decoded,
                                it.title?.decoded,
                                it.givenName?.decoded,
                                it.familyName?.decoded,
                                it.label?.decoded,
                                it.phoneNumbers?.mapNotNull { number -> PhoneNumber(number.phonenumber?.decoded ?: return@mapNotNull null) }
                                        ?: emptyList())
                    } ?: emptyList(),
                    meta = objFrom.metaInformation?.let { metaConverter.to(it) }
            )


    /**
     * The first two positional arguments are null, so the identifier and local identifier never
     * reach the DTO. Null text fields stay null rather than being encoded, and meta is converted
     * only when present.
     */
    override fun from(objOf: MedicalId): MedicalIdDTO =
            MedicalIdDTO(
                    null,
                    null,
                    metaInformation = objOf.meta?.let { metaConverter.from(it) },
                    name = objOf.name?.plainStringToBase64Value(),
                    allergies = objOf.allergies?.plainStringToBase64Value(),
                    chronicDiseases = objOf.chronicDiseases?.plainStringToBase64Value(),
                    remarks = objOf.remarks?.plainStringToBase64Value(),
                    bloodType = objOf.bloodType?.plainStringToBase64Value(),
                    additionalInformation = objOf.additionalInformation?.plainStringToBase64Value(),
                    emergencyContacts = objOf.emergencyContacts.map {
                        // Every contact and every phone number is written out; unlike reading,
                        // nothing is filtered. The positional order must match
                        // EmergencyContactDTO's constructor.
                        EmergencyContactDTO(it.salutation?.plainStringToBase64Value(),
                                it.title?.plainStringToBase64Value(),
                                it.givenName?.plainStringToBase64Value(),
                                it.familyName?.plainStringToBase64Value(),
                                it.label?.plainStringToBase64Value(),
                                it.phoneNumbers.map { number -> PhoneNumberDTO(number.phoneNumber.plainStringToBase64Value()) })
                    }

            )
}
