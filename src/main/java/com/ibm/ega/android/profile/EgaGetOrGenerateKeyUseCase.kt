/*
 * Declares one operation that emits key information as a Single.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import io.reactivex.Single

interface EgaGetOrGenerateKeyUseCase {

    fun getOrGenerateKey(): Single<KeyInformation>
}
