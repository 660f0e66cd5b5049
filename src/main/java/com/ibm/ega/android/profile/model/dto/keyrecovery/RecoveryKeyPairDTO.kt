package com.ibm.ega.android.profile.model.dto.keyrecovery

import com.ibm.ega.android.profile.model.dto.userprofile.KeyPairDTO
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.health.common.annotations.KeepFields

/**
 * Represents data transfer object for key pair to recover.
 */
data class RecoveryKeyPairDTO(
    val encryptionKeyPair: KeyPairDTO?
) : KeepFields {

    /**
     * Returns object representation of key pair .
     */
    fun toItem(): KeyItemPair? = encryptionKeyPair?.toItem()
}
