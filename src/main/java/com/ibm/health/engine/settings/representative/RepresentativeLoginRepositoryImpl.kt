/*
 * Keeps the representative login state in an encrypted shared preferences file. It exposes the
 * login flag, the represented name and the represented Kvnr as suspendable mutable flows, each
 * stored under its own key below.
 */
package com.ibm.health.engine.settings.representative

import com.ensody.reactivestate.SuspendMutableValueFlow
import com.ibm.health.common.android.utils.SharedPrefsStore
import com.ibm.health.contract.representative.RepresentativeLoginRepository
import com.ibm.health.ui.util.getEncryptedSharedPrefs

class RepresentativeLoginRepositoryImpl : RepresentativeLoginRepository {

    /**
     * The three flow properties read the store during construction, so the encrypted file is
     * opened when the repository is created.
     */
    private val prefsStoreLazy = lazy {
        getEncryptedSharedPrefs(FILENAME).let { SharedPrefsStore(it) }
    }
    private val prefsStore by prefsStoreLazy

    override val isRepresentativeLogin: SuspendMutableValueFlow<Boolean> =
        prefsStore.getData(IS_REPRESENTATIVE_LOGIN_KEY, false)

    /**
     * Defaults to an empty string, not null, when nothing has been stored.
     */
    override var representedName: SuspendMutableValueFlow<String?> =
        prefsStore.getData(SELECTED_REPRESENTATIVE_NAME_KEY, "")

    override var representedKvnr: SuspendMutableValueFlow<String?> =
        prefsStore.getData(SELECTED_REPRESENTATIVE_KVNR_KEY, "")

    companion object {
        private const val FILENAME = "representatives_prefs"

        private const val IS_REPRESENTATIVE_LOGIN_KEY = "is_representative_login"
        private const val SELECTED_REPRESENTATIVE_NAME_KEY = "representative_selected_name"
        private const val SELECTED_REPRESENTATIVE_KVNR_KEY = "representative_selected_kvnr"
    }
}
