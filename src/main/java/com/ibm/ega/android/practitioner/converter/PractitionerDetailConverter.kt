/*
 * Builds a PractitionerDetail from a PractitionerDetailWrapperDTOPlain, and only works in that
 * direction because from always throws. The wrapped entry's flat fields are regrouped. Homepages,
 * phones and feedback email go into a ContactPoint. Street, place and zip code are each passed
 * through plainStringToBase64Value into an AddressDTO for the injected AddressConverter. Name
 * parts go the same way into a HumanNameDTO for HumanNameConverter. Each surgery day is handed to
 * SurgeryDayConverter. The singleton keeps no state beyond these three converters.
 */
package com.ibm.ega.android.practitioner.converter

import com.ibm.ega.android.communication.converter.AddressConverter
import com.ibm.ega.android.communication.converter.HumanNameConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.AddressDTO
import com.ibm.ega.android.communication.models.dto.HumanNameDTO
import com.ibm.ega.android.practitioner.models.dto.PractitionerDetailWrapperDTOPlain
import com.ibm.ega.android.practitioner.models.item.ContactPoint
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import com.ibm.ega.android.practitioner.models.item.PractitionerDetailType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for practitioner detail object.
 */
@Singleton
class PractitionerDetailConverter @Inject constructor(
    private val surgeryDayConverter: SurgeryDayConverter,
    private val addressConverter: AddressConverter,
    private val humanNameConverter: HumanNameConverter
) : ModelConverter<PractitionerDetailWrapperDTOPlain, PractitionerDetail> {
    /**
     * Converting practitioner detail to dtoPlain is not required.
     */
    override fun from(objOf: PractitionerDetail): PractitionerDetailWrapperDTOPlain {
        // Every call fails with IllegalStateException, so callers may use only the DTO-to-item
        // direction.
        throw IllegalStateException("To convert the practitioner detail is not required.")
    }

    /**
     * Converts a [PractitionerDetailWrapperDTOPlain] to [PractitionerDetail].
     */
    override fun to(
        objFrom: PractitionerDetailWrapperDTOPlain
    ): PractitionerDetail {

        // A wrapper without an entry fails with IllegalStateException. A missing id does not fail
        // but becomes the identifier "NONE", and missing coordinates stay null.
        val practitionerDetailDTOPlain =
            objFrom.entry ?: throw IllegalStateException("PractitionerDetailDTOPlain missing in PractitionerDetailWrapperDTOPlain")

        // the first constructor parameter keeps its default value
        return PractitionerDetail(
            identifier = practitionerDetailDTOPlain.id ?: "NONE",
            geoLat = practitionerDetailDTOPlain.geoLat?.toDouble(),
            geoLong = practitionerDetailDTOPlain.geoLong?.toDouble(),
            telecom = ContactPoint(
                practitionerDetailDTOPlain.homepage1,
                practitionerDetailDTOPlain.homepage2,
                practitionerDetailDTOPlain.areaCodePhone,
                practitionerDetailDTOPlain.phone1,
                practitionerDetailDTOPlain.phone2,
                practitionerDetailDTOPlain.emailFeedback
            ),
            organizationName = practitionerDetailDTOPlain.organizationName,
            address = addressConverter.to(
                AddressDTO(
                    practitionerDetailDTOPlain.street?.let {
                        // The street becomes a one-element list, and a null street stays null
                        // rather than becoming an empty list. The trailing null leaves the DTO's
                        // fourth field unset. Firstname and title follow the same pattern in the
                        // name DTO below.
                        listOf(
                            plainStringToBase64Value(
                                it
                            )
                        )
                    },
                    practitionerDetailDTOPlain.place?.let { plainStringToBase64Value(it) },
                    practitionerDetailDTOPlain.zipCode?.let { plainStringToBase64Value(it) },
                    null
                )
            ),
            gender = practitionerDetailDTOPlain.salutation,
            name = humanNameConverter.to(
                HumanNameDTO(
                    practitionerDetailDTOPlain.lastname?.let { plainStringToBase64Value(it) },
                    practitionerDetailDTOPlain.firstname?.let { listOf(plainStringToBase64Value(it)) },
                    practitionerDetailDTOPlain.title?.let { listOf(plainStringToBase64Value(it)) },
                    null
                )
            ),
            additionalSurgeryInfo = practitionerDetailDTOPlain.surgeryHours?.additional,
            surgeryDays = practitionerDetailDTOPlain.surgeryHours?.dayList?.map {
                // Days keep their DTO order. A missing surgeryHours or dayList yields an empty
                // list, never null. A null type is replaced before it reaches
                // PractitionerDetailType.fromString, so that call never receives null.
                surgeryDayConverter.to(
                    it
                )
            } ?: emptyList(),
            permanentlyClosed = practitionerDetailDTOPlain.permanentlyClosed,
            type = PractitionerDetailType.fromString(practitionerDetailDTOPlain.type ?: ""),
            updated = practitionerDetailDTOPlain.updated
        )
    }
}
