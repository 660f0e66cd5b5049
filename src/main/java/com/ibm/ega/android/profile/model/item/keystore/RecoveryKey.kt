/*
 * Wraps one secret key as the recovery key held in KeyInformation.
 */
package com.ibm.ega.android.profile.model.item.keystore

import javax.crypto.SecretKey

data class RecoveryKey(
    val key: SecretKey
)
