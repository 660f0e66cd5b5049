package com.ibm.ega.android.profile.model.dto.userprofile

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.either
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.SignatureCheckException
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.health.common.annotations.KeepFields
import java.security.PublicKey

/**
 * Represents data transfer object for signed data.
 */
data class SignedDataDTO(
    @Encrypted
    val data: Base64Value?,
    val signature: Base64Value?
) : KeepFields {

    /**
     * Checks if signature is valid.
     *
     * @param dataSignFactory Factory of signature verification object.
     * @param publicKey Public key to use verifying.
     *
     * @return [Either] with [EgaError] if signature is not valid or [Unit] in [Either.Right]
     */
    fun verifySignature(
        dataSignFactory: DataSignFactory,
        publicKey: PublicKey
    ): Either<EgaError, Unit> =
        if (signature == null) Either.Left(ErrorType.exception(SignatureCheckException(this))) else {
            either {
                // Null data is verified as an empty byte array, so a signature made over empty
                // content still passes.
                if (!dataSignFactory.verify(
                        data?.byteArray ?: byteArrayOf(),
                        signature.byteArray,
                        publicKey
                    )
                ) {
                    // The exception carries this DTO so the caller can tell which field failed.
                    throw SignatureCheckException(this@SignedDataDTO)
                }
            }
        }
}
