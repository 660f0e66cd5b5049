/*
 * Maps a SymmetricKey to SecurityDTO and back: signed goes to signedSymKey, while encoded and
 * created go into the nested ownerKey.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.models.meta.UserEncryptionKeyDTO
import javax.inject.Inject

class SecurityModelConverter @Inject constructor() : ModelConverter<SecurityDTO, SymmetricKey> {
    override fun from(objOf: SymmetricKey): SecurityDTO =
        SecurityDTO(
            signedSymKey = Base64Value(objOf.signed),
            ownerKey = UserEncryptionKeyDTO(symKey = Base64Value(objOf.encoded), created = objOf.created)
        )

    /**
     * Reads each string back from its Base64Value through encoded, mirroring the fields that from
     * wraps.
     */
    override fun to(objFrom: SecurityDTO): SymmetricKey = SymmetricKey(
        encoded = objFrom.ownerKey.symKey.encoded,
        created = objFrom.ownerKey.created,
        signed = objFrom.signedSymKey.encoded
    )
}
