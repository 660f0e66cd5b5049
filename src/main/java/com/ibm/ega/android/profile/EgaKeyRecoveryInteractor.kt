package com.ibm.ega.android.profile

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import io.reactivex.Single
import java.security.KeyPair
import javax.crypto.SecretKey
import kotlin.Pair

/**
 * Used when creating new private key from recovery key.
 */
interface EgaKeyRecoveryInteractor {

    /**
     * After calling [validate] you will have a new key pair available to be used.
     */
    fun keyPair(): Single<KeyPair>

    /**
     * Validates provided recovery key.
     * Returns error when validation fails.
     * @param recoveryKey Base64 encoded recovery key.
     */
    fun validate(recoveryKey: String): Single<Either<EgaError, Pair<SecretKey, KeyPair>>>

}
