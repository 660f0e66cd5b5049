/*
 * Creates SharedPreferences whose keys and values are encrypted by the AndroidX security library,
 * with the key material coming from a master key that is created on first use and reused
 * afterwards.
 */
package com.ibm.epa.internal.authentication.secure

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import javax.inject.Inject

class EncryptedPreferencesFactory @Inject constructor(
    private val appContext: Context
) {

    fun createEncryptedPreferences(): SharedPreferences =
        EncryptedSharedPreferences.create(
            "ePA",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            appContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ) as EncryptedSharedPreferences
}
