package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Single

/**
 * The Base64 encoding is documented for publicKey only; privateKey states no format.
 */
interface EgaKeyResetUseCase {

    /**
     * Creates a [KeyItemPair] from the keys passed to this function.
     * @param publicKey RSA public key encoded in Base64.
     */
    fun execute(publicKey: String, privateKey: String): Single<KeyItemPair>
}
