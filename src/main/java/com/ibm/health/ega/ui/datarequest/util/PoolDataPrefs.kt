/*
 * Holds whether pool selection is on, stored in an encrypted shared-preferences file and read
 * through a suspendable mutable flow.
 */
package com.ibm.health.ega.ui.datarequest.util

import com.ensody.reactivestate.SuspendMutableValueFlow
import com.ibm.health.common.android.utils.SharedPrefsStore
import com.ibm.health.ui.util.getEncryptedSharedPrefs

class PoolDataPrefs {
    private val store = SharedPrefsStore(
        sharedPreferences = getEncryptedSharedPrefs("ega_pool_data_preferences")
    )

    /**
     * Starts as true until a value is saved.
     */
    val isPoolSelectionEnabled: SuspendMutableValueFlow<Boolean> = store.getData("pool_selection_enabled", defaultValue = true)
}
