/*
 * Opens SharedPreferences whose keys and values are encrypted with a master key from MasterKeys;
 * the one-argument form takes the application from getAndroidDeps.
 */
package com.ibm.health.ui.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.ibm.health.common.android.utils.getAndroidDeps

/**
 * Returns encrypted shared prefs for the given [prefsFileName]
 */
fun getEncryptedSharedPrefs(prefsFileName: String): SharedPreferences = getEncryptedSharedPrefs(prefsFileName, getAndroidDeps().application)

/**
 * Key names use deterministic AES256-SIV, so the same name always maps to the same stored entry;
 * values use AES256-GCM. The master key is created on the first call and reused after that.
 */
@Suppress("DEPRECATION")
fun getEncryptedSharedPrefs(prefsFileName: String, context: Context): SharedPreferences = EncryptedSharedPreferences.create(
    prefsFileName,
    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
    context,
    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
)
