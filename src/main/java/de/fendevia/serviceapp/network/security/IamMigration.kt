/*
 * Brings stored IAM state up to version 1.2 by fetching signature certificates. It then records
 * the new version in Preferences and re-runs the check, so the callback fires only once the stored
 * version is current.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.security.SecurityCore.IamCallback

object IamMigration {

    fun isMigrationNecessary(): Boolean {
        val storedVersion = Preferences.iamVersion
        return IAM_VERSION_1_2 > storedVersion
    }

    fun runMigration(coreUi: CoreUi?, callback: IamCallback<Unit>? = null) {
        val storedVersion = Preferences.iamVersion

        if (storedVersion < IAM_VERSION_1_2) {
            migrateTo_1_2(coreUi, callback)
        } else {
            callback?.onSuccess(Unit)
        }
    }

    private fun migrateTo_1_2(ui: CoreUi?, callback: IamCallback<Unit>?) {
        SecuritySerializer.fetchSigCertificates(ui, object: IamCallback<Unit> {
            override fun onSuccess(result: Unit) {
                Preferences.iamVersion = IAM_VERSION_1_2
                // Re-entering runMigration now takes the else branch, because iamVersion is 12,
                // and reports onSuccess to the caller.
                runMigration(ui, callback)
            }

            override fun onError(error: de.fendevia.serviceapp.network.Error) {
                callback?.onError(error)
            }
        })
    }

    /**
     * Compared as a Long, so any stored version of 11 or lower triggers the migration.
     */
    const val IAM_VERSION_1_2 = 12L
}
