/*
 * Keeps one flag in private shared preferences that records a successful login. Saving runs inside
 * a Completable, so nothing is written until it is subscribed.
 */
package com.ibm.health.epa.ui.login

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Completable

class EpaLoginRepository(context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREF_NAME_EPA, Context.MODE_PRIVATE)
    }

    fun clearAuthLogin() {
        prefs.edit().remove(KEY_LOGIN_AUTH_SUCCESSFUL).apply()
    }

    /**
     * Returns false when the flag was never saved or has been cleared.
     */
    fun getAuthLogin(): Boolean = prefs.getBoolean(KEY_LOGIN_AUTH_SUCCESSFUL, false)

    fun saveAuthLogin(): Completable = Completable.fromAction {
        prefs.edit().putBoolean(KEY_LOGIN_AUTH_SUCCESSFUL, true).apply()
    }

    companion object {
        private const val PREF_NAME_EPA = "EpaSharedPrefs"
        private const val KEY_LOGIN_AUTH_SUCCESSFUL = "EPA_LOGIN_AUTH"
    }
}
