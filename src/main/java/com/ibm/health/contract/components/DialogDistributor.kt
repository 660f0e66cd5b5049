package com.ibm.health.contract.components

import com.ibm.health.ui.dialog.DialogListener
import io.reactivex.Observable

/**
 * Receives dialog actions and hands the ids of closed dialogs on to its subscribers.
 */
interface DialogDistributor : DialogListener {
    fun dialogClosedObservable(): Observable<Int>
}
