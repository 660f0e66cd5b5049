/*
 * Bundles a user profile's key pair, contact and date strings, nested core data and termination
 * status; id and revision override the provider interfaces.
 */
package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Only coreData and extendedCoreData carry the field-level Encrypted annotation.
 */
data class UserProfileDTO(
    val encryptionKeyPair: KeyPairDTO?,
    override val id: String?,
    override val revision: String?,
    val cellPhoneNumber: String?,
    val registrationDate: String?,
    val lastLogin: String?,
    val partnerId: String?,
    @field:Encrypted
    val coreData: CoreDataDTO?,
    @field:Encrypted
    val extendedCoreData: ExtendedCoreDataDTO?,
    val insuredAt: String?,
    val terminationStatus: TerminationStatusDTO?
) : IdentifierDTOProvider, RevisionDTOProvider
