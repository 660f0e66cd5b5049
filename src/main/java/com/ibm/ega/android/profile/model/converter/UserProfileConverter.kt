/*
 * Builds the internal UserProfile from a received DTO and passes the core data and extended core
 * data sections to their own converters. Building a DTO from a profile is not supported and always
 * throws.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.profile.model.dto.userprofile.UserProfileDTO
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

import javax.inject.Inject

/**
 * Converter which takes care about all differences between [UserProfile] and received [UserProfileDTO].
 */
class UserProfileConverter @Inject constructor(
    private val extendedCoreDataConverter: ExtendedCoreDataConverter,
    private val coreDataConverter: CoreDataConverter
) :
    ModelConverter<UserProfileDTO, UserProfile> {

    override fun from(objOf: UserProfile): UserProfileDTO = throw UnsupportedOperationException(
        "Posting the UserProfile is currently not supported."
    )

    /**
     * A missing id becomes "NONE" rather than null. The nested converters run only when their
     * section is present. The key pair comes from the DTO's own toItem, since
     * EncryptionKeyPairConverter cannot read. Both termination fields are null when
     * terminationStatus is absent.
     */
    override fun to(objFrom: UserProfileDTO): UserProfile =
        UserProfile(
            id = objFrom.id ?: "NONE",
            coreData = objFrom.coreData?.let { coreDataConverter.to(it) },
            extendedCoreData = objFrom.extendedCoreData?.let { extendedCoreDataConverter.to(it) },
            keyPair = objFrom.encryptionKeyPair?.toItem(),
            cellPhoneNumber = objFrom.cellPhoneNumber,
            registrationDate = objFrom.registrationDate?.toZonedDateTime(),
            insurance = objFrom.insuredAt?.let { Insurance.fromValue(it) },
            partnerId = objFrom.partnerId,
            terminationReceived = objFrom.terminationStatus?.terminationReceived,
            endOfContract = objFrom.terminationStatus?.endOfContract
        )
}
