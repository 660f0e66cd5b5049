package com.ibm.ega.android.profile.model.dto.userprofile

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.encryption.SignatureCheckException
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.encryption.engine.DataSignFactory
import java.security.PublicKey

/**
 * Represents data transfer object for user core data.
 */
data class CoreDataDTO(
    @Encrypted
    val family: SignedDataDTO?,
    @Encrypted
    val given: SignedDataDTO?,
    @Encrypted
    val prefix: SignedDataDTO?,
    @Encrypted
    val insuranceNumber: SignedDataDTO?,
    @Encrypted
    val securityModel: SecurityDTO?,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider {

    /**
     * Verifies user core data signatures.
     *
     * @param dataSignFactory Factory of signature verification object.
     * @param publicKey Public key to use verifying.
     *
     * @return [Either] with [EgaError] if signature check is not valid or [Unit] in [Either.Right]
     */
    fun verifySignatures(
        dataSignFactory: DataSignFactory,
        publicKey: PublicKey
    ): Either<EgaError, Unit> {
        // Only the four name and insurance fields carry a signature; securityModel and
        // metaInformation are not verified here.
        return listOf(
            family,
            given,
            prefix,
            insuranceNumber
        ).mapNotNull {
            // A null field is skipped rather than counted as a failure, so with all four null the
            // result is Right(Unit).
            it?.verifySignature(dataSignFactory, publicKey)
        }.filter {
            // Every field is verified before deciding, so one exception reports all failures
            // together.
            it.isLeft()
        }.let { errors ->
            if (errors.isEmpty()) Either.Right(Unit) else Either.Left(
                ErrorType.exception(
                    SignatureCheckException(
                        errors.map {
                            // swap() exposes each Left's EgaError as a value so it can be
                            // collected.
                            it.swap().getOrNull { }
                        }.filterNotNull()
                    )
                )
            )
        }
    }
}
