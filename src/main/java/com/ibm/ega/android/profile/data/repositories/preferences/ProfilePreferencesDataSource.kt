/*
 * Stores per-user profile values in a private "ega-profile" SharedPreferences file and reads older
 * key entries from the default preferences. Key bytes are saved as hex strings, and every new key
 * name gets a user prefix unless the local user is the default user. Before reading a key, the
 * matching legacy entry is moved into the new file, but only for the default user. Writes commit
 * synchronously; a failed commit surfaces as NoSuchElementException from toSingle.
 */
package com.ibm.ega.android.profile.data.repositories.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.ibm.ega.android.common.util.hexStringToByteArray
import com.ibm.ega.android.common.util.toHex
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.profile.model.item.terms.TermsType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * @suppress
 * Datasource for profile preferences/settings. Uses [SharedPreferences] under the hood.
 */
@Singleton
class ProfilePreferencesDataSource(
    private val encryptedPreferences: SharedPreferences,
    private val legacyPreferences: SharedPreferences,
    private val localUser: LocalUser
) {

    /**
     * The legacy names are looked up only in legacyPreferences; the others are prefixed per user
     * and stored in encryptedPreferences.
     */
    companion object {
        internal const val PREF_PRIVATE_KEY_LEGACY = "com.ibm.ega.tk.keygeneration.privatekey"
        internal const val PREF_RECOVERY_KEY_LEGACY = "com.ibm.ega.tk.keygeneration.recoverykey"
        internal const val PREF_PRIVATE_KEY = "ega-profile.privatekey"
        internal const val PREF_RECOVERY_KEY = "ega-profile.recoverykey"
        internal const val PREF_VENDOR_VERSION = "ega-profile.vendor_version"
        internal const val PREF_FAQ_VERSION = "ega-profile.faq_version"
        internal const val PREF_AGB_VERSION = "ega-profile.agb_version"
        internal const val PREF_DATA_PROTECTION_VERSION = "ega-profile.data_protection_version"
    }

    /**
     * Builds both stores from the context: the named private file and the app's default
     * preferences.
     */
    @Inject
    constructor(
        context: Context,
        localUser: LocalUser
    ) : this(
        context.getSharedPreferences("ega-profile", Context.MODE_PRIVATE),
        PreferenceManager.getDefaultSharedPreferences(context),
        localUser
    )

    /**
     * Clears all preferences related to *all users*. Use with care.
     */
    fun clearAllUsers(): Completable = Completable.fromCallable {
        // we can remove all preferences and commit
        encryptedPreferences.edit()
            .clear().commit()
        // Only the two legacy key entries are removed; other default preferences stay.
        legacyPreferences.clearKeyPreferences()
    }

    /**
     * Clears all preferences related to a specific user [user]. Defaults to current local user.
     */
    fun clearUser(user: LocalUser? = null): Completable = Completable.fromCallable {
        val userToClear = user ?: localUser
        // this key covers the profile user preference scope
        val userPrefix = "ega-profile".prefixForUser(userToClear)
        val profileKeys = encryptedPreferences.all.keys.filter { it.startsWith(userPrefix) }
        encryptedPreferences.edit().apply {
            profileKeys.forEach {
                remove(it)
            }
        }.commit()
        // Legacy entries belong only to the default user, since migratePreference only migrates
        // for that user.
        if (userToClear is LocalUser.DefaultUser) {
            legacyPreferences.clearKeyPreferences()
        }
    }


    /**
     * Retrieve encrypted private key stored in preferences.
     */
    fun getEncryptedPrivateKey(): Maybe<ByteArray> {
        val newKey = PREF_PRIVATE_KEY.prefixForUser()
        // Migration runs first, so a legacy value is visible on the first read.
        return migratePreference(PREF_PRIVATE_KEY_LEGACY, newKey)
            .andThen(
                Single
                    .fromCallable {
                        // A false result is filtered out, so an absent key gives an empty Maybe.
                        encryptedPreferences.contains(newKey)
                    }
            ).filter { it }
            .map {
                encryptedPreferences.loadHexValue(newKey)
            }
    }

    /**
     * Retrieve encrypted recovery key stored in preferences.
     */
    fun getEncryptedRecoveryKey(): Maybe<ByteArray> {
        val newKey = PREF_RECOVERY_KEY.prefixForUser()
        return migratePreference(PREF_RECOVERY_KEY_LEGACY, newKey)
            .andThen(
                Single
                    .fromCallable {
                        encryptedPreferences
                            .contains(newKey)
                    }
            ).filter { it }
            .map {
                encryptedPreferences.loadHexValue(newKey)
            }
    }

    /**
     * Unlike the other accessors, the lookup runs when this method is called; a missing version
     * gives a NoSuchElementException error.
     */
    fun getStoredTermVersion(termsType: TermsType): Single<String> =
        encryptedPreferences.getString(termVersionKey(termsType), null)?.let { Single.just(it) }
            ?: Single.error(NoSuchElementException("No version stored"))

    /**
     * Stores encrypted private key.
     */
    fun storeEncryptedPrivateKey(encryptedPrivateKey: ByteArray): Single<ByteArray> {
        val newKey = PREF_PRIVATE_KEY.prefixForUser()
        return Single
            .fromCallable {
                // A false commit is filtered to empty, and toSingle turns that into
                // NoSuchElementException.
                encryptedPreferences.putEncryptedValue(newKey, encryptedPrivateKey)
            }
            .filter { it }
            .toSingle()
            .map { encryptedPrivateKey }
    }

    /**
     * Stores encrypted recovery key.
     */
    fun storeEncryptedRecoveryKey(recoveryKey: ByteArray): Single<ByteArray> {
        val newKey = PREF_RECOVERY_KEY.prefixForUser()
        return Single
            .fromCallable {
                // Same commit-or-error handling as for the private key, under the recovery key
                // name.
                encryptedPreferences.putEncryptedValue(newKey, recoveryKey)
            }
            .filter { it }
            .toSingle()
            .map { recoveryKey }
    }

    fun storeTermVersion(termsType: TermsType, version: String): Single<String> =
        Single
            .fromCallable {
                val key = termVersionKey(termsType)
                // A false commit result is filtered out, so the Single errors instead of emitting
                // the version.
                encryptedPreferences.edit()
                    .putString(
                        key,
                        version
                    ).commit()
            }
            .filter { it }
            .toSingle()
            .map { version }

    private fun migratePreference(oldPrefName: String, newPrefName: String): Completable =
        Completable.fromAction {
            // The new entry is committed before the legacy one is removed; once the legacy key is
            // gone, later calls do nothing.
            if (legacyPreferences.contains(oldPrefName)
                && localUser is LocalUser.DefaultUser // we only migrate default user
            ) {
                encryptedPreferences.edit()
                    .putString(newPrefName, legacyPreferences.getString(oldPrefName, ""))
                    .commit()
                legacyPreferences.edit().remove(oldPrefName).commit()
            }
        }

    /**
     * Each terms type maps to its own key, which is then scoped to the current user.
     */
    private fun termVersionKey(termsType: TermsType) = when (termsType) {
        TermsType.Agb -> PREF_AGB_VERSION
        TermsType.DataProtection -> PREF_DATA_PROTECTION_VERSION
        TermsType.VendorInformation -> PREF_VENDOR_VERSION
        TermsType.Faq -> PREF_FAQ_VERSION
    }.prefixForUser()

    private fun String.prefixForUser(user: LocalUser? = null): String {
        // Example: for LocalUser.Other with identifier "abc", "ega-profile.faq_version" becomes
        // "abc.ega-profile.faq_version".
        val currentUser = user ?: localUser
        return when (currentUser) {
            is LocalUser.DefaultUser -> this
            is LocalUser.Other -> "${currentUser.identifier}.$this"
        }
    }

    /**
     * Callers check contains first, so this normally parses a stored hex string.
     */
    private fun SharedPreferences.loadHexValue(key: String) =
        (getString(key, "") ?: "").hexStringToByteArray()

    /**
     * The bytes are hex-encoded and committed synchronously; the commit's Boolean is the return
     * value.
     */
    private fun SharedPreferences.putEncryptedValue(
        key: String,
        value: ByteArray
    ) = edit().putString(key, value.toHex()).commit()

    /**
     * Removes both legacy key entries in one commit.
     */
    private fun SharedPreferences.clearKeyPreferences() =
        edit().remove(PREF_RECOVERY_KEY_LEGACY)
            .remove(PREF_PRIVATE_KEY_LEGACY).commit()
}
