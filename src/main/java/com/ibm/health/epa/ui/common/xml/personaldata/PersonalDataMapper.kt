/*
 * Turns a PersonalDataStructure into a PersonalDataPresentation, using the Context for the
 * localized date label. The insured person is always mapped. The doctor, donation, power of
 * attorney and disabled will sections are built only when takeIfFalse() on their isEmpty() result
 * gives a non-null value; otherwise the field is null. Formatting of dates, addresses, info
 * blocks, contacts and the insured person is left to the inherited XmlDataMapper helpers.
 */
package com.ibm.health.epa.ui.common.xml.personaldata

import android.content.Context
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.xml.PersonalDataPresentation
import com.ibm.health.epa.ui.common.xml.XmlDataMapper
import com.ibm.health.epa.ui.util.takeIfFalse

class PersonalDataMapper(private val context: Context) : XmlDataMapper(context) {

    /**
     * The document date is the label, one space, then mapSeparateDateTime of the date and time.
     */
    fun toPersonalDataPresentation(personalData: PersonalDataStructure) =
        PersonalDataPresentation(
            documentDate = context.getString(R.string.epa_document_info_from_date)
                    + " " + mapSeparateDateTime(personalData.date, personalData.time),
            doctor = personalData.doctor.isEmpty().takeIfFalse()?.let {
                DoctorPresentation(
                    doctorName = personalData.doctor.firstName + " " + personalData.doctor.lastName,
                    doctorAddress = mapAddress(personalData.doctor.address)
                )
            },
            insuredInfo = mapInsured(personalData.insured),
            donation = personalData.donation.isEmpty().takeIfFalse()?.let {
                DonationPresentation(
                    donationInfo = mapInfo(personalData.donation.mainInfo),
                    donationAddress = mapAddress(personalData.donation.address)
                )
            },
            powerOfAttorney = personalData.powerOfAttorney.isEmpty().takeIfFalse()?.let {
                PowerOfAttorneyPresentation(
                    powerOfAttorneyInfo = mapInfo(personalData.powerOfAttorney.mainInfo),
                    powerOfAttorneyAddress = mapAddress(personalData.powerOfAttorney.address),
                    representative = personalData.powerOfAttorney.representative.isEmpty()
                        .takeIfFalse()?.let {
                            RepresentativePresentation(
                                representativeName = personalData.powerOfAttorney.representative.firstName
                                        + " " + personalData.powerOfAttorney.representative.lastName,
                                representativeAddress = mapAddress(personalData.powerOfAttorney.representative.address),
                                representativeContacts = mapContacts(personalData.powerOfAttorney.representative.contacts)
                            )
                        }
                )
            },
            disabledWill = personalData.disabledWill.isEmpty().takeIfFalse()?.let {
                DisabledWillPresentation(
                    disabledWillInfo = mapInfo(personalData.disabledWill.mainInfo),
                    disabledWillAddress = mapAddress(personalData.disabledWill.address)
                )
            }
        )
}
