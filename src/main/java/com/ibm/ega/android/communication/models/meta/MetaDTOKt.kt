/*
 * Checks that signedSymKey is a valid signature over the stored encrypted symmetric key bytes
 * under the given public key.
 */
@file:JvmName("MetaDTOKt")

package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.encryption.engine.DataSignFactory
import java.security.PublicKey

internal fun DataSignFactory.verifySymKeySignature(securityModel: SecurityDTO, publicKey: PublicKey): Boolean =
        verify(securityModel.ownerKey.symKey.byteArray, securityModel.signedSymKey.byteArray, publicKey)
