/*
 * Callbacks that RevocationPresenter drives beyond dialogs, loading and errors: opening a titled
 * link, showing success, starting an intent and logging out.
 */
package com.ibm.health.epa.ui.contract.revocation

import android.content.Intent
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface RevocationView : BaseEvents, DialogView, LoadingView {
    fun openUrl(title: Int, url: String)
    fun onRevocationSuccessful()
    fun handleIntent(intent: Intent)
    fun logout()
}
